/*
 * Screen that looks up one retailer's details from the server and shows them in editable fields.
 * Choosing a dealer fills the location spinner from the local database. Choosing a location fills
 * the retailer autocomplete with names for that location. Picking a name stores its code in
 * retailer_code, which the submit button sends in a request URL. A background task parses the
 * reply into the string fields, and setname then copies them into the EditTexts on the UI thread.
 * Back navigation opens ReportActivity.
 */
package pritalor.dsgroup.retailerInformation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.reports.ReportActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerInformation extends Activity{
	Spinner dealer_name,Location_name;
	EditText ret_category,ret_outlet,ret_address,ret_pin,ret_email,ret_tin;
	EditText ret_shopname,ret_contpersonname,ret_contactno,ret_avg_permonth_purchase;
	/**
	 * Filled by doInBackground and read by setname after the task completes; they start as null,
	 * so the fields are cleared if nothing is parsed.
	 */
	String ret_outlet_str,ret_category_str,ret_address_str,ret_tin_str,ret_email_str,ret_pin_str;
	String ret_shopname_str,ret_contpersonname_str,ret_contactno_str,ret_avg_permonth_purchase_str;
	AutoCompleteTextView retailer_name;
	/**
	 * Empty until a suggestion is picked, so an early submit sends an empty retailer_id.
	 */
	String retailer_code="";
	Button retailer_submit_one;
	Context mContext;
	DataBaseManipulate db;
	int dealer_code,location_code;
	Util u;
	/**
	 * Location id as text, passed to set_customer as the filter key.
	 */
	String  retailer_name_str="0";
	ConnectionDetector cd;
	String ll="";
	public RetailerInformation() {
       }
	@SuppressLint("NewApi")
	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.retailer_information);
   		// Views and helpers must be bound before getDealers and the listeners below use them.
   		initData();
   		getDealers();
   		
   		dealer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  	@Override
  	public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
  		// With a SimpleCursorAdapter the item id is the row's _id column, not the list position.
  		// The spinner also reports its first item once the adapter is set, so locations load
  		// without user action.
  		dealer_code = (int) dealer_name.getSelectedItemId();
  		dataShow1(dealer_code);
  	}
  	@Override
  	public void onNothingSelected(AdapterView<?> parent) {
  	}
   		});
   		
   		Location_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  			@Override
  			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
  				// Lets the retailer field take focus only once a location exists to filter names
  				// by.
  				retailer_name.setFocusableInTouchMode(true);
  				location_code = (int) Location_name.getSelectedItemId();
  				ll=location_code+"";
  				set_customer(ll);
  			}
  			@Override
  			public void onNothingSelected(AdapterView<?> parent) {
  			}
   		});
   		
   		retailer_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   			@Override
   			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   				Object ss=parent.getItemAtPosition(position);
   				String ad=ss.toString();
   				try{
   					// Resolves the chosen display name back to its customer code.
   					Cursor cursor1=db.check_customer_code(ad);
   					if(cursor1!=null && cursor1.moveToFirst()){
   						// If several rows match, the last row's c_code wins; if none match, the
   						// previous code is kept.
   						do {
   							retailer_code = cursor1.getString(cursor1.getColumnIndex("c_code"));
   						} while (cursor1.moveToNext());
   					}
					
				  }catch(Exception ex){
					  ex.printStackTrace();
				  }
   			}
   		});
   		
   		retailer_submit_one.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(cd.isConnectingToInternet()) {
  					try{
  						// Only spaces are escaped, e.g. a code "AB 12" becomes "AB%2012"; other
  						// characters go into the query as they are.
  						String userUrl = Variables.main_url+"retailer_details.php?imei="+u.imei()+"&retailer_id="+retailer_code.replace(" ", "%20");
  						new getResponseTaskData().execute(userUrl);
  					} catch (Exception e) {
  						e.printStackTrace();
  					}
  				}
  				else
  				{
  					Toast.makeText(mContext, "Please Connect to Internet", Toast.LENGTH_LONG).show();
  				}
  			}		
   		});	
  	}
	
	private void initData() {
		mContext=this;
		((TextView)findViewById(R.id.header_text)).setText("Retailer Information");
		cd=new ConnectionDetector(mContext);
		u=new Util(mContext);
		db = new DataBaseManipulate(mContext);
		dealer_name=(Spinner)findViewById(R.id.retailer_dealer_name);
		Location_name=(Spinner)findViewById(R.id.retailer_location_name);
		retailer_name=(AutoCompleteTextView)findViewById(R.id.retailer_complete_name);
		retailer_submit_one=(Button)findViewById(R.id.retailer_submitbutton);
		
		ret_shopname=(EditText)findViewById(R.id.retailer_shop_name);
		ret_contpersonname=(EditText)findViewById(R.id.retailer_contact_person_name);
		ret_contactno=(EditText)findViewById(R.id.retailer_Contact_no);
		ret_category=(EditText)findViewById(R.id.retailer_category_type);
		ret_outlet=(EditText)findViewById(R.id.retailer_outlet_type);
		ret_address=(EditText)findViewById(R.id.retailer_address);
		ret_pin=(EditText)findViewById(R.id.retailer_pin);
		ret_email=(EditText)findViewById(R.id.retailer_email);
		ret_tin=(EditText)findViewById(R.id.retailer_tin);
	}
	public class getResponseTaskData extends AsyncTask<String, String, String>  {
		ProgressDialog dialog;
		JSONObject json;
		@Override
		protected void onPreExecute() {
			// Cancelable, so back dismisses only the dialog; the task keeps running and still
			// fills the fields in onPostExecute.
			dialog = ProgressDialog.show(RetailerInformation.this, "","Loading...");
			dialog.setCancelable(true);
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// Runs on the UI thread, the only place these views may be touched after the
			// background parse.
			setname();
		}
		@Override
		protected String doInBackground(String... urls) {
			// Returned unchanged on every path; onPostExecute ignores it.
			String result="false";
			try {
				JSONParser jParser=new JSONParser();
				json = jParser.getJSONFromUrl(urls[0]);
				if(json!=null){
					try {
						JSONArray list = json.getJSONArray("result");
						if(list!=null){
							// Each element overwrites the same fields, so with several results the
							// last one is shown.
							for (int i = 0; i < list.length(); i++) {
								JSONObject elem = list.getJSONObject(i);
								if(elem!=null){
									ret_shopname_str = (elem.getString("name"));
									ret_contpersonname_str = (elem.getString("contact_person"));
									ret_contactno_str = (elem.getString("contact_no"));
									ret_category_str= (elem.getString("category"));
									ret_outlet_str = (elem.getString("outlet_type"));
									ret_address_str= (elem.getString("address"));
									ret_pin_str = (elem.getString("pin_no"));
									ret_email_str= (elem.getString("email"));
									ret_tin_str = (elem.getString("tin_no"));
								}
							}
						}
					  } catch (JSONException e) {
						  e.printStackTrace();
						  Log.d("Exce","Exce"+ e);
					  }
				}
			}catch (Exception e) {
				e.printStackTrace();
	            }	
			return result;
		}
	}
	
	private void getDealers() {
        Cursor cursor = db.getAllDealers();
		// "_id" is required by the cursor adapter for item ids; only DealerName is bound to a
		// view.
		SimpleCursorAdapter ca = new SimpleCursorAdapter(mContext, R.layout.deptspinnerrow, cursor, new String[] { "DealerName", "_id" }, new int[] { R.id.txtDeptName }, 0);
		dealer_name.setAdapter(ca);
	}

	@SuppressLint("NewApi")
 public void dataShow1(int d_id) {
  try{
	 String dealerId=d_id+"";
     // Locations are looked up by dealer id as a string, e.g. dealer 3 queries "3".
     Cursor cursor1 = db.check_location(dealerId);
     SimpleCursorAdapter ca = new SimpleCursorAdapter(mContext, R.layout.deptspinnerrow, cursor1, new String[] { "l_name", "_id" }, new int[] { R.id.txtDeptName }, 0);
     Location_name.setAdapter(ca);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
 
 public void set_customer(String l_code)
 {
  // Suggestions are set only when the customer table has rows; otherwise the autocomplete keeps
  // its previous adapter.
  int cust_count = db.getCustomerCount().getCount();
  if (cust_count > 0)
  {
	  try {
		  	String[] deal = db.getAllItemFilter(l_code);
		  	for(int i=0;i<deal.length-1;i++)
		  	{
		  		Log.i("customer name is=", deal[i]);
		  	}	
		  	ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, deal);
		  	retailer_name.setAdapter(adapter);
		  	// Suggestions appear after the first typed character.
		  	retailer_name.setThreshold(1);
   			} catch (Exception e) {
    		e.printStackTrace();
   		}
  	}
 }

	public void setname(){
		ret_shopname.setText(ret_shopname_str);
		ret_contpersonname.setText( ret_contpersonname_str);
		ret_contactno.setText( ret_contactno_str);
		ret_category.setText( ret_category_str);
		ret_outlet.setText(ret_outlet_str);
		ret_address.setText(ret_address_str);
		ret_pin.setText(ret_pin_str);
		ret_email.setText( ret_email_str);
		ret_tin.setText( ret_tin_str);
	}

	@Override
    public void onBackPressed(){
		// The base call finishes this activity; ReportActivity is then started with a slide-out
		// animation.
		super.onBackPressed();
    	startActivity(new Intent(mContext,ReportActivity.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    	finish();
	} 
}
