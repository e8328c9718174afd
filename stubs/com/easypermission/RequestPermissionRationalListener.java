/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. Told before a missing permission is asked for.
 */
package com.easypermission;

public interface RequestPermissionRationalListener {

	public void onRequestPermissionRational(String permission, boolean rationaled, NextAction nextAction);
}
