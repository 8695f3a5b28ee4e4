/*
 * Robolectric tests of the registration form against a SignupServer on loopback port 80. A valid
 * save sends the fields to the server, copies them onto the Parse installation, sets the boolValue
 * preference and opens the news site. A validation failure, a stopped server or a missing network
 * leaves nothing sent or saved. A fresh server is started before each test and stopped after it,
 * with Parse reset. AsyncTask work runs inline, so a save completes within the click and a looper
 * idle.
 */
package com.News.kisankhabar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.parse.ParseInstallation;
import com.parse.ParseReset;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import signup.SignupServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	/**
	 * Collects each registration request the form sends; failedSignupKeepsTheForm stops it early
	 * to make the signup fail.
	 */
	SignupServer signup;
	/**
	 * Default shared preferences, where boolValue becomes true after a successful save and sends a
	 * returning user straight to the news site.
	 */
	SharedPreferences prefs;

	@Before
	public void startSignupService() throws Exception {
		// Binding loopback port 80 throws IOException if the port cannot be taken, which fails the
		// test before it runs.
		signup = new SignupServer(80);
		// Runs each AsyncTask's background work directly on the calling thread, so the request
		// finishes during the click and only its posted result waits for the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		signup.stop();
		ParseReset.reset();
	}

	/**
	 * Builds a fresh form and fills every field; gender is a radio button id, while role and
	 * lenguage are spinner positions, and position 0 of either is rejected as no selection.
	 */
	private Registration form(String name, String phone, int gender, int role, int lenguage) {
		Registration form = Robolectric.buildActivity(Registration.class).setup().get();
		((EditText) form.findViewById(R.id.edt_name)).setText(name);
		((EditText) form.findViewById(R.id.edt_ph)).setText(phone);
		((EditText) form.findViewById(R.id.edt_village)).setText("Rampur");
		((EditText) form.findViewById(R.id.edt_country)).setText("India");
		((EditText) form.findViewById(R.id.edt_state)).setText("Uttar Pradesh");
		((EditText) form.findViewById(R.id.edt_cty)).setText("Lucknow");
		((RadioGroup) form.findViewById(R.id.gender_radio_group)).check(gender);
		((Spinner) form.findViewById(R.id.sry_role)).setSelection(role);
		((Spinner) form.findViewById(R.id.sry_lenguage)).setSelection(lenguage);
		return form;
	}

	/**
	 * The form must not finish during the click itself; on success it finishes only after the
	 * looper is idled, which also shows the toast compared here.
	 */
	private void save(Registration form, String toast) {
		form.findViewById(R.id.btn_save).performClick();
		assertFalse(form.isFinishing());
		shadowOf(getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checks that no request reached the server, boolValue is still false, no activity was started
	 * and the form stays open.
	 */
	private void assertNothingSentOrSaved(Registration form) {
		assertTrue(signup.registrations.isEmpty());
		assertFalse(prefs.getBoolean("boolValue", false));
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}

	/**
	 * Expects a VIEW intent for the news site URL, with the form closing behind it.
	 */
	private void assertNewsSiteOpened(Registration form) {
		Intent site = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.newsportal.example/", site.getDataString());
		assertTrue(form.isFinishing());
	}

	@Test
	public void saveSendsTheRegistrationAndOpensTheNewsSite() {
		// As the expected values below show, role position 1 gives Kisan, lenguage position 2
		// gives English and R.id.gende_F gives female.
		Registration form = form("Ram Kumar", "9876543210", R.id.gende_F, 1, 2);
		save(form, "valid");

		// Message of the progress dialog shown while the registration is being sent.
		assertEquals("send value...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(1, signup.registrations.size());
		// The server decodes the request's query into these nine fields; Map equality ignores
		// their order.
		assertEquals(Map.of("name", "Ram Kumar", "phno", "9876543210", "city", "Lucknow", "role", "Kisan",
				"mmGenderValue", "female", "village", "Rampur", "country", "India", "state", "Uttar Pradesh",
				"language", "English"), signup.registrations.get(0));
		// The same values are stored on the current Parse installation, some under other keys such
		// as Name, vilg, genderValue and lenguage.
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		assertEquals("Ram Kumar", installation.getString("Name"));
		assertEquals("9876543210", installation.getString("phone"));
		assertEquals("Lucknow", installation.getString("City"));
		assertEquals("Kisan", installation.getString("Role"));
		assertEquals("female", installation.getString("genderValue"));
		assertEquals("Rampur", installation.getString("vilg"));
		assertEquals("India", installation.getString("country"));
		assertEquals("Uttar Pradesh", installation.getString("state"));
		assertEquals("English", installation.getString("lenguage"));
		assertTrue(prefs.getBoolean("boolValue", false));
		assertNewsSiteOpened(form);
	}

	@Test
	public void formChecksStopTheSave() {
		// A single form is corrected step by step; each save fixes the previous fault and
		// introduces exactly one new one, so each toast comes from a single check.
		Registration form = form("", "9876543210", R.id.gender_male_button, 1, 1);
		save(form, "plz fill all fields");
		((EditText) form.findViewById(R.id.edt_name)).setText("Sita");
		((Spinner) form.findViewById(R.id.sry_lenguage)).setSelection(0);
		save(form, "plz Select lenguage");
		((Spinner) form.findViewById(R.id.sry_lenguage)).setSelection(1);
		((Spinner) form.findViewById(R.id.sry_role)).setSelection(0);
		save(form, "plz Select Role");
		((Spinner) form.findViewById(R.id.sry_role)).setSelection(3);
		((EditText) form.findViewById(R.id.edt_ph)).setText("12345");
		// 12345 fails the first-digit check; 98765 passes it but has only five digits, so it fails
		// the length check.
		save(form, "start with 9,7,8");
		((EditText) form.findViewById(R.id.edt_ph)).setText("98765");
		save(form, "plz enter 10 digit mobile number");
		assertNothingSentOrSaved(form);
	}

	@Test
	public void failedSignupKeepsTheForm() {
		// With the server stopped, the request cannot connect, so the form shows the failure toast
		// and stays open.
		signup.stop();
		Registration form = form("Ram Kumar", "9876543210", R.id.gender_male_button, 1, 1);
		save(form, "Registration failed. Please try again");
		assertNothingSentOrSaved(form);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void saveWithoutConnectionSendsNothing() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network is the case that isConnectingToInternet reports as offline, so the
		// save stops before any request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Registration form = form("Ram Kumar", "9876543210", R.id.gender_male_button, 1, 1);
		save(form, "No Internet Availbility.plese Check your Connection");
		assertNothingSentOrSaved(form);
	}

	@Test
	public void returningUserGoesStraightToTheNewsSite() {
		// On a first launch boolValue is unset, so the form stays open and shows the not-saved
		// toast.
		Registration first = Robolectric.buildActivity(Registration.class).setup().get();
		assertEquals("Value not saved....", ShadowToast.getTextOfLatestToast());
		assertFalse(first.isFinishing());

		// commit writes synchronously, so the next activity reads the flag as true.
		prefs.edit().putBoolean("boolValue", true).commit();
		Registration returning = Robolectric.buildActivity(Registration.class).setup().get();
		assertEquals("Value saved....", ShadowToast.getTextOfLatestToast());
		assertNewsSiteOpened(returning);
	}
}
