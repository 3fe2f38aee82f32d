/*
 * The test walks the launch path by hand, because Robolectric records started activities without
 * launching them. NATIVE graphics mode makes draw() produce real pixels for the saved image.
 */
package com.norteren.mobile.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norteren.mobile.ticket.activity.MainActivity;
import com.norteren.mobile.ticket.activity.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the device does (README): the launcher's splash, after 2 s the main screen,
 * with the stand-in servers running; the main screen is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the paused main-thread clock past the splash delay, so SplashDelayRunnable's
		// startActivity is recorded.
		Device.idleFor(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Lets posted and delayed work on the main screen run before it is drawn.
		Device.idleFor(1000);
		save(main.getWindow().getDecorView(), "target/main-screen.png");
	}

	public static void save(View view, String path) throws Exception {
		// The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect; the target directory must
			// already exist.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as " + path);
	}
}
