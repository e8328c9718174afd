/*
 * Runs as a JUnit test under Robolectric but works as a script. Each non-blank line of the calls
 * file becomes one reflective call, and the log is dumped and cleared around every call so that
 * each call's effects print right after it.
 */
package syrenix.studio.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.coolfunxiaomi.User;
import com.coolfunxiaomi.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import syrenix.studio.game.sdk.base.IGameSdk;

/**
 * The README's example, outside the default test run: does Unity's part. Starts the application
 * and CFGameSdkActivity with the storage permissions granted, then makes one call on the sdk that
 * SdkRoot holds for each line of the calls file given as -Dcalls=FILE: the IGameSdk method's name
 * and its argument, if any. Prints what each call returns; the Unity messages and what reached the
 * platform show on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(CFGameSdkActivity.class).setup();
		// the account the platform signs in with
		User.getInstance().setAccount(new UserInfo("10001", "token-10001", "p10001", "player", "secret"));
		IGameSdk sdk = SdkRoot.getGameSdk();
		print();
		// Without -Dcalls the property is null and Paths.get throws, ending the run.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isBlank()) {
				continue;
			}
			// Splits on the first space only, so "pay {...}" keeps its JSON argument whole, spaces
			// included.
			String[] call = line.trim().split(" ", 2);
			System.out.println("> " + line.trim());
			Object result = invoke(sdk, call[0], call.length > 1 ? call[1] : null);
			if (result != null) {
				System.out.println("= " + result);
			}
			print();
		}
	}

	private static Object invoke(IGameSdk sdk, String name, String arg) throws Exception {
		for (Method method : IGameSdk.class.getMethods()) {
			// Picks the first IGameSdk method with this name whose parameter count is one or none,
			// depending on whether an argument was given. Overloads with the same count are not
			// told apart.
			if (method.getName().equals(name) && method.getParameterCount() == (arg == null ? 0 : 1)) {
				if (arg == null) {
					return method.invoke(sdk);
				}
				// An int parameter gets the text parsed as a number, for example "getExtraValue
				// 101"; any other type gets the raw string.
				return method.invoke(sdk, method.getParameterTypes()[0] == int.class ? Integer.valueOf(arg) : arg);
			}
		}
		throw new IllegalArgumentException("no IGameSdk method " + name);
	}

	// the Unity messages and platform calls logged since the last print
	private static void print() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Unity") || item.tag.equals("Platform")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
		// Clearing makes the next print show only what the next call logged.
		ShadowLog.clear();
	}
}
