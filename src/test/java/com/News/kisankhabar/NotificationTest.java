/*
 * Robolectric tests of the push path. A Parse RECEIVE broadcast posts a notification, and sending
 * its content intent starts Notification. That screen shows the push's alert in its title view and
 * in a toast, and it inflates a menu with the settings item. A second test feeds the screen
 * malformed push data and expects an error toast. The custom Instrumentation shadow makes the
 * activity start that Parse performs on a tap visible to getNextStartedActivity.
 */
package com.News.kisankhabar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.widget.TextView;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationTest.ShadowParseInstrumentation.class)
public class NotificationTest {

	/** Records the activities that Parse starts through TaskStackBuilder, which Robolectric leaves unrecorded. */
	@Implements(Instrumentation.class)
	public static class ShadowParseInstrumentation extends ShadowInstrumentation {
		/**
		 * Forwards the per-user start of several activities to the recording execStartActivities,
		 * so the intents join Robolectric's started-activity list; 0 is the platform's success
		 * code for an activity start.
		 */
		@Implementation
		protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
				Intent[] intents, Bundle options, int userId) {
			execStartActivities(who, contextThread, token, target, intents, options);
			return 0;
		}
	}

	@After
	public void resetParse() {
		ParseReset.reset();
	}

	@Test
	public void openedPushShowsItsAlert() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The package restricts the implicit broadcast to this app's receivers; com.parse.Data
		// carries the push as a JSON string whose alert field supplies the text checked below.
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"alert\":\"Rain expected in Rampur\"}"));
		// Idling delivers the broadcast on the main looper, so the notification exists before it
		// is read.
		shadowOf(getMainLooper()).idle();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Sending the first notification's content intent acts as a tap; the next idle lets the
		// resulting activity start be recorded.
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		shadowOf(getMainLooper()).idle();

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Notification.class.getName(), opened.getComponent().getClassName());
		Notification screen = Robolectric.buildActivity(Notification.class, opened).setup().get();
		assertEquals("Rain expected in Rampur",
				((TextView) screen.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Rain expected in Rampur", ShadowToast.getTextOfLatestToast());
		// RoboMenu gives a bare menu, so onCreateOptionsMenu can be called directly and its
		// inflated items checked.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void badPushDataShowsAnError() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notification.class);
		// Builds the screen directly with a payload that is not JSON, skipping the broadcast and
		// notification.
		Robolectric.buildActivity(Notification.class, intent.putExtra("com.parse.Data", "not json")).setup();
		assertEquals("Something went wrong with the notification", ShadowToast.getTextOfLatestToast());
	}
}
