/*
 * Robolectric loads these shadows in place of its own for the tab classes; the first three change
 * nothing, and the fourth keeps one started activity per tab id.
 */
package com.norteren.mobile.ticket;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabActivity and TabHost shadows hand out a detached TabHost that shows no tabs.
 * These take their place (robolectric.properties) so the platform's real tab code runs, as on a
 * device; only starting a tab's activity, which Robolectric cannot do through ActivityThread, goes
 * through Robolectric's activity controller.
 */
public final class RealTabs {
	private RealTabs() {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		/**
		 * Keyed by tab id; a tab that is opened again gets the same activity back, with its state,
		 * instead of a new one.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = started.get(id);
			if (activity == null) {
				// Loaded through the test class loader, so it is the same Robolectric-instrumented
				// class the tests use.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName(), true,
						RealTabs.class.getClassLoader()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, activity);
			}
			// TabHost shows this window's decor view as the tab's content.
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Null for a tab whose activity was never started.
			return started.get(id);
		}
	}
}
