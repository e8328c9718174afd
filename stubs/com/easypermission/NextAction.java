/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. Handed to a rationale handler to go on with the request.
 */
package com.easypermission;

public interface NextAction {

	public void next(NextActionType nextActionType);
}
