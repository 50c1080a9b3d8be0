/*
 * Records damaged or expired product lines for a customer, then hands a summary to Replacement.
 * Choosing a dealer reloads the location spinner, choosing a location reloads the customer
 * suggestions, and choosing a customer starts a new order string. The listeners put the chosen
 * codes into the shared damageSetter, and getvalue reads them when OK is pressed. Each successful
 * insert adds the line's value to tot and sets damageAdded. Submit moves on only once damageAdded
 * is true. Spinner positions are kept in preferences under "pos" and "loc_pos" and restored
 * whenever the adapters are rebuilt.
 */
package pritalor.dsgroup.damageReplace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.DamageSetter;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class Damage extends Activity {

	Context context;
	Button damageSubmitButton,damageOkButton;
	AutoCompleteTextView damageCustomer,damageProduct;
	EditText damageQty,damageMrp,damageValue,damageTotal;
	String damageDealerSpinner_str,damageLocationSpinner_str,damageReasonSpinner_str,damageQty_str,damageMrp_str,damageValue_str;
	DataBaseManipulate db;
	Spinner damageDealerSpinner,damageLocationSpinner,damageReasonSpinner;
	/**
	 * Both codes are the "_id" of the selected spinner row, cast to int.
	 */
	int dealerCode, locationCode;
	String DealerName, customerName,locationName;
	/**
	 * Codes chosen in separate listeners are gathered here, and getvalue reads them to build the
	 * saved row.
	 */
	DamageSetter damageSetter=new DamageSetter();
	/**
	 * Running sum of the values saved since a customer was last chosen. It is reset to 0.0 when a
	 * customer is picked.
	 */
	double tot = 0.0;
	SharedPreferences preferences;
	TextView header_text;
	Util u;
	Validation validation;
	GPSTracker gps;
	
	/**
	 * The selected text is stored as the damage reason for each saved line.
	 */
	String[] reason_arrey= {"EXPIRY","DAMAGE"};
	
	/**
	 * damageAdded turns true after the first successful insert and gates Submit. okPressed turns
	 * true on any OK press, whether or not the save succeeds.
	 */
	boolean damageAdded=false;
	boolean okPressed=false;
	
	/**
	 * Set to the customer code, an underscore and the generated order id when a customer is
	 * picked.
	 */
	String orderString;
	 /**
	  * Keeps at most three decimals and drops trailing zeros. For example, 2 × 12.5 gives "25",
	  * and 3 × 1.3333 = 3.9999 gives "4".
	  */
	 DecimalFormat df = new DecimalFormat("#.###");
	
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getDealerName() {
		return DealerName;
	}
	public void setDealerName(String dealerName) {
		DealerName = dealerName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public int getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(int locationCode) {
		this.locationCode = locationCode;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.damage);
		context = this;
		
		
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Damage / Replace");
		u = new Util(context);
        db = new DataBaseManipulate(context);
        validation = new Validation();
		
		damageSubmitButton = (Button) findViewById(R.id.damage_to_replace);
		damageOkButton = (Button) findViewById(R.id.ec_ok);
		
		damageCustomer = (AutoCompleteTextView) findViewById(R.id.ec_cust_name);
		damageProduct= (AutoCompleteTextView) findViewById(R.id.ec_product);
		damageQty= (EditText) findViewById(R.id.ec_qty);
		damageMrp= (EditText) findViewById(R.id.ec_mrp);
		damageValue= (EditText) findViewById(R.id.ec_value);
		damageTotal= (EditText) findViewById(R.id.ec_total);
		damageDealerSpinner = (Spinner) findViewById(R.id.ec_dealer_spin);
		damageLocationSpinner = (Spinner) findViewById(R.id.ec_location_spin);
		damageReasonSpinner=(Spinner)findViewById(R.id.reason_spinner);
		 preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
		totalShow("0.0");
		// Loading the dealers and restoring the saved position fires the dealer listener, which
		// starts the dealer, location, customer chain.
		dealerShow();
		
		productShow();
		
		//DealerSpinner OnItemSelectedListener is Defined Here...
		
		damageDealerSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						dealerCode = (int) damageDealerSpinner.getSelectedItemId();
						setDealerName(db.getDealer(dealerCode));
						try {
							// Rebuilds the location list for this dealer, which also restores the
							// saved "loc_pos" selection.
							locationShow(dealerCode);
							damageSetter.setDcode(Long.valueOf(String.valueOf(dealerCode)));
							SharedPreferences.Editor editor2 = preferences.edit();
							// dealerShow reads this saved position back the next time the dealer
							// adapter is rebuilt.
							editor2.putString("pos", String.valueOf(position));
							editor2.commit();
						} catch (Exception e) {
							SDCardLocation.SD(e);
						}
					}

					

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
		
		
		//LocationSpinner OnItemSelectedListener is Defined Here...
		
		
		damageLocationSpinner
		.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// customerName() uses this code to filter the customer suggestions.
				setLocationCode((int) damageLocationSpinner.getSelectedItemId());
				try {
					Cursor cursor1 = db
							.check_location_name(""
									+ (int) damageLocationSpinner.getSelectedItemId());
				// If the lookup returns several rows, the last one sets the location name and
				// code.
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						String locName = cursor1.getString(cursor1.getColumnIndex("l_name"));
						long l_code =damageLocationSpinner.getSelectedItemId();
						setLocationName(locName);
						damageSetter.setLcode(l_code);
					} while (cursor1.moveToNext());
					 // The position is saved only when the lookup found a row.
					 SharedPreferences.Editor editor3 = preferences.edit();
					  editor3.putString("loc_pos", String.valueOf(position));
					  editor3.commit();
				}
				}catch (Exception ex) 
				{
					SDCardLocation.SD(ex);
				}
				// Runs even if the lookup threw, so the suggestions always follow the current
				// location code.
				customerName();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// Customer AutoCompleteTextView OnItemClickListener is Defined here...
		
		damageCustomer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String cust_code = null;

				Object item = arg0.getItemAtPosition(arg2);
				String custName = item.toString();
				setCustomerName(custName);
				try {
					// A fresh order id is made each time a customer is picked, so lines saved
					// afterwards carry the new order string.
					damageSetter.setOrderID(Validation.orderId());
					orderString=damageSetter.getOrderID();
					Cursor cursor1 = db.check_customer_code(getCustomerName());
					if (cursor1 != null) {
						if (cursor1.moveToFirst()) {
							do {
								cust_code = cursor1.getString(cursor1
										.getColumnIndex("c_code"));
								damageSetter.setCcode(cust_code);
							} while (cursor1.moveToNext());
						}

						 // If the cursor has no rows, cust_code stays null and the concatenation
						 // puts the text "null" before the underscore.
						 orderString = cust_code+"_"+damageSetter.getOrderID();

					}
					// Clearing both the field and tot starts a fresh total for the newly chosen
					// customer.
					damageTotal.setText("");
					tot=0.0;
				}catch (Exception ex) 
				{
					SDCardLocation.SD(ex);					
				}
			}
		});
		
		ArrayAdapter<String> reasonadp=new ArrayAdapter<String>(context, R.layout.spinner_item, reason_arrey);
		damageReasonSpinner.setAdapter(reasonadp);
		damageReasonSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				try
				{
				// Changing the reason looks up the code again for the current customer name and
				// overwrites Ccode.
				Cursor cursor1 = db.check_customer_code(getCustomerName());
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						
						String cust_code = cursor1.getString(cursor1.getColumnIndex("c_code"));
						
						damageSetter.setCcode(cust_code);
					}
					while (cursor1.moveToNext());
				}
				
				}
				 catch (Exception ex) {
						SDCardLocation.SD(ex);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		//Product AutoCompleteTextView OnItemClickListener is Defined here...
		
		damageProduct.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			Object item = arg0.getItemAtPosition(arg2);
			String prodName = item.toString();
			try
			{
			Cursor cursor1 = db.check_product_code(prodName);

			// The last matching row supplies both the product code and the product value.
			if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						String proCode = cursor1.getString(cursor1.getColumnIndex("p_code"));
						String proValue = cursor1.getString(cursor1.getColumnIndex("p_value"));
						
						damageSetter.setPvalue(proValue);					
						damageSetter.setPcode(proCode);
					} while (cursor1.moveToNext());
				}
		}
			catch(Exception ex){
				SDCardLocation.SD(ex);
			}
	}
		});
		
		// Only edits to the MRP field recompute the value, and the quantity is read as it stands
		// at that moment.
		damageMrp.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try
				{
				String qty=damageQty.getText().toString();
				String mrp=damageMrp.getText().toString(); 
				// An empty or non-numeric field throws NumberFormatException, which is caught
				// below and leaves the value field unchanged. For example, quantity 4 and MRP 2.5
				// give 10, shown as "10".
				double total = Double.valueOf(qty)*Double.valueOf(mrp);
				
				String tot="" + df.format(total);// at most three decimal places
	            damageValue.setText(tot);
				}catch(Exception ex)
				{
					SDCardLocation.SD(ex);
				}
			}
		});
		
		
		damageOkButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					// Set before validation, so it stays true even when getvalue rejects the
					// input.
					okPressed = true;
					damageReasonSpinner_str= damageReasonSpinner.getSelectedItem().toString();
					damageQty_str=damageQty.getText().toString();
					damageMrp_str=damageMrp.getText().toString();
					damageValue_str=damageValue.getText().toString();
					
					getvalue();
				}
				catch (Exception e) {
					SDCardLocation.SD(e);
				}
			}
		});
		
		
		damageSubmitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Until a line has been saved, Submit only checks the fields and shows a prompt.
				// It never navigates.
				if (!damageAdded) {
					damageQty_str = damageQty.getText().toString();
					damageMrp_str = damageMrp.getText().toString();
					damageValue_str = damageValue.getText().toString();
					String cust = damageCustomer.getText().toString();
					String prod = damageProduct.getText().toString();
					if (cust.equals("") || cust.equals(null)) {
						Toast.makeText(getApplicationContext(),
								"please select customer", Toast.LENGTH_LONG)
								.show();
					} else if (prod.equals("") || prod.equals(null)) {
						Toast.makeText(getApplicationContext(),
								"please select product", Toast.LENGTH_LONG)
								.show();
					} else if (damageQty_str.equals("")
							|| damageQty_str == null) {
						Toast.makeText(getApplicationContext(),
								"please fill quantity", Toast.LENGTH_LONG)
								.show();
					} else if (damageMrp_str.equals("")
							|| damageMrp_str.equals(null)) {
						Toast.makeText(getApplicationContext(),
								"please fill Mrp", Toast.LENGTH_LONG)
								.show();
					}

					else if (damageValue_str.equals("")
							|| damageValue_str.equals(null)) {
						Toast.makeText(getApplicationContext(),
								"please fill value", Toast.LENGTH_LONG)
								.show();
					} else {
						// All fields are filled but nothing has been saved yet, so the user is
						// asked to press OK first.
						if (okPressed == false) {
							Toast.makeText(context,
									"Please press on OK button to continue",
									Toast.LENGTH_LONG).show();
						}
					}
				} else {

					// After at least one save, the names, codes, order string and running total
					// are handed to Replacement, and this screen closes.
					Intent intent = new Intent(getApplicationContext(),
							Replacement.class);
					intent.putExtra("DEL", getDealerName());
					intent.putExtra("LOC", getLocationName());
					intent.putExtra("CUST", getCustomerName());
					intent.putExtra("ORDER", orderString);
					// String.valueOf keeps the double form, so a total of 25 is sent as "25.0".
					String total = String.valueOf(tot);
					intent.putExtra("TOT", total);
					String delCode = String.valueOf(damageSetter.getDcode());
					intent.putExtra("DELCODE", delCode);
					String locCode = String.valueOf(damageSetter.getLcode());
					intent.putExtra("LOCCODE", locCode);
					intent.putExtra("CUSTCODE", damageSetter.getCcode());
					startActivity(intent);
					overridePendingTransition(R.anim.animation_enter_from_right,
							R.anim.animation_leave_out_to_left);
					finish();
				}

			}
		});
	
	}
	
	/**
	 * Resolves the product code from the typed product name and checks the fields in order,
	 * showing the first problem found. If all pass, it inserts one row and updates the running
	 * total.
	 */
	public void getvalue() {
		String im=u.imei();
		String date = Validation.getDate();
        String time = Validation.getTime();
        String f_value="D";
        String dcode=String.valueOf(damageSetter.getDcode());
        String lcode=String.valueOf(damageSetter.getLcode());
        String ccode=damageSetter.getCcode();
        String pcode=null;
        String d_reason=damageReasonSpinner_str;
        String p_qty=damageQty_str;
        String p_mrp=damageMrp_str;
        String P_value=damageValue_str;
        String order_value=orderString;
        
        String cust = damageCustomer.getText().toString();
		String prod = damageProduct.getText().toString();
		// The product is looked up by its typed text. With no matching row, pcode stays null and
		// the product check below fails.
		Cursor pc = db.check_product_code(prod);
		if (pc.moveToFirst())
			pcode = pc.getString(pc.getColumnIndex("p_code"));
		pc.close();
		
		if (cust.equals("") || cust.equals(null)) {
			Toast.makeText(getApplicationContext(),
					"please select customer", Toast.LENGTH_LONG)
					.show();
		} else if (prod.equals("") || pcode == null) {
			Toast.makeText(getApplicationContext(),
					"please select product", Toast.LENGTH_LONG)
					.show();
		} else if (damageQty_str.equals("")
				|| damageQty_str.equals(null)) {
			Toast.makeText(getApplicationContext(),
					"please fill quantity", Toast.LENGTH_LONG)
					.show();
		} else if (damageMrp_str.equals("")
				|| damageMrp_str.equals(null)) {
			Toast.makeText(getApplicationContext(),
					"please fill Mrp", Toast.LENGTH_LONG)
					.show();
		}

		else if (damageValue_str.equals("")
				|| damageValue_str.equals(null)) {
			Toast.makeText(getApplicationContext(),
					"please fill value", Toast.LENGTH_LONG)
					.show();
		} else {
			  if(db !=null){
					// The argument order puts value before MRP and must match the DamageSetter
					// constructor. The fixed "D" and "0.0" fill their own positions.
					DamageSetter e1= new DamageSetter(Long.parseLong(dcode),
													Long.parseLong(lcode),
													ccode,
													pcode,
													d_reason,
													p_qty,
													P_value,
													p_mrp,
													f_value, 
													time,
													"0.0", 
													date,
													im,
													order_value);
		          
		          long success=db.addDamageReplace(e1);
		          
		      	// Only a positive return counts as saved. Otherwise the fields and total are left
		      	// as they were.
		      	if(success>0)
		      	{
		      		damageAdded=true;
		      		// The customer field is kept, so several products can be added under the same
		      		// order string.
		      		damageProduct.setText("");
		      		damageQty.setText("");
		      		damageMrp.setText("");
		      		damageValue.setText("");
		      		// Adds this line's value to the running total. For example, 10 + 25 gives
		      		// 35.0.
		      		tot+=Double.valueOf(P_value);
		      		totalShow(String.valueOf(tot));
		      
		      		}
				}
			else {
				tToast("Database is not ready.");
			}
				
		}

	}
	 
	@Override
	public void onStart() {
	    super.onStart();
	    // The dealer adapter is rebuilt each time the screen becomes visible, and the saved
	    // selection is applied again.
	    dealerShow();
	}
	
	private void tToast(String s) {
		Context context = getApplicationContext();
		int duration=Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, s, duration);
		toast.show();
	}

	// Dealer List Show on DealerSpinner

	@SuppressLint("NewApi")
	public void dealerShow() {
		Cursor cursor = db.getAllDealers();
		SimpleCursorAdapter ca = new SimpleCursorAdapter(this,
				R.layout.deptspinnerrow, cursor, new String[] { "DealerName",
						"_id" }, new int[] { R.id.txtDeptName }, 0);

		damageDealerSpinner.setAdapter(ca);

		// The saved position is applied only when present, and it is parsed as an int.
		String pos2 = preferences.getString("pos", "");
		if (!pos2.equalsIgnoreCase("")) {
			// Set Preferences Position
			damageDealerSpinner.setSelection(Integer.parseInt(pos2));

		}

	}

	// Location List Show on LocationSpinner

	@SuppressLint("NewApi")
	public void locationShow(int d_id) {
		// Lists the locations of the given dealer, shown by "l_name" with "_id" as the item id.
		Cursor cursor = db.check_location("" + d_id);
		SimpleCursorAdapter ca = new SimpleCursorAdapter(this,
				R.layout.deptspinnerrow, cursor,
				new String[] { "l_name", "_id" }, new int[] { R.id.txtDeptName },0);

		damageLocationSpinner.setAdapter(ca);
		String locpos2 = preferences.getString("loc_pos", "");
		if (!locpos2.equalsIgnoreCase("")) {
			// Set Preferences Position
			damageLocationSpinner.setSelection(Integer.parseInt(locpos2));
		}
	}

	public void customerName() {
		int lCode = getLocationCode();
		// Threshold 1 shows suggestions after the first typed character.
		String[] cust = db.getAllItemFilter(""+lCode);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, cust);

		damageCustomer.setAdapter(adapter);
		damageCustomer.setThreshold(1);
	}
	
	public void productShow() {
		try{
		// Any failure loading the product list is logged, leaving the product field without
		// suggestions.
		String[] product = db.getAllProd();
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, product);
		damageProduct.setAdapter(adapter1);
		damageProduct.setThreshold(1);
		}catch (Exception e) {
			SDCardLocation.SD(e);
		}
	}
	
	public void totalShow(String total)
	{
		damageTotal.setText(total);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back always reopens MainActivity and closes this screen, discarding unsaved fields.
		super.onBackPressed();
		Intent ii = new Intent(Damage.this,
				MainActivity.class);
		startActivity(ii);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
		return;
	}
}
