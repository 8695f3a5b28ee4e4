/*
 * Opened from a Parse push notification. It reports the app open to Parse Analytics, reads the
 * push payload from the intent's "com.parse.Data" extra as JSON, and shows that payload's "alert"
 * text both as a long toast and in the title view.
 */
package com.News.kisankhabar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends Activity {

	TextView notification_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);

		notification_title = (TextView) findViewById(R.id.notification_title);
		ParseAnalytics.trackAppOpened(getIntent());
		Intent intent = getIntent();
		String jsonData = intent.getExtras().getString("com.parse.Data");
		Log.v("Responce from JSON", jsonData);

		try {
			// A payload that is not valid JSON, or JSON without an "alert" string, throws
			// JSONException and ends in the short error toast, leaving the title unchanged.
			JSONObject JSON = new JSONObject(jsonData);
			String alert = JSON.getString("alert");
			Log.v("alert", alert);
			Toast.makeText(getApplicationContext(), alert, Toast.LENGTH_LONG)
					.show();
			notification_title.setText(alert);

		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(),
					"Something went wrong with the notification",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
