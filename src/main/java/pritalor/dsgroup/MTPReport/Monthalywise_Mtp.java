/*
 * Shows one day's route-plan row, chosen by the date and the "actual" flag passed in the starting
 * Intent. onCreate picks the planned or actual query from DataBaseManipulate, copies the columns
 * of the fetched rows into string fields and then into the edit boxes. The back key returns to
 * MonthlymtpReport.
 */
package pritalor.dsgroup.MTPReport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class Monthalywise_Mtp extends Activity {
	TextView header_text;
	EditText date, dealer_name,location_name, total_calls,total_sales,status,travlemode,fromedit,toedit;
	EditText totaldistance;
	Cursor cursor11;
	DataBaseManipulate db;
	/**
	 * Hold the column values read in the loop until the setText calls copy them into the boxes.
	 */
	String date1="",dealarname="",loc_name="",toatal_calls="",
			toa_sells="",tto="",tfrom="",tdistnace="",tstatus="",tmode="";
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.monthwise_mtp_view);
		
		context=this;
		header_text=(TextView) findViewById(R.id.header_text);
		header_text.setText("Monthly Report Preview");
		
		db=new DataBaseManipulate(context);
		
		Intent i=getIntent();
		String intentdate=i.getStringExtra("date");
		String typedata=i.getStringExtra("actual");
		
		date = (EditText) findViewById(R.id.date);
		dealer_name = (EditText) findViewById(R.id.dealer_name);
		location_name = (EditText) findViewById(R.id.location_name);
		total_calls = (EditText) findViewById(R.id.total_calls);
		total_sales = (EditText) findViewById(R.id.total_sales);
		status = (EditText) findViewById(R.id.status);
		travlemode = (EditText) findViewById(R.id.tmode);
		fromedit = (EditText) findViewById(R.id.fromedit);
		toedit = (EditText) findViewById(R.id.toedit);
		totaldistance = (EditText) findViewById(R.id.totaldistance);
		
		// The flag "1" comes from the planned grid; any other value, such as "2" from the actual
		// grid, selects the actual query.
		if(typedata.equalsIgnoreCase("1"))
		{
			cursor11 = db.getRootPlanbydate(intentdate);
		}
		else
		{
			cursor11 = db.getRootPlanbydateActual(intentdate);	
		}

				
		int c_count = cursor11.getCount();
		// With no rows for the date, the boxes keep their layout contents and not even the passed
		// date is shown.
		if(c_count !=0)
		{
			if (cursor11.moveToFirst()) 
			{
				// Every row is read, but each pass overwrites the same fields, so only the last
				// row for the date is shown.
				do
				{
					date1 = cursor11.getString(cursor11.getColumnIndex("date"));
					dealarname = cursor11.getString(cursor11.getColumnIndex("dealer"));
					loc_name = cursor11.getString(cursor11.getColumnIndex("location"));
					toatal_calls =cursor11.getString(cursor11.getColumnIndex("totalcalls"));
					toa_sells =cursor11.getString(cursor11.getColumnIndex("totalsale"));
					tto =cursor11.getString(cursor11.getColumnIndex("tto"));
					tfrom =cursor11.getString(cursor11.getColumnIndex("tfrom"));
					// Names are shifted against their columns: tdistnace holds tmode, tmode holds
					// status and tstatus holds totaldistance; the setText calls below pair them
					// back so each box gets its own column.
					tdistnace =cursor11.getString(cursor11.getColumnIndex("tmode"));
					tmode =cursor11.getString(cursor11.getColumnIndex("status"));
					tstatus =cursor11.getString(cursor11.getColumnIndex("totaldistance"));
				} while (cursor11.moveToNext());
			}	
			
			// The shown date is the one passed in the Intent, not the stored date column read into
			// date1.
			date.setText(intentdate);
			dealer_name.setText(dealarname);
			location_name.setText(loc_name);
			total_calls.setText(toatal_calls);
			total_sales.setText(toa_sells);
			status.setText(tmode);
			travlemode.setText(tdistnace);
			totaldistance.setText(tstatus);
			fromedit.setText(tfrom);
			toedit.setText(tto);
		}	
				
	}
	@Override
	public void onBackPressed() {
		
		// Starts the list screen anew and finishes this one instead of returning through the back
		// stack.
		Intent i=new Intent(getApplicationContext(),MonthlymtpReport.class);
		startActivity(i);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}
}
