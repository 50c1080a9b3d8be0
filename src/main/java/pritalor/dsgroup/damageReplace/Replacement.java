/*
 * Records replacement products against a damage entry. The dealer, location, customer, order and
 * the damage total "TOT" come from the starting intent. The user picks a product from an
 * autocomplete list and enters a quantity and MRP, and the value is computed from them. OK
 * validates the entry, caps the running replace total at TOT, and saves a record flagged "R"
 * through addDamageReplace. The flag saved, set by the first successful insert, is what lets
 * Submit move on to Damage. replaceTotal and tot hold the running sums across OK presses.
 */
package pritalor.dsgroup.damageReplace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.DamageSetter;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class Replacement extends Activity {
	TextView replaceDealerSpinner, replaceDealerSpinner_Code,
			replaceLocationSpinner_Code, replaceLocationSpinner,
			replaceCustomer, replaceCustomer_Code;
	TextView header_text;
	AutoCompleteTextView replaceProduct;
	EditText replaceQty, replaceValue, repalceMrp, replace_Total;
	Button replaceOkButton, replaceSubmitButton;
	String replaceQty_str, replaceVal_str, replaceMrp_str;
	DataBaseManipulate db;
	Context context;
	/**
	 * Only receives the product code from the autocomplete click; OK builds its own local
	 * DamageSetter, which shadows this field.
	 */
	DamageSetter damageSetter = new DamageSetter();

	String proValue = null;
	/**
	 * Grows before each insert attempt, so it is the figure checked against TOT.
	 */
	double replaceTotal = 0;
	/**
	 * Grows only after a successful insert and is the figure shown in replace_Total.
	 */
	double tot = 0;
	boolean saved = false;
	/**
	 * Up to three decimals with no trailing zeros: 3 × 12.5 gives "37.5" and 2 × 0.3333 gives
	 * "0.667".
	 */
	DecimalFormat df = new DecimalFormat("#.###"); 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replace);
		context = this;
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Replace");
		db = new DataBaseManipulate(context);
		replaceSubmitButton = (Button) findViewById(R.id.replace_to_damage);
		replaceOkButton = (Button) findViewById(R.id.rc_ok);
		replaceCustomer = (TextView) findViewById(R.id.rc_cust_name);
		replaceProduct = (AutoCompleteTextView) findViewById(R.id.rc_product);
		replaceQty = (EditText) findViewById(R.id.rc_qty);
		replaceValue = (EditText) findViewById(R.id.rc_value);
		repalceMrp = (EditText) findViewById(R.id.rec_mrp);
		replace_Total = (EditText) findViewById(R.id.rec_total);

		replaceDealerSpinner = (TextView) findViewById(R.id.rc_dealer_spin);
		replaceLocationSpinner = (TextView) findViewById(R.id.rc_location_spin);

		replaceDealerSpinner.setText(getIntent().getStringExtra("DEL"));
		replaceLocationSpinner.setText(getIntent().getStringExtra("LOC"));
		replaceCustomer.setText(getIntent().getStringExtra("CUST"));

		productShow();
		replaceProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String ss = parent.getItemAtPosition(position).toString();
				String prodName = ss;
				try {
					// Looks up the chosen name; if several rows match, the last row's p_code and
					// p_value are kept.
					Cursor cursor1 = db.check_product_code(prodName);
					if (cursor1 != null && cursor1.moveToFirst()) {
						do {
							String proCode = cursor1.getString(cursor1
									.getColumnIndex("p_code"));

							proValue = cursor1.getString(cursor1
									.getColumnIndex("p_value"));

							damageSetter.setPcode(proCode);
						} while (cursor1.moveToNext());
					}

				} catch (Exception ex) {
					SDCardLocation.SD(ex);
				}
			}
		});

		repalceMrp.addTextChangedListener(new TextWatcher() {
		
			     public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
			
			     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
			
			     // Only an MRP change recomputes the value, not a quantity change. With an empty
			     // quantity, Double.valueOf throws, the error is logged, and the value is left
			     // unchanged.
			     public void afterTextChanged(Editable s) {
					
					try {

						String qty = replaceQty.getText().toString();
						String mrp = repalceMrp.getText().toString();
						double total = (Double.valueOf(qty))* (Double.valueOf(mrp));
						String to_t=""+df.format(total);
						replaceValue.setText(to_t);

					} catch (Exception ex) {
						SDCardLocation.SD(ex);
					}
				}
		});

		replaceOkButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Util imel = new Util(getApplicationContext());
				String im = imel.imei();
				String date = Validation.getDate();
				String time = Validation.getTime();

				String dle_code = getIntent().getStringExtra("DELCODE");
				String loc_code = getIntent().getStringExtra("LOCCODE");
				String cust_code = getIntent().getStringExtra("CUSTCODE");
				String order_id = getIntent().getStringExtra("ORDER");
				// TOT must be numeric text; it is the upper limit for the sum of all replacement
				// values on this screen.
				double totVal=Double.valueOf(getIntent().getStringExtra("TOT"));
				String mrp = repalceMrp.getText().toString();
				String d_reason = "Not Avalable";
				String f_value = "R";

				replaceQty_str = replaceQty.getText().toString();
				replaceVal_str = replaceValue.getText().toString();
				replaceMrp_str = repalceMrp.getText().toString();
				

				String prod = replaceProduct.getText().toString();
				if(!prod .equals("") && !prod.equals(null) ){
				if (!replaceQty_str.equals("") && !replaceQty_str.equals(null) ) {
					if (!replaceVal_str.equals("") && !replaceVal_str.equals(null) ) {
						// Example: TOT 100 with 80 already replaced rejects a value of 30 (110 >
						// 100) but accepts 20 (exactly 100).
						if(replaceTotal + Double.valueOf(replaceVal_str) > totVal){
							tToast("Replace value excceded from Damage Value");
						}else{
						if(db !=null){
							
							String pro_code=null;
							// Typed text is looked up again, so a name that is not in the product
							// table is rejected even without an autocomplete pick; the cursor is
							// closed either way.
							Cursor pc = db.check_product_code(prod);
							if (pc != null && pc.moveToFirst()) {
								pro_code = pc.getString(pc.getColumnIndex("p_code"));
							}
							if (pc != null) {
								pc.close();
							}
							if (pro_code == null) {
								tToast("please select product");
								return;
							}

							// Added before the insert, so a failed insert still counts toward the
							// cap.
							replaceTotal += Double.valueOf(replaceValue.getText()
									.toString());

							// Dealer and location codes are parsed as long, so non-numeric extras
							// throw here.
							DamageSetter damageSetter = new DamageSetter(
									Long.parseLong(dle_code),
									Long.parseLong(loc_code), cust_code,
									pro_code,d_reason, replaceQty_str,
									replaceVal_str, mrp, f_value, time, "0.0",
									date, im, order_id);

							if (db.addDamageReplace(damageSetter) > 0) {
								saved = true;

								String damageValue_str = replaceValue.getText()
										.toString();
								tot += Double.valueOf(damageValue_str);
								totalShow(String.valueOf(tot));

								replaceProduct.setText("");
								replaceQty.setText("");
								replaceValue.setText("");
								// Clearing MRP fires afterTextChanged with an empty quantity; that
								// parse fails and is only logged.
								repalceMrp.setText("");
							} else {
								tToast("Database is not ready.");
							}

						}

					   }} else {
						tToast("please fill value");
					}
				}

				else {
					tToast("please fill quantity");
				}
				}else{
					tToast("please select product");
				}

			}
		});	

		replaceSubmitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set only after at least one record was inserted on this screen.
				if (saved) {
					startActivity(new Intent(getApplicationContext(),
							Damage.class));
					overridePendingTransition(
							R.anim.exit_animation_enter_from_right,
							R.anim.exit_animation_leave_to_right);
					finish();
				} else {
					// Duration 1 equals Toast.LENGTH_LONG.
					Toast.makeText(context, "Press Ok Button For One Time ", 1)
							.show();
				}
			}
		});

	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent in = new Intent(this, MainActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
	}

	private void tToast(String s) {
		Context context = getApplicationContext();
		CharSequence text = s;
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();

	}

	public void totalShow(String total) {
		replace_Total.setText(total);

	}

	public void productShow() {
		try {
			// A threshold of 1 shows suggestions after the first typed character.
			String[] product = db.getAllProd();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, product);
			replaceProduct.setAdapter(adapter1);
			replaceProduct.setThreshold(1);

		} catch (Exception e) {
			SDCardLocation.SD(e);
		}
	}

}
