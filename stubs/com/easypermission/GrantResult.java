/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. The answer for one permission.
 */
package com.easypermission;

public enum GrantResult {
	GRANT,
	DENIED
}
