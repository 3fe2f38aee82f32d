package com.norteren.mobile.ticket.d;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;

public final class DeviceUtil {

	/**
	 * Year, month and day of month are compared, both times read in the device time zone.
	 */
	public static boolean isSameDay(long t1, long t2) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(t1);
		cal2.setTimeInMillis(t2);
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);
	}

	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
