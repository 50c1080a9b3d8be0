/*
 * An Android screen for recording one payment from the dealer whose name and id come from shared
 * preferences. It saves the payment to the local database and then returns to the main screen.
 * onCreate sets up the database helper, loads a retailer list from the database, and wires the
 * date pickers, the payment-mode radio group and the submit button. The radio listener stores the
 * chosen mode label in text and shows only the inputs that mode needs. The submit handler reads
 * that same label, so a mode must be picked before a save can happen.
 */
package pritalor.dsgroup.Payment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.NumberTextWatcher;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class PaymentCollectionDistributorWise extends AppCompatActivity{

	private EditText complaint_message;
	private ImageView setOnMe;
	private GPSTracker gps;

	RadioGroup paymentRadioGroup;
	RadioButton rd_cash, rd_rtgs, rd_cheque;



	TextView dealerName, lastAmount, lastDate, balance;

	private Cursor cursor;
	private DataBaseManipulate db;
	private Context context;
	EditText cheqdate, transdate, cheqno, transno, bbranch, amt;

	private ContentValues cv;                                                                   // Declaring the object of
	// ContentValues
	// class.

	Button submitbutton1;
	/**
	 * Assigned only from a dealer id in the submit handler; its default 0 means no dealer has been
	 * resolved yet.
	 */
	long complaint;
	
	Calendar cal;

	private final static int CAMERA_REQUEST = 1888;

	ArrayList<String> mBeatIDArrayList; // Create Beat Array

	String currentdate, challanno, im = null, date_c, time, amount, retailerid,
			retailername, amount1, bankbranch1, chequeNo1, chequeDate1, transno1, transdate1, paymode, deal_name, deal_id;

	String cust_code = "";
	ArrayList<HashMap<String, String>> retailer_list;
	int comTypeId, feedbackId;
	private String timeStamp = "";
	private String order_id = "";
	private String stfeedbackId = "";
	private String dealer_retailer_str= "";
	private String strCmplntType = "";
	private String strCmplntMsg = "";
	private String image = "";
	private File mediaFile = null;
	private long dealer_retailer_Id;
	private String dealer_retailer_str1 = "";
	private Uri fileUri = null;
	private Uri uri_1 = null;
	private Uri uri_2 = null;
	private Uri uri_3 = null;
	String retailer_id1;
	private String retailer_name1;
	private String role_id = "";
	private int dealer_retailer_Id1;
	private Util u;
	String bea_id;
	int l_code;
	int d_code;
	String paymentDealerId = "";
	String paymentDealerName = "";
	String ll = null;
	String notselecteddealerid = "";
	String notselecteddealername = "";
	String complaintNotSelId = "";
	String complaintNoSelName = "";
	String dealerIdNoSel = "";
	String dealerNameNoSel = "";

	// Text of the currently selected payment mode radio button.
	String text = "";

	AutoCompleteTextView retailer_name;


	/**
	 * Static, so getRetailerId can read it without an instance; each onCreate clears it and fills
	 * it again through preparelistdata.
	 */
	static ArrayList<String> Retailer_idarray;
	ArrayList<String> Retailer_namearray;


	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributor_payment_collection);

		// initData runs first and sets context, db, u and cv; the lines after it set u and db
		// again before anything uses them.
		context = this;
		initData();

		//Getting the Toolbar and setting it as ActionBar.
		Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);

		mToolBar.setTitle("Distributor Payment Collection");
		setSupportActionBar(mToolBar);

		// The retailer list and the two arrays must exist before preparelistdata runs, because it
		// calls clear() and size() on them.
		retailer_list = new ArrayList<>();

		u = new Util(PaymentCollectionDistributorWise.this);
		mBeatIDArrayList = new ArrayList<>();
		db = new DataBaseManipulate(context);

		submitbutton1 = (Button) findViewById(R.id.dsr_report_submitbtn);
		amt = (EditText) findViewById(R.id.amount);
		bbranch = (EditText) findViewById(R.id.bank_branch);
		cheqno = (EditText) findViewById(R.id.cheque_no);
		transdate = (EditText) findViewById(R.id.transaction_date);
		transno = (EditText) findViewById(R.id.transaction_no);
		cheqdate = (EditText) findViewById(R.id.cheque_date);



		dealerName = (TextView) findViewById(R.id.dealer_tv);

		// With focus turned off, the keyboard cannot edit these dates; they are filled only by the
		// pickers opened from their click listeners.
		cheqdate.setFocusable(false);
		transdate.setFocusable(false);

		paymentRadioGroup = (RadioGroup) findViewById(R.id.radio_gp_payment);
		rd_cash= (RadioButton) findViewById(R.id.by_cash_payment);
		rd_rtgs = (RadioButton) findViewById(R.id.by_rtgs_payment);
		rd_cheque = (RadioButton) findViewById(R.id.by_cheque_payment);

		retailerid = Constants.getPrefrence(context, "rid");
		challanno = Constants.getPrefrence(context, "challannumber");
		retailername = Constants.getPrefrence(context, "rname");

		amount = Constants.getPrefrence(context, "j_id");
		currentdate = Constants.getPrefrence(context, "cur_date");

		deal_name = Constants.getPrefrence(context, "DEALERNAME");
		deal_id = Constants.getPrefrence(context, "DEALERID");

		Retailer_idarray =  new ArrayList<>();
		Retailer_namearray = new ArrayList<>();

		preparelistdata();


		dealerName.setText(deal_name);

		// NumberTextWatcher is attached to the amount box, and the submit handler reads the box's
		// text exactly as it appears.
		amt.addTextChangedListener(new NumberTextWatcher(amt));


		// Set listener

		final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
								  int day) {
				// DatePicker passes the month counted from zero, and the raw value is handed to
				// Validation.dateFormat with the order month, day, year.
				String date_format = Validation.dateFormat(month, day, year);
				cheqdate.setText(date_format);
			}
		};
		cheqdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// Each time it opens, the picker starts at today's date, not at the date already
				// in the field.
				DatePickerDialog datePickDiag = new DatePickerDialog(
						PaymentCollectionDistributorWise.this, odsl,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				datePickDiag.show();

			}

		});

		final DatePickerDialog.OnDateSetListener rt = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
								  int day) {
				String date_format_rtgs = Validation.dateFormat(month, day, year);
				transdate.setText(date_format_rtgs);
			}

		};
		transdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar cald = Calendar.getInstance();
				DatePickerDialog datePickDialg = new DatePickerDialog(
						PaymentCollectionDistributorWise.this, rt,
						cald.get(Calendar.YEAR), cald.get(Calendar.MONTH),
						cald.get(Calendar.DAY_OF_MONTH));
				datePickDialg.show();

			}

		});


		paymentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton checked = (RadioButton) findViewById(checkedId);
				// The label of the checked button drives everything below, so the layout's button
				// texts must exactly match "By Cash", "By Online" and "By Cheque", or no inputs
				// change visibility.
				text = checked.getText().toString();
				if(text.equals("By Cash")){
					amt.setVisibility(View.VISIBLE);
					bbranch.setVisibility(View.GONE);
					cheqno.setVisibility(View.GONE);
					cheqdate.setVisibility(View.GONE);
					transdate.setVisibility(View.GONE);
					transno.setVisibility(View.GONE);
				}

				if(text.equals("By Online")){
					bbranch.setVisibility(View.VISIBLE);
					amt.setVisibility(View.VISIBLE);
					transdate.setVisibility(View.VISIBLE);
					transno.setVisibility(View.VISIBLE);
					cheqdate.setVisibility(View.GONE);
					cheqno.setVisibility(View.GONE);
				}
				if(text.equals("By Cheque")){
					bbranch.setVisibility(View.VISIBLE);
					cheqno.setVisibility(View.VISIBLE);
					cheqdate.setVisibility(View.VISIBLE);
					amt.setVisibility(View.VISIBLE);
					transdate.setVisibility(View.GONE);
					transno.setVisibility(View.GONE);
				}


			}
		});

		submitbutton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					im = u.imei();

					date_c = Validation.getDate();
					time = Validation.getTime();
					amount1 = amt.getText().toString();
					// Step one of validation: an empty amount stops the save at once and shows an
					// error on the amount field.
					if(!amount1.equals("")&&!amount1.equals(null)){
						bankbranch1 = bbranch.getText().toString();
						chequeNo1 = cheqno.getText().toString();
						chequeDate1 = cheqdate.getText().toString();
						transno1 = transno.getText().toString();
						transdate1 = transdate.getText().toString();



						// paymode comes from whichever button is checked, read again here rather
						// than taken from text; if several branches matched, the last one checked
						// would win.
						if(rd_cash.isChecked()){
							paymode = rd_cash.getText().toString();
						}
						if(rd_cheque.isChecked()){
							paymode = rd_cheque.getText().toString();

						}
						if(rd_rtgs.isChecked()){
							paymode = rd_rtgs.getText().toString();

						}

						if (!cust_code.equals("")) {
							Long.parseLong(cust_code);
						}

						// When no dealer code is set yet, the code reads the first row from
						// getAllDealers and parses its _id into d_code. The field then keeps that
						// value for the life of the activity. A non-numeric _id throws, and the
						// outer catch handles it.
						if (d_code == 0) {
							Cursor cPaymentDealerDAnger = db.getAllDealers();
							if (cPaymentDealerDAnger != null && cPaymentDealerDAnger.getCount() > 0) {
								if (cPaymentDealerDAnger.moveToNext()) {

									paymentDealerId = cPaymentDealerDAnger.getString(cPaymentDealerDAnger.getColumnIndex("_id"));
									paymentDealerName = cPaymentDealerDAnger.getString(cPaymentDealerDAnger.getColumnIndex("DealerName"));
								}

								Log.e("PAyment_Collection","paymentcollection="+paymentDealerId);


								d_code = Integer.parseInt(paymentDealerId);
							}
						}

							// Validation continues in a fixed order: a payment mode must be
							// chosen, then, for cheques only, the branch, cheque number and cheque
							// date must be non-blank. The first failure stops the chain. The
							// database insert is the last condition, so it runs only after every
							// earlier check passes.
							if (text.equals("")){
								Toast.makeText(
										PaymentCollectionDistributorWise.this,
										"Please select payment mode", Toast.LENGTH_LONG)
										.show();
							}

							else if(text.equals("By Cheque") && bbranch.getText().toString().trim().isEmpty()){
									bbranch.setError("Please select Bank Branch");
								}else  if(text.equals("By Cheque") && cheqno.getText().toString().trim().isEmpty()){
									cheqno.setError("Please select Cheque");
								}else if(text.equals("By Cheque") && cheqdate.getText().toString().trim().isEmpty()){
									cheqdate.setError("Please select Cheque Date");
								}else if (db.payment_collection3(deal_id,"","", paymode, amount1,
										bankbranch1, chequeNo1, chequeDate1, transno1,
										transdate1, date_c, time, im) > 0) {
							// Both branches record the sync status and go to the main screen; the
							// non-cheque branch also clears all input fields first.
							if(text.equals("By Cheque")){
									db.insertStatusOfSyncData();
									Toast.makeText(PaymentCollectionDistributorWise.this,
											"Data inserted successfuly in mobile",
											Toast.LENGTH_LONG).show();
									Intent nv1 = new Intent(PaymentCollectionDistributorWise.this,
											MainActivity.class);
									startActivity(nv1);
									overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);

							}else{
								db.insertStatusOfSyncData();
								bbranch.setText("");
								cheqno.setText("");
								cheqdate.setText("");
								transdate.setText("");
								transno.setText("");
								amt.setText("");
								Toast.makeText(PaymentCollectionDistributorWise.this,
										"Data inserted successfuly in mobile",
										Toast.LENGTH_LONG).show();
								Intent nv1 = new Intent(PaymentCollectionDistributorWise.this,
										MainActivity.class);
								startActivity(nv1);
								overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
							}

						} else {
							Toast.makeText(PaymentCollectionDistributorWise.this,
									"there is a problem", Toast.LENGTH_LONG).show();
						}
					}else {
						amt.setError("Please fill the Amount");
						Toast.makeText(context, "Please fill the Amount", Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					// Any exception in the submit flow goes to SDCardLocation.SD, and the screen
					// stays as it is.
					SDCardLocation.SD(e);
				}
			}
		});
	}

	/**
	 * Runs only when the customer-count cursor has at least one row. It fetches names filtered by
	 * the given code, logs them and builds a one-line dropdown adapter over them. Any exception is
	 * printed and ignored.
	 */
	public void set_customer(String l_code) {
		int cust_count = db.getCustomerCount().getCount();
		if (cust_count > 0) {
			try {

				// Get the customers filtered by the given code.
				String[] deal = db.getAllItemFilter(l_code);
				// The last element of the array is skipped.
				for (int i = 0; i < deal.length - 1; i++) {
					Log.i("customer name is=", deal[i]);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
						android.R.layout.simple_dropdown_item_1line, deal);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Fills three collections in step from one cursor over getRetailerComplaint, so index i in
	 * each one refers to the same retailer row. Each display label is the retailer name followed
	 * by its beat name in brackets, such as "Name[Beat]". When the cursor is null or empty, all
	 * three collections are left empty.
	 */
	public void preparelistdata(){


		Retailer_idarray.clear();
		Retailer_namearray.clear();

		if(retailer_list.size()!=0){
			retailer_list.clear();
		}

		Cursor cursor = db.getRetailerComplaint();

		if (cursor != null && cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
					String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
					String beatname = cursor.getString(cursor.getColumnIndex("l_name"));
					String beatid=cursor.getString(cursor.getColumnIndex("l_id"));
					String lastAmnt=cursor.getString(cursor.getColumnIndex("last_amt"));
					String lastDate=cursor.getString(cursor.getColumnIndex("last_date"));
					String balance=cursor.getString(cursor.getColumnIndex("outstanding"));

					Retailer_idarray.add(retailer_id);
					Retailer_namearray.add(retailer_name+"["+beatname+"]");

					// The key spellings "retaier_name" and "retaier_id" must be used exactly as
					// written by any code that reads these maps.
					HashMap<String, String> hmap = new HashMap<>();
					hmap.put("retaier_name",retailer_name+"["+beatname+"]");
					hmap.put("retaier_id", retailer_id);
					hmap.put("beatid", beatid);
					hmap.put("last_amount", lastAmnt);
					hmap.put("last_date", lastDate);
					hmap.put("balance", balance);
					retailer_list.add(hmap);

				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * The position indexes the id list built by preparelistdata; a position outside its current
	 * size throws IndexOutOfBoundsException.
	 */
	public static String getRetailerId(int position){
		return Retailer_idarray.get(position);
	}

	private void initData(){

		try{

			context = this;
			setOnMe = (ImageView)findViewById(R.id.complaint_image1);
			complaint_message = (EditText)findViewById(R.id.complaint_message);
			// The timestamp is formatted to the second, so two screens opened within the same
			// second get the same order_id.
			order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

			u = new Util(context);
			db = new DataBaseManipulate(context);
			cv = new ContentValues();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	/**
	 * Opens the main screen with the slide-out animation and finishes this activity, so pressing
	 * back cannot return here.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(context, MainActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
		finish();
		
	}

	/**
	 * Unlike the back handler, this opens the main screen without calling finish(); returning true
	 * tells the support library the up navigation was handled.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		//This method is called when the up button is pressed; it opens the main screen.
		Intent mIntent=new Intent(PaymentCollectionDistributorWise.this,MainActivity.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
		return true;
	}

}
