/*
 * Signs the stored user in to the server and, on success, refreshes the local SQLite tables from
 * the JSON reply. onHandleIntent reads the user name and password from preferences and the IMEI
 * and version from helpers, sends them as a GET request, and hands the reply to insertData.
 * insertData takes the status flags and the id lists for deletion from the first result entry,
 * deletes the listed rows, then walks every entry, replacing each table for which the server sent
 * a non-empty array. Most insert methods share the cv field as a row buffer and clear it before
 * each row. The tracking arrays are only held in fields until setTrackingAlarm writes them, so
 * they must be parsed before the constants block runs.
 */
package pritalor.dsgroup.scheduler;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pritalor.dsgroup.Notification.Generate_Notification;
import pritalor.dsgroup.Notification.Generate_Notification1;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.SimpleHTTPConnection;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.CheckStatusVo;
import pritalor.dsgroup.model.Dealer;
import pritalor.dsgroup.model.ISRrole;
import pritalor.dsgroup.model.LocationVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent on its own worker thread and handles queued intents one at a
 * time, so the fields below are not shared between two syncs running at once.
 */
public class TaskService extends IntentService {

	/**
	 * Created again for every intent in onHandleIntent; every table read, delete and insert in
	 * this class goes through it.
	 */
	DataBaseManipulate dm;
	Util u;
	/**
	 * name and pass come from preferences in onHandleIntent, are sent to the server, and are
	 * written back to preferences and the credentials table when constant_status is 1.
	 */
	String pass, name, imei, pswd;
	/**
	 * Shared row buffer for the insert methods that do not make their own ContentValues; each of
	 * them clears it before filling a row, so values from an earlier table never leak into the
	 * next insert.
	 */
	ContentValues cv;
	/**
	 * Set by setTrackingAlarm and then read by insertUserDetail, which passes it to
	 * insert_checkstatus; that is why setTrackingAlarm is called first in the constants block.
	 */
	String crunt_date = "";
	/**
	 * Used both to parse the stored tracking date and to format today's date back into
	 * constants_tracking, so both sides use the same yyyy-MM-dd form.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	long ss;
	/**
	 * The four delete-id strings are filled from the first result entry in insertData and read by
	 * deleteAllTablesData; they stay null when that entry fails to parse.
	 */
	String dealer_delete_ids = null;
	String retailer_delete_ids = null;
	String location_delete_ids = null;
	String product_delete_ids = null;
	String user_id = "";
	String beat_delete_ids = null;
	/**
	 * Overwritten for each row of the booked-order cursor, so it ends up holding the retailer id
	 * of the last row returned.
	 */
	String recent_bookedorder_retailerId = "";
	/**
	 * Kept as a field so the catch block in insertProduct can add the id of the last product read
	 * to its error toast.
	 */
	String prod_id = "";

	/**
	 * Filled by insertTrackingTimeSlot and insertTrackingInterval and used by setTrackingAlarm;
	 * while still null, setTrackingAlarm skips the matching table.
	 */
	String[] startend_time_arr = null;
	String[] time_arr = null;
	Context context;

