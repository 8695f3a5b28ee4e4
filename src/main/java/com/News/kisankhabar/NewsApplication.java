/*
 * Initializes Parse once for the process, when the application is created.
 */
package com.News.kisankhabar;

import android.app.Application;

import com.parse.Parse;

public class NewsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this);
	}
}
