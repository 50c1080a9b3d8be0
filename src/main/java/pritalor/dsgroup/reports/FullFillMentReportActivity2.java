/*
 * Records a fulfillment sale for a date in the local database rather than sending it to a server.
 * bindView defaults the date to today. A picked date updates both the stored value currentDate and
 * a dd/MM/yyyy display text. The submit button inserts the date and the typed sale into the
 * FulFillmentReportTotal table; after a successful insert it records sync status through
 * DataBaseManipulate and returns to ReportActivity.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class FullFillMentReportActivity2 extends Activity implements View.OnClickListener{
 	
	 Context mCtx;
	 /**
	  * currentDate is the value saved to the database, kept apart from the text shown in the date
	  * field.
	  */
	 String mUserId,currentDate ;
	 EditText mDateEditText,mFulfillmentSaleEditText;
	 Button mSubmitButton;
	 /**
	  * Kept as a field so the calendar carries the last picked date between picks.
	  */
	 Calendar myCalendar = Calendar.getInstance();
	 DataBaseManipulate dm;
	 String date="";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fulfillmentreport2);
		bindView();
		mSubmitButton.setOnClickListener(this);
		
		
		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				/**
				 * Calendar Format for changing Date format
				 */

				String date_format = Validation.dateFormat(month, day, year);
				// The stored value comes from Validation.dateFormat while the field shows
				// dd/MM/yyyy from this calendar, so the two strings need not match in format.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.DAY_OF_MONTH, day);

				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				currentDate = date_format;

				mDateEditText.setText(sdf.format(myCalendar.getTime()));
				
				Log.e("FulfillmentReport", "Date=="+currentDate);
				

			}
		};

		mDateEditText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * Using Date Picker Dialog below Code Use For Showing Date
				 * Picker Dialog
				 * 
				 * */
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datePickDiag = new DatePickerDialog(
						FullFillMentReportActivity2.this, odsl,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));

				datePickDiag.show();
			}
		});
	
		

	}
	
	private void bindView() {
		mCtx = this;
		mUserId = Constants.getPrefrence(mCtx, "User_id");
		TextView headertext = (TextView) findViewById(R.id.header_text);
		headertext
		.setText(getResources().getString(R.string.fullfillment_title));
		
		mDateEditText=(EditText) findViewById(R.id.et_date);
		mFulfillmentSaleEditText=(EditText) findViewById(R.id.et_fullfillment_totalfullfillmentvalue_edittext);
		mSubmitButton=(Button) findViewById(R.id.btn_fullfillment_save_btn);
		
		// Both defaults come from Validation, so saving without opening the picker still stores a
		// date.
		currentDate=Validation.getDate();
		mDateEditText.setText(Validation.getDate1());
		dm=new DataBaseManipulate(mCtx);
		
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(mCtx, ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_fullfillment_save_btn:
			String dd=currentDate;
			String saleString=mFulfillmentSaleEditText.getText().toString();
			
			// The sale text is stored exactly as typed.
			ContentValues cv = new ContentValues();
			cv.put("FulFillmentReportTotalTable_date",dd);
			cv.put("FulFillmentReportTotalTable_Sale",saleString);
			
			long m = dm.InsertData("FulFillmentReportTotal",
					cv, "FulFillmentReportTotal_id");
			// A row id above zero counts as success; otherwise the screen stays open with no
			// message.
			if (m > 0) {
				dm.insertStatusOfSyncData();
				Toast.makeText(mCtx, "Data Saved Successfully",
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(mCtx, ReportActivity.class));
				overridePendingTransition(R.anim.exit_animation_enter_from_right,
						R.anim.exit_animation_leave_to_right);
				finish();
			}
			
			
			break;

		default:
			break;
		}
		
	}
	
	
	

}
