/*
 * Lets Parse's push receiver handle incoming pushes, but makes an opened push notification launch
 * the Notification activity.
 */
package com.News.kisankhabar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class PushReceiver extends ParsePushBroadcastReceiver {

	@Override
	protected Class<? extends Activity> getActivity(Context context, Intent intent) {
		return Notification.class;
	}
}
