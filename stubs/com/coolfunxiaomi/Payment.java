/*
 * Stand-in for the channel's platform SDK (a billing service, not rebuilt): logs each order and
 * answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
package com.coolfunxiaomi;

import android.app.Activity;

import com.coolfunxiaomi.entity.GameRoleInfo;
import com.coolfunxiaomi.entity.OrderInfo;

public class Payment {
	static Payment instance = new Payment();

	private boolean paid;

	public static Payment getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Sdk.report("pay " + orderInfo + " " + roleInfo);
		if (paid) {
			Platform.getInstance().getPayNotifier().onSuccess("SDK-" + orderInfo.getCpOrderID(),
					orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		} else {
			Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid",
					"no payment was made");
		}
	}
}
