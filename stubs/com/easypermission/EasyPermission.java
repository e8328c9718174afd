/*
 * Stand-in for the easypermission library (not served by any registry): a small working
 * replacement. It checks each permission with the framework, runs the rationale handlers of the
 * missing ones, asks the system for them through a headless fragment, and gives onGrant every
 * asked permission with its result (at once when all were granted). A request that the system
 * ends with no answer, as when the user interrupts it, goes to onCancel.
 */
package com.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EasyPermission {
	private static final String FRAGMENT_TAG = "EasyPermission";
	private static final int REQUEST_CODE = 0x5e;

	private final Activity activity;
	private final List<String> permissions = new ArrayList<>();
	private final Map<String, RequestPermissionRationalListener> rationales = new HashMap<>();

	private EasyPermission(Activity activity) {
		this.activity = activity;
	}

	public static EasyPermission with(Activity activity) {
		return new EasyPermission(activity);
	}

	public EasyPermission addPermission(String permission) {
		if (!permissions.contains(permission)) {
			permissions.add(permission);
		}
		return this;
	}

	public EasyPermission addPermissions(List<String> permissionList) {
		for (String permission : permissionList) {
			addPermission(permission);
		}
		return this;
	}

	public EasyPermission addRequestPermissionRationaleHandler(String permission, RequestPermissionRationalListener listener) {
		rationales.put(permission, listener);
		return this;
	}

	public void request(PermissionRequestListener listener) {
		Map<String, GrantResult> results = new LinkedHashMap<>();
		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
			results.put(permission, granted ? GrantResult.GRANT : GrantResult.DENIED);
			if (!granted) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			listener.onGrant(results);
		} else {
			explain(missing, 0, results, listener);
		}
	}

	// runs the rationale handler of each missing permission in turn, then asks for them all
	private void explain(final List<String> missing, final int index, final Map<String, GrantResult> results,
			final PermissionRequestListener listener) {
		if (index == missing.size()) {
			RequestFragment fragment = new RequestFragment();
			fragment.results = results;
			fragment.listener = listener;
			activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
			fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
			return;
		}
		String permission = missing.get(index);
		RequestPermissionRationalListener rational = rationales.get(permission);
		if (rational == null) {
			explain(missing, index + 1, results, listener);
			return;
		}
		rational.onRequestPermissionRational(permission, activity.shouldShowRequestPermissionRationale(permission),
				new NextAction() {
					@Override
					public void next(NextActionType nextActionType) {
						explain(missing, index + 1, results, listener);
					}
				});
	}

	/**
	 * Receives the system's answer and hands the whole result to the listener.
	 */
	public static class RequestFragment extends Fragment {
		Map<String, GrantResult> results;
		PermissionRequestListener listener;

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			for (int i = 0; i < permissions.length; i++) {
				results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? GrantResult.GRANT : GrantResult.DENIED);
			}
			getFragmentManager().beginTransaction().remove(this).commit();
			if (grantResults.length == 0) {
				listener.onCancel("the permission request was interrupted");
				return;
			}
			listener.onGrant(results);
		}
	}
}
