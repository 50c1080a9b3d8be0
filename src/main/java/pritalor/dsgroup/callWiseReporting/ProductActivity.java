/*
 * Shows the order lines already entered for the current retailer, lets the user change a line's
 * quantity, and books the order. onCreate reads the retailer and order ids from preferences and
 * fills four parallel static lists from the temporary order store. It shows those lists with a
 * grand total and opens an edit dialog when a row is clicked. Booking deducts each ordered
 * quantity from the balance stock, marks the order done and stamps it with location and time in
 * productive(). It then chains a remarks dialog, an optional camera capture and a return to the
 * main screen. One ContentValues field is reused for nearly every database write and is cleared
 * before each use.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.geoFancing.Geo_Fance;

public class ProductActivity extends Activity {

	private Context mContext;
	private ListView listview;
	private ProductEditAdapter2 adapter;
	private LinearLayout total_sumValue_layout;
	/**
	 * Parallel lists filled row by row in prepareListData1, so index i in each refers to the same
	 * order line. They are static so getActivityarray can be called without an instance, and
	 * initData replaces them with new empty lists on every onCreate.
	 */
	private static ArrayList<String> prod_namearray, prod_qtyarray, prod_valuearray;
	private TextView total_text;
	private static ArrayList<String> prod_idarray;
	private DataBaseManipulate db;
	private ContentValues cv;
	String dealer_id, beat_id;
	private ImageView img_attendence;
	/**
	 * Either "current" or "previous", taken from the launching intent. It is static so
	 * getActivity_Tag can return it, and it is passed on when this screen restarts itself after an
	 * edit.
	 */
	private static String Tag = "";
	private EditText prod_qty, prod_value;
	/**
	 * current_orderid stays empty when TAG is neither "current" nor "previous". In that case the
	 * booking queries and line updates use an empty order id.
	 */
	private String current_orderid = "", enter_qty = "", value_str = "",
			prod_qty_str = "", retailer_id = "",
			mcc_mnc_lac_cellId = "";
	private DecimalFormat df = new DecimalFormat("#.###");
	private Uri fileUri;
	private File mediaFile = null;
	DecimalFormat desimal_format = new DecimalFormat("##.###");
	private GPSTracker gps;
	/**
	 * Zero until getLatLongAndMccMncLac runs, and left at zero when no fix is available.
	 * productive() stores these values as they stand.
	 */
	private double latitude = 0, longitude = 0;
	String timeStamp, image,orderidForRemarks;
	ArrayList<String> mProductNameArrayList, mProductIdArrayList,
			mFlagArrayList, mMrpArrayList, mProductCoArrayList;
	String mRemarks = "";
	int flag;
	String productco;
	Dialog mDialog;
	EditText mDialogRemarksEditText;
	Button mDialogAddRemarksButton, mExitButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.productedit_activity);

		// initData must run first because it sets mContext, db and the views that every later step
		// uses.
		initData();
		getLatLongAndMccMncLac();
		// Read once here and used only by the remarks dialog. It can differ from current_orderid,
		// which is chosen by TAG below.
		orderidForRemarks=Constants.getPrefrence(mContext, "new_orderid");
		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		Tag = getIntent().getStringExtra("TAG");
		// The intent must carry a TAG extra, because equalsIgnoreCase is called on it directly.
		if (Tag.equalsIgnoreCase("current")) {
			current_orderid = Constants.getPrefrence(mContext, "orderid_callwise");
			System.out.println("currentorder_id" + current_orderid);
		} else if(Tag.equalsIgnoreCase("previous")){
			current_orderid = Constants
					.getPrefrence(mContext, "previous_orderid");
			System.out.println("currentorder_id" + current_orderid);
		}

		prepareListData1(retailer_id);

		// With no order lines the total row is hidden. Otherwise the total is read from the
		// database rather than summed from prod_valuearray.
		if (prod_idarray.size() == 0) {
			total_sumValue_layout.setVisibility(View.GONE);
		} else {
			total_sumValue_layout.setVisibility(View.VISIBLE);
			setTotalValue();
		}
		setAdapter();

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// The position indexes prod_idarray and prod_qtyarray directly, which relies on
				// the adapter rows matching the order of the parallel lists.
				String pid = prod_idarray.get(position);
				String itemValue = (String) listview
						.getItemAtPosition(position);
				// The dialog receives the product's unit value from the database, not the line
				// total shown in the list, and multiplies it by the typed quantity.
				String p_value = db.getproduct_value(pid);
				showDialog(pid, itemValue, p_value, prod_qtyarray.get(position));
			}
		});
		findViewById(R.id.addmore).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Intent in = new Intent(mContext, AddSecondaryProduct2.class);
				in.putExtra("ACTIVITY_TAG", "retailer_activity");
				// Gives a 14-digit timestamp id for the next order, saved under two keys.
				// onActivityResult later reads "New_OrderId456" and the remarks step reads
				// "new_orderid".
				String new_orderid = new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date());
				Constants.setPrefrence(mContext, "New_OrderId456", new_orderid);
				Constants.setPrefrence(mContext, "new_orderid", new_orderid);
				mContext.startActivity(in);
				((Activity) mContext).finish();
				((Activity) mContext).overridePendingTransition(
						R.anim.animation_enter_from_right,
						R.anim.animation_leave_out_to_left);

				finish();
				overridePendingTransition(R.anim.exit_animation_enter_from_right,
						R.anim.exit_animation_leave_to_right);
			}
		});
		findViewById(R.id.bookorder).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) { 
						// The first write passes temp_pro_orderstatus = "notdone" to
						// UpdateOrderStatus, keyed by the retailer id with "done". Only after that
						// does the booked check below run for current_orderid.
						cv.clear();
						cv.put("temp_pro_orderstatus", "notdone");
						long status = db.UpdateOrderStatus("tempdatastore", cv, retailer_id, "done");
						db.insertStatusOfSyncData();
						System.out.println("makingOrderbeforePrevious"+status);
						String order_statuscount = db
								.checkOrderStatus(current_orderid);
						// An order whose status already reads "done" is refused, so pressing the
						// button twice cannot deduct stock twice.
						if (order_statuscount.equals("done")) {
							ToastMessage.getInstance(mContext)
									.showSmallMessage(
											"You Already Booked this Order !!");
						} else { 
							try {
								// deduct the ordered quantities from the balance stock
								Cursor c = db.get_Stock_value1(current_orderid);
								if (c.getCount() > 0) {
									if (c.moveToFirst()) {
										do {
											String bal_qty = c
													.getString(c
															.getColumnIndex("temp_pro_stock_value"));
											String pro_id = c
													.getString(c
															.getColumnIndex("temp_pro_child_id"));
											String pro_qty = c
													.getString(c
															.getColumnIndex("temp_pro_qty"));
											// For example, a balance of "50" and an order of "8"
											// store "42". A value that Long.parseLong cannot read,
											// such as "8.5" or "", throws into the catch below,
											// and any rows already updated in this loop keep their
											// new balance.
											long remain = Long
													.parseLong(bal_qty)
													- Long.parseLong(pro_qty);
											String updateqty = Long
													.toString(remain);
											cv.clear();
											cv.put("balance_total_value",
													updateqty);
											db.UpdateData(
													"Balance_Stock", cv,
													"balance_product_code_",
													pro_id);
										} while (c.moveToNext());
									}
								}
								c.close();
								cv.clear();
								cv.put("temp_pro_orderstatus", "done");
								// Marks every line of the order as done. Zero updated rows means
								// the order had no lines, which is reported as an unfilled order
								// instead of going on to productive().
								long update_status = db.UpdateData(
										"tempdatastore", cv,
										"temp_pro_order_id", current_orderid);
								if (update_status > 0) {
									productive();

								} else {
									ToastMessage.getInstance(mContext)
											.showSmallMessage(
													"Please Fill Order First !");
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastMessage.getInstance(mContext)
										.showSmallMessage(
												"Some Problem In Submitting Order !!");
							}
						}

					}
				});
	} 
	/**
	 * Rebuilds the name and id lists for the retailer's products, appends one MRP per matching
	 * product row, and sets a 0/1 flag for each product. A product gets flag 0, and productco
	 * takes its name, when getProductRetailerDate returns fewer than three rows. mMrpArrayList and
	 * mFlagArrayList are appended to without being cleared here, and all five lists must already
	 * exist.
	 */
	void prepareListData(String retailer_id) {

		mProductNameArrayList.clear();
		mProductIdArrayList.clear();
		Cursor cursor = db.getProductRetailer(retailer_id);

		int count = cursor.getCount();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String p_id = cursor.getString(cursor
							.getColumnIndex("temp_pro_child_id"));
					String p_name = cursor.getString(cursor
							.getColumnIndex("temp_pro_child_name"));
					mProductNameArrayList.add(p_name);
					mProductIdArrayList.add(p_id);
					Cursor cursor1 = db.getProduct(p_id);
					count = cursor1.getCount();
					if (cursor1.getCount() > 0) {
						if (cursor1.moveToFirst()) {
							do {
								String mrp = cursor1.getString(cursor1
										.getColumnIndex("mrp"));
								mMrpArrayList.add(mrp);
							} while (cursor1.moveToNext());
						}
					}
					if (cursor1 != null) {
						cursor1.close();
					}
					Cursor cur = db.getProductRetailerDate(p_id);
					int count3 = cur.getCount();
					if (count3 < 3) {
						flag = 0;
						productco = p_name;
					} else {
						flag = 1;
						productco = "";
					}
					mFlagArrayList.add(String.valueOf(flag));
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Appends rather than replaces, so the lists must be empty beforehand, which initData ensures
	 * on each onCreate. Empty columns are added as null and keep the lists aligned.
	 */
	private void prepareListData1(String retailer_id) {
		Cursor cursor = db.getAllfillProductRetailer(retailer_id);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String p_name = cursor.getString(cursor
							.getColumnIndex("temp_pro_child_name"));
					String p_qty = cursor.getString(cursor
							.getColumnIndex("temp_pro_qty"));
					String p_value = cursor.getString(cursor
							.getColumnIndex("temp_pro_total_value"));
					String p_id = cursor.getString(cursor
							.getColumnIndex("temp_pro_child_id"));

					prod_namearray.add(p_name);
					prod_qtyarray.add(p_qty);
					prod_valuearray.add(p_value);
					prod_idarray.add(p_id);

				} while (cursor.moveToNext());
			}
		}
		cursor.close();
	}

	private void showDialog(final String p_id, final String prod_name,
			final String p_value, final String p_qty) {
		Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialoglist);
		LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);

		TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
		prod_qty = (EditText) dialog.findViewById(R.id.edit_qty);
		prod_value = (EditText) dialog.findViewById(R.id.edit_value);
		// The value field is read-only and is recomputed from the quantity. Because the quantity
		// text is set before the watcher is attached, the field starts out showing the unit value
		// until the quantity is edited.
		prod_value.setEnabled(false);
		Button Yes = (Button) dialog.findViewById(R.id.btn_yes);
		Button No = (Button) dialog.findViewById(R.id.btn_no);
		txtMessage.setText(prod_name);
		prod_qty.setText(p_qty);
		prod_value.setText(p_value);
		prod_qty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				enter_qty = s.toString();
				// An empty field counts as zero, so clearing the quantity shows a value of 0
				// rather than failing to parse.
				if (enter_qty.equals("")) {
					enter_qty = "0";

				}
				double enter_qty_ = Double.parseDouble(enter_qty);
				double unit_value = Double.parseDouble(p_value);
				// For example, a quantity of 3 at a unit value of 12.5 gives 37.5. The "#.###"
				// pattern keeps at most three decimals and drops trailing zeros.
				double calculated_value = enter_qty_ * unit_value;
				prod_value.setText(String.valueOf(df.format(calculated_value)));
			}
		});
		Yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				value_str = prod_value.getText().toString();
				prod_qty_str = prod_qty.getText().toString();
				if (prod_qty_str.equals("") || value_str.equals("")) {
					Toast.makeText(mContext, "Please Fill Quantity !!",
							Toast.LENGTH_SHORT).show();
				} else {
					System.out.println(value_str + " \n " + prod_qty_str);
					cv.clear();
					cv.put("temp_pro_qty", prod_qty_str);
					cv.put("temp_pro_total_value", value_str);
					// The update is keyed by both order id and product id, so only this one line
					// changes.
					long status = db.UpdateProduct("tempdatastore", cv,
							current_orderid, p_id);
					// On success the screen is reopened with the same TAG so the list and total
					// are read again from the database. The dialog closes whether or not a row was
					// updated.
					if (status > 0) {
						Intent in = new Intent(mContext,
								ProductEditActivity2.class);
						in.putExtra("TAG", Tag);
						startActivity(in);
					}
					dialog.dismiss();
				}

			}
		});

		No.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// Going back returns to the product-adding screen and saves TAG under BUTTON_TAG so that
		// screen knows which order set was being edited.
		Intent in = new Intent(mContext, AddSecondaryProduct2.class);
		in.putExtra("ACTIVITY_TAG", "productedit_activity");
		Constants.setPrefrence(mContext, "BUTTON_TAG", Tag);
		startActivity(in);
		finish();
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
	}

	/**
	 * Reads from the static list filled by the latest onCreate. A position outside that list
	 * throws IndexOutOfBoundsException.
	 */
	public static String getActivityarray(int position) {
		
		String p_id = prod_idarray.get(position);
		return p_id;
	}

	public static String getActivity_Tag() {
		return Tag;
	}

	private void initData() {
		mContext = this;
		db = new DataBaseManipulate(mContext);
		cv = new ContentValues();
		gps = new GPSTracker(mContext);
		prod_namearray = new ArrayList<String>();
		prod_qtyarray = new ArrayList<String>();
		prod_valuearray = new ArrayList<String>();
		prod_idarray = new ArrayList<String>();
		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		dealer_id = Constants.getPrefrence(mContext, "DEALERID");
		beat_id = Constants.getPrefrence(mContext, "BEATID");
		// retailer_id is read a second time from the same preference, and onCreate reads it once
		// more after initData.
		retailer_id = Constants.getPrefrence(mContext, "RETAILERID");
		listview = (ListView) findViewById(R.id.mainlistview);
		total_sumValue_layout = (LinearLayout) findViewById(R.id.total_sum_value);
		total_text = (TextView) findViewById(R.id.totalvalurofallproduct);
	}

	private void setAdapter() {
		listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// The second call is the one that takes effect. Blocking focus on row children lets a row
		// click reach the list's item listener.
		listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		adapter = new ProductEditAdapter2(mContext, prod_namearray,
				prod_qtyarray, prod_valuearray);
		listview.setAdapter(adapter);
	}

	private void setTotalValue() {
		String total_sum = db.getTotalsome1(retailer_id);

		// A null or empty sum shows "0". Otherwise the sum is shown with two decimals, so
		// "123.456" is displayed as 123.46.
		if (!(total_sum == null || total_sum.isEmpty())) {
			double totalSaleValue = Double.valueOf(Double
					.valueOf(total_sum));
			total_text.setText(String.format("%.2f", new BigDecimal(
					totalSaleValue)));
		} else {
			total_sum = "0";
			total_text.setText(total_sum);
		}
	}

	private void getLatLongAndMccMncLac() {
		try {
			mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
			// The helper's result is the string "false" when no cell identity is available. The
			// string is still kept and later stored with the order.
			if (mcc_mnc_lac_cellId.equalsIgnoreCase("false")) {
				Toast.makeText(mContext, "Please Insert The Sim",
						Toast.LENGTH_SHORT).show();
			}
			// A failed fix, or an exception from the tracker, leaves the coordinates at 0, and
			// those zeros are written with the booked order.
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
			} else {
				latitude = 0;
				longitude = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the visit's location, cell id, date, time, retailer name and booked flag to the order,
	 * and sets the "done" sync status.
	 */
	private void productive() {
		cv.clear();
		cv.put("temp_pro_latitude", latitude);
		cv.put("temp_pro_longitude", longitude);
		cv.put("temp_pro_mcc_mnc_lac", mcc_mnc_lac_cellId);
		cv.put("temp_pro_current_date", Validation.getDate());
		cv.put("temp_pro_current_time", Validation.getTime());
		cv.put("retailer_name",
				Constants.getPrefrence(mContext, "RETAILERNAME"));
		cv.put("booked_order_type", "true");
		long update_status = db.UpdateOrderLocationData("tempdatastore", cv,
				current_orderid, "done");
		// The remarks dialog opens before the update result is checked, so it appears even when
		// the location update matched no rows.
		requestAddRemarksProductiveDialog();
		if (update_status > 0) {
			db.insertStatusOfSyncData();
			ToastMessage.getInstance(mContext).showSmallMessage(
					"Order Booked Successfully");
			Constants.setPrefrence(mContext, "RECENT_BOOKEDORDER_RETAILERID",Constants.getPrefrence(mContext, "RETAILERID"));
		} else {
			ToastMessage.getInstance(mContext).showSmallMessage(
					"Some Problem In Submitting Order !!");
		}
	}

	/**
	 * Records a location for the retailer only when checkRetailerLat_Long returns zero or less.
	 * After a successful insert, the geofence timer is stopped and its data is reloaded one second
	 * later on this thread's Handler.
	 */
	private void push_geofancing_notification() {
		int Retailer_lat_long_status = db
				.checkRetailerLat_Long(Constants.getPrefrence(mContext,
						"RETAILERID"));
		if (Retailer_lat_long_status <= 0) {
			cv.clear();
			cv.put("dealer_and_retailer_id",
					Constants.getPrefrence(mContext, "RETAILERID"));
			cv.put("latitude", latitude);
			cv.put("longitude", longitude);
			cv.put("role", 1);
			cv.put("name", Constants.getPrefrence(mContext, "RETAILERNAME"));
			long insertLatlon = db.InsertData("geo_fancing_table", cv, "id");
			if (insertLatlon > 0) {
				Geo_Fance.getInstance(mContext).stoptimertask();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Geo_Fance.getInstance(mContext).prepareLatLongData();
					}
				}, 1000);

			}
		}
	}

	/**
	 * A device without a camera gets no prompt and no result, so the flow stops here and stays on
	 * this screen.
	 */
	public void Camera_On() {
		try {

			boolean doesHaveCamera = getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA);
			if (doesHaveCamera) {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				fileUri = getOutputMediaFile();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				// Request code 100 is the value that onActivityResult checks for.
				startActivityForResult(intent, 100);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	/**
	 * Builds a JPEG path named by a 14-digit timestamp in a folder under the public Pictures
	 * directory, creating the folder and an empty file. The path is stored in the mediaFile field,
	 * and the camera writes its image there through EXTRA_OUTPUT.
	 */
	private Uri getOutputMediaFile() {
		try {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"BaseProductAllImage");
			timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ timeStamp + ".jpg");
			if (!mediaFile.exists()) {

				mediaFile.getParentFile().mkdirs();
				mediaFile.createNewFile();
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.fromFile(mediaFile);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only a successful capture under request code 100 is handled. A cancelled capture
			// leaves the user on this screen.
			if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					if (fileUri != null) {
						// The path recorded is the one prepared before the capture, because the
						// camera writes to EXTRA_OUTPUT instead of returning the image in data.
						image = fileUri.getPath().toString();
					} else {
						image = "0";
					}
					cv.clear();
					String call_reason_orderid = Constants.getPrefrence(
							mContext, "New_OrderId456");
					cv.put("image", image); 
					// Attaches the image to the order created by the "add more" button, not to
					// current_orderid.
					long update_status1 = db.UpdateData("tempdatastore", cv, "temp_pro_order_id", call_reason_orderid);
					
					// This local ContentValues hides the shared cv field, so this insert does not
					// disturb the shared field's contents.
					ContentValues cv=new ContentValues();
					cv.put("image", image);
					cv.put("temp_pro_current_time", Validation.getTime());
					cv.put("temp_pro_current_date", Validation.getDate());
					cv.put("temp_pro_order_id", call_reason_orderid);
					db.InsertData("CallwiseReportingImgTable", cv, "temp_pro_order_id");
					// The app returns to the main screen only when the order rows were updated.
					// The insert into the image table does not affect this.
					if (update_status1 > 0) {
						startActivity(new Intent(mContext,MainActivity.class));
						finish();
						overridePendingTransition(R.anim.animation_enter_from_right,R.anim.animation_leave_out_to_left);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestAddRemarksProductiveDialog() {
		mContext = this;
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_addremarks);
		// Touching outside the dialog does not close it, so the user must choose between adding
		// remarks and exiting.
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(mDialog.getWindow().getAttributes());
		lp.dimAmount = 0.5f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		mDialog.getWindow().setAttributes(lp);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		mDialogRemarksEditText = (EditText) mDialog
				.findViewById(R.id.addremarks_edittext);
		mDialogAddRemarksButton = (Button) mDialog
				.findViewById(R.id.addremarks_btn);
		mExitButton = (Button) mDialog.findViewById(R.id.addexit_btn);
		mDialog.show();
		mExitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Exit only closes the dialog and skips both the remarks update and the image
				// prompt.
				mDialog.dismiss();
				
			}
		});

		mDialogAddRemarksButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both branches save the remarks against orderidForRemarks and then prompt for an
				// image. Empty text is stored as an empty string, so any earlier remark is
				// overwritten.
				if (mDialogRemarksEditText.getText().toString() != null
						&& !mDialogRemarksEditText.getText().toString()
								.isEmpty()) {
					mRemarks = mDialogRemarksEditText.getText().toString();
					cv.clear();
					cv.put("remarks", mRemarks);
					long remarks_update_status = db.UpdateData(
							"tempdatastore", cv, "temp_pro_order_id",
							orderidForRemarks);

					if (remarks_update_status > 0) {
						Log.e("Productedit_activity", "DataUpdated");
					}
					mDialog.dismiss();
					clickImageOnOrderBooking();
				} else {
					mRemarks = "";
					cv.clear();
					cv.put("remarks", mRemarks);
					long remarks_update_status = db.UpdateData(
							"tempdatastore", cv, "temp_pro_order_id",
							orderidForRemarks);

					if (remarks_update_status > 0) {
						Log.e("Productedit_activity", "DataUpdated");
					}
					mDialog.dismiss();
					clickImageOnOrderBooking();
				}
			}
		});

	}
	public void clickImageOnOrderBooking() {
		Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled, so the flow always ends either in Camera_On or in a
		// return to MainActivity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog);
		LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		ImageView titleImage = (ImageView) dialog.findViewById(R.id.title_icon);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
		Button left = (Button) dialog.findViewById(R.id.btn_cancel);
		Button right = (Button) dialog.findViewById(R.id.Ok_btn);

		titleImage.setImageDrawable(getResources().getDrawable(R.drawable.retailer));
		txtTitle.setText("Retailer Information");
		// This replaces the title set on the line above, so the dialog shows "Capture Image".
		txtTitle.setText("Capture Image");
		txtMessage.setText("Do you want to capture image ?");
		left.setText("No");
		right.setText("Yes");
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Camera_On starts the capture, and navigation continues in onActivityResult once
				// the camera returns.
				Camera_On();
			}
		});

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				startActivity(new Intent(mContext,MainActivity.class));
				finish();
				overridePendingTransition(R.anim.animation_enter_from_right,
						R.anim.animation_leave_out_to_left);
			}

		});
		dialog.show();
	}

}
