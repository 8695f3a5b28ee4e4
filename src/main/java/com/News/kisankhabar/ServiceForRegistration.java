/*
 * Sends a POST to a caller-built URL off the UI thread, shows a progress dialog while it runs, and
 * passes the response body, or null on failure, to onPostExecute. The full query travels in the
 * URL, so the request has no body. onPreExecute creates the dialog and onPostExecute dismisses it,
 * so an override of onPostExecute must call super to close it.
 */
package com.News.kisankhabar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServiceForRegistration extends AsyncTask<Void, Void, String> {
	Context mContext;
	ProgressDialog pd;
	String URL;

	/**
	 * The context must be able to host a dialog, since onPreExecute builds one from it.
	 */
	public ServiceForRegistration(Context context, String url) {
		mContext = context;
		URL = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setMessage("send value...");
		pd.show();
	}

	@Override
	protected String doInBackground(Void... params) {

		String response = servicecall();
		// String.valueOf logs a null response as the text null instead of throwing.
		Log.v("Response From Server.... ", String.valueOf(response));
		return response;
	}

	private String servicecall() {
		String res = null;

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		if (BuildConfig.DEBUG) {
			Log.v("value", URL);
		}
		ResponseHandler<String> rh = new BasicResponseHandler();
		try {
			res = httpClient.execute(httpPost, rh);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releases the client's connections whether the call returned or threw.
			httpClient.getConnectionManager().shutdown();
		}

		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
	}

}
