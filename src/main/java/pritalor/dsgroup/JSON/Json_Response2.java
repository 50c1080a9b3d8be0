/*
 * Shows a screen with a wait bar and fetches the body of a URL as text over HTTP GET, off the UI
 * thread through the inner task. The task's background step calls getResponse, which records a
 * protocol failure in the shared networkStatus flag. The task's post-execute step then reads that
 * flag on the UI thread to decide whether to show a connection toast.
 */
package pritalor.dsgroup.JSON;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import pritalor.dsgroup.R;
import pritalor.dsgroup.tracking.AlarmReceiver;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Json_Response2 extends Activity {
	ProgressBar waitBar;
	boolean networkStatus = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response);
	waitBar  = (ProgressBar) findViewById(R.id.waitProgressBar);

	}

		/**
		 * Blocks on the network, so it has to run off the UI thread, as the task's doInBackground
		 * does. Lines are joined with no separator, so a body of "a\nb" comes back as "ab". A
		 * non-200 status or any caught exception yields the empty string.
		 */
		public String getResponse(String URLtoGet) {
		StringBuilder sb = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URLtoGet);
		InputStream content;
		try {
			HttpResponse execute = client.execute(httpGet);
	
			StatusLine statusLine = execute.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {

				HttpEntity entity = execute.getEntity();
				content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} else {
				Log.e("JSON", "Failed to download file");
				AlarmReceiver.SDlog("Failed to download file");
			}

		} catch (ClientProtocolException e) {
			// No internet Connection
			networkStatus = false;
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
		
		String result = sb.toString();
		
		return result;
	}

	public class getResponseTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

		
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the first URL passed to execute is fetched, and any extra ones are ignored.
			String s = getResponse(params[0]);

			return s;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			
			// The flag was written by getResponse on the worker thread before doInBackground
			// returned, so it is already set by the time this check runs.
			if (!networkStatus) {
				Toast.makeText(getApplicationContext(), " bad internet connection", Toast.LENGTH_LONG).show();

			}
		}

	}
}
