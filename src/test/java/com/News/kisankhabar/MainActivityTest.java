/*
 * Robolectric test of the splash screen, started from the app's launch intent: it advances the
 * main looper's clock to see the logo shown first and the brand text appear one second later, then
 * expects Registration to start and the splash to finish. Parse's static state is reset afterwards
 * so the next test's Application can initialize it again.
 */
package com.News.kisankhabar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.parse.ParseReset;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void resetParse() {
		ParseReset.reset();
	}

	@Test
	public void splashShowsLogoThenBrandThenOpensRegistration() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		View logo = splash.findViewById(R.id.imageLogoSplash);
		View brand = splash.findViewById(R.id.brandText);

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(View.INVISIBLE, brand.getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, brand.getVisibility());

		Intent next = null;
		// Waits in real time rather than idling the looper, sleeping 100 ms per try for at most 10
		// seconds (100 tries); if nothing starts, next stays null and the assertion below throws a
		// NullPointerException.
		for (int waited = 0; next == null && waited < 10000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Registration.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
