package com.norteren.mobile.ticket.d;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.TimeZone;

public final class DeviceUtil {

	/**
	 * Only month and day of month are compared, so the same date in different years counts as the
	 * same day. t1 is read in GMT and t2 in the device time zone.
	 */
	public static boolean isSameDay(long t1, long t2) {
		Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(t1);
		cal2.setTimeInMillis(t2);
		return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);
	}

	public static String getDeviceId2(Context context) {
		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return deviceId;
	}
}
