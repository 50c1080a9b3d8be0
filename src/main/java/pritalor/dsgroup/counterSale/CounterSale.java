/*
 * An Android screen that records one counter-sale entry. onCreate fills a distributor spinner from
 * the dealer table. Picking a distributor reloads the beat spinner and the ISR name spinner for
 * that distributor. The date, check-in and check-out fields open picker dialogs that write
 * formatted text back into the field. On save, a distributor or beat code still at zero is taken
 * from the first row of its query, the inputs are checked in a fixed order, and one row goes into
 * CounterSale_table. After a successful insert, the dealer, beat and order id are stored as
 * preferences, the SKUForISR screen starts and this one finishes.
 */
package pritalor.dsgroup.counterSale;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.SKUForISR;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.DistributorMod;
import pritalor.dsgroup.model.LocationMod;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class CounterSale extends AppCompatActivity implements View.OnClickListener {

	Context	context;

	EditText mCheckInEditText, mTotalSaleEditText, mProductiveCallEditText, mTotalcallEditText, mDateEditText, mCheckOutEditText, mRemarksEditText;
	Spinner	mDistributorSaleSpinner, mBeatSpinner, mDSMSaleSpinner;
	Button mSaveButton;
	EditText mNewOutSaleBilledEditText, MValueFromNewOutletEditText;
	SpinnerAdapter adapter;
	DistributorMod model;
	ArrayList<DistributorMod> arrdistribMod;
	/**
	 * Starts as Validation.getDate() and is replaced by Validation.dateFormat output when a date
	 * is picked. This value, not the dd/MM/yyyy text shown in the field, is saved as
	 * CounterSaleDate.
	 */
	String currentDate;

	String	dealerid67="",dealername67="",locid56="",locname56="";
	/**
	 * d_code, b_code and posdsm hold the selected distributor, beat and ISR ids. They start at
	 * zero, and onClick treats zero as "nothing selected yet".
	 */
	int count=0,b_code,posdsm;
	Calendar myCalendar = Calendar.getInstance();

	/**
	 * arrdistMod is filled only by setSpinner; arrisrmod is kept in the same order as the ISR
	 * spinner rows so a spinner position indexes it directly.
	 */
	ArrayList<DistributorMod> arrdistMod;
	ArrayList<LocationMod> arrlocmod;
	ArrayList<ISRMod> arrisrmod;
	DataBaseManipulate dm;
	/**
	 * dl and bid are string copies of the distributor and beat ids taken in the selection
	 * listeners; these, not d_code and b_code, are what the insert and the preferences use.
	 */
	String bid, dl, bl, remarks, totalcall, productivecall, totalSale, newoutletbilled, newoutletvalue, dealerid6789, loc6789, isr6789, ll, beatbt, dsm;
	int d_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_countersale);
		// Must run first because it looks up the views and creates dm and the lists that the rest
		// of onCreate uses.
		initdata();

		mSaveButton.setOnClickListener(this);
		/// Retailer dealer
		Cursor c = dm.getAllDealers();
		arrdistribMod.clear();
		arrlocmod.clear();
		// With a null or empty dealer cursor no adapter is set, so no selection callback fires and
		// d_code stays 0 until the save fallback.
		if(c!=null &&c.getCount()>0){
			while(c.moveToNext()){
				String dealerid67 = c.getString(c.getColumnIndex("_id"));
				String dealername67 = c.getString(c.getColumnIndex("DealerName"));
				DistributorMod modeldistributor = new DistributorMod(dealerid67, dealername67);
				arrdistribMod.add(modeldistributor);
				Log.e("CreateRetailer", "arrdistMod=" + arrdistribMod.size());
			}

			// SimpleCursorAdapter needs the _id column; with it, getSelectedItemId returns the
			// chosen row's _id, which the distributor listener uses as the distributor code.
			SimpleCursorAdapter	ca = new SimpleCursorAdapter(this, R.layout.deptspinnerrow, c, new String[] { "DealerName", "_id" }, new int[] {
					R.id.txtDeptName }, 0);
			mDistributorSaleSpinner.setAdapter(ca);

		}

		// One listener shared by every date dialog opened from the date field.
		final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Two formats are kept: date_format goes into currentDate for storage, while the field
			// shows dd/MM/yyyy built from myCalendar with Locale.US.
			String date_format = Validation.dateFormat(monthOfYear, dayOfMonth, year);
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			String myFormat = "dd/MM/yyyy";

			SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
			currentDate = date_format;
			mDateEditText.setText(sdf.format(myCalendar.getTime()));
		}
		};

		mDateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// Each dialog opens on today's date, not on the date picked before.
				DatePickerDialog datePickDiag = new DatePickerDialog(context, odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				datePickDiag.show();

			}
		});

		mDistributorSaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// The id is the dealer row's _id, e.g. _id 7 gives d_code 7 and dl "7".
				d_code = (int) mDistributorSaleSpinner.getSelectedItemId();
				Log.e("CounterSale", "d_code==" + d_code);
				dl = d_code + ""; // distributor id
				// Both dependent spinners are rebuilt on every distributor change so their lists
				// belong to the selected distributor.
				dataShow1(d_code); // for location

				dataShow2(d_code); // for ISR List
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.e("CreateRetailer", "In Nothing Selected");
				arrdistribMod.size();
				for (int i = 0; i < arrdistribMod.size(); i++) {

					if (Integer.parseInt(arrdistribMod.get(i).getDistributorid()) == parent.getId()) {
						d_code = Integer.parseInt(arrdistribMod.get(i).getDistributorid());

					}
				}

			}
		});

		mBeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// The id comes from the check_location cursor's _id column set up in dataShow1.
				b_code = (int) mBeatSpinner.getSelectedItemId();
				bid = b_code + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.e("CreateRetailer", "In Nothing Selected of loc");

				Log.e("CreateRetailer", "In location array=" + arrlocmod.size());
				for (int j = 0; j < arrlocmod.size(); j++) {
					if (Integer.parseInt(arrlocmod.get(j).getId()) == parent.getSelectedItemPosition()) {
						b_code = Integer.parseInt(arrlocmod.get(j).getId());
						bid = b_code + "";
					}
				}
			}
		});

		mDSMSaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// dataShow2 adds names and ISRMod entries in the same loop, so position i maps to
				// the i-th ISR id, e.g. the second name gives arrisrmod.get(1).getId().
				posdsm = Integer.parseInt(arrisrmod.get(position).getId());

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.e("CreateRetailer", "In Nothing Selected of loc");
				Log.e("CreateRetailer", "In location array=" + arrlocmod.size());
				for (int j = 0; j < arrisrmod.size(); j++) {
					if (Integer.parseInt(arrisrmod.get(j).getId()) == parent.getSelectedItemPosition()) {
						posdsm = Integer.parseInt(arrisrmod.get(j).getId());
					}
				}
			}
		});
	}

	// location spinner data set
	@SuppressLint("NewApi")
	protected void dataShow1(int dp) {
		// Any exception is passed to SDCardLocation.SD and the beat spinner keeps its previous
		// adapter.
		try {
			String deptid = dp + "";

			// Expects l_name for display and _id for the beat id.
			Cursor cursor1 = dm.check_location(deptid);
			SimpleCursorAdapter ca1 = new SimpleCursorAdapter(this, R.layout.deptspinnerrow, cursor1,
					new String[] { "l_name", "_id" }, new int[] { R.id.txtDeptName }, 0);
			mBeatSpinner.setAdapter(ca1);
		} catch (Exception e) {
			SDCardLocation.SD(e);
		}
	}

	// empname spinner data set
	protected void dataShow2(int dp) {
		try {
			Cursor cursor1 = dm.ISR_Name(String.valueOf(dp));
			List<String> mStrings = new ArrayList<String>();
			// Cleared before refilling so arrisrmod stays aligned with the adapter built below.
			arrisrmod.clear();
			if(cursor1.getCount()>0){
				while (cursor1.moveToNext()) {
					mStrings.add(cursor1.getString(cursor1.getColumnIndex("isrname")));
					arrisrmod.add(new ISRMod(cursor1.getString(cursor1.getColumnIndex("isr_id"))));
				}
				// Sits inside the count check, so get(size - 1) is never reached on an empty list.
				Log.v("data_list",mStrings.get(mStrings.size() - 1));
			}
			// Set even when there are no rows; an empty spinner then has a null selected item,
			// which onClick rejects before saving.
			mDSMSaleSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.deptspinnerrow, R.id.txtDeptName, mStrings));

		} catch (Exception e) {
			SDCardLocation.SD(e);
		}
	}

	/**
	 * Looks up the views, sets the toolbar, shows today's date, creates dm and the lists, and
	 * wires the check-in and check-out time pickers.
	 */
	public void initdata() {
		context = this;
		mSaveButton = (Button) findViewById(R.id.btn_sale_countersale);
		mTotalSaleEditText = (EditText) findViewById(R.id.et_totalsale_countersale);

		mDateEditText = (EditText) findViewById(R.id.et_date_CounterSale);
		mCheckInEditText = (EditText) findViewById(R.id.et_checkin_CounterSale);
		mCheckOutEditText = (EditText) findViewById(R.id.et_checkout_CounterSale);
		mProductiveCallEditText = (EditText) findViewById(R.id.et_productivecall_countersale);
		mTotalcallEditText = (EditText) findViewById(R.id.et_totalcall_countersale);
		mNewOutSaleBilledEditText = (EditText) findViewById(R.id.et_newoutlet_billed);
		MValueFromNewOutletEditText = (EditText) findViewById(R.id.et_value_newoutlet);
		mDistributorSaleSpinner = (Spinner) findViewById(R.id.sp_dealer_countersale);
		mDSMSaleSpinner = (Spinner) findViewById(R.id.sp_dsmname_countersale);
		mBeatSpinner = (Spinner) findViewById(R.id.sp_beat_countersale);
		// The stored default date uses Validation.getDate, while the field text uses
		// Validation.getDate1.
		currentDate = Validation.getDate();
		// toolbar appearance
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("ISR/PSR Sale");
		setSupportActionBar(toolbar);

		arrdistribMod = new ArrayList<DistributorMod>();
		mDateEditText.setText(Validation.getDate1());



		dm = new DataBaseManipulate(context);
		arrdistMod = new ArrayList<DistributorMod>();
		arrlocmod = new ArrayList<LocationMod>();
		arrisrmod = new ArrayList<ISRMod>();

		mCheckInEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				// The time dialog opens at the current hour and minute in 24-hour mode.
				mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						String hourstr = "";
						String minstr = "";

						// Pads hours and minutes to two digits with seconds fixed at 00, e.g. 9:05
						// becomes "09:05:00".
						if (selectedHour < 10) {
							hourstr = "0" + selectedHour;
						} else {
							hourstr = "" + selectedHour;
						}

						if (selectedMinute < 10) {
							minstr = "0" + selectedMinute;
						} else {
							minstr = "" + selectedMinute;
						}
						mCheckInEditText.setText(hourstr + ":" + minstr + ":00");
					}
				}, hour, minute, true);// Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();

			}
		});

		mCheckOutEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						String hourstr = "";
						String minstr = "";

						// Same zero padding as check-in, e.g. 14:07 becomes "14:07:00".
						if (selectedHour < 10) {
							hourstr = "0" + selectedHour;
						} else {
							hourstr = "" + selectedHour;
						}

						if (selectedMinute < 10) {
							minstr = "0" + selectedMinute;
						}else {
							minstr = ""+selectedMinute;
						}
						mCheckOutEditText.setText(hourstr + ":" + minstr+":"+"00");
					}
				}, hour, minute, true);// Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}
		});
	}

	/**
	 * Recreates dm, arrdistMod and arrlocmod only; arrdistribMod and arrisrmod are left as they
	 * are.
	 */
	public void initialize() {
		dm = new DataBaseManipulate(context);
		arrdistMod = new ArrayList<DistributorMod>();
		arrlocmod = new ArrayList<LocationMod>();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_sale_countersale:
				// With no distributor chosen, d_code becomes the first dealer row's _id. Only
				// d_code changes here; the saved column reads dl.
				if(d_code==0 && d_code==0){
					Cursor c1 = dm.getAllDealers();
					if(c1!=null &&c1.getCount()>0){
						if(c1.moveToNext()){
							dealerid6789 = c1.getString(c1.getColumnIndex("_id"));
						}
						d_code = Integer.parseInt(dealerid6789);
					}
				}
				// Uses d_code, so it relies on the distributor fallback above having run first;
				// only b_code is set, while the saved beat column reads bid.
				if(b_code==0){
					Cursor  cursor14 = dm.check_location(String.valueOf(d_code));
					if(cursor14!=null &&cursor14.getCount()>0){
						if(cursor14.moveToNext()){
							loc6789 = cursor14.getString(cursor14.getColumnIndex("_id"));
						}
						b_code = Integer.parseInt(loc6789);
					}

				}

					// With no ISR chosen, the ISR cursor is walked and posdsm is set to the fixed
					// value 2.
					if(posdsm==0){
						Cursor  cursor14 = dm.ISR_Name(String.valueOf(d_code));
						if(cursor14!=null &&cursor14.getCount()>0){
							while(cursor14.moveToNext()){
							}
						}
						posdsm = 2;

					}
					// The checks below run in order and only the first failing one shows a toast;
					// nothing is saved in that case.
					String checkin = mCheckInEditText.getText().toString();
					String checkout = mCheckOutEditText.getText().toString();
					totalSale = mTotalSaleEditText.getText().toString();
					totalcall = mTotalcallEditText.getText().toString();
					productivecall = mProductiveCallEditText.getText().toString();
					newoutletbilled = mNewOutSaleBilledEditText.getText().toString();
					newoutletvalue = MValueFromNewOutletEditText.getText().toString();

					if (String.valueOf(d_code) == null || String.valueOf(b_code) == null) {
						Toast.makeText(context, "Please  login again", Toast.LENGTH_LONG).show();
					}else if ((totalSale.equals("") || totalSale == null) ) {
						Toast.makeText(context, "Please fill total sale", Toast.LENGTH_LONG).show();
					} else if (String.valueOf(posdsm) == null || String.valueOf(posdsm) == null) {
						Toast.makeText(context, "Please  login again", Toast.LENGTH_LONG).show();
					}else if ((totalcall.equals("") || totalcall == null)) {
						Toast.makeText(context, "Please  fill total call", Toast.LENGTH_LONG).show();
					}else if ((productivecall.equals("") || productivecall == null)) {
						Toast.makeText(context, "Please  fill productive call", Toast.LENGTH_LONG).show();
					}else if ((newoutletvalue.equals("") || newoutletvalue == null)) {
						Toast.makeText(context, "Please  fill Newoutlet Value", Toast.LENGTH_LONG).show();
					}
					else if (mDSMSaleSpinner.getSelectedItem() == null) {
						Toast.makeText(context, "ISR name cannot be empty , Data cannot be saved!", Toast.LENGTH_SHORT).show();
					}
					else if ((newoutletbilled.equals("") || newoutletbilled == null)) {
						Toast.makeText(context, "Please  fill  new outlet", Toast.LENGTH_LONG).show();
					}
					else if ((Integer.parseInt(productivecall) > Integer.parseInt(totalcall))) {
						Toast.makeText(context, "Please  fill productive call less than total call", Toast.LENGTH_LONG).show();
					}
					else{
					try{

						// The same order id is written into the row and stored under the "Orderid"
						// preference for the next screen.
						String orderid = Validation.orderId();
						ContentValues	cv = new ContentValues();
						cv.put("CounterSaleDate", currentDate);
						cv.put("CounterSaleDistributorId", dl);
						cv.put("CounterSaleBeatId", bid);
						cv.put("CounterSaleNewOutlet", newoutletbilled);
						cv.put("CounterSaleValueFromNewOutlet", newoutletvalue);
						cv.put("CounterSaleDistributorTotalCall", totalcall);
						cv.put("CounterSaleDistributorTotalSale", totalSale);
						cv.put("CounterSaleCheckInTime", checkin);
						cv.put("CounterSaleCheckOutTime", checkout);
						cv.put("CounterSaleDistributorProductiveCall", productivecall);
						cv.put("CounterSaleDistributorRemarks", remarks);
						cv.put("CounterSaleDistributorOrderid", orderid);
						cv.put("CounterSaleDistributordsm", posdsm);
						// InsertData's result must be positive to count as saved; otherwise no
						// message is shown and the screen stays open.
						long i = dm.InsertData("CounterSale_table", cv, "CounterSaleId");
						if(i>0){
							Log.e("CounterSale", "Data inserted");
							Toast.makeText(context, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
							dm.insertStatusOfSyncData();

								Intent in = new Intent(context, SKUForISR.class);
								// Preferences are written before startActivity so the values are
								// in place when the next screen starts.
								Constants.setPrefrence(context,"ISRDealer",dl);
								Constants.setPrefrence(context,"ISRBeat",bid);
								Constants.setPrefrence(context,"Orderid",orderid);
								startActivity(in);
								overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
								// Finishing removes this screen from the back stack, so leaving
								// SKUForISR does not return to this form.
								finish();
						}
					}catch(Exception e){
						// Insert failures are only printed, with no message to the user.
						e.printStackTrace();
					}
					}

				break;
		}
	}

	/**
	 * Builds the distributor list from getDisrtributorDetailInCounterSale into a SpinnerAdapter;
	 * that adapter's item ids are positions, so getSelectedItemId would return a position rather
	 * than a dealer _id.
	 */
	public void setSpinner() {

		Cursor res1 = dm.getDisrtributorDetailInCounterSale();
		if (res1 != null && res1.getCount() > 0) {
			while (res1.moveToNext()) {
				String dealerId = res1.getString(res1.getColumnIndex("_id"));
				String dealerName = res1.getString(res1.getColumnIndex("DealerName"));
				DistributorMod distributor = new DistributorMod(dealerId, dealerName);
				arrdistMod.add(distributor);
			}
		}
		mDistributorSaleSpinner.setAdapter(new SpinnerAdapter(arrdistMod, context));

	}

	/**
	 * Starts MainActivity and finishes, instead of returning to whatever screen was below this
	 * one.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(context, MainActivity.class);
		startActivity(in);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}

}
