/*
 * Collects a user's profile on a one-time sign-up form and, once it validates, sends it two ways:
 * the raw values are stored on the current Parse installation and saved in the background, and
 * URL-encoded copies are built into a query string that ServiceForRegistration posts. onCreate
 * first reads a stored boolean flag and, if it is set, opens the website and finishes. The save
 * button goes through a connection check, then saveData reads the widgets and checkEmpty and
 * phvalidator gate the send. Only a non-null server reply sets the flag and opens the website.
 */
package com.News.kisankhabar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.parse.ParseInstallation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration extends Activity implements View.OnClickListener {
	Context mcontext;
	EditText mname, mvillage, mstate, mphone, mcity, mcountry;
	RadioButton mgandermalebutton, mganderfemalebutton;
	Button mbtn_save;
	Spinner mrole, mLenguage;
	public static final String GENDER_MALE = "male";
	public static final String GENDER_FEMALE = "female";
	/**
	 * Stays empty until a radio button is checked, and checkEmpty rejects the form while it is
	 * empty, so a gender must be picked.
	 */
	String mGenderValue = "";
	RadioGroup mganderRadiogrup;
	String name, phone, village, country, city, state, role,
			lenguageString;
	SharedPreferences Pref;
	SharedPreferences.Editor editor;
	ConnectionDetector cd;
	/**
	 * URL-encoded copies of the entered values, filled in saveData before makeUrl reads them.
	 */
	String kname, krole, kcity, kphone, kvilg, kcountry, kstate, kgenderValue,
			klenguage;
	String URL;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		mcontext = this;
		
		// finish does not return early, so when the flag is set the rest of onCreate still builds
		// the form for this finishing instance.
		loadSavedPreferences();

		mname = (EditText) findViewById(R.id.edt_name);
		mphone = (EditText) findViewById(R.id.edt_ph);
		mvillage = (EditText) findViewById(R.id.edt_village);
		mcountry = (EditText) findViewById(R.id.edt_country);
		mstate = (EditText) findViewById(R.id.edt_state);
		mcity = (EditText) findViewById(R.id.edt_cty);

		mbtn_save = (Button) findViewById(R.id.btn_save);
		mbtn_save.setOnClickListener(this);

		mganderRadiogrup = (RadioGroup) findViewById(R.id.gender_radio_group);
		mgandermalebutton = (RadioButton) findViewById(R.id.gender_male_button);
		mganderfemalebutton = (RadioButton) findViewById(R.id.gende_F);

		mrole = (Spinner) findViewById(R.id.sry_role);
		ArrayList<String> srol = new ArrayList<String>();
		// Index 0 is a prompt, not a role; checkEmpty rejects it by comparing text, so a new label
		// here must also change there.
		srol.add("Select Role");
		srol.add("Kisan");
		srol.add("Bank");
		srol.add("Manufacturing company");
		srol.add("property agent");
		srol.add("Real estate company");
		srol.add("Dealers");
		srol.add("Agent/Broker");
		srol.add("Neta");
		srol.add("Not listed");
		srol.add("Journalist / Media");
		srol.add("MLA");
		srol.add("MP");
		srol.add("Stringer");
		srol.add("Startup Company");
		srol.add("Other");
		ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(mcontext,
				android.R.layout.simple_spinner_item, srol);
		roleAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		mrole.setAdapter(roleAdapter);

		mLenguage = (Spinner) findViewById(R.id.sry_lenguage);
		List<String> lenguageArrayList = new ArrayList<String>();
		// Placeholder entry that checkEmpty matches by exact text; keep both strings in step.
		lenguageArrayList.add("Lenguage");
		lenguageArrayList.add("Hindi");
		lenguageArrayList.add("English");
		lenguageArrayList.add("Bengali");
		lenguageArrayList.add("Gujarati");
		lenguageArrayList.add("Kannada");
		lenguageArrayList.add("Malayalam");
		lenguageArrayList.add("Marathi");
		lenguageArrayList.add("Tamil");
		lenguageArrayList.add("Telugu");
		lenguageArrayList.add("Udiya");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
				android.R.layout.simple_spinner_item, lenguageArrayList);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		mLenguage.setAdapter(adapter);
		manageRadioListener();
		// Set last in onCreate; onClick calls it without a null check.
		cd = new ConnectionDetector(mcontext);

	}

	private void manageRadioListener() {
		mganderRadiogrup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the two known ids set a value; any other id leaves mGenderValue as
						// it was.
						switch (checkedId) {
						case R.id.gender_male_button:
							mGenderValue = GENDER_MALE;
							break;
						case R.id.gende_F:
							mGenderValue = GENDER_FEMALE;
							break;
						}
					}
				});
	}
	
	// Skips the form and opens the website once registration has been saved.
	private void loadSavedPreferences() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mcontext);
		// The key is written only by sharedPrefernces after a non-null server reply, so a failed
		// or offline attempt shows the form again on the next launch.
		boolean registered = sp.getBoolean("boolValue", false);
	
		  if (registered) {
		      Toast.makeText(mcontext, "Value saved....", Toast.LENGTH_SHORT).show();
		      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsportal.example/"));
		      startActivity(i);
		      finish();
		    } 
		  else {
		      Toast.makeText(mcontext, "Value not saved....", Toast.LENGTH_SHORT).show(); 
		    }
		}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_save:
			// Offline taps only show a toast; nothing is read or sent.
			if (cd.isConnectingToInternet())
				saveData();
			else {
				Toast.makeText(
						mcontext,
						"No Internet Availbility.plese Check your Connection",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	private void saveData() {
		name = mname.getText().toString();
		phone = mphone.getText().toString();
		village = mvillage.getText().toString();
		country = mcountry.getText().toString();
		city = mcity.getText().toString();
		state = mstate.getText().toString();
		// getSelectedItem gives the displayed text, so the placeholder entries arrive as their
		// labels and are caught in checkEmpty.
		role = mrole.getSelectedItem().toString();
		lenguageString = mLenguage.getSelectedItem().toString();

		if (checkEmpty()) {

			try {
				// Form encoding turns spaces into + and escapes other symbols, e.g. Journalist /
				// Media becomes Journalist+%2F+Media. UTF-8 is a charset every Java platform must
				// support.
				kname = URLEncoder.encode(name, "utf-8");
				krole = URLEncoder.encode(role, "utf-8");
				kcity = URLEncoder.encode(city, "utf-8");
				kphone = URLEncoder.encode(phone, "utf-8");
				kgenderValue = URLEncoder.encode(mGenderValue, "utf-8");
				kvilg = URLEncoder.encode(village, "utf-8");
				kcountry = URLEncoder.encode(country, "utf-8");
				kstate = URLEncoder.encode(state, "utf-8");
				klenguage = URLEncoder.encode(lenguageString, "utf-8");
				// The installation gets the raw, unencoded values.
				ParseInstallation.getCurrentInstallation().put("Name", name);
				ParseInstallation.getCurrentInstallation().put("phone", phone);
				ParseInstallation.getCurrentInstallation().put("City", city);
				ParseInstallation.getCurrentInstallation().put("Role", role);
				ParseInstallation.getCurrentInstallation().put("genderValue",
						mGenderValue);
				ParseInstallation.getCurrentInstallation().put("vilg", village);
				ParseInstallation.getCurrentInstallation().put("country",
						country);
				ParseInstallation.getCurrentInstallation().put("state", state);
				ParseInstallation.getCurrentInstallation().put("lenguage",
						lenguageString);
				// Runs in the background with its result unchecked; the HTTP post below starts
				// without waiting for it.
				ParseInstallation.getCurrentInstallation().saveInBackground();
				// Must follow the encoding step, since makeUrl concatenates the k-prefixed fields.
				makeUrl();
				new ServiceForRegistration(mcontext, URL) {
					@Override
					protected void onPostExecute(String result) {
						// If the activity was destroyed while the request ran, this returns before
						// any UI work, the superclass step included.
						if (isDestroyed())
							return;
						// Dismisses the progress dialog before the result is handled.
						super.onPostExecute(result);
						// servicecall returns null on any protocol or I/O error, and
						// BasicResponseHandler throws for a non-2xx status, so null means the post
						// failed; any other body, even an empty one, counts as success.
						if (result == null) {
							Toast.makeText(mcontext, "Registration failed. Please try again",
									Toast.LENGTH_LONG).show();
							return;
						}
						// The flag is stored before the browser opens, so the next launch skips
						// the form.
						sharedPrefernces();

						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsportal.example/"));
						startActivity(i);
						finish();
					}
				}.execute();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		
		
		}
	}

	private void makeUrl() {
		// Parameters are appended in this fixed order, e.g. a name of Ram Lal appears as
		// name=Ram+Lal. The gender parameter takes mGenderValue directly, which the radio listener
		// sets only to male or female.
		URL = "http://signup.example/androidapp.php?name=" + kname + "&phno="
				+ kphone + "&city=" + kcity + "&role=" + krole
				+ "&mmGenderValue=" + mGenderValue + "&village=" + kvilg
				+ "&country=" + kcountry + "&state=" + kstate + "&language="
				+ klenguage;

	}

	private void sharedPrefernces() {
		Pref = PreferenceManager.getDefaultSharedPreferences(mcontext);
		editor = Pref.edit();
		editor.putBoolean("boolValue", true);
		// commit writes synchronously and returns whether it succeeded; that result is not
		// checked.
		editor.commit();

	}

	private boolean checkEmpty() {
		// Stays false unless every check passes, so each rejection path only shows a toast and
		// falls through to the return.
		boolean checkflag = false;
		// Role and language come from spinners whose entries are all non-empty, so for them only
		// the placeholder checks below matter.
		if (!name.equals("") && !phone.equals("") && !village.equals("")
				&& !city.equals("") && !country.equals("") && !state.equals("")
				&& !role.equals("") && !mGenderValue.equals("")
				&& !lenguageString.equals("")) {
			// Language is checked before role, so with both placeholders selected only the
			// language toast appears.
			if (lenguageString.equals("Lenguage")) {
				Toast.makeText(mcontext, "plz Select lenguage",
						Toast.LENGTH_LONG).show();
			} else if (role.equals("Select Role")) {
				Toast.makeText(mcontext, "plz Select Role", Toast.LENGTH_LONG)
						.show();

			} else {

				// Accepts exactly ten digits starting with 7, 8 or 9, e.g. 9876543210 passes while
				// 98765 and 5876543210 fail.
				boolean phoneCheck = phvalidator(phone);

				if (phoneCheck) {
					Toast.makeText(mcontext, "valid", Toast.LENGTH_LONG).show();
					checkflag = true;
				} else if (phone.startsWith("0") || phone.startsWith("1")
						|| phone.startsWith("2") || phone.startsWith("3")
						|| phone.startsWith("4") || phone.startsWith("5")
						|| phone.startsWith("6") || phone.startsWith("12")
						|| phone.startsWith("123") || phone.startsWith("1234")
						|| phone.startsWith("12345")
						|| phone.startsWith("123456")
						|| phone.startsWith("0000000000")
						|| phone.equals("1111111111")) {

					// Reached for a rejected number whose first character is 0 to 6, e.g.
					// 5876543210; 98765, or an entry starting with a non-digit, falls to the
					// generic message below.
					Toast.makeText(mcontext, "start with 9,7,8",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(mcontext, "plz enter 10 digit mobile number",
							Toast.LENGTH_LONG).show();

				}
			}
		} else {
			Toast.makeText(mcontext, "plz fill all fields", Toast.LENGTH_LONG)
					.show();

		}

		return checkflag;

	}

	private boolean phvalidator(String phone) {
		boolean phoneCheck;
		String expression = "^[7-9][0-9]{9}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(phone);
		// matches needs the whole string to fit the pattern, so leading or trailing spaces make a
		// number fail.
		if (matcher.matches()) {
			phoneCheck = true;
		} else {
			phoneCheck = false;
		}
		return phoneCheck;
	}
}
