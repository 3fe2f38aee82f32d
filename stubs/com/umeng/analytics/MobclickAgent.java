/*
 * Stand-in for the analytics SDK's error reporting (the real SDK is not available here). It only
 * logs uncaught errors on the device log and hands them on to the previous handler.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onError(Context context) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof ErrorLogger)
			return;
		Thread.setDefaultUncaughtExceptionHandler(new ErrorLogger(previous));
	}

	static final class ErrorLogger implements Thread.UncaughtExceptionHandler {
		final Thread.UncaughtExceptionHandler previous;

		ErrorLogger(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable error) {
			Log.e("MobclickAgent", "uncaught error in " + thread.getName(), error);
			if (previous != null)
				previous.uncaughtException(thread, error);
		}
	}
}
