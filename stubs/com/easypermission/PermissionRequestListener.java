/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. Gets the result of a request.
 */
package com.easypermission;

import java.util.Map;

public interface PermissionRequestListener {

	public void onGrant(Map<String, GrantResult> grantResultMap);

	public void onCancel(String permissionsCancelMessage);
}
