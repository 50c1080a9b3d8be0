/*
 * Activity for an online report: the user picks a dealer, a location, a retailer and a date range,
 * then fetches a retailer's total sale value and, for a chosen product, its total quantity and
 * sale value. Picking a dealer fills the location spinner from the local database, picking a
 * location fills the retailer suggestions, and picking a retailer looks up its code. The first
 * button's task stores the returned product list in a local table and then rebinds the product
 * spinner to it, so the second button's per-product query depends on it. Both date pickers must be
 * set before either button, because the request URLs are built from the date strings they store.
 * Background tasks hand their results to the UI through shared fields that are read after they
 * finish.
 */
package pritalor.dsgroup.retailerReport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.SaleReportOnlineNavigation;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailer_DateWise_Report extends AppCompatActivity {
	Spinner Location_name,dealer_name,product_name;
	Context context;
	Util u;
	DataBaseManipulate db;
	ConnectionDetector cd;
	Cursor cursor;
	/**
	 * Row ids of the selected dealer and location, taken from their cursor adapters' "_id" column.
	 */
	int dealer_code,location_code;
	EditText total_quantity,total_sale_value,retailer_totalvalue,from_date,to_date;
	AutoCompleteTextView retailer_name;
	/**
	 * Code of the retailer last picked from the suggestions; it stays empty, or keeps the previous
	 * pick, when the user types a name without choosing an item.
	 */
	String retailer_code="";
	String retailername_str,ll="";
	Button report_submit_one,report_submit_two;
	/**
	 * Server-format dates written by the two date listeners; they stay null until a date is
	 * picked.
	 */
	String fromdate_data_str,todate_data_str;
	JSONObject json;
	/**
	 * Product totals written by the second background task and shown by setname2.
	 */
	String sku_totalsavevalue,sku_total_quantity;
	String retailer_totalsavevalue;
	Calendar mycalendar =Calendar.getInstance();
	private DecimalFormat dcfr;
	TextView header_text;
	ProgressDialog dialog;
	/**
	 * Zero means no product is selected, and it is sent to the server as product id "0".
	 */
	int product_code=0;
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retailer_date_wise_reporting);
		context=this;
		Toolbar  toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Team Retailer Wise Report");
		setSupportActionBar(toolbar);
		u=new Util(context);
		db=new DataBaseManipulate(context);
		cd=new ConnectionDetector(context);
		dealer_name=(Spinner)findViewById(R.id.report_dealer_spin);
		Location_name=(Spinner)findViewById(R.id.report_location_spin);
		product_name=(Spinner)findViewById(R.id.report_product_spin);
		total_quantity =(EditText)findViewById(R.id.report_total_qty);
		total_sale_value=(EditText)findViewById(R.id.report_total_value);
		retailer_name=(AutoCompleteTextView)findViewById(R.id.retailer_name);
		from_date=(EditText)findViewById(R.id.report_todate_edit);
		to_date=(EditText)findViewById(R.id.report_fromdate_edit);
		report_submit_one=(Button)findViewById(R.id.report_submit_one);
		report_submit_two=(Button)findViewById(R.id.report_submit_two);
		retailer_totalvalue=(EditText)findViewById(R.id.retailer_value);
		dcfr =new DecimalFormat("0.00");
		from_date.setFocusable(false);
		to_date.setFocusable(false);
		dealer_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// A SimpleCursorAdapter returns the row's "_id" column as the item id, so this is
				// the dealer's id, narrowed to int.
				dealer_code =(int) dealer_name.getSelectedItemId();
				dataShow1(dealer_code);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		cursor=db.getAllDealers();
		SimpleCursorAdapter ca =new SimpleCursorAdapter(context, R.layout.deptspinnerrow, cursor, new String[] {"DealerName","_id" },
				new int[] {R.id.txtDeptName },0);
		dealer_name.setAdapter(ca);
		retailer_name.setOnItemClickListener
		(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				
				// The item is the suggestion string itself, so the retailer is looked up by its
				// displayed name.
				Object ss=(Object) arg0.getItemAtPosition(arg2);
				String ad=ss.toString();
				
				try {
				
					Cursor c=db.check_customer_code(ad);
					if(c!=null && c.moveToFirst()){
						// Every matching row overwrites retailer_code, so when names repeat the
						// last matching row's code wins.
						do {
							retailer_code=c.getString(c.getColumnIndex("c_code"));
							
						} while (c.moveToNext());
					}
					
				}	catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		report_submit_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String por_Code;
				if(product_code==0){
					int por007=0;
					por_Code=String.valueOf(por007);
				}
				else{					
					por_Code=String.valueOf(product_code);
				}								
				if(cd.isConnectingToInternet()){
					try {
						// Only spaces are escaped as %20. If either date is still null, replace
						// throws and the catch just prints the trace, so no request is sent.
						String userUrl=Variables.main_url+"sku_date_wise_report.php?imei="+u.imei()+"&s_date="+fromdate_data_str.replace(" ", "%20")
								+"&e_date="+todate_data_str.replace(" ", "%20")+"&product_id="+por_Code.replace(" ", "%20");
						new getResponseTaskData11().execute(userUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else{
					Toast.makeText(context, "Please Connect to Internet", Toast.LENGTH_LONG).show();
				}
			}
		});
		Location_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Lets the retailer field take touch focus once a location exists to filter
				// suggestions by.
				retailer_name.setFocusableInTouchMode(true);				
				location_code =(int) Location_name.getSelectedItemId();
				// set_customer takes the location id as a String, so the int is converted here.
				ll=""+location_code;
				set_customer(ll);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		final OnDateSetListener odsl = new OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				// The server string comes from Validation.dateFormat, while the field shows
				// dd/MM/yyyy. The month argument is zero-based, so March arrives as 2 and is shown
				// as 03.
				String date_format1=Validation.dateFormat(month,day,year);
				// Both date listeners share mycalendar, so it holds whichever date was set last.
				mycalendar.set(Calendar.YEAR, year);
				mycalendar.set(Calendar.MONTH, month);
				mycalendar.set(Calendar.DAY_OF_MONTH, day);
				String myFormat ="dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				from_date.setText(sdf.format(mycalendar.getTime()));
				fromdate_data_str=date_format1;
			}
		};
		from_date.setOnClickListener( new OnClickListener() {
			public void onClick(View v){
				// The picker always opens on today's date, not on the date chosen earlier.
				Calendar cal1 = Calendar.getInstance();
				DatePickerDialog datePickDiag1 = new DatePickerDialog
						(context,odsl,cal1.get(Calendar.YEAR),cal1.get(Calendar.MONTH) ,cal1.get(Calendar.DAY_OF_MONTH) );
				datePickDiag1.show();
			}
		}  );
		final OnDateSetListener ods2 = new OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				String date_format2=Validation.dateFormat(month,day,year);
				mycalendar.set(Calendar.YEAR, year);
				mycalendar.set(Calendar.MONTH, month);
				mycalendar.set(Calendar.DAY_OF_MONTH, day);
				String myFormat ="dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				to_date.setText(sdf.format(mycalendar.getTime()));
				todate_data_str=date_format2;
			}
		};
		to_date.setOnClickListener( new OnClickListener() {
			public void onClick(View v){
				Calendar cal2 = Calendar.getInstance();
				DatePickerDialog datePickDiag2 = new DatePickerDialog
						(context,ods2,cal2.get(Calendar.YEAR),cal2.get(Calendar.MONTH) ,cal2.get(Calendar.DAY_OF_MONTH) );
				datePickDiag2.show();
			}
		}  );		
		report_submit_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read here, but the request is built from retailer_code, not from
				// this text.
				retailername_str=retailer_name.getText().toString();
				if(cd.isConnectingToInternet()){
					try {
						String userUrl=Variables.main_url+"retailer_date_wise_report.php?imei="+u.imei()+"&s_date="+fromdate_data_str.replace(" ", "%20")
								+"&e_date="+todate_data_str.replace(" ", "%20")+"&retailer_id="+retailer_code.replace(" ", "%20");
						// When this task finishes, it refreshes the product spinner that
						// report_submit_two relies on.
						new getResponseTaskData().execute(userUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else{
					Toast.makeText(context, "Please Connect to Internet", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Rebinds the product spinner to the local product table filled by the retailer task. Both
	 * branches bind the same adapter and listener; an empty table also resets product_code to 0.
	 */
	@SuppressLint("NewApi") public void setdata(){
		Cursor cursor11=db.getAllSkuRetailerwise();
		if(cursor11.moveToFirst()){
		SimpleCursorAdapter ca11 =new SimpleCursorAdapter(this, R.layout.deptspinnerrow, cursor11, new String[] {"catname_retailerwise","_id" },
				new int[] {R.id.txtDeptName },0);
		product_name.setAdapter(ca11);
		product_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The item id is the table's "_id" value; the spinner fires this for its first row
				// after binding, so product_code follows the visible selection.
				product_code=(int) product_name.getSelectedItemId();
			}
			@Override
			@SuppressLint("NewApi")
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		}
		else{
			product_code=0;
			SimpleCursorAdapter ca11 =new SimpleCursorAdapter(this, R.layout.deptspinnerrow, cursor11, new String[] {"catname_retailerwise","_id" },
					new int[] {R.id.txtDeptName },0);
			product_name.setAdapter(ca11);
			product_name.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					product_code=(int) product_name.getSelectedItemId();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
			});	
		}
	}
	/**
	 * Shows the product totals from the second task; the zeros branch runs only if the spinner
	 * reference is null.
	 */
	public void setname2(){
		if(product_name != null){
		total_quantity.setText(sku_total_quantity);
		total_sale_value.setText(sku_totalsavevalue);
		}
		else{
			String qty007="0",tsv007="0";
			total_quantity.setText(qty007);
			total_sale_value.setText(tsv007);
		}
	}
	/**
	 * Zeros both the shown and the stored product totals, so figures from an earlier product query
	 * don't carry over to a new retailer report.
	 */
	public void setdata_bydefault(){
		String qty007="0",tsv007="0";
		total_quantity.setText(qty007);
		total_sale_value.setText(tsv007);
		sku_totalsavevalue="0";
		sku_total_quantity="0";
	}
	@SuppressLint("NewApi") public void dataShow1(int d_id) {
		try {
			String dealerId=""+d_id;
			// Locations are filtered by the dealer id passed in as a String; any failure only
			// prints a trace and leaves the previous adapter in place.
			Cursor cursor1=db.check_location(dealerId);
			SimpleCursorAdapter ca =new SimpleCursorAdapter(this, R.layout.deptspinnerrow, cursor1, new String[] { "l_name","_id" },
					new int[] {R.id.txtDeptName },0);
			Location_name.setAdapter(ca);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void set_customer(String l_code){
		// Suggestions are rebuilt only while the customer table has rows; otherwise the earlier
		// adapter stays.
		int cust_count=db.getCustomerCount().getCount();
		if(cust_count>0){
			try {				
				String[] deal=db.getAllItemFilter(l_code);
				for(int i=0;i<deal.length-1;i++){
					Log.i("customer name is=", deal[i]);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, deal);
				retailer_name.setAdapter(adapter);
				// Suggestions appear after one typed character.
				retailer_name.setThreshold(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}	
	public void setname(){
		retailer_totalvalue.setText(retailer_totalsavevalue);
	}
	/**
	 * Fetches the retailer report. doInBackground runs off the main thread and only writes fields
	 * and the local table; the UI is updated in onPostExecute on the main thread.
	 */
	public class getResponseTaskData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog=ProgressDialog.show(Retailer_DateWise_Report.this,"", "Loading...");
			// The dialog can be dismissed by the user, but the task keeps running.
			dialog.setCancelable(true);
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();			
			// Order matters: show the retailer total, rebind the product spinner to the table just
			// rewritten, then zero the product totals.
			setname();
			setdata();
			setdata_bydefault();
		}
		@Override
		protected void onProgressUpdate(String... message) {
			// Runs on the main thread for each publishProgress call from doInBackground.
			Toast.makeText(getApplicationContext(), message[0], Toast.LENGTH_LONG).show();
		}
		@Override
		protected String doInBackground(String... urls) {
			// The result is always "false", and onPostExecute does not use it.
			String result="false";
			try {
                JSONParser jParser =new JSONParser();
				json=jParser.getJSONFromUrl(urls[0]);
				if(json!=null){
					try {
                        JSONArray list = json.getJSONArray("result");
						if(list!=null){
							for(int i=0;i<list.length();i++){
                                JSONObject elem = list.getJSONObject(i);
								if(elem!=null){
									// Each element overwrites this field, so with several elements
									// the last element's total is shown.
									retailer_totalsavevalue=elem.getString("total_sale_value");
									try {
                                        // If "sku" is missing, this throws before the table is
                                        // cleared, so the old product list stays and a toast is
                                        // shown.
                                        JSONArray cat = elem.getJSONArray("sku");
										// The table is cleared for each element, so only the last
										// element's product list survives.
										db.Alldelete("category_retailer_wise");
										String table_shift="category_retailer_wise";
										if(cat!=null){
											for(int j=0;j<cat.length();j++){
                                                JSONObject innerElem = cat.getJSONObject(j);
												if(innerElem!=null){
                                                    String catid =innerElem.getString("id");
                                                    String category =innerElem.getString("name");
                                                    // A non-numeric id throws here, which stops the
                                                    // remaining products of this element and goes to the
                                                    // toast below.
                                                    int id=Integer.valueOf(catid);
													ContentValues cl=new ContentValues();
													cl.clear();
													cl.put("cat_id", id);
													cl.put("catname_retailerwise", category);
													db.InsertData(table_shift, cl, "cat_id");
												}
											}
										}
									} catch (Exception e) {
										// publishProgress hands the message to onProgressUpdate so
										// the toast is shown on the main thread.
										publishProgress(" record not found please login again");
										e.printStackTrace();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.d("Exce", "Exce"+e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	
	/**
	 * Fetches the totals for one product over the selected dates; onPostExecute then shows them
	 * through setname2.
	 */
	public class getResponseTaskData11 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog=ProgressDialog.show(Retailer_DateWise_Report.this,"", "Loading...");
			dialog.setCancelable(true);
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();			
			setname2();
		}
		@Override
		protected String doInBackground(String... urls) {
			String result="false";
			try {
                JSONParser jParser =new JSONParser();
				json=jParser.getJSONFromUrl(urls[0]);
				if(json!=null){
					try {
                        JSONArray list = json.getJSONArray("result");						
						if(list!=null){
							for(int i=0;i<list.length();i++){
                                JSONObject elem = list.getJSONObject(i);
								if(elem!=null){									
									// The last element wins. If a key is missing, the
									// JSONException leaves the earlier values in place.
									sku_totalsavevalue=elem.getString("total_sale_value");
									sku_total_quantity=elem.getString("quantity");									
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.d("Exce", "Exce"+e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	@Override
	public void onBackPressed()
	{
		// Back goes to the report navigation screen with a slide animation, and finish removes
		// this screen from the back stack.
		startActivity(new Intent(getApplicationContext(), SaleReportOnlineNavigation.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
	}
}