	/**
	 * The name given to IntentService is used for its worker thread.
	 */
	public TaskService() {
		super("TaskService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("TaskService", "Service running");
		context = this;
		u = new Util(this);
		dm = new DataBaseManipulate(this);
		name = Constants.getPrefrence(TaskService.this, "user_name");
		pass = Constants.getPrefrence(TaskService.this, "password11");
		imei = u.imei();
		cv = new ContentValues();

		/**************** Hit Server URL For Fetchng 12 Version Data ************************/

		int version_code = Variables.getApplicationVersionCode(TaskService.this);
		String version_name = Variables.getApplicationVersionName(TaskService.this);
		String firstlogin = "1";

		// Spaces in the user name and version name are replaced by %20 by hand, while the password
		// goes through Uri.encode, which also escapes characters such as & and =; for example the
		// user "Ram Kumar" is sent as uname=Ram%20Kumar. The IMEI is sent as it is. firstlogin is
		// always 1 here.
		String userUrl = Variables.main_url + "signin_12version.php?imei=" + imei + "&uname="
				+ (name.replace(" ", "%20")) + "&pass=" + Uri.encode(pass) + "&v_code=" + version_code
				+ "&v_name=" + version_name.replace(" ", "%20") + "&firstlogin=" + firstlogin;
		// The reply goes straight to insertData, which does nothing with a null result apart from
		// its finally block.
		String result = SimpleHTTPConnection.sendByGET(userUrl);

		insertData(result);

	}

	/**
	 * Parses the sign-in reply and applies it to the database in a fixed order: first the status
	 * flags and constants row from entry 0, then the current day's booked-order retailer, then the
	 * deletions by id, and finally the per-entry table refreshes. Every failure is caught and
	 * printed, so the caller never sees an exception.
	 */
	public void insertData(String result) {
		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);

				JSONArray search = null;
				// Starts empty so that a reply without a readable first entry never passes the
				// TRUE check below, and nothing else gets touched.
				String login_respo = "";
				// sync_status_id stays null if a key read before it throws, and then
				// Integer.valueOf at the sync check throws NumberFormatException, which goes to
				// the outer catch.
				String sync_status_id = null, constants_status_id = null;
				String dealer_fetch_ids = null, location_fetch_ids = null, product_fetch_ids = null, beat_fetch_ids = null;
				try {
					// A reply without a result array throws here; the inner catch swallows it and
					// login_respo stays empty, so no table changes.
					search = json.getJSONArray("result");

					// -- login status, read from the first result entry only
					for (int i = 0; i < 1; i++) {
						JSONObject br = search.getJSONObject(i);
						// getString throws JSONException for any missing key, so from here on
						// every key read is required, and one missing key stops the rest of this
						// entry, including the constants insert.
						login_respo = br.getString("response");
						user_id = br.getString("user_id");
						String person_rolevar = br.getString("person_role");
						sync_status_id = br.getString("sync_status");
						constants_status_id = br.getString("constant_status");
						String flag_callwisereporting = br.getString("callwise_reporting_status");
						String flag_salessummry = br.getString("dalilysales_summary_status");
						String flag_debugon = br.getString("debug_on");
						String flag_trackatsale = br.getString("track_at_sale");
						String flag_mtpapproverequire = br.getString("mtp_confirm_required");
						String flag_mtpextended = br.getString("mtp_extended_status");
						String bufferdays = br.getString("mtp_buffer_days");

						// The fetch ids are only compared with null below, so any string read
						// here, including "0", turns on the matching section.
						dealer_fetch_ids = br.getString("dealer_id_fetch");
						dealer_delete_ids = br.getString("dealer_id_delete");
						retailer_delete_ids = br.getString("retailer_id_delete");

						beat_fetch_ids = br.getString("beat_id_fetch");
						beat_delete_ids = br.getString("beat_id_delete");

						String dob = br.getString("dob");
						// The value is thrown away, but the read still throws if the key is
						// missing, so it works as a required-field check; the same holds for
						// retailer_increment_id below.
						br.getString("mtp");
						String email = br.getString("email");
						String personname = br.getString("full_person_name");
						String mobile = br.getString("person_contact");

						location_fetch_ids = br.getString("location_id_fetch");
						location_delete_ids = br.getString("location_id_delete");
						product_fetch_ids = br.getString("product_id_fetch");
						product_delete_ids = br.getString("product_id_delete");

						br.getString("retailer_increment_id");

						Log.e("LoginActivity", "person role==" + person_rolevar);
						// The user id is saved to preferences before any table is rewritten, so it
						// is stored even if a later step fails.
						Constants.setPrefrence(TaskService.this, "User_id", user_id);

						// ---- constants insert
						dm.Alldelete("constants_flag");
						// The field buffer is cleared, but the local cv declared next hides it for
						// the rest of this block, so the field is left empty.
						this.cv.clear();
						ContentValues cv = new ContentValues();
						cv.put("id", 1);
						cv.put("callwisereporting", flag_callwisereporting);
						cv.put("personrole", person_rolevar);
						cv.put("salessummry", flag_salessummry);
						cv.put("debug_on", flag_debugon);
						cv.put("trackatsale", flag_trackatsale);
						cv.put("mtpapproverequire", flag_mtpapproverequire);
						cv.put("dob", dob);
						cv.put("email", email);
						cv.put("person_name", personname);
						cv.put("mobile", mobile);
						cv.put("mtpextended", flag_mtpextended);
						cv.put("buffurdays", bufferdays);
						cv.put("userId", user_id);
						dm.InsertData("constants_flag", cv, "id");

						if (flag_debugon.equals("1")) {

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// --------------- fetching data login success
				if (login_respo.trim().equalsIgnoreCase("TRUE")) {
					// Finds today's booked orders; when there are none the preference keeps its
					// earlier value.
					Cursor cursor_ = dm.getRetailerIdOFCurrentDayBookedOrder((Validation.getDate()));
					if (cursor_.getCount() > 0 && cursor_.moveToFirst()) {
						do {
							recent_bookedorder_retailerId = cursor_.getString(cursor_.getColumnIndex("temp_pro_retailerid"));
						} while (cursor_.moveToNext());
						Constants.setPrefrence(context, "RECENT_BOOKEDORDER_RETAILERID", recent_bookedorder_retailerId);
						cursor_.close();
					}

					// A sync_status of 0 or 1 leads to the full refresh. Any other number, for
					// example 2, skips every table update. A non-numeric value throws, and the
					// outer catch handles it.
					int sync_id = Integer.valueOf(sync_status_id);
					if (sync_id == 1 || sync_id == 0) {
						// The deletions by id run before the fetch sections, so a row deleted here
						// can be inserted again if the server also lists it below.
						deleteAllTablesData();

						if (search != null) {
							// The flags were read from entry 0 only, but the arrays are read from
							// every entry. Each entry must carry every key that is read without a
							// check; a missing one throws into the outer catch and skips all later
							// sections and entries.
							for (int i = 0; i < search.length(); i++) {
								JSONObject innerElem = search.getJSONObject(i);
								if (innerElem != null) {
									// ------- dealer fetch delete
									if (null != dealer_fetch_ids) {
										JSONArray dealer = innerElem.getJSONArray("dealer");
										// Each section deletes and reinserts only when its array
										// is non-empty, so an empty array from the server keeps
										// the rows already stored.
										if (dealer.length() > 0) {
											dm.DeleteDealer();
											insertDealer(dealer);
										}
									}

									JSONArray retailer = innerElem.getJSONArray("retailer");
									if (retailer.length() > 0) {
										dm.deleteAllCustomer();
										insertRetailer(retailer);
									}

									JSONArray product_classification = innerElem.getJSONArray("product_classification");
									if (product_classification.length() > 0) {
										dm.deleteAllCLassification();
										insertClassification(product_classification);
									}

									JSONArray isr_details = innerElem.getJSONArray("isr_details");
									if (isr_details.length() > 0) {
										dm.deleteAllIsrUser();
										insertisrnamedetail(isr_details);
									}

									JSONArray scheme_value = innerElem.getJSONArray("scheme_value");
									if (scheme_value.length() > 0) {
										dm.deleteAllSchemeTypes();
										insertSchemeValue(scheme_value);
									}

									JSONArray stock = innerElem.getJSONArray("stock");
									if (stock.length() > 0) {
										dm.deleteAllStock();
										insertstock(stock);
									}

									JSONArray gift = innerElem.getJSONArray("gift");
									if (gift.length() > 0) {
										dm.deleteAllGift();
										insertgift(gift);
									}

									// -------------- beat clear
									if (beat_fetch_ids != null) {
										// This is gated on beat_id_fetch having been read, in the
										// same way as the dealer, location and product sections.
										if (innerElem.getJSONArray("beat").length() > 0) {
											dm.deleteAllBeat();
											insertBeat(innerElem.getJSONArray("beat"));
										}
									}

									// ---------- location fetching
									if (location_fetch_ids != null) {
										JSONArray location = innerElem.getJSONArray("location");
										if (location.length() > 0) {
											dm.deleteAllLocation();
											insertLocation(location);
										}
									}

									// --------- product fetching
									if (product_fetch_ids != null) {
										JSONArray product = innerElem.getJSONArray("product");
										if (product.length() > 0) {
											dm.deleteAllProduct();
											// Both product tables are cleared because
											// insertProduct writes every product into two tables.
											dm.deleteAllProduct1();
											insertProduct(product);
										}
									}

									// -------- damage product fetching
									JSONArray damageproduct = innerElem.getJSONArray("damage_product");
									if (damageproduct.length() > 0) {
										dm.deleteAlldamageCatproduct();
										insertDamaegProduct(damageproduct);
									}

									JSONArray complaint = innerElem.getJSONArray("complaint");
									if (complaint.length() > 0) {
										dm.deleteAllComplaintTypes();
										insertComplaint(complaint);
									}

									JSONArray feedback_from = innerElem.getJSONArray("user_category");
									if (feedback_from.length() > 0) {
										dm.deleteAllFeedback_FromTypes();
										insertUserCatagory(feedback_from);
									}

									JSONArray ProductCategory = innerElem.getJSONArray("category");
									if (ProductCategory.length() > 0) {
										dm.deleteAllCat();
										insertProductCatagory(ProductCategory);
									}

									// Unlike the sections around it, outlets has no delete call
									// first; ownership_types, field_experience, market_gift and
									// role are handled the same way.
									JSONArray outlets = innerElem.getJSONArray("outlets");
									if (outlets.length() > 0) {
										insertOutlets(outlets);
									}

									// ---------- MTP insert ---------------
									JSONArray mtp = innerElem.getJSONArray("mtp");
									if (mtp.length() > 0) {
										dm.deleteAllMTP();
										insertmtp(mtp);
									}

									JSONArray ownership_types = innerElem.getJSONArray("ownership_types");
									if (ownership_types.length() > 0) {
										insertOwnerShipType(ownership_types);
									}

									JSONArray exp = innerElem.getJSONArray("field_experience");
									if (exp.length() > 0) {
										insertFieldExperince(exp);
									}

									// The same deleteAllSchemeTypes call was made before the
									// scheme_value insert above; here it runs again before
									// insertScheme when scheme is non-empty.
									JSONArray scheme = innerElem.getJSONArray("scheme");
									if (scheme.length() > 0) {
										dm.deleteAllSchemeTypes();
										insertScheme(scheme);
									}

									JSONArray market_gift = innerElem.getJSONArray("market_gift");
									if (market_gift.length() > 0) {
										insertMarketGift(market_gift);
									}

									JSONArray travellingmodes = innerElem.getJSONArray("travelling_modes");
									if (travellingmodes.length() > 0) {
										dm.deleteTravellingmode();
										insertTravellingModes(travellingmodes);
									}

									JSONArray leavetype = innerElem.getJSONArray("leave");
									if (leavetype.length() > 0) {
										dm.deleteAllLEaveTypes();
										insertLeave(leavetype);
									}

									JSONArray workingStatus = innerElem.getJSONArray("working_status");
									if (workingStatus.length() > 0) {
										dm.deleteAllworkingstatus();
										insertWorkingStatus(workingStatus);
									}
									JSONArray role = innerElem.getJSONArray("role");
									if (role.length() > 0)
										insertRole(role);

									// The tracking and tracking_interval arrays are only kept in
									// fields here; setTrackingAlarm writes them to the database
									// later in the same entry, so these lines must stay above the
									// constants block.
									JSONArray tracking = innerElem.getJSONArray("tracking");
									if (tracking.length() > 0)
										insertTrackingTimeSlot(tracking);

									JSONArray tracking_interval = innerElem.getJSONArray("tracking_interval");
									if (tracking_interval.length() > 0)
										insertTrackingInterval(tracking_interval);

									// constants_status_id comes from entry 0, but this check is
									// inside the per-entry loop, so with several result entries
									// the constants work and both notifications repeat once per
									// entry.
									int constant_id = Integer.valueOf(constants_status_id);
									if (constant_id == 1) {
										dm.deleteAllConstants();
										// setTrackingAlarm must come before insertUserDetail
										// because it sets crunt_date, which insertUserDetail uses
										// for the check-status row.
										setTrackingAlarm();
										insertUserDetail(TaskService.this, name, pass, imei);
										// Writes back the same name and password read in
										// onHandleIntent and resets override to 0.
										Constants.setPrefrence(TaskService.this, "user_name", name);
										Constants.setPrefrence(TaskService.this, "password11", pass);
										Constants.setPrefrence(TaskService.this, "override", "0");
										// Calling Notification
										Generate_Notification.getInstance(this).GenerateNotification();

										Generate_Notification1.getInstance(this).GenerateNotification1();
									}

								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Message msg = new Message();
			Bundle data1 = new Bundle();
			data1.putString("message", "updatelist");
			msg.setData(data1);
		}
	}

	/**
	 * Removes the rows whose ids the server listed from the retailer, location, product and beat
	 * tables, using each table's code column as the key. The id strings are passed to
	 * delete_entries exactly as the server sent them.
	 */
	private void deleteAllTablesData() {
		// ------- deleting retailer, location, product and also beat id
		if (retailer_delete_ids != "0") {
			dm.delete_entries("retailer_data_insert", retailer_delete_ids,
					"c_code");
		}
		if (location_delete_ids != "0") {
			dm.delete_entries("location_data_insert_sale_table", location_delete_ids,
					"l_code");
		}

		if (product_delete_ids != "0") {
			dm.delete_entries("product_data_insert_sale_table", product_delete_ids,
					"p_code");
		}
		if (beat_delete_ids != "0") {
			dm.delete_entries("beat_insert_table", beat_delete_ids,
					"b_code");
		}

	}

	/**
	 * Turns each dealer into a Dealer object with an empty ss_id and writes its id, name and ss_id
	 * to the Dealer table. A non-numeric id makes Integer.valueOf throw, so the loop stops, a
	 * toast asks for a new login, and rows already written stay.
	 */
	public void insertDealer(JSONArray dealer) {
		try {
			for (int j = 0; j < dealer.length(); j++) {
				JSONObject innerElem = dealer.getJSONObject(j);

				if (innerElem != null) {
					String dealer_id = innerElem.getString("id");
					String dealer_name = innerElem.getString("name");
					String ss_id = "";

					int id = Integer.valueOf(dealer_id);
					Dealer d = new Dealer(id, dealer_name, ss_id);
					cv.clear();
					cv.put("id", d.getID());
					cv.put("DealerName", d.getName());
					cv.put("ss_id", d.getssid());

					// delete all dealer
					dm.deleteAlldealer();
					dm.InsertData("Dealer", cv, "t_id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Dealer, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Writes each location's code, name and dealer id. Both ids are parsed as int through
	 * LocationVo, so a non-numeric id ends the loop in the catch.
	 */
	public void insertLocation(JSONArray location) {
		try {
			for (int j = 0; j < location.length(); j++) {
				JSONObject innerElem = location.getJSONObject(j);

				if (innerElem != null) {

					String deal_id = innerElem.getString("dealer_id");
					String loc_id = innerElem.getString("id");
					String location_name = innerElem.getString("name");

					int dealer_id = Integer.valueOf(deal_id);
					int location_id = Integer.valueOf(loc_id);
					LocationVo loc = new LocationVo(location_id,
							location_name, dealer_id);
					cv.clear();
					cv.put("l_code", loc.getLoc_id());
					cv.put("l_name", loc.getLoc_name());
					cv.put("dis_id", loc.getDeal_id());
					dm.InsertData("location_data_insert_sale_table", cv, "l_code");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Location, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Writes each beat's code, name and dealer id, parsing both ids as int first; the first
	 * failure stops the loop and shows a toast.
	 */
	public void insertBeat(JSONArray beat) {
		try {
			for (int j = 0; j < beat.length(); j++) {
				JSONObject innerElem = beat.getJSONObject(j);

				if (innerElem != null) {

					String b_id = innerElem.getString("id");
					String beat_name = innerElem.getString("name");
					String d_id = innerElem.getString("dealer_id");

					int dealer_id = Integer.valueOf(d_id);
					int beat_id = Integer.valueOf(b_id);

					cv.clear();
					cv.put("b_code", beat_id);
					cv.put("b_name", beat_name);
					cv.put("dis_id", dealer_id);
					dm.InsertData("beat_insert_table", cv, "b_code");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Beat, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Stores the complaint id and type. action is read only so that a row without it fails.
	 */
	public void insertComplaint(JSONArray complaint) {
		try {
			for (int j = 0; j < complaint.length(); j++) {
				JSONObject innerElem = complaint.getJSONObject(j);

				if (innerElem != null) {
					String id = innerElem.getString("complaint_id");
					String name = innerElem.getString("complaint_type");
					innerElem.getString("action");

					cv.clear();
					cv.put("com_Id", id);
					cv.put("com_name", name);
					dm.InsertData("complaint_types", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Complaint, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Copies each geo entry's id, coordinates, role and name into geo_fancing_table as strings.
	 * Failures are only printed, with no toast.
	 */
	public void insertfancing_data(JSONArray fancing_data) {
		try {
			int fancingdata_length = fancing_data.length();
			for (int j = 0; j < fancingdata_length; j++) {
				JSONObject innerElem = fancing_data.getJSONObject(j);
				if (innerElem != null) {
					String id = innerElem.getString("id");
					String latitude = innerElem.getString("latitude");
					String longitude = innerElem.getString("longitude");
					String role = innerElem.getString("role");
					String name = innerElem.getString("name");
					cv.clear();
					cv.put("dealer_and_retailer_id", id);
					cv.put("latitude", latitude);
					cv.put("longitude", longitude);
					cv.put("role", role);
					cv.put("name", name);
					long val = dm.InsertData("geo_fancing_table", cv, "id");
					if (val > 0) {

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Fills feedback_from from the server's user_category array. The id and name stay strings.
	 */
	public void insertUserCatagory(JSONArray feedback_from) {
		try {
			for (int j = 0; j < feedback_from.length(); j++) {
				JSONObject innerElem = feedback_from.getJSONObject(j);

				if (innerElem != null) {
					String id = innerElem.getString("id");
					String name = innerElem.getString("name");

					cv.clear();
					cv.put("feed_Id", id);
					cv.put("feed_name", name);
					dm.InsertData("feedback_from", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for User Catagory, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Copies the server's retailer fields into retailer_data_insert, keyed by the server id in
	 * c_code. The first row with a missing key ends the loop, and the rows before it stay.
	 */
	public void insertRetailer(JSONArray retailer) {
		try {
			for (int j = 0; j < retailer.length(); j++) {
				JSONObject innerElem = retailer.getJSONObject(j);

				if (innerElem != null) {
					String c_id = innerElem.getString("id");
					String retailer_name = innerElem.getString("name");
					String l_id = innerElem.getString("location_id");
					String loc_name = innerElem.getString("loc_name");
					String address = innerElem.getString("address");
					String email = innerElem.getString("email");
					String contactno = innerElem.getString("contact_no");
					String lat = innerElem.getString("lat");
					String longi = innerElem.getString("lng");
					String contactperson = innerElem.getString("contact_person");
					String tin = innerElem.getString("tin");

					cv.clear();
					cv.put("c_code", c_id);
					cv.put("c_name", retailer_name);
					cv.put("l_id", l_id);
					cv.put("address", address);
					cv.put("email", email);
					cv.put("address", address);
					cv.put("lat", lat);
					cv.put("lng", longi);
					cv.put("l_name", loc_name);
					cv.put("contactno", contactno);
					cv.put("contactperson", contactperson);
					cv.put("tin", tin);
					dm.InsertData("retailer_data_insert", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Retailer, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Writes each classification's id and name into classification_data_insert; these are the
	 * values that insertProduct refers to by classification_id.
	 */
	public void insertClassification(JSONArray product_classification) {
		try {
			for (int j = 0; j < product_classification.length(); j++) {
				JSONObject innerElem = product_classification.getJSONObject(j);

				if (innerElem != null) {
					String c_id = innerElem.getString("id");
					String c_name = innerElem.getString("name");
					cv.clear();
					cv.put("class_id", c_id);
					cv.put("class_name", c_name);

					dm.InsertData("classification_data_insert", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Classification, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Writes each percentage scheme's name, date range, value bounds and percentage into
	 * percentscheme, all as strings taken from the reply.
	 */
	public void insertSchemeValue(JSONArray scheme_value) {
		try {
			for (int j = 0; j < scheme_value.length(); j++) {
				JSONObject innerElem = scheme_value.getJSONObject(j);

				if (innerElem != null) {
					String scheme_name = innerElem.getString("scheme_name");
					String start_date = innerElem.getString("start_date");
					String end_date = innerElem.getString("end_date");
					String value = innerElem.getString("value");
					String value_to = innerElem.getString("value_to");
					String scheme_per = innerElem.getString("scheme_per");

					cv.clear();
					cv.put("scheme_name", scheme_name);
					cv.put("start_date", start_date);
					cv.put("end_date", end_date);
					cv.put("value", value);
					cv.put("value_to", value_to);
					cv.put("scheme_per", scheme_per);
					dm.InsertData("percentscheme", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for RetailerScheme, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Writes each ISR's id and name together with its dealer's id and name into isruserdata.
	 */
	public void insertisrnamedetail(JSONArray isr_details) {
		try {
			for (int j = 0; j < isr_details.length(); j++) {
				JSONObject innerElem = isr_details.getJSONObject(j);

				if (innerElem != null) {
					String i_id = innerElem.getString("id");
					String isr_name = innerElem.getString("isr_name");
					String isrdealerid = innerElem.getString("isr_dealer_id");
					String isrdealername = innerElem.getString("isr_dealer_name");

					cv.clear();
					cv.put("isr_id", i_id);
					cv.put("isrname", isr_name);
					cv.put("dealerisr_id", isrdealerid);
					cv.put("dealerisr_name", isrdealername);
					dm.InsertData("isruserdata", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Retailer, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Reads the same keys as insertisrnamedetail but stores them under junior and dealer column
	 * names in junioruserdata.
	 */
	public void insertmanualuserlist(JSONArray manual_attendance_usr) {
		try {
			for (int j = 0; j < manual_attendance_usr.length(); j++) {
				JSONObject innerElem = manual_attendance_usr.getJSONObject(j);

				if (innerElem != null) {

					String junior_id = innerElem.getString("id");
					String junior_name = innerElem.getString("isr_name");
					String dealer_id = innerElem.getString("isr_dealer_id");
					String dealer_name = innerElem.getString("isr_dealer_name");

					cv.clear();
					cv.put("j_id", junior_id);
					cv.put("j_name", junior_name);
					cv.put("d_id", dealer_id);
					cv.put("d_name", dealer_name);
					dm.InsertData("junioruserdata", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Retailer, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Stores one stock quantity per dealer and product pair from the stock array.
	 */
	public void insertstock(JSONArray stock) {
		try {
			for (int j = 0; j < stock.length(); j++) {
				JSONObject innerElem = stock.getJSONObject(j);

				if (innerElem != null) {

					String dealer_id = innerElem.getString("dealer_id");
					String product_id = innerElem.getString("product_id");
					String stock_qty = innerElem.getString("qty");

					cv.clear();
					cv.put("d_id", dealer_id);
					cv.put("p_id", product_id);
					cv.put("stock_qty", stock_qty);

					dm.InsertData("product_stock", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for  Stock, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Writes each gift's id and name into the gift table.
	 */
	public void insertgift(JSONArray gift) {
		try {
			for (int j = 0; j < gift.length(); j++) {
				JSONObject innerElem = gift.getJSONObject(j);

				if (innerElem != null) {

					String gid = innerElem.getString("id");
					String gname = innerElem.getString("name");

					cv.clear();
					cv.put("g_id", gid);
					cv.put("g_name", gname);

					dm.InsertData("gift", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for  Stock, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Writes every product into two tables: Product_table with fixed scheme 10 and scheme_qty 1,
	 * and product_data_insert_sale_table with scheme 10, scheme_qty 2, casevalue 1 and
	 * prefpreference_id 1, plus the category and classification names. If the row with id 57
	 * fails, the toast ends in "again57".
	 */
	public void insertProduct(JSONArray product) {
		try {
			for (int j = 0; j < product.length(); j++) {
				JSONObject innerElem = product.getJSONObject(j);

				if (innerElem != null) {
					prod_id = innerElem.getString("id");
					String category_id = innerElem.getString("category");
					String categoryName = innerElem.getString("category_name");
					String classificationid = innerElem.getString("classification_id");
					String classificationname = innerElem.getString("classification_name");
					String prod_name = innerElem.getString("name");
					String prod_value = innerElem.getString("base_price");
					String mrp = innerElem.getString("mrp");
					// unit is not stored; reading it only makes a row without it fail.
					innerElem.getString("unit");
					String focus = innerElem.getString("focus");
					String tax = innerElem.getString("tax");

					// fails early on a non-numeric product id
					Integer.valueOf(prod_id);
					// A local buffer hides the cv field for the rest of this row.
					ContentValues cv = new ContentValues();
					cv.put("ProductId1", prod_id);
					cv.put("ProductName", prod_name);
					cv.put("ProductValue", prod_value);
					cv.put("ProductcategoryId", category_id);
					cv.put("ProductMrp", mrp);
					cv.put("scheme", "10");
					cv.put("scheme_qty", "1");
					cv.put("ProductMrp", mrp);
					cv.put("focus", focus);
					cv.put("classificationid", classificationid);
					cv.put("producttax", tax);
					dm.InsertData("Product_table", cv, "ProductId");

					// Clearing the local buffer stops Product_table columns such as ProductId1
					// from going into the second table.
					cv.clear();
					cv.put("p_code", prod_id);
					cv.put("p_name", prod_name);
					cv.put("p_value", prod_value);
					cv.put("categoryid", category_id);
					cv.put("casevalue", "1");
					cv.put("prefpreference_id", "1");
					cv.put("mrp", mrp);
					cv.put("scheme", "10");
					cv.put("focus", focus);
					cv.put("scheme_qty", "2");
					cv.put("tax", tax);
					cv.put("classification_id", classificationid);
					cv.put("classification_name", classificationname);
					cv.put("categoryname", categoryName);

					dm.InsertData("product_data_insert_sale_table", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Product, Please login again" + prod_id, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	public void insertProductCatagory(JSONArray productCategory) {
		try {
			for (int j = 0; j < productCategory.length(); j++) {
				JSONObject innerElem = productCategory.getJSONObject(j);

				if (innerElem != null) {
					String category_id = innerElem.getString("id");
					String category_name = innerElem.getString("name");

					cv.clear();
					cv.put("category_id", category_id);
					cv.put("category_name", category_name);
					dm.InsertData("product_category_table", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Product Catagory, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as insertProductCatagory, but it writes to damageproduct_category_table.
	 */
	public void insertDamgeProductCatagory(JSONArray productCategory) {
		try {
			for (int j = 0; j < productCategory.length(); j++) {
				JSONObject innerElem = productCategory.getJSONObject(j);

				if (innerElem != null) {
					String category_id = innerElem.getString("id");
					String category_name = innerElem.getString("name");

					cv.clear();
					cv.put("category_id", category_id);
					cv.put("category_name", category_name);
					dm.InsertData("damageproduct_category_table", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for  Damege Product Catagory, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Puts the server id straight into the id column, next to the product name taken from
	 * catalog_product and its rate.
	 */
	public void insertDamaegProduct(JSONArray damageproduct) {
		try {
			for (int j = 0; j < damageproduct.length(); j++) {
				JSONObject innerElem = damageproduct.getJSONObject(j);

				if (innerElem != null) {
					String prod_id = innerElem.getString("id");
					String prod_name = innerElem.getString("catalog_product");
					String rate = innerElem.getString("rate");

					cv.clear();
					cv.put("id", prod_id);
					cv.put("p_name", prod_name);
					cv.put("rate", rate);

					dm.InsertData("damageproduct_data_insert_sale_table", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for Product, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Writes each ISR's id and name into the ISR table, using the DealerName column for the name.
	 * Every row overwrites the isr_id preference, so the id of the last row read stays there.
	 */
	public void insertISR(JSONArray isr, Context context) {
		try {
			for (int j = 0; j < isr.length(); j++) {
				JSONObject innerElem = isr.getJSONObject(j);

				if (innerElem != null) {
					String isr_id = innerElem.getString("id");
					String isr_name = innerElem.getString("name");

					int id = Integer.valueOf(isr_id);
					ISRrole d = new ISRrole(id, isr_name);
					cv.clear();
					cv.put("id", d.getID());
					Constants.setPrefrence(context, "isr_id", isr_id);
					cv.put("DealerName", d.getName());
					dm.InsertData("ISR", cv, "id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for ISR, Please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	/**
	 * Writes each outlet type twice: as strings into OutletTypeTable and with a parsed int id into
	 * outlets. A failure shows a toast without printing the stack.
	 */
	public void insertOutlets(JSONArray outlets) {
		try {
			for (int j = 0; j < outlets.length(); j++) {
				JSONObject innerElem = outlets.getJSONObject(j);
				if (innerElem != null) {
					String outlet_id = innerElem.getString("id");
					String outlet_name = innerElem.getString("outlet_type");

					int outletid = Integer.valueOf(outlet_id);
					ContentValues cv = new ContentValues();
					cv.put("OutletTypeid1", outlet_id);
					cv.put("OutletTypeName", outlet_name);
					dm.InsertData("OutletTypeTable", cv, "OutletTypeid");

					cv.clear();
					cv.put("id", outletid);
					cv.put("outlet_names", outlet_name);
					dm.InsertData("outlets", cv, "table_id");

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for outlest, Please login again", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * total_sale goes into the m_id column, along with the row's date and today values.
	 */
	public void insertmtp(JSONArray mtp) {
		try {
			for (int j = 0; j < mtp.length(); j++) {
				JSONObject innerElem = mtp.getJSONObject(j);
				if (innerElem != null) {
					String total_sale = innerElem.getString("total_sale");
					String date = innerElem.getString("date");
					String today = innerElem.getString("today");

					ContentValues cv = new ContentValues();
					cv.clear();
					cv.put("m_id", total_sale);
					cv.put("date", date);
					cv.put("today", today);
					dm.InsertData("mtpdata", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for outlest, Please login again", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Writes each leave type's id and name into leavetype.
	 */
	public void insertLeave(JSONArray leave) {
		try {
			for (int j = 0; j < leave.length(); j++) {
				JSONObject innerElem = leave.getJSONObject(j);
				if (innerElem != null) {
					String leave_id = innerElem.getString("id");
					String leave_name = innerElem.getString("name");

					ContentValues cv = new ContentValues();
					cv.clear();
					cv.put("leave_id", leave_id);
					cv.put("leave_name", leave_name);

					dm.InsertData("leavetype", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for outlest, Please login again", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Writes each buy-and-get scheme with its product, buy quantity, free quantity and date range
	 * into schemetype.
	 */
	public void insertScheme(JSONArray scheme) {
		try {
			for (int j = 0; j < scheme.length(); j++) {
				JSONObject innerElem = scheme.getJSONObject(j);
				if (innerElem != null) {
					String id = innerElem.getString("id");
					String p_id = innerElem.getString("product_id");
					String buy_quantity = innerElem.getString("buy_quantity");
					String schm_quantity = innerElem.getString("scheme_quantity");
					String start_date = innerElem.getString("start_date");
					String end_date = innerElem.getString("end_date");

					ContentValues cv = new ContentValues();
					cv.clear();
					cv.put("scheme_id", id);
					cv.put("p_id", p_id);
					cv.put("buy_quantity", buy_quantity);
					cv.put("schm_quantity", schm_quantity);
					cv.put("start_date", start_date);
					cv.put("end_date", end_date);

					dm.InsertData("schemetype", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Record not found for scheme, Please login again", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * The ownership id is parsed as int before storing, so a non-numeric id ends the loop in the
	 * catch.
	 */
	public void insertOwnerShipType(JSONArray ownership_types) {
		try {
			for (int j = 0; j < ownership_types.length(); j++) {
				JSONObject innerElem = ownership_types.getJSONObject(j);
				if (innerElem != null) {
					String ownership_id = innerElem.getString("id");
					String ownership_type = innerElem.getString("ownership_type");

					int id = Integer.valueOf(ownership_id);
					cv.clear();
					cv.put("id", id);
					cv.put("ownership_type", ownership_type);
					dm.InsertData("ownership_type", cv, "id");
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "records not found for ownership please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();
			Log.d("Exce", "Exce" + e);

		}
	}

	/**
	 * Each mode is written to TravellingModde_table and also passed with its int id to
	 * dm.travelling_mode_insert. A non-numeric id fails after the first insert for that row.
	 */
	public void insertTravellingModes(JSONArray travellingmodes) {
		try {
			for (int j = 0; j < travellingmodes.length(); j++) {
				JSONObject innerElem = travellingmodes.getJSONObject(j);
				if (innerElem != null) {
					String travelling_id = innerElem.getString("id");
					String travelling_modes = innerElem.getString("mode");

					ContentValues cv = new ContentValues();
					cv.put("TravellingModeId1", travelling_id);
					cv.put("TravellingModeName", travelling_modes);
					dm.InsertData("TravellingModde_table", cv, "TravellingModeId");

					int id = Integer.valueOf(travelling_id);

					dm.travelling_mode_insert(id, travelling_modes);

				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "records not found for travelling mode please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();
			Log.d("Exce", "Exce" + e);

		}

	}

	/**
	 * Parses each role id as int and stores it with the role name in role_table.
	 */
	public void insertRole(JSONArray role) {
		try {
			for (int j = 0; j < role.length(); j++) {
				JSONObject innerElem = role.getJSONObject(j);

				if (innerElem != null) {

					Integer id = Integer.valueOf(innerElem.getString("id"));
					String receiverole = innerElem.getString("name");

					cv.clear();
					cv.put("id", id);
					cv.put("role", receiverole);

					dm.InsertData("role_table", cv, "id");

				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), " record not found for Role please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();

		}
	}

	/**
	 * Parses each id as int and stores the name in the filed_experience column of
	 * field_experience.
	 */
	public void insertFieldExperince(JSONArray exp) {
		try {
			for (int j = 0; j < exp.length(); j++) {
				JSONObject innerElem = exp.getJSONObject(j);

				if (innerElem != null) {

					Integer id = Integer.valueOf(innerElem.getString("id"));
					String receiveexperience = innerElem.getString("name");

					cv.clear();
					cv.put("id", id);
					cv.put("filed_experience", receiveexperience);

					dm.InsertData("field_experience", cv, "id");

				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), " record not found  for field experince please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();

		}
	}

	/**
	 * Each status goes into WorkingStatus_table as strings and into attn_status_table with an int
	 * id. Reusing the local buffer after clear keeps the two column sets apart.
	 */
	public void insertWorkingStatus(JSONArray stat) {
		try {
			for (int j = 0; j < stat.length(); j++) {
				JSONObject innerElem = stat.getJSONObject(j);
				if (innerElem != null) {
					String attn_id = innerElem.getString("id");
					String field = innerElem.getString("name");

					ContentValues cv = new ContentValues();
					cv.put("WorkingStatusId1", attn_id);
					cv.put("WorkingStatusName", field);
					dm.InsertData("WorkingStatus_table", cv,"WorkingStatusId");

					int id = Integer.valueOf(attn_id);

					cv.clear();
					cv.put("id", id);
					cv.put("attn_status", field);
					dm.InsertData("attn_status_table", cv, "id");
				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "working status record not found please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();


		}
	}
	/**
	 * Stores the senior list followed by one fixed row, so the table always ends with the self
	 * option. For example, two seniors give three rows, and an empty array gives only the self
	 * row.
	 */
	public void insertWorkingWith(JSONArray working_with) {
		try {

			// one extra pass appends the "Self-Working" entry
			for (int j = 0; j <= working_with.length(); j++) {

				cv.clear();
				// This extra pass reads no JSON element, so it is not an index out of range.
				if (j == working_with.length()) {
					cv.put("working_id", "1");
					cv.put("working_name", "Self-Working");
				} else {
					JSONObject innerElem = working_with.getJSONObject(j);
					if (innerElem != null) {
						String id = innerElem.getString("id");
						String name = innerElem.getString("senior_name");

						cv.put("working_id", id);
						cv.put("working_name", name);
					}
				}
				dm.InsertData("Working_With_Status", cv,
						"id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Market gifts have their ids parsed as int and go into the gifts table, separate from the
	 * gift table filled by insertgift.
	 */
	public void insertMarketGift(JSONArray market_gift) {
		try {
			for (int j = 0; j < market_gift.length(); j++) {
				JSONObject innerElem = market_gift.getJSONObject(j);
				if (innerElem != null) {
					String giftid = innerElem.getString("id");
					String gift = innerElem.getString("name");

					int id = Integer.valueOf(giftid);
					cv.clear();
					cv.put("gift_id", id);
					cv.put("gift", gift);
					dm.InsertData("gifts", cv, "id");

				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), " record not found for market gift please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();


		}
	}


	/**
	 * Parses each marital status id as int and stores it with its name in marital_status_table.
	 */
	public void insertMaritalStatus(JSONArray mar) {
		try {
			for (int j = 0; j < mar.length(); j++) {
				JSONObject innerElem = mar.getJSONObject(j);
				if (innerElem != null) {
					String statusid = innerElem.getString("id");
					String marital = innerElem.getString("name");

					int id = Integer.valueOf(statusid);
					cv.clear();
					cv.put("id", id);
					cv.put("marital_status", marital);
					dm.InsertData("marital_status_table", cv, "id");
				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), " record not found for maritial Status please login again", Toast.LENGTH_LONG).show();

			e.printStackTrace();


		}
	}

	/**
	 * Stores each competitor's id and name as strings in the competitor table.
	 */
	private void insertCompititor(JSONArray compititor) {
		try {
			for (int j = 0; j < compititor.length(); j++) {
				JSONObject innerElem = compititor.getJSONObject(j);
				if (innerElem != null) {
					String compititor_id = innerElem.getString("id");
					String compititor_name = innerElem.getString("competitor_name");

					cv.clear();
					cv.put("compititor_id", compititor_id);
					cv.put("compititor_name", compititor_name);
					dm.InsertData("competitor", cv, "id");
				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), " record not found for maritial Status please login again", Toast.LENGTH_LONG).show();
			e.printStackTrace();


		}
	}

	/**
	 * Element k is read under the key "tm_time" plus k+1, so the third element must hold tm_time3.
	 * The field is replaced before the loop, so if a read fails the earlier slots keep their
	 * values and the later ones stay null.
	 */
	public void insertTrackingInterval(JSONArray tracking_interval) {
		try {
			time_arr = new String[tracking_interval.length()];
			for (int k = 0, j = 1; k < tracking_interval.length(); k++, j++) {
				JSONObject br = tracking_interval.getJSONObject(k);
				time_arr[k] = br.getString("tm_time" + j);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("Exce", "Exce" + e);
		}

	}

	/**
	 * Same indexing with the key "time" plus k+1; for example the first element must hold time1.
	 */
	public void insertTrackingTimeSlot(JSONArray tracking) {
		try {
			startend_time_arr = new String[tracking.length()];
			for (int k = 0, j = 1; k < tracking.length(); k++, j++) {
				JSONObject br = tracking.getJSONObject(k);
				startend_time_arr[k] = br.getString("time" + j);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("Exce", "Exce" + e);
		}

	}

	// ------ Tracking setting
	public void setTrackingAlarm() {
		// tracking alarm
		crunt_date = Validation.getDate();
		// Reads the last date the tracking tables were rebuilt, as stored in constants_tracking.
		String tdate_exist = dm.SelectConstantsTrack();

		Date crntdate = null, existdate = null;
		try {
			crntdate = sdf.parse(crunt_date);
			existdate = sdf.parse(tdate_exist);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// If parsing fails, the sentinel date is used, so the comparison below treats the
				// stored date as long past.
				existdate = sdf.parse("2014-1-1");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		// The string check runs first, so the sentinel value leads to a rebuild without needing
		// the parsed dates.
		if (tdate_exist.equals("2014-1-1") || (crntdate.compareTo(existdate) > 0)) {
			// Old tracking times are removed before the new ones are written, so slots from an
			// earlier day do not stay behind.
			dm.deleteAllTrackingTime();
			if (null != time_arr)
				for (int i = 0; i < time_arr.length; i++) {
					ss = dm.track(time_arr[i]);
				}
			if (null != startend_time_arr) {
				// The buffer is cleared before the loop and after each insert, so every
				// startend_time row holds only its own t1 value.
				cv.clear();
				for (int i = 0; i < startend_time_arr.length; i++) {

					cv.put("t1", (startend_time_arr[i]));
					ss = dm.InsertData("startend_time", cv, "id");
					cv.clear();
				}
			}
			// Storing today's date makes later syncs on the same day skip this whole block.
			String nextdate = "" + sdf.format(crntdate);
			cv.clear();
			cv.put("time", nextdate);
			dm.UpdateDataStatus("constants_tracking", cv);
		}
	}

	/**
	 * Resets the check-status table when u.getdiff() returns 0 or more than 1, and leaves it alone
	 * when it returns 1. It then replaces the stored credentials with one row for this user,
	 * password and IMEI. It relies on crunt_date having been set by setTrackingAlarm.
	 */
	public void insertUserDetail(Context context, String name, String pass, String imei) {
		int crtstatusdiff = u.getdiff();
		if ((crtstatusdiff == 0) || (crtstatusdiff > 1)) {
			dm.deleteAllcheck_status();
			insert_checkstatus(crunt_date);
		}
		dm.Alldelete("userNamePass_Store_from_url");
		cv.clear();
		cv.put("user", name);
		cv.put("pass", pass);
		cv.put("imei", imei);
		dm.InsertData("userNamePass_Store_from_url", cv, "user");

	}

	/**
	 * Wraps the date in a CheckStatusVo and passes it to dm.inserting; with an empty crunt_date
	 * the row gets an empty date.
	 */
	public void insert_checkstatus(String date) {
		CheckStatusVo checkstatusvo = new CheckStatusVo(date);
		long val = dm.inserting(checkstatusvo);
		if (val > 0) {

		}
	}

}
