/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. What a rationale handler tells the request to do next.
 */
package com.easypermission;

public enum NextActionType {
	NEXT
}
