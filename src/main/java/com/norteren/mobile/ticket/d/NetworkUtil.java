/*
 * Sorts the device's active connection into a small integer code. It asks ConnectivityManager for
 * the active network and, for mobile data, asks TelephonyManager for the radio type.
 */
package com.norteren.mobile.ticket.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public final class NetworkUtil {
	private static int cachedType = 0;
	private static String apn = null;

	private final static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns 0 when offline, 1 for wifi, 3 for GPRS/EDGE, 4 for other mobile
	 * networks and -1 for any other connection.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connMgr.getActiveNetworkInfo();
		int netType = 0;
		// No active network, or one reported as unavailable, leaves the result at 0.
		if (ni != null && ni.isAvailable()) {
			// Type names are compared lower-cased, so "WIFI" and "wifi" both count as wifi.
			if (ni.getTypeName().toLowerCase().equals("wifi")) {
				netType = 1;
			} else {
				if (ni.getTypeName().toLowerCase().equals("mobile")) {
					TelephonyManager telephony = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Only GPRS and EDGE give 3. Every other mobile radio type, including an
					// unknown one, falls through to 4.
					switch (telephony.getNetworkType()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
						netType = 3;
						break;
					default:
						netType = 4;
						break;
					}
				} else {
					netType = -1;
				}
			}
		}
		return netType;
	}
}
