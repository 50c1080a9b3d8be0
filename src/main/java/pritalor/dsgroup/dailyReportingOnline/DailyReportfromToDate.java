/*
 * Lets the user choose a from date and a to date, then opens the report list screen with both.
 * Both fields start at today: the value sent on submit comes from Validation.getDate, while the
 * field shows Validation.getDate1. Tapping a field opens a DatePickerDialog whose listener updates
 * the matching Calendar, shows the date as dd/MM/yyyy and stores Validation.dateFormat's result as
 * the value to send. onCreate must call initData before the listeners are wired, since they use
 * the views that initData looks up.
 */
package pritalor.dsgroup.dailyReportingOnline;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.reports.ReportActivity;

public class DailyReportfromToDate extends Activity implements View.OnClickListener
{
	Context context;
	EditText mFromDateEditText,mToDateEditText;
	Button mSubmitButton;
	String  ToDate = "";
	String FromDate="";
	String userId;
	/**
	 * The pickers are the only code that writes these calendars, and they are used only to format
	 * the displayed date.
	 */
	Calendar myCalendarFrom = Calendar.getInstance();
	Calendar myCalendarTo = Calendar.getInstance();
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.layout_dailyreportfromtodate);
		initData();
		getFromAndToDate();
		mSubmitButton.setOnClickListener(this);
	}



	/**
	 * Wires each date field to its own picker; the from half and the to half mirror each other.
	 */
	private void getFromAndToDate()
	{
		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener(){

			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				myCalendarFrom.set(Calendar.YEAR, year);
				// DatePicker reports a zero-based month, which matches Calendar.MONTH, so it is
				// set without adjustment.
				myCalendarFrom.set(Calendar.MONTH, month);
				myCalendarFrom.set(Calendar.DATE, day);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				mFromDateEditText.setText(sdf.format(myCalendarFrom.getTime()));
				// The sent value is built from the picker's raw arguments in (month, day, year)
				// order, with the month still zero-based.
				String date_format = Validation.dateFormat(month, day, year);
				FromDate = date_format;
			}
		};

		mFromDateEditText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A fresh Calendar is created each time, so the dialog always opens at today
				// rather than at the date picked earlier.
				Calendar cal1 = Calendar.getInstance();
				DatePickerDialog datePickDiag1 = new DatePickerDialog(context,
						odsl, cal1.get(Calendar.YEAR), cal1
								.get(Calendar.MONTH), cal1.get(Calendar.DATE));
				datePickDiag1.show();
			}
		});

		DatePickerDialog.OnDateSetListener ods2 = new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				myCalendarTo.set(Calendar.YEAR, year);
				myCalendarTo.set(Calendar.MONTH, month);
				myCalendarTo.set(Calendar.DATE, day);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				mToDateEditText.setText(sdf.format(myCalendarTo.getTime()));
				String date_format = Validation.dateFormat(month, day, year);
				ToDate = date_format;
			}
		};

		mToDateEditText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Calendar cal2 = Calendar.getInstance();
				DatePickerDialog datePickDiag2 =  new DatePickerDialog(context,
						ods2, cal2.get(Calendar.YEAR), cal2
						.get(Calendar.MONTH), cal2.get(Calendar.DATE));
				datePickDiag2.show();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back explicitly restarts ReportActivity and finishes this screen instead of relying on
		// the back stack.
		startActivity(new Intent(context, ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
		finish();
	}
	public void initData()
	{
		context = this;
		userId = Constants.getPrefrence(context,
				"User_id");
		mFromDateEditText = (EditText)findViewById(R.id.et_fromdate_dailyreportfromtoreport);
		mToDateEditText = (EditText)findViewById(R.id.et_todate_dailyreportfromtoreport);
		mSubmitButton = (Button)findViewById(R.id.btn_submit_dailyreportfromtoreport);
		// Defaulting both values to today means submitting without picking still sends a one-day
		// range.
		FromDate = Validation.getDate();
		mFromDateEditText.setText(Validation.getDate1());
		ToDate = Validation.getDate();
		mToDateEditText.setText(Validation.getDate1());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Sends the stored strings rather than the field text, with "salemanToDist" fixed to
			// "2"; finishing drops this screen, and the list screen's back action recreates it.
			case R.id.btn_submit_dailyreportfromtoreport:
						Intent attendance = new Intent(context, dailyreportonlinereport.class);
						attendance.putExtra("salemanToDist","2");
						attendance.putExtra("fromDate",FromDate);
						attendance.putExtra("toDate",ToDate);
						startActivity(attendance);
						overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
						finish();
				break;
		}

	}
}
