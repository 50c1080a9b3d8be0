/*
 * Fetches a user's fulfillment figures for a picked date from the server, shows them, and lets the
 * user edit and submit a fulfillment value. A date chosen in the picker is stored in mCurrentDate.
 * The report button then builds a request URL into the shared userUrl field and starts
 * FullFillMentAsyncTask, whose result fills the location, call-count, sale and fulfillment views.
 * The edit button unlocks the fulfillment field only when a nonzero sale is shown. The save button
 * submits sale and fulfillment through dispatchQtyTotalAsyncTask, and a "Y" status from that
 * submit locks the field again and re-runs the fetch.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullFillMentReportActivity extends Activity implements
		View.OnClickListener {

	Context mCtx;
	/**
	 * mId through mTotalNonProductive hold the values of the latest non-null element parsed from
	 * the fetch result; they persist between fetches and are what the views are set from after
	 * each element.
	 */
	String mUserId, mCurrentDate, userUrl, mId, mTotalSale, mTotalProductive,
			mLocation, mTotalDispatchQty, mTotalNonProductive;
	Button mDetailViewButton, mEditButton, mSaveButton, mReportButton;
	LinearLayout mDetailViewLinearLayout;

	EditText mTotalFullFillmentEditText, mCurrentDateEditText;
	TextView mLocationTextView, mProductiveCallTextView,
			mTotalNonProductiveCallTextView, mTotalSaleTextView;
	/**
	 * Holds the "result" array of whichever task finished last, since both tasks overwrite it.
	 */
	JSONArray user = null;
	FullFillMentReportModel mFullFillmentModel;
	ArrayList<FullFillMentReportModel> fullfillReportList;

	ArrayList<FullFillMentReportModel> saveFullFillmentReportList;

	ConnectionDetector mConnectionDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullfillmentreport);

		bindView();

	}

	/**
	 * Must run after setContentView because every lookup here reads that layout; mCtx and mUserId
	 * are set first since the date picker and the request builders use them.
	 */
	private void bindView() {
		mCtx = this;
		mUserId = Constants.getPrefrence(mCtx, "User_id");

		TextView headertext = (TextView) findViewById(R.id.header_text);
		headertext.setText(getResources().getString(R.string.fullfillment_title));
		mDetailViewLinearLayout = (LinearLayout) findViewById(R.id.fullfillmentreport_ll);
		mLocationTextView = (TextView) findViewById(R.id.fullfillmentreport_locationvalue_txtview);
		mProductiveCallTextView = (TextView) findViewById(R.id.fullfillmentreport_totalproductivecallsvalue_txtview);
		mTotalNonProductiveCallTextView = (TextView) findViewById(R.id.fullfillmentreport_totalnonproductivecallsvalue_txtview);
		mTotalSaleTextView = (TextView) findViewById(R.id.fullfillmentreport_totalsalevalue_txtview);
		mTotalFullFillmentEditText = (EditText) findViewById(R.id.fullfillment_totalfullfillmentvalue_edittext);
		mCurrentDateEditText = (EditText) findViewById(R.id.fullfillmentreport_date_edittext);
		mEditButton = (Button) findViewById(R.id.fullfillment_edit_btn);
		mSaveButton = (Button) findViewById(R.id.fullfillment_save_btn);
		mReportButton = (Button) findViewById(R.id.fullfillmentreport_report_btn);
		initDate();

		mReportButton.setOnClickListener(this);
		mEditButton.setOnClickListener(this);
		mSaveButton.setOnClickListener(this);

	}

	/**
	 * Picking a date writes the formatted text into the date field and copies the same text into
	 * mCurrentDate, the value both request URLs use; the picker opens on today's date, not on the
	 * one already shown.
	 */
	private void initDate() {

		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				String date_format = Validation.dateFormat(month, day, year);
				mCurrentDateEditText.setText(date_format);
				mCurrentDate = mCurrentDateEditText.getText().toString();

			}
		};

		mCurrentDateEditText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(mCtx,
						odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));

				datePickDiag.show();
			}
		});
	}

	/**
	 * Builds the details URL from mUserId and mCurrentDate and starts the fetch only when a
	 * connection is reported, otherwise it shows the no-internet toast; called from the report
	 * button and again after a successful save.
	 */
	public void fullfillmentDetails() {
		mConnectionDetector = new ConnectionDetector(mCtx);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				// Spaces in the date become %20 so the date stays inside one query parameter; the
				// URL is kept in userUrl because the task reads that field rather than its
				// argument.
				userUrl = Variables.main_url + "send_fulfilment_details.php?"
						+ "userid=" + mUserId + "&report_date="
						+ mCurrentDate.replace(" ", "%20");

				new FullFillMentAsyncTask().execute(userUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			Toast.makeText(
					mCtx,
					getResources()
							.getString(R.string.attendance_nointernet),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the shown sale text and the typed fulfillment value, keyed by the device IMEI from
	 * Util and the picked date, to the submit endpoint; both values go into the query string as
	 * they are.
	 */
	public void saveFullfillment() {
		mConnectionDetector = new ConnectionDetector(mCtx);
		if (mConnectionDetector.isConnectingToInternet()) {
			try {
				Util u = new Util(mCtx);
				String sale_order_value = mTotalSaleTextView
						.getText().toString();
				String fullfillment_value = mTotalFullFillmentEditText
						.getText().toString();
				userUrl = Variables.main_url
						+ "submit_fulfillment.php?"
						+ "imei="
						+ u.imei()
						+ "&report_date="
						+ mCurrentDate.replace(" ", "%20")
						+ "&sale_value=" + sale_order_value
						+ "&fulfillment_value=" + fullfillment_value;
				new dispatchQtyTotalAsyncTask()
						.execute(userUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			Toast.makeText(
					mCtx,
					getResources()
							.getString(R.string.attendance_nointernet),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.fullfillmentreport_report_btn:

			// The report needs a date, so an empty date field only raises the alert toast.
			if (mCurrentDateEditText.getText().toString() == null
					|| mCurrentDateEditText.getText().toString().isEmpty()) {
				Toast.makeText(
						mCtx,
						getResources().getString(
								R.string.attendance_date_alert),Toast.LENGTH_LONG).show();
			} else {
				fullfillmentDetails();
			}

			break;

		case R.id.fullfillment_edit_btn:

			String sale_order_value = mTotalSaleTextView.getText()
					.toString();
			// Editing is unlocked only for a real sale: an empty value, or "0" (what the views
			// show when no data was found), keeps the field disabled and unfocusable.
			if ((sale_order_value == null) || sale_order_value.equals("")
					|| sale_order_value.equals("0")) {

				mTotalFullFillmentEditText.setEnabled(false);
				mTotalFullFillmentEditText.setFocusable(false);
				mTotalFullFillmentEditText
						.setFocusableInTouchMode(false);

			} else {
				mTotalFullFillmentEditText.setEnabled(true);
				mTotalFullFillmentEditText.setFocusable(true);
				mTotalFullFillmentEditText.setFocusableInTouchMode(true);
			}

			break;

		case R.id.fullfillment_save_btn:

			// Same sale gate as the edit button, so a report whose sale reads "0" or is empty is
			// not submitted.
			if (mTotalSaleTextView.getText().toString() == null
					|| mTotalSaleTextView.getText().toString().equals("")
					|| mTotalSaleTextView.getText().toString().equals("0")) {
				Toast.makeText(mCtx,
						"Data not saved. Sales Value is zero or empty",
						Toast.LENGTH_SHORT).show();
			} else {
				saveFullfillment();
			}
			break;

		}

	}

	/**
	 * Fetches the details JSON and copies its "result" array into the views and into
	 * fullfillReportList.
	 */
	private class FullFillMentAsyncTask extends
			AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by back or an outside touch, so the screen stays
			// blocked until onPostExecute dismisses it.
			pDialog = new ProgressDialog(mCtx);
			pDialog.setMessage("Please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParser jParser = new JSONParser();
			// Reads userUrl, so that field must be set before execute is called.
			JSONObject json = jParser.getJSONFromUrl(userUrl);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Dismissed before the null check so a failed request still releases the screen;
			// nothing else changes in that case.
			pDialog.dismiss();
			if (json == null) {
				return;
			}
			// A reply without a "result" array throws JSONException here, which is only printed,
			// leaving the views as they were.
			try {
				// Getting JSON Array
				user = json.getJSONArray("result");

				fullfillReportList = new ArrayList<FullFillMentReportModel>();
				if (user != null
						&& !user.equals("")
						&& !user.equals("null")) {
					for (int i = 0; i < user.length(); i++) {
						// A null element resets the views to empty text and zeroes and shows "No
						// Data Found".
						if (user.isNull(i)) {

							mLocationTextView.setText("");
							mProductiveCallTextView.setText("0");
							mTotalNonProductiveCallTextView.setText("0");
							mTotalSaleTextView.setText("0");
							mTotalFullFillmentEditText.setText("0");
							Toast.makeText(mCtx, "No Data Found",
									Toast.LENGTH_SHORT).show();

						} else {
							JSONObject fullfillmentObj = user.getJSONObject(i);
							mFullFillmentModel = new FullFillMentReportModel();
							mId = fullfillmentObj.getString("id");
							mTotalSale = fullfillmentObj.getString("sale");
							mTotalProductive = fullfillmentObj
									.getString("p");
							mLocation = fullfillmentObj.getString("location");
							mTotalDispatchQty = fullfillmentObj.getString("total_dispatch_qty");
							mTotalNonProductive = fullfillmentObj
									.getString("n");

							mFullFillmentModel.setFullfillmentId(mId);
							mFullFillmentModel.setSale(mTotalSale);
							mFullFillmentModel
									.setTotalproductive(mTotalProductive);
							mFullFillmentModel.setLocation(mLocation);
							mFullFillmentModel.setTotaldispatchqty(mTotalDispatchQty);
							mFullFillmentModel
									.setTotalnonproductive(mTotalNonProductive);

							fullfillReportList.add(mFullFillmentModel);

						}

						// This runs after every element, a null one included, so the views end up
						// showing whatever the fields last held; with elements [A, B] they show
						// B's values.
						mLocationTextView.setText(mLocation);
						mProductiveCallTextView.setText(mTotalProductive);
						mTotalNonProductiveCallTextView.setText(mTotalNonProductive);
						mTotalSaleTextView.setText(mTotalSale);
						mTotalFullFillmentEditText.setText(mTotalDispatchQty);
					}

				} else {
					// A missing array gets the same zeroed views and toast as a null element.
					mLocationTextView.setText("");
					mProductiveCallTextView.setText("0");
					mTotalNonProductiveCallTextView.setText("0");
					mTotalSaleTextView.setText("0");
					mTotalFullFillmentEditText.setText("0");
					Toast.makeText(mCtx, "No Data Found",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Submits the fulfillment and reacts to the "status" field of each element in the reply.
	 */
	private class dispatchQtyTotalAsyncTask extends
			AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mCtx);
			pDialog.setMessage("Please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParser jParser = new JSONParser();
			// Like the fetch task, this reads the shared userUrl rather than its argument.
			JSONObject json = jParser.getJSONFromUrl(userUrl);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			if (json == null) {
				return;
			}
			// The detail area is made visible for any non-null reply, before its contents are
			// checked.
			mDetailViewLinearLayout.setVisibility(View.VISIBLE);
			try {
				user = json.getJSONArray("result");
				if (user != null || user.equals("null")
						|| !user.equals("")) {
					for (int i = 0; i < user.length(); i++) {

						String status = user.getJSONObject(i).getString(
								"status");
						// An empty status is skipped; only "Y" and "N" change the screen.
						if (status == null || status.isEmpty()) {

						} else {

							// On "Y" the field is locked and fullfillmentDetails runs again, which
							// rebuilds userUrl and reloads the views with the saved figures.
							if (status.equals("Y")) {
								mTotalFullFillmentEditText.setEnabled(false);
								mTotalFullFillmentEditText.setFocusable(false);
								mTotalFullFillmentEditText
										.setFocusableInTouchMode(false);
								Toast.makeText(mCtx,
										"FullFillment Report Save Successfully",
										Toast.LENGTH_SHORT).show();
								
								fullfillmentDetails();

							}
							// On "N" the field is locked as well, so the user must press edit
							// again before retrying.
							if (status.equals("N")) {
								mTotalFullFillmentEditText.setEnabled(false);
								mTotalFullFillmentEditText.setFocusable(false);
								mTotalFullFillmentEditText
										.setFocusableInTouchMode(false);
								Toast.makeText(mCtx,
										"FullFillment Report not saved",
										Toast.LENGTH_SHORT).show();

							}
						}
					}

				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns to ReportActivity explicitly with the exit slide animation and then finishes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(mCtx, ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

}
