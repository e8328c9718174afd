/*
 * Product code and key that initQkSdk passes to Sdk.init.
 */
package syrenix.studio.game.sdk;

public class CFGameSdkConfig {

	public static final String Product_Code = "YOUR_PRODUCT_CODE";
	public static final String Product_Key = "YOUR_PRODUCT_KEY";

}
