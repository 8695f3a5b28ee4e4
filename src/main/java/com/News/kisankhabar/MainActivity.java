/*
 * Shows a timed splash screen, then hands off to the registration form. Two main-thread handlers
 * reveal the logo with a motion animation after one second and fade in the brand text after two
 * seconds. Meanwhile a separate thread waits four seconds, starts Registration and finishes this
 * activity, so Back does not return to the splash.
 */
package com.News.kisankhabar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity  {
	
	Context mContext;
	ImageView imageLogoSplash;
	TextView brandTextView;
	Animation motion, fadein;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		mContext = this;

		imageLogoSplash = (ImageView) findViewById(R.id.imageLogoSplash);
		brandTextView = (TextView) findViewById(R.id.brandText);
		// Both animations are loaded here, so the delayed runnables below only have to start them.
		motion = AnimationUtils.loadAnimation(mContext, R.anim.move);
		fadein = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageLogoSplash.startAnimation(motion);
				imageLogoSplash.setVisibility(View.VISIBLE);
			}
		}, 1000);

		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			@Override
			public void run() {
				brandTextView.startAnimation(fadein);
				brandTextView.setVisibility(View.VISIBLE);
			}
		}, 2000);

		Thread splash_screen = new Thread() {

			@Override
			public void run() {
				try {
					// The four-second sleep outlasts both handler delays, so the logo and the text
					// have both appeared before the hand-off.
					sleep(4000);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Intent i = new Intent(MainActivity.this, Registration.class);
					startActivity(i);
					finish();
				}

			}
		};
		splash_screen.start();

	}

}
