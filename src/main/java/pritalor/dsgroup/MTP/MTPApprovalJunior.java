/*
 * Lets the user pick a month and lists the juniors returned by the server for the stored user id
 * in that month. onCreate calls initData, which finds the views, wires the date field to a
 * month-year picker and sets up the submit button. A submit with a date runs mtpJunior, which
 * checks connectivity, stores the request URL in userUrl and starts the inner task. The task reads
 * that field, parses the "result" array into models and attaches a new adapter to the list view.
 */
package pritalor.dsgroup.MTP;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valtalio.myp.MonthYearPicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTPApprovalJunior extends AppCompatActivity {

	private EditText singleDateEditText;
	Button mSubmitBtn;
	JSONArray user = null;
	Context mCtx;
	String currentDate;
	 ListView mMtpJuniorListView;
	
	 String userId, userUrl;
		ArrayList<MtpJuniorModel> mMtpJuniorListData;

			MtpJuniorAdapter mtpJuniorAdapter;

			MtpJuniorModel mtpJuniorModel;
			ConnectionDetector mConnectionDetector;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mtp_junior);
		initData();
	}
	
	/**
	 * This must run after setContentView because it looks views up by id. The user id is read from
	 * preferences only once, here.
	 */
	private void initData() {
		
	mCtx = this;
		singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("MTP Approval Report");
       setSupportActionBar(toolbar);
		
		mSubmitBtn = (Button) findViewById(R.id.report_btn);
		mMtpJuniorListView = (ListView) findViewById(R.id.mtp_junior_listview);
		
		 initDate();

		 userId = Constants.getPrefrence(mCtx, "User_id");
		
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (singleDateEditText.getText().toString().isEmpty()) {
					Toast.makeText(mCtx, "Please Select Date", Toast.LENGTH_SHORT).show();
				} else {
					mtpJunior();
				}
				// This runs whether or not the field was empty, so an empty date is also saved
				// under "crntdate".
				currentDate = singleDateEditText.getText().toString();
				Constants.setPrefrence(mCtx, "crntdate", currentDate);
			}
		});
	
	}
	
	private void initDate() {
		try {
			singleDateEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					 final MonthYearPicker monthYearPicker = new MonthYearPicker(MTPApprovalJunior.this);
					 monthYearPicker.build(new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {

			                	// One is added to the picker's month, so a month index of 0 gives
			                	// "<year>-1". Parsing and re-formatting with yyyy-MM pads that to
			                	// a two-digit month, "-01".
			                	String regDate = monthYearPicker.getSelectedYear() + "-" + (monthYearPicker.getSelectedMonth()+1);

								DateFormat df = new SimpleDateFormat("yyyy-MM");
								try {
									System.out.println(df.format(df.parse(regDate)));
									singleDateEditText.setText(df.format(df.parse(regDate)));
								} catch (ParseException e) {
									e.printStackTrace();
								}

			        	    } }, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                    dialog.dismiss();
			                }
			            });
					 monthYearPicker.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	protected void mtpJunior() {
		
		mConnectionDetector = new ConnectionDetector(mCtx);
		if (mConnectionDetector.isConnectingToInternet()) {

			try {
				// The month parameter is the yyyy-MM text from the date field. The URL is kept in
				// a field because the task's doInBackground reads the field rather than its
				// argument.
				userUrl = Variables.main_url + "mtp_approval_user_list.php?userid=" + userId + "&month="+singleDateEditText.getText().toString();
				new MTPJuniorAsyncTask().execute(userUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(mCtx, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG).show();
		}
		
		
		
	}
	
	
/**
 * Shows a non-cancelable progress dialog while fetching. Back on the UI thread, it rebuilds the
 * list and its adapter from the JSON "result" array.
 */
private class MTPJuniorAsyncTask extends AsyncTask<String, String, JSONObject> {

		
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mCtx);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParser jParser = new JSONParser();
			// This reads the userUrl field, not args[0]; the two hold the same URL when the task
			// is started from mtpJunior.
			JSONObject json = jParser.getJSONFromUrl(userUrl);
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {

			pDialog.dismiss();

			try {
				// A new list is made on every result, so a second submit replaces the earlier rows
				// instead of adding to them.
				mMtpJuniorListData = new ArrayList<>();

				if(json != null){
					mMtpJuniorListData.clear();
					// getJSONArray throws JSONException if "result" is missing or is not an array.
					// The catch below only logs it, so the list view keeps whatever adapter it had
					// before.
					user = json.getJSONArray("result");

					if(user != null) {
						for (int i = 0; i < user.length(); i++) {
							JSONObject mtpjuniorObj = user.getJSONObject(i);
							mtpJuniorModel = new MtpJuniorModel();


							String personId = mtpjuniorObj.getString("person_id");
							String personName = mtpjuniorObj.getString("person_fullname");

							// A row whose person_id is empty or is the literal text "null" is left
							// out, with one toast per such row. The adapter is still set with the
							// rows that passed, so the list can end up empty.
							if (personId != null && !personId.isEmpty() && !personId.equals("null")) {

								mtpJuniorModel.setId(personId);
								mtpJuniorModel.setName(personName);
								mMtpJuniorListData.add(mtpJuniorModel);// data list
							} else {
								Toast.makeText(mCtx, "No Records Found !!!", Toast.LENGTH_LONG).show();
							}

						}


						mtpJuniorAdapter = new MtpJuniorAdapter(mCtx, mMtpJuniorListData);
						mMtpJuniorListView.setAdapter(mtpJuniorAdapter);


					} else {
						Toast.makeText(mCtx, "No MTP Records Found !!!", Toast.LENGTH_LONG).show();
					}

				}else {
					Toast.makeText(mCtx, "No MTP Records Found !!!", Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
	}

	@Override
	public void onBackPressed() {
		 // Back opens MainActivity anew and finishes this screen instead of returning to whatever
		 // screen was below it.
		 startActivity(new Intent(mCtx, MainActivity.class));
			overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
			finish();
	}
}
