/*
 * Collects locally stored field-sales records into one JSON payload and posts it, with a separate
 * path for photos. Most builder methods take the Cursor returned by a DataBaseManipulate call,
 * turn each row into a JSONObject, and store the resulting JSONArray in the shared jsonobj under a
 * fixed key. getalldata then adds the user's imei and user_id, wraps jsonobj under "response" and
 * posts it to sync_post_v30.php, so the builders must run on the same instance before it. The
 * image senders fill imageObject the same way, and GetImageResponseTask runs them in the
 * background before posting that object to image_post_v29.php. Each builder catches its own
 * exceptions, so a failure usually leaves out only that method's key.
 */
package pritalor.dsgroup.allSyncMethod;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import pritalor.dsgroup.common.Base64;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ImageSenderClass;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.WriteDataFille;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every builder writes into jsonobj, and most reuse the single cursor field. Nothing here locks,
 * and nothing resets jsonobj, so calls on one instance have to run one after another. Keys stay in
 * the payload for as long as the instance lives. Calling a builder a second time replaces its key
 * with a fresh array rather than adding to the old one.
 */
public class GetSyncData {
	
	/**
	 * The field is static, so every instance sees the context passed to the most recent
	 * constructor call. That context is what gets handed to Constants.getPrefrence,
	 * Variables.getApplicationVersionCode and Constants.showLocationString throughout this class.
	 */
	private static Context context;
	String appdelivery = "";
	private DataBaseManipulate db;
	 /**
	  * Each image sender passes a photo path with 150 and 150 to ShrinkBitmap. The Bitmap it
	  * returns is then JPEG-compressed and Base64-encoded before it goes into the image payload.
	  */
	 ImageSenderClass ims;
	 /**
	  * Only getRetailerDelete assigns this, wrapping jsonobj under "response" for its log line.
	  * getalldata builds its own wrapper in parent_object instead.
	  */
	 private JSONObject mainJsonObject;
	 /**
	  * This is the payload every builder writes into, one key per data set. It is created once in
	  * the constructor and never replaced, so its contents build up across calls until getalldata
	  * wraps and posts it.
	  */
	 public  JSONObject jsonobj;
	 /**
	  * parent_object is the wrapper that getalldata posts, and image_prntObject is the wrapper
	  * that GetImageResponseTask posts. imageObject collects the arrays from the image senders
	  * under keys such as AttendenceImage, Dailyexpense and Complaint.
	  */
	 public  JSONObject parent_object,image_prntObject,imageObject;
	 /**
	  * These are per-sender photo arrays. The retailer, merchandise and merchandise-requirement
	  * senders all reassign image_cust. Each one puts its array into imageObject before returning,
	  * and the next reassignment creates a new array rather than clearing the stored one, so the
	  * three keys keep their own contents.
	  */
	 JSONArray image_att,image_expense,finalresult,image_cust,image_complaint,
	 image_sales,image_callwisereporting;
	 StringBuffer sb ;
	/**
	 * Most builders assign their query result here and close it in their finally block. A builder
	 * therefore has to finish before the next one reuses the field.
	 */
	Cursor cursor;
	String userId;
	Util u;
	
	/**
	 * This is appended after the message and exception text of every error record passed to
	 * WriteDataFille.writeData, and it marks the end of that record.
	 */
	String seaprater = "##|##";
    /**
     * This goes between the fields of an error record: the "moberr" prefix, u.imei(), the date and
     * time, and the message. Validation.getDate() and Validation.getTime() are joined with no
     * separator between them.
     */
    String errseaprater = "#=#";
	
    /**
     * No rows are read here. The payload containers start empty and fill only as the builder and
     * sender methods run.
     */
    public GetSyncData(Context _cntx) {
         context = _cntx;
        db = new DataBaseManipulate(context);
        u = new Util(context);
         ims = new ImageSenderClass();

         jsonobj = new JSONObject();
         imageObject = new JSONObject();
         finalresult = new JSONArray();
         sb = new StringBuffer();
     
    }
    
	 /**
	  * Builds SalesReporting from the rows that check_dailyStatus returns. Each object carries the
	  * distributor, location, totals, remark, coordinates, time, date, override flag and cell
	  * value, plus u.imei() under im1. Unlike several other builders, a failure here writes an
	  * error record to file instead of only printing the trace.
	  */
	 public void getSyncSalesReporting() {

	        try {

	            JSONArray JsonSalesReport = new JSONArray();

	            int sales = 0;
	            // The result goes into the shared cursor field so that the finally block below can
	            // close it even if a row throws.
	            cursor = db.check_dailyStatus();
	            int dsr = cursor.getCount();

	            // getCount is checked before moveToFirst. With zero rows the do-while is skipped,
	            // but an empty SalesReporting array is still stored, so the key is present
	            // whenever no exception occurs.
	            if (dsr > 0 && cursor.moveToFirst()) {

	                do {
	                	 
	                	String distributor_s = cursor.getString(cursor.getColumnIndex("distributor"));
	                	String location_s = cursor.getString(cursor.getColumnIndex("location"));
	                 	// The call count, product count and total value are read as integers and
	                 	// sent twice. They go out as JSON numbers under their own keys and as
	                 	// strings under the keys ending in 1. For example, a call count of 7
	                 	// yields "daily_total_call": 7 and "daily_total_call1": "7".
	                 	int daily_total_call = cursor.getInt(cursor.getColumnIndex("daily_totel_call"));
	                    int daily_total_prod = cursor.getInt(cursor.getColumnIndex("daily_total_prod"));
	               	 	String remark_s = cursor.getString(cursor.getColumnIndex("remark"));
	               	 	int totalvalue_s = cursor.getInt(cursor.getColumnIndex("daily_totalvalue"));
	                	
	                	String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
	                	String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
	                	String tim = cursor.getString(cursor.getColumnIndex("time"));
	                	String date_str = cursor.getString(cursor.getColumnIndex("current_date"));
	                	
	                	String override = cursor.getString(cursor.getColumnIndex("override"));
	                	String mcc_mnc_lac_cellId_final = cursor.getString(cursor.getColumnIndex("mcc_mnc_lac_cellId"));
	                	
	                	String daily_total_call1 = daily_total_call+"";
	                	String daily_total_prod1 = daily_total_prod+"";
	                	String totalvalue_s1 = totalvalue_s+"";
	                	String im1 = u.imei();
	                	
	                	 JSONObject Sale_Object = new JSONObject();
	                	 
                     	    Sale_Object.put("distributor_s",distributor_s);
							Sale_Object.put("location_s",location_s);
							Sale_Object.put("daily_total_call",daily_total_call);
							Sale_Object.put("daily_total_prod",daily_total_prod);
	                	 	Sale_Object.put("remark_s", remark_s);
	                	 	Sale_Object.put("totalvalue_s", totalvalue_s);
	                	 	Sale_Object.put("latitude", latitude);
							Sale_Object.put("longitude", longitude);
                     	    Sale_Object.put("tim", tim);
                     	    Sale_Object.put("date_str", date_str);
                     	    
                     	    Sale_Object.put("override", override);
                     	    Sale_Object.put("mcc_mnc_lac_cellId_final", mcc_mnc_lac_cellId_final);
                     	   
                     	    Sale_Object.put("daily_total_call1",daily_total_call1);
                 	    	Sale_Object.put("daily_total_prod1",daily_total_prod1);
                 	    	Sale_Object.put("totalvalue_s1",totalvalue_s1);
                 	    	Sale_Object.put("im1",im1);
              	    		
	                	 // The index counter starts at 0 and rises by one after each put, so it
	                	 // always equals the array's length. put(index, value) therefore appends
	                	 // with no gaps. The other builders use the same pattern.
	                	 JsonSalesReport.put(sales, Sale_Object);

	                	 sales++;
	                } while (cursor.moveToNext());
	            }
	     	   // This runs only after the loop completes. An exception in any row jumps to the
	     	   // catch, so SalesReporting is then missing from the payload rather than partially
	     	   // filled.
	     	   jsonobj.put("SalesReporting", JsonSalesReport);

	        } catch (Exception e) {
	        	// The record is "moberr", u.imei(), then date and time, then the message with the
	        	// exception's toString. The fields are split by errseaprater and the record is
	        	// closed by seaprater.
	        	WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Error in salereporting"+e+seaprater);
	        } finally {
	            // The cursor is closed whether the loop finished or threw. The field keeps the
	            // closed cursor until the next builder reassigns it.
	            if (cursor != null) {
	                cursor.close();
	            }
	        }

	    }
	
	
	/**
	 * Builds TotalCounterSale with one object per CounterSale_table row returned by
	 * sync_common_method. Every column is read with getString, including the call counts and sale
	 * totals, so they are sent as JSON strings rather than numbers.
	 */
	public void getCounterSale() {
		try {

			JSONArray JsonCounterSale = new JSONArray();
			int countersalecount = 0;
			cursor = db.sync_common_method("CounterSale_table");
			if (cursor != null && cursor.getCount() > 0) {
				// A freshly returned cursor sits before its first row, so while(moveToNext())
				// visits every row starting from the first. The null and count checks just before
				// this skip the loop when there is no cursor or no rows.
				while (cursor.moveToNext()) {
					String date = cursor.getString(cursor
							.getColumnIndex("CounterSaleDate"));
					String distributorId = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributorId"));
					String BeatId = cursor.getString(cursor
							.getColumnIndex("CounterSaleBeatId"));
					String totalcall = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributorTotalCall"));
					String newoutlet = cursor.getString(cursor
							.getColumnIndex("CounterSaleNewOutlet"));
					String valuefromnewoutlet = cursor
							.getString(cursor
									.getColumnIndex("CounterSaleValueFromNewOutlet"));
					String productivecall = cursor
							.getString(cursor
									.getColumnIndex("CounterSaleDistributorProductiveCall"));

					String totalSaleValue = cursor
							.getString(cursor
									.getColumnIndex("CounterSaleDistributorTotalSale"));

					String remarks = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributorRemarks"));
					String isrId = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributordsm"));
					String order_id = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributorOrderid"));

					JSONObject CounterSaleObject = new JSONObject();
					// The output keys differ from the column names. For example,
					// CounterSaleDistributordsm goes out as isr_id and
					// CounterSaleDistributorOrderid as order_id, so any receiver has to use these
					// JSON names.
					CounterSaleObject.put("Date", date);
					CounterSaleObject.put("DistributorId", distributorId);
					CounterSaleObject.put("BeatId", BeatId);
					CounterSaleObject.put("newoutlet", newoutlet);
					CounterSaleObject.put("valuefromnewoutlet", valuefromnewoutlet);
					CounterSaleObject.put("Totalcall", totalcall);
					CounterSaleObject.put("Productivecall", productivecall);
					CounterSaleObject.put("TotalSale", totalSaleValue);
					CounterSaleObject.put("Remarks", remarks);
					CounterSaleObject.put("order_id", order_id);
					CounterSaleObject.put("isr_id", isrId);

					JsonCounterSale.put(countersalecount, CounterSaleObject);
					countersalecount++;
				}
			}
			// The array is stored even when it is empty. Only an exception keeps TotalCounterSale
			// out of jsonobj.
			jsonobj.put("TotalCounterSale", JsonCounterSale);
		} catch (Exception e) {
			// A failure here is only printed to the stack trace. No error record is written to
			// file, and the key is left out.
			e.printStackTrace();
		}
	}

	/**
	 * Builds MERCHANDISE from Merchandise_TABLE rows. Each object names the merchandise item, the
	 * retailer and order it belongs to, and its quantity. It also records where it was captured:
	 * lat, lngi, address and the cell value.
	 */
	public void getMerchandiseCheck() {
		try {
			JSONArray JsonMerchandise = new JSONArray();
			int merchandisecount = 0;
			cursor = db.sync_common_method("Merchandise_TABLE");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String date = cursor.getString(cursor.getColumnIndex("merchandise_date"));
					String retailerid = cursor.getString(cursor.getColumnIndex("retailerid"));
					String time = cursor.getString(cursor.getColumnIndex("merchandise_time"));
					String merchandiseid = cursor.getString(cursor.getColumnIndex("merchandise_id"));
					String merchandisename = cursor.getString(cursor.getColumnIndex("merchandise_name"));
					String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
					// The quantity is stored in the generic text1 column and sent out as qty.
					String qty = cursor.getString(cursor.getColumnIndex("text1"));
					String lat = cursor.getString(cursor.getColumnIndex("lat"));
					String lngi = cursor.getString(cursor.getColumnIndex("lngi"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					String mcc_mnc_lac_cellid = cursor.getString(cursor.getColumnIndex("mcc_mnc_lac_cellid"));
					JSONObject merchandiseObject = new JSONObject();
					merchandiseObject.put("Date", date);
					merchandiseObject.put("Time", time);
					merchandiseObject.put("Merchandiseid", merchandiseid);
					merchandiseObject.put("Merchandisename", merchandisename);
					merchandiseObject.put("retailerid", retailerid);
					merchandiseObject.put("orderid", orderid);
					merchandiseObject.put("qty", qty);
					merchandiseObject.put("lat", lat);
					merchandiseObject.put("lngi", lngi);
					merchandiseObject.put("address", address);
					merchandiseObject.put("mcc_mnc_lac_cellid", mcc_mnc_lac_cellid);
					JsonMerchandise.put(merchandisecount, merchandiseObject);
					merchandisecount++;
				}
			}
			jsonobj.put("MERCHANDISE", JsonMerchandise);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same pattern as getMerchandiseCheck but reads Merchandise_REQUIREMTENT_TABLE. It
	 * adds remarks, drops the location fields, and stores the array under MERCHANDISE_REQUIREMENT,
	 * so the two merchandise arrays never replace each other.
	 */
	public void getMerchandiseRequirementCheck() {
		try {
			JSONArray JsonMerchandise = new JSONArray();
			int merchandisecount = 0;
			cursor = db.sync_common_method("Merchandise_REQUIREMTENT_TABLE");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String date = cursor.getString(cursor.getColumnIndex("merchandise_date"));
					String retailerid = cursor.getString(cursor.getColumnIndex("retailerid"));
					String time = cursor.getString(cursor.getColumnIndex("merchandise_time"));
					String merchandiseid = cursor.getString(cursor.getColumnIndex("merchandise_id"));
					String merchandisename = cursor.getString(cursor.getColumnIndex("merchandise_name"));
					String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
					String qty = cursor.getString(cursor.getColumnIndex("text1"));
					String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
					JSONObject merchandiseObject = new JSONObject();
					merchandiseObject.put("Date", date);
					merchandiseObject.put("Time", time);
					merchandiseObject.put("remarks", remarks);
					merchandiseObject.put("Merchandiseid", merchandiseid);
					merchandiseObject.put("Merchandisename", merchandisename);
					merchandiseObject.put("retailerid", retailerid);
					merchandiseObject.put("orderid", orderid);
					merchandiseObject.put("qty", qty);
					JsonMerchandise.put(merchandisecount, merchandiseObject);
					merchandisecount++;
				}
			}
			jsonobj.put("MERCHANDISE_REQUIREMENT", JsonMerchandise);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same CounterSale_table rows as getCounterSale but sends only the check-in and
	 * check-out times with the isr id. Each time is prefixed with the row's date, so the
	 * attendance entries line up with the counter-sale entries row for row.
	 */
	public void getIsrAttandance() {
		try {
			JSONArray JsonIsrAttandance = new JSONArray();
			int IsrAttandancecount = 0;
			cursor = db.sync_common_method("CounterSale_table");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String date = cursor.getString(cursor
							.getColumnIndex("CounterSaleDate"));
					String checkin1 = cursor.getString(cursor
							.getColumnIndex("CounterSaleCheckInTime"));
					String checkout2 = cursor
							.getString(cursor
									.getColumnIndex("CounterSaleCheckOutTime"));
					String isrId = cursor.getString(cursor
							.getColumnIndex("CounterSaleDistributordsm"));

					// The values are joined by plain string concatenation. A date D with a
					// check-in of 09:30 gives "D 09:30", and a missing check-out column gives "D
					// null", because Java concatenation writes null as the text null.
					String checkin = date+" "+checkin1;
					String checkout = date+" "+checkout2;

					JSONObject IsrAttandanceObject = new JSONObject();
					IsrAttandanceObject.put("Checkin", checkin);
					IsrAttandanceObject.put("Checkout", checkout);
					IsrAttandanceObject.put("isr_id", isrId);

					JsonIsrAttandance.put(IsrAttandancecount, IsrAttandanceObject);
					IsrAttandancecount++;
				}
			}
			jsonobj.put("ISRAttandance", JsonIsrAttandance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds "User Edit InFormation" from the editinformation rows. The e_id column goes out as
	 * the email and m_id as the mobile number.
	 */
	public void getEditInformation() {
		try {
			JSONArray JsonIsrAttandance = new JSONArray();
			int IsrAttandancecount = 0;
			cursor = db.sync_common_method("editinformation");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String email = cursor.getString(cursor
							.getColumnIndex("e_id"));
					String mobile = cursor.getString(cursor
							.getColumnIndex("m_id"));

					JSONObject IsrAttandanceObject = new JSONObject();
					// These keys contain spaces and punctuation ("Email Id", "Mobile No.") and are
					// sent exactly as written. Renaming them changes the payload format.
					IsrAttandanceObject.put("Email Id", email);
					IsrAttandanceObject.put("Mobile No.", mobile);
					JsonIsrAttandance.put(IsrAttandancecount, IsrAttandanceObject);
					IsrAttandancecount++;
				}
			}
			jsonobj.put("User Edit InFormation", JsonIsrAttandance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds JuniorCheckIn from juniorusercheckin rows. Each object holds the junior's j_id, the
	 * check-in remarks, and one Date string made from the date and check-in time.
	 */
	public void getJuniorChckin() {
		try {
			JSONArray JsonJuniorCheckin = new JSONArray();
			int JuniorCheckIncount = 0;
			cursor = db.sync_common_method("juniorusercheckin");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String date1 = cursor.getString(cursor
							.getColumnIndex("date"));
					String checkin = cursor.getString(cursor
							.getColumnIndex("checkintime"));
					String juniorId = cursor.getString(cursor
							.getColumnIndex("j_id"));
					String remar = cursor.getString(cursor
							.getColumnIndex("ciremarks"));

					// The date and check-in time are joined with one space. A date D and time
					// 10:05:00 give "D 10:05:00", which goes out under the key Date.
					String date = date1+" "+checkin;

					JSONObject juniorcheckinObject = new JSONObject();

					juniorcheckinObject.put("Date", date);
					juniorcheckinObject.put("junior_id", juniorId);
					juniorcheckinObject.put("remarks", remar);

					JsonJuniorCheckin.put(JuniorCheckIncount, juniorcheckinObject);
					JuniorCheckIncount++;
				}
			}
			jsonobj.put("JuniorCheckIn", JsonJuniorCheckin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds JuniorCheckOut from juniorusercheckout rows, in the same shape as getJuniorChckin.
	 * The time comes from that table's checkintime column and the remarks from coremarks.
	 */
	public void getJuniorChckOut() {
		try {

			JSONArray JsonJuniorCheckOut = new JSONArray();
			int JuniorCheckOutcount = 0;
			cursor = db.sync_common_method("juniorusercheckout");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String date1 = cursor.getString(cursor
							.getColumnIndex("date"));
					// The Date value is this column joined to the date with one space, exactly as
					// in the check-in builder.
					String checkin = cursor.getString(cursor
							.getColumnIndex("checkintime"));
					String date = date1+" "+checkin;
					String juniorId = cursor.getString(cursor
							.getColumnIndex("j_id"));
					String remar = cursor.getString(cursor
							.getColumnIndex("coremarks"));

					JSONObject juniorcheckoutObject = new JSONObject();
					juniorcheckoutObject.put("Date", date);
					juniorcheckoutObject.put("junior_id", juniorId);
					juniorcheckoutObject.put("remarks", remar);

					JsonJuniorCheckOut.put(JuniorCheckOutcount, juniorcheckoutObject);
					JuniorCheckOutcount++;
				}
			}
			jsonobj.put("JuniorCheckOut", JsonJuniorCheckOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds RetailerDeleteStatus as one object per row from getDeleteStatusDetail, each holding
	 * only the c_code. It then logs the whole payload wrapped under "response".
	 */
	public void getRetailerDelete() {
		try {
			cursor = db.getDeleteStatusDetail();
			int i = cursor.getCount();

			JSONArray RetailerDeactivate = new JSONArray();
			int track = 0;
			// When there are no rows, i is 0 and an empty array is stored. A null cursor would
			// fail at getCount and end in the catch, without RetailerDeleteStatus.
			if (i != 0 && cursor.moveToFirst()) {
				do {
					String RetailerId = cursor.getString(cursor
							.getColumnIndex("c_code"));

					JSONObject deleteStatus = new JSONObject();
					deleteStatus.put("c_code", RetailerId);

					RetailerDeactivate.put(track, deleteStatus);
					track++;
				} while (cursor.moveToNext());
			}
			jsonobj.put("RetailerDeleteStatus", RetailerDeactivate);
			// put stores a reference to jsonobj, not a copy. The logged text therefore shows every
			// key added so far, including those from builders that ran before this one.
			mainJsonObject = new JSONObject();
			mainJsonObject.put("response", jsonobj);
			Log.v("response", String.valueOf(mainJsonObject));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	
	/**
	 * Builds FlightModeOff from FlightModeOnOffTable1 rows, one object per row with the Date, Time
	 * and Status columns as strings. Exceptions here are swallowed with no trace and no error
	 * record, and the key is left out.
	 */
	public void getFlightModeOffDetail() {
	       
        try {

            JSONArray JsonFlightModeOff = new JSONArray();
            int countFlightModeOff = 0;
            cursor = db.sync_common_method("FlightModeOnOffTable1");
            
            // The space before && makes no difference: the loop runs only for a non-null cursor
            // with at least one row.
            if (cursor != null&& cursor.getCount() > 0) {
                while (cursor.moveToNext()){
                	String date = cursor.getString(cursor.getColumnIndex("FlightModeOnOffDate"));
                	String time = cursor.getString(cursor.getColumnIndex("FlightModeOnOffTime"));
                	String status = cursor.getString(cursor.getColumnIndex("FlightModeOnOffStatus"));
                	
                	JSONObject FlightModeOffObject = new JSONObject();
                	
                	FlightModeOffObject.put("Date", date);
	            	FlightModeOffObject.put("Time", time);
	            	FlightModeOffObject.put("Status", status);
                 	 
                	 JsonFlightModeOff.put(countFlightModeOff, FlightModeOffObject);	
                	 countFlightModeOff++;
                }
            }
            jsonobj.put("FlightModeOff", JsonFlightModeOff);

        } catch (Exception e) {
        }
	    
	}
	
	/**
	 * Builds DailyReporting from DailyReportingTable rows. Each object holds the working-with
	 * fields, remark, combined date_time, distributor id, the row's own DailyReportingIMEI value,
	 * combined coordinates, cell value, location, order id and beat id.
	 */
	public void getDailyreporting() {
	       
        try {

            JSONArray Json_Attendence = new JSONArray();
            int attendence = 0;
            cursor = db.sync_common_method("DailyReportingTable");
             if (cursor != null&& cursor.getCount() > 0) {
                while (cursor.moveToNext()){
                
                	// The DailyReportingWorkingWithName column goes out under the key status, and
                	// DailyReportingDailyReportingWorkingWith goes out under working_with.
                	String scheduleName = cursor.getString(cursor.getColumnIndex("DailyReportingWorkingWithName"));
                	
                	String workingWith = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingWorkingWith"));
                	String remarks = cursor.getString(cursor.getColumnIndex("DailyReportingRemark"));
                	String date = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingDate"));
                	String time = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingTime"));
                	String distributorId = cursor.getString(cursor.getColumnIndex("DailyReportingDistributorId"));
                	String imeivar = cursor.getString(cursor.getColumnIndex("DailyReportingIMEI"));
                	String latvar = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingCheckInLat"));
                	String longvar = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingCheckInLong"));
                	String MccMncLacCellId = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingMccMncLacCellid"));
                	String locationvar = cursor.getString(cursor.getColumnIndex("DailyReportingDailyReportingLocation"));
                	String orderId = cursor.getString(cursor.getColumnIndex("DailyReportingOrderid"));
                	
                	String locId = cursor.getString(cursor.getColumnIndex("DailyReportingBeatId"));
                	
                	// The coordinates are joined with a comma and no space. A latitude of 12.5 and
                	// longitude of 45.25 become "12.5,45.25". A missing column shows as the text
                	// null, for example "12.5,null".
                	String latlng = latvar+","+longvar;
                	
                	// The date and time are joined with one space into date_time. A date D with
                	// time 11:20:00 gives "D 11:20:00".
                	String date_time = date+" "+time;
                	
                	 JSONObject Attendence_Object = new JSONObject();
                	   
	                	 	Attendence_Object.put("status", scheduleName);
	                	 	Attendence_Object.put("working_with", workingWith);
	                	 	Attendence_Object.put("remark", remarks);
	                	 	Attendence_Object.put("date_time", date_time);
	                	 	
	                	 	Attendence_Object.put("dealerid", distributorId);
                     	    Attendence_Object.put("im", imeivar);
	                	 	Attendence_Object.put("latlng", latlng);
                     	    Attendence_Object.put("check_mcc_mnc_lac_cellId_final", MccMncLacCellId);
                     	   	
                     	    Attendence_Object.put("location", locationvar);
                     	    Attendence_Object.put("orderid", orderId);
                 	    	Attendence_Object.put("LocId", locId);
	                 	    	
	                	 Json_Attendence.put(attendence, Attendence_Object);

	                	 attendence++;
                }
                
            }
            jsonobj.put("DailyReporting", Json_Attendence);

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	    
	}
	
	/**
	 * Builds TotalProductWiseFullfillmentReport from TotalFulFillment_table rows. Each object
	 * holds a retailer id, product id, fulfilled quantity and total amount. All values are read as
	 * strings, and failures are swallowed silently.
	 */
	public void getProductWiseFulfillment() {
	       
        try {
            JSONArray JsonProductWiseFulfillment = new JSONArray();
            int totalProductWisefullfillmentcount = 0;
            cursor = db.sync_common_method("TotalFulFillment_table");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

	               	String retailerId = cursor.getString(cursor.getColumnIndex("TotalFulFillmentRetailerId"));
	            	cursor.getString(cursor.getColumnIndex("TotalFulFillmentRetailerName"));
	            	String productId = cursor.getString(cursor.getColumnIndex("TotalFulFillmentProductId"));
	            	String fulfilledQty = cursor.getString(cursor.getColumnIndex("TotalFulFillmentFulfilledQty"));
	            	String totalSaleValue = cursor.getString(cursor.getColumnIndex("TotalFulFillmentTotalAmount"));
	                
	                JSONObject FullfillmentProductWiseReport_Object = new JSONObject();
	                // The output keys use their own spelling (fulProdRetailerId, fulProdPRoductId,
	                // fulprodFulFillmentQty, fulprodtotalSaleValue) and must be kept exactly as
	                // written for the payload to match.
	                FullfillmentProductWiseReport_Object.put("fulProdRetailerId", retailerId);
	                FullfillmentProductWiseReport_Object.put("fulProdPRoductId", productId);
	                FullfillmentProductWiseReport_Object.put("fulprodFulFillmentQty", fulfilledQty);
	                FullfillmentProductWiseReport_Object.put("fulprodtotalSaleValue", totalSaleValue);
	                
	                JsonProductWiseFulfillment.put(totalProductWisefullfillmentcount , FullfillmentProductWiseReport_Object);
	                totalProductWisefullfillmentcount++;
                } 
            } 
     	   jsonobj.put("TotalProductWiseFullfillmentReport", JsonProductWiseFulfillment);

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	    
	}
	
	/**
	 * Builds TotalFullfillmentReport from FulFillmentReportTotal rows, with one date and one total
	 * fulfilment sale value per object.
	 */
	public void getTotalFulfillmentReport() {
		
		 // The counter is declared outside the try, but it is only used inside the loop, so its
		 // scope makes no difference to the result.
		 int totalfullfillmentReportcount = 0;
		 
		 try {

			 cursor = db
					.sync_common_method("FulFillmentReportTotal");
			 JSONArray JsonTotalFullfillmentReport = new JSONArray();
			
			 if (cursor != null && cursor.getCount() > 0) {
				
				 while (cursor.moveToNext()) {
					
					 String date = cursor.getString(cursor
							.getColumnIndex("FulFillmentReportTotalTable_date"));

					 String totalfulfillmentsale = cursor
							.getString(cursor
									.getColumnIndex("FulFillmentReportTotalTable_Sale"));

					 JSONObject FullfillmentReport_Object = new JSONObject();
					 FullfillmentReport_Object.put("date", date);
					 FullfillmentReport_Object.put("totalfulfillmentSale",
								totalfulfillmentsale);
					
					 JsonTotalFullfillmentReport.put(totalfullfillmentReportcount,
								FullfillmentReport_Object);
					 totalfullfillmentReportcount++;

				 }

			 }
			 jsonobj.put("TotalFullfillmentReport",
						JsonTotalFullfillmentReport);

		 }

		 catch (Exception e) {
			 // This path both prints the stack trace and writes an error record, so failures show
			 // up in the log and in the file.
			 e.printStackTrace();
			 WriteDataFille
						.writeData("moberr"
								+ errseaprater
								+ u.imei()
								+ errseaprater
								+ Validation.getDate()
								+ Validation.getTime()
								+ errseaprater + "No data for TotalFulfillmentReport "
								+ e + seaprater);
		 }

		 finally {
			 if (cursor != null) {
				 cursor.close();
			 }
		 } 
	    
	}
	
	
	/**
	 * Builds MergeRetailer from MERGE_RETAILER rows. Each object pairs an old retailer id with the
	 * new one and adds the submit date and time.
	 */
	public void getSyncRetailerMerge() {

        try {
            cursor = db.sync_common_method("MERGE_RETAILER");
            JSONArray JsonExpense = new JSONArray();
            int expense = 0;
            int day = cursor.getCount();
            if (day != 0 && cursor.moveToFirst()) {
                do {

                	String old_ret_id = cursor.getString(cursor.getColumnIndex("old_ret_id"));

                	String new_ret_id = cursor.getString(cursor.getColumnIndex("new_ret_id"));
                	String submit_date = cursor.getString(cursor.getColumnIndex("submit_date"));
                	String submit_time = cursor.getString(cursor.getColumnIndex("submit_time"));

                    JSONObject Expense_Object = new JSONObject();
                    
                    Expense_Object.put("old_ret_id", old_ret_id);
					Expense_Object.put("new_ret_id", new_ret_id);
					Expense_Object.put("submit_date", submit_date);
					Expense_Object.put("submit_time", submit_time);

					JsonExpense.put(expense, Expense_Object);

                    expense++;

                } while (cursor.moveToNext());
            }

    		  jsonobj.put("MergeRetailer", JsonExpense);
    		  // The array is logged under the tag "Expense", the same tag getSyncExpense uses, so
    		  // the two outputs can only be told apart by their content.
    		  Log.v("Expense", JsonExpense.toString());

        } catch (Exception e) {
            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"No data for Expence Data"+e+seaprater);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}
	    
	    
	/**
	 * Builds Expense from daily_report_store_table rows. Each object holds total calls, the
	 * allowance and miscellaneous amounts, travel mode, journey start and end, hotel rent, submit
	 * date and time, remarks and order id.
	 */
	public void getSyncExpense() {

        try {
            cursor = db.sync_common_method("daily_report_store_table");
            JSONArray JsonExpense = new JSONArray();
            int expense = 0;
            int day = cursor.getCount();
            if (day != 0 && cursor.moveToFirst()) {
                do {
 
                     String hotelrent = cursor.getString(cursor.getColumnIndex("hotelrent"));
                     String t_mode = cursor.getString(cursor.getColumnIndex("t_mode"));
                     String str_jrny = cursor.getString(cursor.getColumnIndex("str_jrny"));
                     String end_jrny = cursor.getString(cursor.getColumnIndex("end_jrny"));
                     String tot_calls = cursor.getString(cursor.getColumnIndex("total_calls"));
                     String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
                     String ta = cursor.getString(cursor.getColumnIndex("ta_exp"));
                     String da = cursor.getString(cursor.getColumnIndex("da_exp"));
                     String misc = cursor.getString(cursor.getColumnIndex("misc_exp"));
                     String cr_date = cursor.getString(cursor.getColumnIndex("date"));
                     String cr_time = cursor.getString(cursor.getColumnIndex("time"));
                     String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                     // The date column is read a second time here. Its value goes out both as
                     // submit_date and as date, so the two keys always match.
                     String date = cursor.getString(cursor.getColumnIndex("date"));

                    JSONObject Expense_Object = new JSONObject();
                    
                    Expense_Object.put("total_calls", tot_calls);
                    // The ta_exp, da_exp and misc_exp columns go out as travelling_allowance,
                    // drawing_allowance and other_expense. Each is sent as the stored string, with
                    // no arithmetic.
                    Expense_Object.put("travelling_allowance", ta);
                    Expense_Object.put("drawing_allowance", da);
                    Expense_Object.put("other_expense", misc);
                    Expense_Object.put("travelling_mode_id", t_mode);
                    Expense_Object.put("start_journey", str_jrny);
                    Expense_Object.put("end_journey", end_jrny);
                    Expense_Object.put("hotel_rent", hotelrent);
                    Expense_Object.put("submit_date", cr_date);

                    Expense_Object.put("submit_time", cr_time);
                    Expense_Object.put("remarks", remarks);
                    Expense_Object.put("orderid", orderid);
                    Expense_Object.put("date", date);

                    JsonExpense.put(expense, Expense_Object);

                    expense++;

                } while (cursor.moveToNext());
            }
            
              jsonobj.put("Expense", JsonExpense);
              Log.v("Expense", JsonExpense.toString());

        } catch (Exception e) {
            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"No data for Expence Data"+e+seaprater);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}
	
	
	
	/**
	 * Builds Mtp from Root_Plan rows, one object per planned working day. It holds the date, day
	 * name, working status, dealer and location codes, call and sale targets, ss code, travel
	 * mode, from/to places, distance and the c_date value.
	 */
	public void getSyncTourPrograme() {
	           
	        try {
	        	
	        	JSONArray Json_Mtp = new JSONArray();
	        	int mtp = 0;
	        	u.imei();
	        	
	        	cursor = db.sync_common_method("Root_Plan");
	        	int sec = cursor.getCount();
	        	
	        	 // A zero count skips the loop, and an empty Mtp array is then stored. A null
	        	 // cursor fails at getCount and ends in the catch, without the key.
	        	 if (sec != 0 && cursor.moveToFirst()) {
	 				do {
	 					
	 					String date   =  cursor.getString(cursor.getColumnIndex("date"));
	 					String status =  cursor.getString(cursor.getColumnIndex("status"));
	 					String distri =  cursor.getString(cursor.getColumnIndex("DCode"));
	 					String beat   =  cursor.getString(cursor.getColumnIndex("LCode"));
	 					String tot_call = cursor.getString(cursor.getColumnIndex("Total_call"));
	 					String c1_date = cursor.getString(cursor.getColumnIndex("c_date"));
	 					String tot_sale_val = cursor.getString(cursor.getColumnIndex("Total_cell_value"));
	 					 String mode = cursor.getString(cursor.getColumnIndex("mode"));
						 String from = cursor.getString(cursor.getColumnIndex("fromlocation"));
						 String to = cursor.getString(cursor.getColumnIndex("tolocation"));
						 String totdstnce = cursor.getString(cursor.getColumnIndex("totaldtnce"));
						 String sscode = cursor.getString(cursor.getColumnIndex("sscode"));
						 String day = cursor.getString(cursor.getColumnIndex("mtpday"));
	 					 
	 					JSONObject Mtp_Object = new JSONObject();

	 					Mtp_Object.put("working_date",date);
								Mtp_Object.put("dayname",day);
								 Mtp_Object.put("working_status_id",status);
	 					Mtp_Object.put("dealer_id",distri);
	 					Mtp_Object.put("locations",beat);
	 					Mtp_Object.put("total_calls",tot_call);
	 					Mtp_Object.put("total_sales",tot_sale_val);
	 					Mtp_Object.put("ss_id",sscode);
						Mtp_Object.put("travel_mode",mode);
						Mtp_Object.put("from",from);
						Mtp_Object.put("to",to);
						Mtp_Object.put("travel_distance",totdstnce);
						Mtp_Object.put("c1_date",c1_date);
						// category_wise is always sent as an empty string. mobile_save_date_time
						// reuses the date column, so it always equals working_date.
						Mtp_Object.put("category_wise","");
						Mtp_Object.put("mobile_save_date_time",date);

						Json_Mtp.put(mtp, Mtp_Object);
	 					
	 				 mtp++;	
	 					
	        	 }
	 				while (cursor.moveToNext());	
	        	 	}
	 			
	     	   jsonobj.put("Mtp", Json_Mtp);
	     	 // This prints the entire payload accumulated so far, not just Mtp.
	     	 System.out.println("surveyFormDataJsonObject=====>>>" + jsonobj);

	        } catch (Exception ex) {
	           WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater+"Exception in TourPlan"+ex+seaprater); 
	        } finally {

	            if (cursor != null) {
	                cursor.close();
	            }

	        }

	    }
	 
	/**
	 * Builds Tracking from the check_tracking rows. Each object holds the track date and time,
	 * combined coordinates, the cell value and the location text as track_address.
	 */
	public void getSyncFireTracking() {
	           
	        try {
		    	
		      	cursor = db.check_tracking();
		     
		    	int i =cursor.getCount();
			    Variables.getApplicationVersionCode(context);
			     JSONArray Json_Track = new JSONArray();
			     int track = 0;
			    	   
		    	    if (i != 0 && cursor.moveToFirst()) {
		    	        do {
		    	        	
		    	String dat = cursor.getString(cursor.getColumnIndex("track_date"));
		    	String tim = cursor.getString(cursor.getColumnIndex("track_time"));
		    	// The coordinates are read as doubles, so the output uses Java's double
		    	// formatting. Stored values 12.5 and 45 come out as "12.5,45.0".
		    	double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
		    	double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
		    	String location =cursor.getString(cursor.getColumnIndex("location"));
		    	String mcc_mnc_lac_cellId_final = cursor.getString(cursor.getColumnIndex("mcc_mnc_lac_cellId"));
		    	String latlng = lat+","+lng;
		    	
		    	 JSONObject Track_Object = new JSONObject();
		    	   
              	    Track_Object.put("track_date", dat);
	            	Track_Object.put("track_time", tim);
	            	Track_Object.put("lat_lng",latlng);
	            	Track_Object.put("mnc_mcc_lat_cellid",mcc_mnc_lac_cellId_final);
	            	Track_Object.put("track_address",location);
              	    
	                Json_Track.put(track, Track_Object);
	                track++;
		    	        }
		    	        while (cursor.moveToNext());
		    	        	
		    	    }
		    	    
	     	   // getSyncFireTracking1 also stores under Tracking. JSONObject.put replaces an
	     	   // existing key, so whichever of the two runs later decides which array is sent.
	     	   jsonobj.put("Tracking", Json_Track);
		     	
	        } catch (Exception e) {
	             WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater+"tracking Exception"+e+seaprater);
	        } finally {

	            if (cursor != null) {
	                cursor.close();
	            }

	        }

	    }
	
	/**
	 * Builds Tracking from the sync_get_attendence result for new_track. Each object has the same
	 * keys as getSyncFireTracking, but lati and longi are read as strings and joined without any
	 * number reformatting.
	 */
	public void getSyncFireTracking1() {
        
        try {
	    	
	      	cursor = db.sync_get_attendence("new_track");
	      
	    	int i =cursor.getCount();
	    
		     JSONArray Json_Track = new JSONArray();
		     int track = 0;
		    	   
	    	    if (i != 0 && cursor.moveToFirst()) {
	    	        do {
	    	        	
	    	String dat = cursor.getString(cursor.getColumnIndex("date"));
	    	String tim = cursor.getString(cursor.getColumnIndex("time"));
	    	// Because these are strings, the text is sent exactly as stored. "12.50" stays "12.50"
	    	// here, whereas the double-based builder would send 12.5.
	    	String lati = cursor.getString(cursor.getColumnIndex("lati"));
	    	String lng1 = cursor.getString(cursor.getColumnIndex("longi"));
	    	String location =cursor.getString(cursor.getColumnIndex("location"));
	    	String mcc_mnc_lac_cellId_final = cursor.getString(cursor.getColumnIndex("mcc_mnc_cell_id"));
	    	String latlng = lati+","+lng1;
	    	
	    	 JSONObject Track_Object = new JSONObject();
	    	   
          	    Track_Object.put("track_date", dat);
            	Track_Object.put("track_time", tim);
            	Track_Object.put("lat_lng",latlng);
            	Track_Object.put("mnc_mcc_lat_cellid",mcc_mnc_lac_cellId_final);
            	Track_Object.put("track_address",location);
          	    
                Json_Track.put(track, Track_Object);
                track++;
	    	        }
	    	        while (cursor.moveToNext());
	    	        	
	    	    }
	    	    
 	   // This uses the same key as getSyncFireTracking, so running both on one instance leaves
 	   // only the later array in the payload.
 	   jsonobj.put("Tracking", Json_Track);
	     	
    } catch (Exception e) {
         WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater+"tracking Exception"+e+seaprater);
    } finally {

        if (cursor != null) {
            cursor.close();
        }

    }

}
	
	     /**
	      * Builds MobileDetails as a single-element array describing the device, taken from
	      * android.os.Build rather than from the database.
	      */
	     public void mobileDetails() {
	        
	         try {

	             JSONArray Json_mobiledetails = new JSONArray();
	             int checkOut = 0;
	      
	             String deviceName = Build.MODEL;
	             String deviceMan = Build.MANUFACTURER;
	             // SDK_INT is the platform API level. It is sent as a string, so an API level of
	             // 30 becomes "30".
	             int androidVersion = android.os.Build.VERSION.SDK_INT;
	                   	  	
	                   	 JSONObject MobileDetails_Object = new JSONObject();
	                 	   
	                   	 MobileDetails_Object.put("deviceName", deviceName);
	                   	 MobileDetails_Object.put("deviceMan", deviceMan);
	                   	 MobileDetails_Object.put("deviceAndroidVersion", String.valueOf(androidVersion));
	                   	 
	                    Json_mobiledetails.put(checkOut, MobileDetails_Object);
	                   
	    	     	   // The array always has exactly one object, at index 0, because checkOut is
	    	     	   // never incremented.
	    	     	   jsonobj.put("MobileDetails", Json_mobiledetails);

	         } catch (Exception e) {
	         } finally {
	             if (cursor != null) {
	                 cursor.close();
	             }
	         }
		    
		}
		 	
		/**
		 * Builds CreateCustomer from customer_store_table rows, one object per newly created
		 * retailer. Each object includes the identity, contact and category fields, coordinates,
		 * image name, cell value, stored address text, and an address derived from the
		 * coordinates.
		 */
		public void getSyncCreateCustomer() {

	        try {
		    	cursor = db.sync_common_method("customer_store_table");
		        JSONArray JsonCreateRetailer = new JSONArray();
				int retailer = 0;
		        int dd = cursor.getCount();

		        if (dd != 0 && cursor.moveToFirst()) {
		            do {
		                String id = cursor.getString(cursor
		                        .getColumnIndex("retailer_id"));
		                String im = cursor.getString(cursor
		                        .getColumnIndex("imei"));

		                String d_code = cursor.getString(cursor
		                        .getColumnIndex("d_code"));
                        String l_code = cursor.getString(cursor
                        .getColumnIndex("l_code"));

                        String r_name = cursor.getString(cursor
                        .getColumnIndex("c_name"));
		                cursor.getString(cursor
		                        .getColumnIndex("comValue"));
                        String cont_name = cursor.getString(cursor
                       .getColumnIndex("contact_name"));

		                String mob = cursor.getString(cursor
                     .getColumnIndex("c_mob"));
                     String cr_date = cursor.getString(cursor
                     .getColumnIndex("create_date"));
         
                     String cr_time = cursor.getString(cursor
                    .getColumnIndex("create_time"));
		                
		                String seq_no = cursor.getString(cursor
                            .getColumnIndex("seq_no"));
		                
		                String outlet_type = cursor.getString(cursor
		                        .getColumnIndex("outlettype"));
		                  String cust_type = cursor.getString(cursor
		                        .getColumnIndex("customer_type"));
		                 String pin = cursor.getString(cursor
		                        .getColumnIndex("pin"));
		                 String e_mail = cursor.getString(cursor
		                        .getColumnIndex("e_mail"));
		                 String tin = cursor.getString(cursor
		                        .getColumnIndex("tin"));
		                 String lat = cursor.getString(cursor
		                        .getColumnIndex("lat"));
		                 String longi = cursor.getString(cursor
		                        .getColumnIndex("longi"));
		                 
		                  // lat and longi must parse as numbers. A null column throws
		                  // NullPointerException and an empty or non-numeric one throws
		                  // NumberFormatException. Either way the catch writes an error record and
		                  // CreateCustomer is left out entirely, not just that row.
		                  String full_address = Constants.showLocationString(Double.parseDouble(lat), Double.parseDouble(longi), context);
		                 String custimagename = cursor.getString(cursor.getColumnIndex("imagename"));
		                 String mcc_mnc_lac_cellId_final = cursor.getString(cursor.getColumnIndex("mcc_mnc_lac_cellId"));
		                 String add_str = cursor.getString(cursor.getColumnIndex("adres_str"));
		        		   
		                JSONObject retailer_Object = new JSONObject();
		                
		                retailer_Object.put("im", im);
                        retailer_Object.put("d_code", d_code);
                        retailer_Object.put("l_code", l_code);
                        retailer_Object.put("r_name", r_name);
                        retailer_Object.put("seq_no", seq_no);
                        retailer_Object.put("cont_name", cont_name);
                        retailer_Object.put("r_contact_no", mob);
                        retailer_Object.put("cr_date", cr_date);
                        retailer_Object.put("cr_time", cr_time);
                        retailer_Object.put("r_type", outlet_type);
                        retailer_Object.put("r_pin_no", pin);
                        retailer_Object.put("r_email", e_mail);
                        retailer_Object.put("image_name", custimagename);
                        retailer_Object.put("r_tin", tin);
                        retailer_Object.put("lat", lat);
                        retailer_Object.put("long", longi);
                        retailer_Object.put("category", cust_type);
                        retailer_Object.put("mccmnclaccellid", mcc_mnc_lac_cellId_final);
                        retailer_Object.put("id", id);
                        // full_address is whatever Constants.showLocationString returns for the
                        // parsed coordinates and the shared context. add_str is sent alongside it
                        // straight from the adres_str column.
                        retailer_Object.put("full_address", full_address);
                        retailer_Object.put("add_str", add_str);
		                
		                JsonCreateRetailer.put(retailer, retailer_Object);
		                retailer++;

		            } while (cursor.moveToNext());
		        }

		     	   jsonobj.put("CreateCustomer", JsonCreateRetailer);

		    } catch (Exception e) {
		        WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"Exception retailer"+e+seaprater);
		    } finally {
		        if (cursor != null) {
		            cursor.close();
		        }
		    }
		}
		
		
		
		/**
		 * Makes two passes over the same retailerbalancestock1 query. The first builds
		 * RetailerStock with one header object per row (order, dealer, location, retailer, date
		 * and time). The second builds RetailerStockStatus with one line-item object per row
		 * (product, rate, quantity and stock month).
		 */
		public void getRetailerStock() {
		    
	        try {
	        	// This cursor is a local variable, separate from the shared field, and the second
	        	// pass below opens its own cursor again.
	        	Cursor cursor = db.sync_common_method("retailerbalancestock1");
	            JSONArray JsonCallReport = new JSONArray();
	            int call = 0;

	            int count = cursor.getCount();

	            if (count > 0 && cursor.moveToFirst()) {

	                do {
	                	
	                	cursor.getString(cursor.getColumnIndex("reta_pro_child_id"));
	                	String retailer_id = cursor.getString(cursor.getColumnIndex("reta_pro_retailerid"));
	                	String dealer_id = cursor.getString(cursor.getColumnIndex("reta_pro_dealerid"));
	                	String beat_id = cursor.getString(cursor.getColumnIndex("reta_pro_beatid"));
	                	
	                	String date = cursor.getString(cursor.getColumnIndex("reta_pro_current_date"));
	                	String order_id = cursor.getString(cursor.getColumnIndex("reta_pro_order_id"));
	                	String time = cursor.getString(cursor.getColumnIndex("reta_pro_current_time"));
	                	
	                	String latitude = cursor.getString(cursor.getColumnIndex("reta_pro_latitude"));
	                	String longitude = cursor.getString(cursor.getColumnIndex("reta_pro_longitude"));
	                	cursor.getString(cursor.getColumnIndex("reta_pro_mcc_mnc_lac"));
	                	cursor.getString(cursor.getColumnIndex("remarks"));
	                	
	                	new StringBuilder().append(latitude).append(" ").append(longitude).toString();
	                	
	                	 JSONObject CallReport_Object = new JSONObject();
	                	 
	                	 	CallReport_Object.put("order_id", order_id);
                     	    CallReport_Object.put("dealer_id",dealer_id );
                     	    CallReport_Object.put("location_id",beat_id );
                     	    CallReport_Object.put("retailer_id",retailer_id );
                     	   
                      	   CallReport_Object.put("date",date );
                      	   CallReport_Object.put("time",time );
	                 	 
	                 	JsonCallReport.put(call, CallReport_Object);

	                	 call++;
	                } while (cursor.moveToNext());
	            }
	            
	     	   // One object is added per row, so when several rows share an order_id the same
	     	   // header repeats in RetailerStock.
	     	   jsonobj.put("RetailerStock", JsonCallReport);
	     	   
	     	  Log.v("JSON_RetailerStock", jsonobj.toString());
	     	   
	     	   // Running the query again gives the second loop its own cursor starting before the
	     	   // first row. Both arrays therefore have the same length and row order.
	     	   JSONArray Json_CallStatus = new JSONArray();
	            int status = 0;
	            Cursor cur = db.sync_common_method("retailerbalancestock1");
	            int count_ = cur.getCount();

	            if (count_ > 0 && cur.moveToFirst()) {

	                do {
	                	String product_id = cur.getString(cur.getColumnIndex("reta_pro_child_id"));
	                	String pro_rate = cur.getString(cur.getColumnIndex("reta_pro_rate"));
	                    String product_qty = cur.getString(cur.getColumnIndex("reta_pro_qty"));
	                    cur.getString(cur.getColumnIndex("reta_pro_total_value"));
	                    String order_id = cur.getString(cur.getColumnIndex("reta_pro_order_id"));
	                    // The reta_pro_stock_month column is sent as stock_month, even though the
	                    // variable name differs.
	                    String schemequan = cur.getString(cur.getColumnIndex("reta_pro_stock_month"));

                     	    JSONObject CallStatus_Object = new JSONObject();
                     	    
                     	   CallStatus_Object.put("order_id", order_id);
                     	    CallStatus_Object.put("product_id",product_id );
                    	    CallStatus_Object.put("rate",pro_rate );
                    	    CallStatus_Object.put("quantity",product_qty );
                    	    CallStatus_Object.put("stock_month",schemequan );

                     	    Json_CallStatus.put(status, CallStatus_Object);
                     	   status++;
	                } while (cur.moveToNext());
	            }
	            
	     	   jsonobj.put("RetailerStockStatus", Json_CallStatus);
	     	   
	     	  Log.v("JSON_Ret_Stock_Status", jsonobj.toString());

	        } catch (Exception ex) {
	            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Secondary Sale Exception"+ex+seaprater);
	        } finally {
	            if (this.cursor != null) {
	                this.cursor.close();
	            }
	        }
	    }
	
		 
		/**
		 * Builds MTPApprovalReport from mtpjuniordata rows. Each object holds the junior's person
		 * id, month, time, remarks, approval value and current date. Failures are swallowed with
		 * no trace.
		 */
		public void getMTPApproval(){
			try {

				JSONArray JsonMTPAprroval = new JSONArray();
				int mtpapproval = 0;
				cursor = db.sync_common_method("mtpjuniordata");
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String JuniorId = cursor.getString(cursor
								.getColumnIndex("personid"));
						String Month = cursor.getString(cursor
								.getColumnIndex("month"));
						String Time = cursor.getString(cursor
								.getColumnIndex("time"));
						String Remarks = cursor.getString(cursor
								.getColumnIndex("remarks"));
						String Status = cursor.getString(cursor
								.getColumnIndex("approved"));
						String currentDate = cursor.getString(cursor
								.getColumnIndex("current_date"));

						JSONObject MtpAprrovalObject = new JSONObject();
						// The column names map to short output keys: current_date to cr_date,
						// personid to juniorId, month to mont, time to tim, approved to status.
						MtpAprrovalObject.put("cr_date", currentDate);
						MtpAprrovalObject.put("juniorId", JuniorId);
						MtpAprrovalObject.put("mont", Month);
						MtpAprrovalObject.put("tim", Time);
						MtpAprrovalObject.put("remark", Remarks);
						MtpAprrovalObject.put("status", Status);

						JsonMTPAprroval.put(mtpapproval, MtpAprrovalObject);
						mtpapproval++;
					}
				}
				jsonobj.put("MTPApprovalReport", JsonMTPAprroval);
			} catch (Exception e) {
			}
		}

	 /**
	  * Builds ISRCallWiseReportingStatus from checkISRCallWiseReportingStatus rows. Each object is
	  * one product line with order id, product id, rate, quantity and total value.
	  */
	 public void getSyncISrCallWiseReporting() {
			
	        try {
	        	
	            JSONArray Json_CallStatus = new JSONArray();
	            int status = 0;
	            // The cursor here is local. A null result fails at getCount and ends in the catch,
	            // which writes an error record.
	            Cursor cur = db.checkISRCallWiseReportingStatus();
	            int count_ = cur.getCount();

	            if (count_ > 0 && cur.moveToFirst()) {

	                do {
	                	
	                	String product_id = cur.getString(cur.getColumnIndex("isr_pro_child_id"));
	                	String pro_rate = cur.getString(cur.getColumnIndex("isr_pro_rate"));
	                    String product_qty = cur.getString(cur.getColumnIndex("isr_pro_qty"));
	                    String product_valu = cur.getString(cur.getColumnIndex("isr_pro_total_value"));
	                    String order_id = cur.getString(cur.getColumnIndex("isr_pro_order_id"));

                     	    JSONObject CallStatus_Object = new JSONObject();
                     	    
                     	   CallStatus_Object.put("order_id", order_id);
                     	    CallStatus_Object.put("product_id",product_id );
                    	    CallStatus_Object.put("rate",pro_rate );
                    	    CallStatus_Object.put("quantity",product_qty );
                    	    CallStatus_Object.put("product_value",product_valu );

                     	    Json_CallStatus.put(status, CallStatus_Object);
                     	   status++;
	                } while (cur.moveToNext());
	            }
	            
	     	   // The array is logged at error level with an arrow prefix, which makes it easy to
	     	   // find in logcat.
	     	   jsonobj.put("ISRCallWiseReportingStatus", Json_CallStatus);
	     	   
	     	  Log.e("CallWiseReportingStatus" , "=====>"+Json_CallStatus.toString());

	        } catch (Exception ex) {
	            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Secondary Sale Exception"+ex+seaprater);
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	    }
	 
	 /**
	  * Builds RetailerLatAndLong from retailerTableConditional rows. Each object records a
	  * retailer's id, order id, date and time, latitude, longitude, address and MCC_MNC value, all
	  * as strings.
	  */
	 public void RetailerNewTableForLatLong() {
			
		 try {
			 JSONArray Json_RetailerLatLong = new JSONArray();
			 int callReason = 0;
			 cursor = db.sync_common_method("retailerTableConditional");
			 // With no spaces around &&, this is the same check as elsewhere: zero rows skip the
			 // loop but still store an empty array.
			 if(cursor.getCount()>0&&cursor.moveToFirst())
			 {
				 do {
						String CurrentDate = cursor.getString(cursor.getColumnIndex("CurrentDate"));
						String CurrentTime = cursor.getString(cursor.getColumnIndex("CurrentTime")); 
						String OrderID = cursor.getString(cursor.getColumnIndex("OrderID"));
						String Lat = cursor.getString(cursor.getColumnIndex("Latitude"));
						String Long = cursor.getString(cursor.getColumnIndex("Longitude"));
						String RetailerID = cursor.getString(cursor.getColumnIndex("RetailerID"));
						String Address = cursor.getString(cursor.getColumnIndex("Address"));
						String MCC_MNC = cursor.getString(cursor.getColumnIndex("MCC_MNC"));
						
						JSONObject RetailerCallWise = new JSONObject();
						
						RetailerCallWise.put("CurrentDate", CurrentDate);  
						RetailerCallWise.put("CurrentTime", CurrentTime);
						RetailerCallWise.put("OrderID", OrderID);
						RetailerCallWise.put("Lat", Lat);
						RetailerCallWise.put("Long", Long);  
						RetailerCallWise.put("RetailerID", RetailerID);
						RetailerCallWise.put("Address", Address);
						RetailerCallWise.put("MCC_MNC", MCC_MNC);
					 
						Json_RetailerLatLong.put(callReason, RetailerCallWise);

						callReason++;
				 } while (cursor.moveToNext());
			 }
			 jsonobj.put("RetailerLatAndLong", Json_RetailerLatLong);
			 System.out.println("RetailerLatAndLong=========>>>>" + jsonobj);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
		 /**
		  * Builds RetailerSchemeStatusOtherFocusState from RETAILER_SCHEME_ANNUAL_BONDING rows.
		  * Each object holds the retailer id, scheme status, date, time and order id.
		  */
		 public void getRetailerSchemeStatusforannualbonding() {

				try {

					 Variables.getApplicationVersionCode(context);// App version
					  
					 JSONArray Json_RetailerSchemeStatus = new JSONArray();
				 		int schemeStatus = 0;
						cursor = db.sync_get_attendence("RETAILER_SCHEME_ANNUAL_BONDING");
			
			int atten = cursor.getCount();
	
			 if (atten > 0 && cursor.moveToFirst()) {
							do {
								 
								 String retailerId = cursor.getString(cursor.getColumnIndex("retailer_id"));
								 
								 String status = cursor.getString(cursor.getColumnIndex("status"));
								 
								 String date = cursor.getString(cursor.getColumnIndex("date"));
								 String time = cursor.getString(cursor.getColumnIndex("time"));
								  String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
								  
								 JSONObject Attendence_Object = new JSONObject();
							 	   
				             	    Attendence_Object.put("retailerId", retailerId);
				             	    Attendence_Object.put("status", status);
				             	    Attendence_Object.put("date", date);
				             	    Attendence_Object.put("time", time);
				              	    Attendence_Object.put("order_id", orderId);
			
				             	    Json_RetailerSchemeStatus.put(schemeStatus, Attendence_Object);
				                 schemeStatus++;
								
							} while (cursor.moveToNext());
							
			  }
			 // The payload key names other focus state, not annual bonding. Receivers have to read
			 // the bonding rows under this key.
			 jsonobj.put("RetailerSchemeStatusOtherFocusState", Json_RetailerSchemeStatus);
			
		} catch (Exception e) {
	WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
		}
			 
		 }
	 
		 
		 /**
		  * Follows the same pattern as the annual-bonding builder, but reads
		  * RETAILER_SCHEME_DISCOVERY_OUTLET and stores under RetailerSchemeStatusDiscoveryoutlet.
		  */
		 public void getRetailerSchemeStatusfordiscoveryoutlet() {

				try {

					 Variables.getApplicationVersionCode(context);// App version
					  
					 JSONArray Json_RetailerSchemeStatus = new JSONArray();
				 		int schemeStatus = 0;
						cursor = db.sync_get_attendence("RETAILER_SCHEME_DISCOVERY_OUTLET");
			
			int atten = cursor.getCount();
	
			 if (atten > 0 && cursor.moveToFirst()) {
							do {
								 
								 String retailerId = cursor.getString(cursor.getColumnIndex("retailer_id"));
								 
								 String status = cursor.getString(cursor.getColumnIndex("status"));
								 
								 String date = cursor.getString(cursor.getColumnIndex("date"));
								 String time = cursor.getString(cursor.getColumnIndex("time"));
								  String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
								  
								 JSONObject Attendence_Object = new JSONObject();
							 	   
				             	    Attendence_Object.put("retailerId", retailerId);
				             	    Attendence_Object.put("status", status);
				             	    Attendence_Object.put("date", date);
				             	    Attendence_Object.put("time", time);
				              	    Attendence_Object.put("order_id", orderId);
			
				             	    Json_RetailerSchemeStatus.put(schemeStatus, Attendence_Object);
				                 schemeStatus++;
								
							} while (cursor.moveToNext());
							
			  }
			 // The key differs from the annual-bonding one, so both arrays can sit in the payload
			 // together.
			 jsonobj.put("RetailerSchemeStatusDiscoveryoutlet", Json_RetailerSchemeStatus);
			
		} catch (Exception e) {
	WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
		}
			 
		 }
		 
		 
 /**
  * Sends call-wise reporting in two arrays. CallWiseReporting has one summary object per row of
  * the grouped query. CallWiseReportingStatus has one object per product line, linked back to the
  * summary by order_id.
  */
 public void getSyncCallWiseReporting() {
			
	        // This is declared outside the row loop, so it keeps its value from row to row. A
	        // booked_order_type that is neither true nor false, in any case, reuses the previous
	        // row's call_status, or "" on the first row.
	        String booked_order_type = "";
	        try {
	        	
	            // The grouped query supplies columns such as total_prod_qty, total_sale_value and
	            // distance_status, which the per-line query below does not read.
	            Cursor cursor_for_Group = db.checkCallWiseReportingStatusByGroup();
	            JSONArray JsonCallReport = new JSONArray();
	            int call = 0;

	            int count = cursor_for_Group.getCount();

	            if (count > 0 && cursor_for_Group.moveToFirst()) {
	            	
	            	do {
             
             	cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_child_id"));
             	cursor_for_Group.getString(cursor_for_Group.getColumnIndex("delete_status"));
             	cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_orderstatus"));
             	
             	String retailer_id = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_retailerid"));
             	String dealer_id = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_dealerid"));
             	String beat_id = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_beatid"));
             	
             	String date = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_current_date"));
             	String order_id = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_order_id"));
             	String time = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_current_time"));
             	
                String latitude = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_latitude"));
             	String longitude = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_longitude"));
             	String total_product_qty = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("total_prod_qty"));
             	String status = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("distance_status"));
             	
             	String mcc_mnc_lac_cellId = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_mcc_mnc_lac"));
             	String total_sale_value = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("total_sale_value"));
             	String booked_order_type1 = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("booked_order_type"));
             	String remarks = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("remarks"));
             	
             	String discount = cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_discount"));
             	cursor_for_Group.getString(cursor_for_Group.getColumnIndex("temp_pro_finalamount"));
             	
             	// A null column is treated as "false", so it ends up as call status "0". For
             	// example, rows "TRUE", null and "yes" give "1", "0" and then "0" again, because
             	// "yes" keeps the previous value.
             	if(booked_order_type1==null)
             	{
             		booked_order_type1 = "false";
             	}
             	
             	// booked order "false" maps to call status 0, "true" to 1
             	if(booked_order_type1.equalsIgnoreCase("false"))
             	{
             		booked_order_type = "0";
             	}
             	else if(booked_order_type1.equalsIgnoreCase("true"))
             	{
             		booked_order_type = "1";
             	}
             	
             	// Unlike most builders, this joins the coordinates with a space instead of a
             	// comma. 12.5 and 45.25 become "12.5 45.25".
             	String lat_long = latitude+" "+longitude;
             	
             	JSONObject CallReport_Object = new JSONObject();
	                	 
	                 	 	CallReport_Object.put("order_id", order_id);
	                 	 	CallReport_Object.put("dealer_id", dealer_id);
	                 	 	CallReport_Object.put("location_id", beat_id);
	                 	 	CallReport_Object.put("retailer_id", retailer_id);
	                 	 	CallReport_Object.put("call_status", booked_order_type);
	                 	 	CallReport_Object.put("total_sale_value", total_sale_value);
	                 	 	CallReport_Object.put("total_sale_qty", total_product_qty);
	                 	 	CallReport_Object.put("lat_lng", lat_long);
	                 	 	CallReport_Object.put("mccmnclatcellid", mcc_mnc_lac_cellId);
	                 	CallReport_Object.put("track_address", "");
	                 	CallReport_Object.put("date", date);
	                 	CallReport_Object.put("time", time);
	                 	CallReport_Object.put("Discount", discount);
	                 	CallReport_Object.put("geo_status", status);
	                 	// Finalvalue repeats total_sale_value, while override_status and
	                 	// track_address are fixed at "0" and "". None of these come from the
	                 	// discount or final-amount columns.
	                 	CallReport_Object.put("Finalvalue", total_sale_value);
	                 	CallReport_Object.put("override_status", "0");
	                 	CallReport_Object.put("remarks", remarks);
	                 	 
	                 JsonCallReport.put(call , CallReport_Object);

	                	 call++;
	                } while (cursor_for_Group.moveToNext());
	            }
	            
	            jsonobj.put("CallWiseReporting", JsonCallReport);
	          	Log.e("CallWiseReporting" , "=====>"+JsonCallReport.toString());
	            
	            JSONArray Json_CallStatus = new JSONArray();
	            int status = 0;
	            // The second query returns individual product lines. unique_id comes from
	            // temp_pro_uid, and scheme_qty from temp_pro_scheme.
	            Cursor cur = db.checkCallWiseReportingStatus();
	            int count_ = cur.getCount();

	            if (count_ > 0 && cur.moveToFirst()) {

	                do {
                    	String unique_id = cur.getString(cur.getColumnIndex("temp_pro_uid"));
	                	String product_id = cur.getString(cur.getColumnIndex("temp_pro_child_id"));
	                	String pro_rate = cur.getString(cur.getColumnIndex("temp_pro_rate"));
	                	cur.getString(cur.getColumnIndex("delete_status"));
	                	cur.getString(cur.getColumnIndex("temp_pro_child_name"));
	                	cur.getString(cur.getColumnIndex("temp_pro_orderstatus"));
	                    String product_qty = cur.getString(cur.getColumnIndex("temp_pro_qty"));
	                    String product_valu = cur.getString(cur.getColumnIndex("temp_pro_total_value"));
	                    String order_id = cur.getString(cur.getColumnIndex("temp_pro_order_id"));
	                    String schemequan = cur.getString(cur.getColumnIndex("temp_pro_scheme"));

                     	    JSONObject CallStatus_Object = new JSONObject();
                     	    CallStatus_Object.put("unique_id", unique_id);
                     	   CallStatus_Object.put("order_id", order_id);
                     	    CallStatus_Object.put("product_id",product_id );
                    	    CallStatus_Object.put("rate",pro_rate );
                    	    CallStatus_Object.put("quantity",product_qty );
                    	    CallStatus_Object.put("scheme_qty",schemequan );
                    	    CallStatus_Object.put("product_valu",product_valu );

                     	    Json_CallStatus.put(status, CallStatus_Object);
                     	   status++;
	                } while (cur.moveToNext());
	            }
	            
	     	   // This is stored only if the summary part above finished without an exception. Any
	     	   // earlier failure skips both keys and goes to the error record.
	     	   jsonobj.put("CallWiseReportingStatus", Json_CallStatus);
	     	   
	     	  Log.e("CallWiseReportingStatus" , "=====>"+Json_CallStatus.toString());

	        } catch (Exception ex) {
	            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Secondary Sale Exception"+ex+seaprater);
	        } finally {
	            if (this.cursor != null) {
	                this.cursor.close();
	            }
	        }
	    }
	  
     /**
      * Builds Attandance from the sync_get_attendence result for attendance_store_table. Each
      * object holds the order id, combined work date and time, work status, cell value,
      * coordinates, location and remark.
      */
     public void getSyncAttandance() {
			
	        try {
	
	        	 Variables.getApplicationVersionCode(context);// App version
	            JSONArray Json_Attendence = new JSONArray();
	            	int attendence = 0;
	            	
	            cursor = db.sync_get_attendence("attendance_store_table");
		
		int atten = cursor.getCount();
		
		 if (atten > 0 && cursor.moveToFirst()) {
                do {
                	 String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
                 	 
                 	 String status = cursor.getString(cursor.getColumnIndex("work_status"));
                 	 cursor.getString(cursor.getColumnIndex("working_with"));
                	 String remark = cursor.getString(cursor.getColumnIndex("remark"));
                	 
                	 String cr_time = cursor.getString(cursor.getColumnIndex("attn_time"));
                	 String cr_date = cursor.getString(cursor.getColumnIndex("attn_date"));
                	 cursor.getString(cursor.getColumnIndex("imei"));
                	 String lat = cursor.getString(cursor.getColumnIndex("lat"));
                	 String lan = cursor.getString(cursor.getColumnIndex("lng"));
                	 String location = cursor.getString(cursor.getColumnIndex("location"));
                	 // Despite the variable name, this holds the coordinates "lat,lng", for
                	 // example "12.5,45.25", and it is sent under lat_lng. The cell value comes
                	 // separately from check_mcc_mnc_lac_cellId.
                	 String mccmnc = lat+","+lan;
                	 
                	 // attn_date and attn_time are joined with one space and sent as work_date, so
                	 // the key carries both the date and the time.
                	 String date_time = cr_date+" "+cr_time;
                	 String check_mcc_mnc_lac_cellId_final = cursor.getString(cursor.getColumnIndex("check_mcc_mnc_lac_cellId"));
                 	 
                 	 JSONObject Attendence_Object = new JSONObject();
                 	 
                 	Attendence_Object.put("order_id", orderid);

                 	    Attendence_Object.put("work_date", date_time);
                 	    Attendence_Object.put("work_status", status);
	            	
	            	Attendence_Object.put("mnc_mcc_lat_cellid", check_mcc_mnc_lac_cellId_final);
	        	    Attendence_Object.put("lat_lng", mccmnc);
	        	    Attendence_Object.put("track_addrs", location);
	        	    Attendence_Object.put("remarks", remark);
	
	             	    Json_Attendence.put(attendence, Attendence_Object);
	                 attendence++;
                } while (cursor.moveToNext());
              }
		 
    	     	jsonobj.put("Attandance", Json_Attendence);
            
                // This logs the whole accumulated payload, which can be large when many builders
                // have already run.
                Log.v("response", String.valueOf(jsonobj));
		} catch (Exception e) {
			
			WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
		}
    }
    
    
     /**
      * Builds RetailerReshuffle from retailerReShuffle rows. Each object records a retailer's old
      * and new sequence positions under one dealer, with date and time.
      */
     public void getSyncRetailerReshuffle() {
			
	        try {
	
	        	 Variables.getApplicationVersionCode(context);// App version
	            JSONArray Json_Attendence = new JSONArray();
	            	int attendence = 0;
	            	
	            cursor = db.sync_get_attendence("retailerReShuffle");
		
		int atten = cursor.getCount();
		
		 if (atten > 0 && cursor.moveToFirst()) {
                do {
                 	 String old_sequence = cursor.getString(cursor.getColumnIndex("old_sequence"));
                 	 String new_sequence = cursor.getString(cursor.getColumnIndex("new_sequence"));
                 	 String ret_id = cursor.getString(cursor.getColumnIndex("ret_id"));
                	 
                	 String date = cursor.getString(cursor.getColumnIndex("date"));
                	 // The column is "Time" with a capital T and is sent under lowercase time.
                	 // Column lookup is by exact name, so this spelling has to match the table.
                	 String Time = cursor.getString(cursor.getColumnIndex("Time"));
                	 String dealer_id = cursor.getString(cursor.getColumnIndex("dealer_id"));
                 	 
                 	 JSONObject Attendence_Object = new JSONObject();

                 	    Attendence_Object.put("old_sequence", old_sequence);
                 	    Attendence_Object.put("new_sequence", new_sequence);
                 	Attendence_Object.put("dealer_id", dealer_id);
                 	Attendence_Object.put("ret_id", ret_id);
            			Attendence_Object.put("date", date);
            			Attendence_Object.put("time", Time);
	
	             	    Json_Attendence.put(attendence, Attendence_Object);
	                 attendence++;
                } while (cursor.moveToNext());
              }
		 
    	     	jsonobj.put("RetailerReshuffle", Json_Attendence);
            
                Log.v("response", String.valueOf(jsonobj));
		} catch (Exception e) {
			
			WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
		}
    }
     
    /**
     * Builds RetailerSchemeStatus from RETAILER_SCHEME_ENROLL rows, with the same object shape as
     * the annual-bonding and discovery-outlet builders but under its own key.
     */
    public void getRetailerSchemeStatus() {

	try {

		 Variables.getApplicationVersionCode(context);// App version
	  
		 JSONArray Json_RetailerSchemeStatus = new JSONArray();
	 		int schemeStatus = 0;
			cursor = db.sync_get_attendence("RETAILER_SCHEME_ENROLL");
	
	int atten = cursor.getCount();
	
	 if (atten > 0 && cursor.moveToFirst()) {
					do {
						 
						 String retailerId = cursor.getString(cursor.getColumnIndex("retailer_id"));
						 
						 String status = cursor.getString(cursor.getColumnIndex("status"));
						 
						 String date = cursor.getString(cursor.getColumnIndex("date"));
						 String time = cursor.getString(cursor.getColumnIndex("time"));
						 String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
						 JSONObject Attendence_Object = new JSONObject();
					 	   
		             	    Attendence_Object.put("retailerId", retailerId);
		             	    Attendence_Object.put("status", status);
		             	    Attendence_Object.put("date", date);
		             	    Attendence_Object.put("time", time);
	              	    		            		
	              	    Attendence_Object.put("order_id", orderId);

		             	   Json_RetailerSchemeStatus.put(schemeStatus, Attendence_Object);
		              	  schemeStatus++;
						
					} while (cursor.moveToNext());
					
	  }
	 jsonobj.put("RetailerSchemeStatus", Json_RetailerSchemeStatus);
	
} catch (Exception e) {
WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
}
	 
}

    
    
	public void getSyncdailyreproting() {
			
	        try {
		 
		 Variables.getApplicationVersionCode(context);// App version
            new JSONArray();
            cursor = db.sync_daily_report("attendance_store_table");
		
		int atten = cursor.getCount();
		
		 if (atten > 0 && cursor.moveToFirst()) {
                do {
                	 cursor.getString(cursor.getColumnIndex("orderid"));
                	 cursor.getString(cursor.getColumnIndex("daily_newsearching"));
                 	 cursor.getString(cursor.getColumnIndex("daily_workingwith"));
                 	 cursor.getString(cursor.getColumnIndex("daily_remark"));
                	 
                	 String cr_time = cursor.getString(cursor.getColumnIndex("attn_time"));
                	 String cr_date = cursor.getString(cursor.getColumnIndex("attn_date"));
                	 cursor.getString(cursor.getColumnIndex("imei"));
                	 String lat = cursor.getString(cursor.getColumnIndex("lat"));
                	 String lan = cursor.getString(cursor.getColumnIndex("lng"));
                	 cursor.getString(cursor.getColumnIndex("location"));
                	 new StringBuilder().append(lat).append(",").append(lan).toString();
                	 
                	 new StringBuilder().append(cr_date).append(" ").append(cr_time)
					.toString();
                	 cursor.getString(cursor
							.getColumnIndex("check_mcc_mnc_lac_cellId"));
                } while (cursor.moveToNext());
              }
         } catch (Exception e) { 
			WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Attandance Exception Exception"+e+seaprater);
		}
		 
	}
	
	
	 /**
	  * Assembles and posts all photos on the AsyncTask background thread, so file reads, bitmap
	  * compression and the HTTP post stay off the UI thread. It has to be started through execute
	  * on the GetSyncData instance whose imageObject it fills.
	  */
	 public class GetImageResponseTask extends AsyncTask<Void, Void, String> 
	 {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        @Override
	        protected String doInBackground(Void... params) 
	        {
	        	 // Each sender runs a query, encodes the photos it finds, and puts its array into
	        	 // imageObject under its own key. The order only decides which sender reassigns
	        	 // image_cust next. The stored arrays are independent of each other.
	        	 SendingAttendenceImage();
				 SendingDailyExpenseImage();
				 SendingRetailerImage();
				 ComplaintImage();
				 SendingCallwiseReportingImage();
				 SendingmerchandiseImage();
				 SendingmerchandiseRequirementImage();
	
	           try 
	            {
				      // The collected arrays are wrapped under "response", matching the envelope
				      // that getalldata uses for the data payload.
				      image_prntObject = new JSONObject();
					  image_prntObject.put("response", imageObject);
					  System.out.println("image_prntObject=======>>>>>>" + image_prntObject);
	                                        											
	            } catch (Exception e) 
	            {
	                
	                e.printStackTrace();
	            }
	            
	            // The server reply is written to file with an "Image Response: " prefix and
	            // returned as this task's result.
	            String respo_length = Constants.sendByPOSTJson(Variables.main_url + "image_post_v29.php", image_prntObject);
	            WriteDataFille.writeData("Image Response: "+respo_length);
	            return respo_length;
	        }

			@Override
	        protected void onPostExecute(String the_string_response) 
	        {
	        }
	 }
	 
	 
	 /**
	  * Adds AttendenceImage to imageObject. For each row of getImgCountAttendence that has a
	  * non-empty image path, it sends time, date, order id, file name, the "Attendence" source
	  * tag, the stored User_id preference, and the compressed photo as Base64.
	  */
	 public String SendingAttendenceImage() {

	  image_att = new JSONArray();
	  int att_image = 0;
	  String result = "";
	  // The cursor is a local variable, so it does not disturb the shared field used by the
	  // builders.
	  Cursor cursor = db.getImgCountAttendence();

	  int dd = cursor.getCount();
	  if (dd != 0 && cursor.moveToFirst()) {
	   do {
	    JSONObject att_object = new JSONObject();

	    String image = cursor.getString(cursor
	      .getColumnIndex("image"));
	    String time = cursor.getString(cursor
	      .getColumnIndex("attn_time"));
	    cursor.getString(cursor
	      .getColumnIndex("imei"));

	    String date = cursor.getString(cursor
	      .getColumnIndex("attn_date"));
	    String orderid = cursor
	      .getString(cursor.getColumnIndex("orderid"));

	    String userid = Constants.getPrefrence(context,
      "User_id");
	    // Rows with an empty image path are skipped without advancing att_image, so the array
	    // holds only rows that have a photo.
	    if (!image.equals("")) {
	     // Only the part after the last slash is kept. "/a/b/p1.jpg" gives "p1.jpg". A path with
	     // no slash is kept whole, because lastIndexOf returns -1 and substring then starts at
	     // index 0.
	     String filename = image.substring(image
	       .lastIndexOf("/") + 1);
	     String pathtest = Environment
	       .getExternalStorageDirectory()
	       + "/BaseProductAllImage/";
	     image.replace(pathtest, "");
	     try {

	      att_object.put("time", time);
              	    att_object.put("image_name", filename);
              	    
              	    att_object.put("date", date);
              	  
              	    att_object.put("orderid", orderid);
              	    att_object.put("image_source", "Attendence");
              	    att_object.put("user_id",  userid);

	      // This sender looks for the file under the root of external storage plus
	      // /BaseProductAllImage/. The other senders use the public Pictures directory.
	      String pathnew = Environment.getExternalStorageDirectory()
        + "/BaseProductAllImage/"
        + filename;

	      // The file is handed to ShrinkBitmap with 150 by 150, then compressed to JPEG at quality
	      // 30 on the 0 to 100 scale, and the bytes are Base64-encoded into a string for the JSON.
	      Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150,
						150);
	      ByteArrayOutputStream stream = new ByteArrayOutputStream();
	      bitmap.compress(
						Bitmap.CompressFormat.JPEG, 30, stream);
	      byte[] byte_arr = stream.toByteArray();
	      String image_str = Base64.encodeBytes(byte_arr);

	      att_object.put("image", image_str);

	      if (att_object != null)
	       image_att.put(att_image, att_object);

	     } catch (JSONException e) {
	      e.printStackTrace();
	     }
	     att_image++;
	    }
	   } while (cursor.moveToNext());
	  }

	  try {
	   // The array is stored even when no row had a photo, so AttendenceImage is always present
	   // unless the put itself fails.
	   imageObject.put("AttendenceImage", image_att);
	   Log.v("response", String.valueOf(imageObject));
		 
	  } catch (JSONException e) {
	   e.printStackTrace();
	  }

	  return result;
	 }
	 
	 
	 
	 /**
	  * Adds Dailyexpense to imageObject. Each getImgCountExpense row can carry up to three photos,
	  * and each one is either encoded into image1 to image3 with a matching name, or left as an
	  * empty name and image pair.
	  */
	 public String SendingDailyExpenseImage() {

		  image_expense = new JSONArray();
		  String result = "";
		  int expens = 0;
		  Cursor cursor = db.getImgCountExpense();

		  int dd = cursor.getCount();
		  // moveToNext on a fresh cursor lands on the first row, just as moveToFirst does in the
		  // other senders.
		  if (dd != 0 && cursor.moveToNext()) {

		   do {

		    try {
		     JSONObject expens_Object = new JSONObject();

		     String imei = cursor.getString(cursor
		       .getColumnIndex("imei"));
		     String image1 = cursor
		       .getString(cursor
		         .getColumnIndex("image"));
		     String image2 = cursor
		       .getString(cursor
		         .getColumnIndex("image2"));
		     String image3 = cursor
		       .getString(cursor
		         .getColumnIndex("image3"));

		     String date = cursor.getString(cursor
		       .getColumnIndex("date"));
		     String time = cursor.getString(cursor
		       .getColumnIndex("time"));
		     
		     String orderid = cursor.getString(cursor
		    	       .getColumnIndex("orderid"));

		     // The user id comes from the stored User_id preference, not from the row, so every
		     // expense object carries the current user.
		     String userId = Constants
		       .getPrefrence(
		         context,
		         "User_id");

		     String pathtest = Environment
		       .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		       + "/BaseProductAllImage/";

		     expens_Object.put("time", time);
			 expens_Object.put("imei", imei);
		     expens_Object.put("date", date);
		     expens_Object.put("orderid", orderid);
		     expens_Object.put("user_id", userId);
		     expens_Object.put("image_source", "Daily_expense");
		     // An empty path sends empty strings for both image_name1 and image1, so the receiver
		     // always sees both keys.
		     if (!image1.equals(""))
		     {
		      String new_image1 = image1.replace(pathtest, "");
              System.out.println("new_image1-----"
							+ new_image1);
              String filename1 = image1.substring(image1
															.lastIndexOf("/") + 1);
			    // image_name1 is only the file name after the last slash, whereas image_name2 and
			    // image_name3 below strip the pathtest prefix. For a path inside pathtest, such as
			    // pathtest plus "e.jpg", both ways give "e.jpg".
			    expens_Object.put("image_name1", filename1);
			    
			    String pathnew = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/BaseProductAllImage/" + filename1;
			    // The first photo has its own try, so a failure encoding it only leaves image1
			    // unset while the rest of the row is still sent.
			    try {
			    
				     Bitmap bitmap1 = ims.ShrinkBitmap(
								pathnew, 150, 150);
				     ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

				     bitmap1.compress(
									Bitmap.CompressFormat.JPEG, 30, stream2);

				     byte[] byte_arr1 = stream2.toByteArray();
				     String image_str1 = Base64
									.encodeBytes(byte_arr1);
					    expens_Object.put("image1", image_str1);
			     } catch (Exception e) {
			      e.printStackTrace();
			     }

		     } else {
		      expens_Object.put("image_name1", "");
		      expens_Object.put("image1", "");
		     }

		     if (!image2.equals(""))
		     {
		      String new_image2 = image2.replace(pathtest, "");
		      System.out.println("new_image2-----"
							+ new_image2);
		      expens_Object.put("image_name2", new_image2);

		      String filename2 = image2.substring(image2
															.lastIndexOf("/") + 1);
		      String pathnew = Environment
														.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                 + "/BaseProductAllImage/" + filename2;

		      // The second and third photos have no inner try. A failure here goes to the
		      // row-level catch, which drops the whole row and leaves expens unchanged, so no gap
		      // appears in the array.
		      Bitmap bitmap2 = ims.ShrinkBitmap(pathnew,
								150, 150);
		      ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

		      bitmap2.compress(
									Bitmap.CompressFormat.JPEG, 30, stream2);

		      byte[] byte_arr2 = stream2.toByteArray();
		      String image_str2 = Base64.encodeBytes(byte_arr2);

		      expens_Object.put("image2", image_str2);
		     }

		     else {
		      expens_Object.put("image2", "");
		      expens_Object.put("image_name2", "");
		     }

		     if (!image3.equals(""))
		     {
		      String new_image3 = image3.replace(pathtest, "");
			  String filename3 = image3.substring(image3
															.lastIndexOf("/") + 1);
		      System.out.println("new_image3-----"
							+ new_image3);
		      expens_Object.put("image_name3", new_image3);

		      String pathnew = Environment
														.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/BaseProductAllImage/" + filename3;

		      Bitmap bitmap3 = ims.ShrinkBitmap(pathnew,	150, 150);
		      ByteArrayOutputStream stream3 = new ByteArrayOutputStream();

		      bitmap3.compress(
									Bitmap.CompressFormat.JPEG, 30, stream3);

		      byte[] byte_arr3 = stream3.toByteArray();
		      String image_str3 = Base64.encodeBytes(byte_arr3);
		      expens_Object.put("image3", image_str3);
		     } else {
		      expens_Object.put("image3", "");
		      expens_Object.put("image_name3", "");
		     }

		     if (expens_Object != null)
		      image_expense.put(expens, expens_Object);
		     expens++;
		    } catch (Exception e) {
		     // The catch covers one row. Later rows are still processed, and the array is stored
		     // after the loop.
		     e.printStackTrace();
		    }
		   } while (cursor.moveToNext());
		  }

		  try {
		   imageObject.put("Dailyexpense", image_expense);
		  } catch (JSONException e) {
		   e.printStackTrace();
		  }

		  return result;
		 }
	 
	 /**
	  * Adds CallWiseReportingImage to imageObject from getImgCountCallWiseReporting111 rows. Each
	  * row with a non-null, non-empty image gets its time, date, order id, file name, User_id
	  * preference, "CallWiseReporting" source tag and Base64 photo.
	  */
	 public String SendingCallwiseReportingImage() {
		
		 String result = "";
		 db.getImgCountCallWiseReporting();
		 
		 image_callwisereporting = new JSONArray();

		 int callwise_image = 0;
		 Cursor cursor2 = db.getImgCountCallWiseReporting111();
		  int dd = cursor2.getCount();
	        if (dd != 0 && cursor2.moveToFirst()) {
	            do {

            		  JSONObject callwisereporting_object = new JSONObject();
            		  String image = cursor2.getString(cursor2.getColumnIndex("image"));
            		  String time = cursor2.getString(cursor2.getColumnIndex("temp_pro_current_time"));
        		     String date = cursor2.getString(cursor2.getColumnIndex("temp_pro_current_date"));
        		     String orderid = cursor2.getString(cursor2.getColumnIndex("temp_pro_order_id"));
					 String.valueOf(Constants.getPrefrence(context, "User_id"));
						// Unlike the attendance sender, this checks for null first, so a row
						// without an image column value is skipped instead of throwing.
						if (image != null && !image.equals("")) {

							String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/BaseProductAllImage/";
							 String filename = image.substring(image.lastIndexOf("/") + 1);
							try {
								callwisereporting_object.put("time", time);
								callwisereporting_object.put("image_name", filename);
								callwisereporting_object.put("date", date);
								callwisereporting_object.put("orderid", orderid);
								callwisereporting_object.put("user_id", String.valueOf(Constants.getPrefrence(context, "User_id")));
								callwisereporting_object.put("image_source", "CallWiseReporting");

								String pathnew = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/BaseProductAllImage/" + filename;
								Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150, 150);
								ByteArrayOutputStream stream = new ByteArrayOutputStream();

								bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
								byte[] byte_arr = stream.toByteArray();
								String image_str = Base64.encodeBytes(byte_arr);

								callwisereporting_object.put("image", image_str);
								if (callwisereporting_object != null)
									image_callwisereporting.put(callwise_image, callwisereporting_object);

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The counter advances only for rows that passed the image check,
							// which keeps the indexes contiguous for the rows that were sent.
							callwise_image++;
						}
	            	
	            }	
	            while (cursor2.moveToNext());
	        }
	  
	        try {
	            imageObject.put("CallWiseReportingImage", image_callwisereporting);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        
	        return result;

    }
	 /**
	  * Adds Merchandise to imageObject from check_MerchandiseImg1 rows. Each sent object carries
	  * the order id, time, date, file name, the "Merchandise" source tag and the Base64 photo.
	  */
	 public String SendingmerchandiseImage() {

		  image_cust = new JSONArray();
		  int retlr = 0;
		  String result = "";
		  Cursor cursor1 = db.check_MerchandiseImg1();

		  int dd = cursor1.getCount();
		  if (dd != 0 && cursor1.moveToFirst()) 
		  {

		   do {
		     	  
		    JSONObject retailer_Object = new JSONObject();
		    String image = cursor1.getString(cursor1.getColumnIndex("image"));
   		 	   String time = cursor1.getString(cursor1.getColumnIndex("merchandise_time"));
   		 	   String date = cursor1.getString(cursor1.getColumnIndex("merchandise_date"));
   		     String orderid = cursor1.getString(cursor1.getColumnIndex("orderid"));
		    
		    // The file name is the text after the last slash of the stored image path, and the
		    // file is then looked for under the public Pictures directory plus
		    // /BaseProductAllImage/.
		    String filename = image.substring(image.lastIndexOf("/") + 1);
		    String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/BaseProductAllImage/";
		    image.replace(pathtest, "");

		    try {
		    	    retailer_Object.put("orderid", orderid);

						retailer_Object.put("time", time);
						retailer_Object.put("image_name", filename);
						retailer_Object.put("date", date);
						retailer_Object.put("image_source","Merchandise");
		    	
		    	    // A row whose orderid is null is left out. Its object is built but never put
		    	    // into the array, and retlr does not advance, so the array stays contiguous.
		    	    if(orderid!=null)
		    	    {
					    String pathnew = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/" + filename;
	     	            Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150, 150);

			  		   ByteArrayOutputStream stream = new ByteArrayOutputStream();

			  		  bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
			  		   byte[] byte_arr = stream.toByteArray();
			  		  String image_str = Base64.encodeBytes(byte_arr);

			  		 retailer_Object.put("image", image_str);

		      if (retailer_Object != null)
		      {
		    	  image_cust.put(retlr, retailer_Object);
		      }
		       retlr++;
		    	    }
		    } catch (JSONException e) {
		     e.printStackTrace();
		    }
		   } while (cursor1.moveToNext());
		  }

		  try {
		   // This prints all of imageObject as it stands, including the arrays from senders that
		   // ran earlier.
		   imageObject.put("Merchandise", image_cust);
		   System.out.println("imageObject=========>>>" + imageObject);
		  } catch (JSONException e) {
		   e.printStackTrace();
		  }

		  return result;
		 }
	 /**
	  * This is the same sender as SendingmerchandiseImage, applied to the check_MerchandiseImg3
	  * rows. It tags objects with the same "Merchandise" source but stores the array under
	  * MerchandiseCheck.
	  */
	 public String SendingmerchandiseRequirementImage() {

		  image_cust = new JSONArray();
		  int retlr = 0;
		  String result = "";
		  Cursor cursor1 = db.check_MerchandiseImg3();

		  int dd = cursor1.getCount();
		  if (dd != 0 && cursor1.moveToFirst())
		  {

		   do {

		    JSONObject retailer_Object = new JSONObject();
		    String image = cursor1.getString(cursor1.getColumnIndex("image"));
   		 	   String time = cursor1.getString(cursor1.getColumnIndex("merchandise_time"));
   		 	   String date = cursor1.getString(cursor1.getColumnIndex("merchandise_date"));
   		     String orderid = cursor1.getString(cursor1.getColumnIndex("orderid"));

		    String filename = image.substring(image.lastIndexOf("/") + 1);
		    String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/";
		    image.replace(pathtest, "");

		    try {
		  
		    	    retailer_Object.put("orderid", orderid);

						retailer_Object.put("time", time);
						retailer_Object.put("image_name", filename);
						retailer_Object.put("date", date);
						retailer_Object.put("image_source","Merchandise");
		    	
		    	    if(orderid!=null)
		    	    {
					    String pathnew = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/" + filename;
	     	            Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150, 150);

			  		   ByteArrayOutputStream stream = new ByteArrayOutputStream();

			  		  bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
			  		   byte[] byte_arr = stream.toByteArray();
			  		  String image_str = Base64.encodeBytes(byte_arr);

			  		 retailer_Object.put("image", image_str);

		      if (retailer_Object != null)
		      {
		    	  image_cust.put(retlr, retailer_Object);
		      }
		       retlr++;
		    	    }
		    } catch (JSONException e) {
		     e.printStackTrace();
		    }
		   } while (cursor1.moveToNext());
		  }

		  try {
		   // The key MerchandiseCheck keeps these requirement photos apart from the Merchandise
		   // key, even though both senders fill image_cust.
		   imageObject.put("MerchandiseCheck", image_cust);
		   System.out.println("imageObject=========>>>" + imageObject);
		  } catch (JSONException e) {
		   e.printStackTrace();
		  }

		  return result;
		 }
	 /**
	  * Adds Retailer to imageObject from check_CustImg rows. Each object with a non-null retailer
	  * id carries that id, the row's imei column, time, date, file name, the "Retailer" source tag
	  * and the Base64 photo.
	  */
	 public String SendingRetailerImage() {

			  image_cust = new JSONArray();
			  int retlr = 0;
			  String result = "";
			  Cursor cursor1 = db.check_CustImg();

			  int dd = cursor1.getCount();
			  if (dd != 0 && cursor1.moveToFirst())
			  {

			   do {

			    JSONObject retailer_Object = new JSONObject();
			    String retailer_id1 = cursor1.getString(cursor1.getColumnIndex("retailer_id"));
			    // The photo path is stored in the c_img column here rather than in an image
			    // column.
			    String image = cursor1.getString(cursor1.getColumnIndex("c_img"));
			    String time = cursor1.getString(cursor1.getColumnIndex("time"));
			    String imei = cursor1.getString(cursor1.getColumnIndex("imei"));
			    String date = cursor1.getString(cursor1.getColumnIndex("date"));

			    String filename = image.substring(image.lastIndexOf("/") + 1);
			    String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/";
			    String image_name = image.replace(pathtest, "");

			    try {
			   		retailer_Object.put("retailer_id", retailer_id1);
              		retailer_Object.put("imei", imei);

						retailer_Object.put("time", time);
						retailer_Object.put("image_name", filename);
						retailer_Object.put("date", date);
						retailer_Object.put("image_source","Retailer");
			    	
			    	    // Rows without a retailer id are skipped, and the counter stays put, so
			    	    // they add nothing to the array.
			    	    if(retailer_id1!=null)
			    	    {
     				    	 new StringBuilder().append(Variables.main_url).append("submitImage.php?time=").append(time)
     				    	 		.append("&imei=").append(imei).append("&image_name=").append(image_name)
     				    	 		.append("&date=").append(date.replace(" ", "%20")).append("&image_source=New-Retailer")
     				    	 		.toString();
						    
					    String pathnew = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/" + filename;
	     	            Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150, 150);

			  		   ByteArrayOutputStream stream = new ByteArrayOutputStream();

			  		  bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
			  		   byte[] byte_arr = stream.toByteArray();
			  		  String image_str = Base64.encodeBytes(byte_arr);

			  		 retailer_Object.put("image", image_str);

			      if (retailer_Object != null)
			      {
			    	  image_cust.put(retlr, retailer_Object);
			      }
			       retlr++;
			    	    }
			    } catch (JSONException e) {
			     e.printStackTrace();
			    }
			   } while (cursor1.moveToNext());
			  }

			  try {
			   // This sender runs before the two merchandise senders in the task. The Retailer key
			   // receives this array before image_cust is reassigned.
			   imageObject.put("Retailer", image_cust);
			   System.out.println("imageObject=========>>>" + imageObject);
			  } catch (JSONException e) {
			   e.printStackTrace();
			  }

			  return result;
			 }
	 
	 

	 /**
	  * Adds Complaint to imageObject from getImgCountComplaint rows. Each object holds the row's
	  * imei column, date_time, image name, order id, User_id preference, the "complaint" source
	  * tag and the Base64 photo.
	  */
	 public String ComplaintImage()
	 {
		  image_complaint = new JSONArray();

		  String result = "";

		  int compl = 0;

		  Cursor cursor = db.getImgCountComplaint();

		  int dd = cursor.getCount();
		  if (dd != 0 && cursor.moveToFirst()) {

		   do {

		    JSONObject compl_object = new JSONObject();

		    String date = cursor.getString(cursor.getColumnIndex("date"));
		    String time = cursor.getString(cursor.getColumnIndex("time"));
		    String imei = cursor.getString(cursor.getColumnIndex("imei"));
		    String order_id = cursor.getString(cursor.getColumnIndex("order_id"));
		    
		    String image = cursor.getString(cursor.getColumnIndex("image"));
		    // The date and time are joined with one space. A date D with time 14:00:00 gives "D
		    // 14:00:00".
		    String date_time = date + " " + time;
		    String userId  = Constants.getPrefrence(context, "User_id");
		    
		    String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/BaseProductAllImage/";
		    // The name is the stored path with the pathtest prefix removed, so a photo stored as
		    // pathtest plus "c1.jpg" is named "c1.jpg".
		    String image_name = image.replace(pathtest, "");

		    try {
		    	
		     compl_object.put("imei", imei);
		     compl_object.put("date_time", date_time);

		     compl_object.put("image_name", image_name);
		     compl_object.put("order_id", order_id);
		     compl_object.put("user_id", userId);
		     compl_object.put("image_source", "complaint");
		     
		    String mm =  Variables.main_url + "submitImage.php?imei=" +imei.replace(" ","%20")+"&date="+ date_time.replace(" ","%20")  + "&image_name=" + image_name.replace(" ","%20") +"&orderid="+order_id.replace(" ","%20")
			        		+ "&image_source=" + "complaint_image";

		    // The file path is rebuilt from pathtest plus that name. For images stored under
		    // pathtest this leads back to the original file.
		    String pathnew = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/BaseProductAllImage/" + image_name;

				Bitmap bitmap = ims.ShrinkBitmap(pathnew, 150, 150);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();

				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
				byte[] byte_arr = stream.toByteArray();
				String image_str = Base64.encodeBytes(byte_arr);

				compl_object.put("image", image_str);

				if (compl_object != null)
					image_complaint.put(compl, compl_object);
				compl++;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} while (cursor.moveToNext());
	}
	
	try {
		imageObject.put("Complaint", image_complaint);
    } catch (JSONException e) {
        e.printStackTrace();
    }

	return result;
}
 
 
	 /**
	  * Builds PaymentCollection from Payment_Collection_Data rows. Each object holds the dealer,
	  * location and retailer codes, pay mode, amount, transaction number and date, bank branch,
	  * cheque number and date, entry date and time, and the row's imei2 value.
	  */
	 public void getPaymentCollectionData() {

	        try {
	        	
	            JSONArray Json_Payment = new JSONArray();
	            int payment = 0;
	            // The cursor is local and is not closed in a finally here, unlike the field-based
	            // builders.
	            Cursor cursor3 = db.sync_common_method("Payment_Collection_Data");                
	            int data = cursor3.getCount();
	            
	            if (data != 0 && cursor3.moveToFirst()) {
	            	
	                do {
	                	
	                	 String tdcode = cursor3.getString(cursor3.getColumnIndex("dealercode2"));
	                	 String tlcode = cursor3.getString(cursor3.getColumnIndex("locationcode2"));
	                	 String trcode =  cursor3.getString(cursor3.getColumnIndex("retailercode2"));
	                	 String tpaymode = cursor3.getString(cursor3.getColumnIndex("paymode2"));
	                	 String tamount2 =  cursor3.getString(cursor3.getColumnIndex("amount2"));
	                	 String transno =  cursor3.getString(cursor3.getColumnIndex("transactionno2"));
	                	 String transdate =  cursor3.getString(cursor3.getColumnIndex("transactiondate2"));
	                	 String tbbranch = cursor3.getString(cursor3.getColumnIndex("bbranch2"));
	                	 String tcheqno =  cursor3.getString(cursor3.getColumnIndex("chequeno2"));
	                	 String tcheqdate =  cursor3.getString(cursor3.getColumnIndex("chequedate2"));
	                	 String tdate =  cursor3.getString(cursor3.getColumnIndex("date2"));
	                	 String ttime =  cursor3.getString(cursor3.getColumnIndex("time2"));
	                	 String timei = cursor3.getString(cursor3.getColumnIndex("imei2"));
	                	 
	                	cursor3.getString(cursor3.getColumnIndex("retailercode2"));
	                		           
                     	JSONObject Payment_Object = new JSONObject();
                     	
                     	Payment_Object.put("tdcode", tdcode);
						Payment_Object.put("tlcode", tlcode);
						Payment_Object.put("trcode", trcode);
						Payment_Object.put("tpaymode", tpaymode);
						Payment_Object.put("tamount2", tamount2);
						Payment_Object.put("tbbranch", tbbranch);
						Payment_Object.put("tcheqno", tcheqno);
						Payment_Object.put("tcheqdate", tcheqdate);
						Payment_Object.put("transno", transno);
						Payment_Object.put("transdate", transdate);
						Payment_Object.put("tdate", tdate);
						Payment_Object.put("ttime", ttime);
						Payment_Object.put("timei", timei);

						Json_Payment.put(payment, Payment_Object);
                     		                
	                    payment++;
	                	
	                } while (cursor3.moveToNext());
	                }
	            
	     	   // The array is logged under the tag PaymentCollection.
	     	   // getPaymentCollectionDistributorData logs under the same tag.
	     	   jsonobj.put("PaymentCollection", Json_Payment);
	              Log.v("PaymentCollection", Json_Payment.toString());

	        } catch (Exception e) {
	        	 WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"  Payment Colection Exception"+e+seaprater);
	        }
	    }
	    
	    
	    /**
	     * Builds PaymentCollectionForDealer from Payment_Collection_Data_Distributor rows. It uses
	     * the same output keys as getPaymentCollectionData but without tlcode and trcode, since
	     * only the dealer code is sent.
	     */
	    public void getPaymentCollectionDistributorData() {

	        try {
	        	
	            JSONArray Json_Payment = new JSONArray();
	            int payment = 0;
	            Cursor cursor3 = db.sync_common_method("Payment_Collection_Data_Distributor");                
	            int data = cursor3.getCount();
	            
	            if (data != 0 && cursor3.moveToFirst()) {
	            	
	                do {
	                	
	                	 String tdcode = cursor3.getString(cursor3.getColumnIndex("dealercode3"));
	                	 cursor3.getString(cursor3.getColumnIndex("locationcode3"));
	                	 cursor3.getString(cursor3.getColumnIndex("retailercode3"));
	                	 String tpaymode = cursor3.getString(cursor3.getColumnIndex("paymode3"));
	                	 String tamount2 =  cursor3.getString(cursor3.getColumnIndex("amount3"));
	                	 String transno =  cursor3.getString(cursor3.getColumnIndex("transactionno3"));
	                	 String transdate =  cursor3.getString(cursor3.getColumnIndex("transactiondate3"));
	                	 String tbbranch = cursor3.getString(cursor3.getColumnIndex("bbranch3"));
	                	 String tcheqno =  cursor3.getString(cursor3.getColumnIndex("chequeno3"));
	                	 String tcheqdate =  cursor3.getString(cursor3.getColumnIndex("chequedate3"));
	                	 String tdate =  cursor3.getString(cursor3.getColumnIndex("date3"));
	                	 String ttime =  cursor3.getString(cursor3.getColumnIndex("time3"));
	                	 String timei = cursor3.getString(cursor3.getColumnIndex("imei3"));
	                		           
                     	JSONObject Payment_Object = new JSONObject();
                     	
                     	Payment_Object.put("tdcode", tdcode);
		Payment_Object.put("tpaymode", tpaymode);
		Payment_Object.put("tamount2", tamount2);
		Payment_Object.put("tbbranch", tbbranch);
		Payment_Object.put("tcheqno", tcheqno);
		Payment_Object.put("tcheqdate", tcheqdate);
		Payment_Object.put("transno", transno);
		Payment_Object.put("transdate", transdate);
		Payment_Object.put("tdate", tdate);
		Payment_Object.put("ttime", ttime);
		Payment_Object.put("timei", timei);

						Json_Payment.put(payment, Payment_Object);
                     		                
	                    payment++;
	                	
	                } while (cursor3.moveToNext());
	                }
	            
	            	jsonobj.put("PaymentCollectionForDealer", Json_Payment);
	              Log.v("PaymentCollection", Json_Payment.toString());

	        } catch (Exception e) {
	        	 WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"  Payment Colection Exception"+e+seaprater);
	        }
	    }
	    
	    
		/**
		 * Builds two primary-sale arrays. One object per row of checkPrimaryOrderByGroup, with
		 * order id, dealer id, sale date and date-time. One object per Primary_Sale row, with
		 * product, rate, quantity, barcode, scheme quantity and cases.
		 */
		public void getSyncPrimarySale() {

		        try {
		        	  JSONArray Json_PrimarySale = new JSONArray();
		              int primarySale = 0;
		              // The grouped query comes first, and its cursor is local. The per-product
		              // rows below go through the shared cursor field, which is what the finally
		              // block closes.
		              Cursor primarycursor = db.checkPrimaryOrderByGroup();
		              
		              int dd = primarycursor.getCount();
		      		  if (dd != 0 && primarycursor.moveToFirst()) {
		      		   do {
		      		   	   
		      		   	primarycursor.getString(primarycursor.getColumnIndex("ttl_prod_qty"));
		      		   	String order_id = primarycursor.getString(primarycursor.getColumnIndex("primary_order_id"));
		      		   	String dealer_id = primarycursor.getString(primarycursor.getColumnIndex("primary_dealer_id"));
		      		   	String current_date = primarycursor.getString(primarycursor.getColumnIndex("primary_current_date"));
		      		   	String time = primarycursor.getString(primarycursor.getColumnIndex("primary_current_time"));
		      		   	primarycursor.getString(primarycursor.getColumnIndex("primary_current_date"));
		      		   	// sale_date holds the bare date, while created_date and date_time both
		      		   	// hold the same "date time" string, for example "D 09:00:00".
		      		   	String date_time = current_date+" "+time;
		      			   
		      			   JSONObject PrimarySale_Object = new JSONObject();
		      			   
		      			   PrimarySale_Object.put("order_id", order_id);
		      			   PrimarySale_Object.put("dealer_id", dealer_id);
		      			   PrimarySale_Object.put("sale_date", current_date);
		      			   PrimarySale_Object.put("created_date", date_time);
		      			   PrimarySale_Object.put("date_time", date_time);
		      			   
		      			   Json_PrimarySale.put(primarySale, PrimarySale_Object);
		      			   
		      			primarySale++;
				        
				    } while (primarycursor.moveToNext());
				    
		      		  }
		      		 JSONArray Json_PrimaryDetail = new JSONArray();
		              int primaryDetail = 0;
			        	
			        	 cursor = db.sync_common_method("Primary_Sale");

			        	if (cursor != null) {
			        		int count2 = cursor.getCount();

			        		if (count2 != 0 && cursor.moveToFirst()) {
				      		   do {
				      			 
				      			   String prod_code   =  cursor.getString(cursor.getColumnIndex("primary_product_code"));
				      		  	   // quantity is taken from the primary_total_value column, and
				      		  	   // the cases come from primary_cases.
				      		  	   String qty =  cursor.getString(cursor.getColumnIndex("primary_total_value"));
				      		  	   String orderid =  cursor.getString(cursor.getColumnIndex("primary_order_id"));
				      		  	   String current_date =  cursor.getString(cursor.getColumnIndex("primary_current_date"));
				      		  	   String current_time =  cursor.getString(cursor.getColumnIndex("primary_current_time"));
				      		       new StringBuilder().append(current_date).append(" ").append(current_time).toString();
				      		       cursor.getString(cursor.getColumnIndex("primary_dealer_id"));
				      		       String scan =  cursor.getString(cursor.getColumnIndex("primary_scann"));
				      		      cursor.getString(cursor.getColumnIndex("primary_product_name"));
				      		      cursor.getString(cursor.getColumnIndex("primary_pro_case_value"));
				      		      String scheme_qty =  cursor.getString(cursor.getColumnIndex("schemeQty"));
				      		      String case45 =  cursor.getString(cursor.getColumnIndex("primary_cases"));
				      		     String rate =  cursor.getString(cursor.getColumnIndex("primary_rate"));
				      		       
				      		     new StringBuilder().append(current_date).append(" ").append(current_time).toString();
				   			  
				      		   JSONObject PrimarySaleDetail_Object = new JSONObject();
				      		       
				      		PrimarySaleDetail_Object.put("order_id", orderid);
				      		PrimarySaleDetail_Object.put("product_id", prod_code);
				      		PrimarySaleDetail_Object.put("rate", rate);
				      		PrimarySaleDetail_Object.put("quantity", qty);
				      		PrimarySaleDetail_Object.put("Barcode", scan);
				      
				      		PrimarySaleDetail_Object.put("scheme_qty", scheme_qty);
				      		PrimarySaleDetail_Object.put("case", case45);
				      		
				      	Json_PrimaryDetail.put(primaryDetail, PrimarySaleDetail_Object);
			   			  
				      		primaryDetail++;
						
					} while (cursor.moveToNext());
					
			        		}}
			        		// The per-product array is stored under PrimarySaleSummary, and the
			        		// per-order array under PrimarySaleDetail. Receivers have to follow
			        		// this pairing of keys to arrays.
			        		jsonobj.put("PrimarySaleSummary", Json_PrimaryDetail);
			        		System.out.println("Json_PrimaryDetail===>>>>"+ Json_PrimaryDetail);
		      	   
		      	   jsonobj.put("PrimarySaleDetail", Json_PrimarySale);
		      	   System.out.println("Json_PrimarySale===>>>>"+ Json_PrimarySale);

		        } catch (Exception e) {
		            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Primary Exception Exception"+e+seaprater);
		        } finally {
		            if (cursor != null) {
		                cursor.close();
		            }
		        }
		    }
	 
	 
	 /**
	  * Builds DamageArray from Damage_Product rows. Each object holds the order id as replaceid,
	  * dealer, product and retailer codes, quantity, sale value, MRP and a combined date_time.
	  */
	 public void getDamageArray() {
		   try {
			   JSONArray JsonDamageArray = new JSONArray();
		         int balance = 0;
		         cursor = db.sync_common_method("Damage_Product");
		        
		         // A null cursor skips everything, including the put, so DamageArray is absent
		         // rather than empty in that case.
		         if (cursor != null) {
		             int dd = cursor.getCount();

		             if (dd != 0 && cursor.moveToFirst()) {
		                 do {
		                     String dealerId = cursor.getString(cursor.getColumnIndex("damage_dealer_id"));
		                     String prod_quan = cursor.getString(cursor.getColumnIndex("damage_product_quantity"));
		                    
		                     String orderId = cursor.getString(cursor.getColumnIndex("damage_order_id"));
		                     String damage_current_date = cursor.getString(cursor.getColumnIndex("damage_current_date"));
		                     cursor.getString(cursor.getColumnIndex("damage_current_time"));
		                     String damage_current_time = cursor.getString(cursor.getColumnIndex("damage_current_time"));
		                   
		                     cursor.getString(cursor.getColumnIndex("damage_product_sale_value"));
		                     String retailerId = cursor.getString(cursor.getColumnIndex("damage_retailer"));
		                     
		                     String product_id = cursor.getString(cursor.getColumnIndex("damage_product_code"));
		                     cursor.getString(cursor.getColumnIndex("damage_catagory_id"));
		                     String value = cursor.getString(cursor.getColumnIndex("damage_product_sale_value"));
		                     String mrp = cursor.getString(cursor.getColumnIndex("damage_product_mrp"));
		                    
		                     // The date and time are joined with one space. A date D with time
		                     // 16:45:00 gives "D 16:45:00".
		                     String datetime = damage_current_date+" "+damage_current_time;
		                     
		                     JSONObject DamageObject = new JSONObject();
		                     DamageObject.put("replaceid", orderId);
		                     DamageObject.put("dis_code", dealerId);
		                     DamageObject.put("prod_code", product_id);
		                     DamageObject.put("ret_code", retailerId);
		                     DamageObject.put("prod_qty", prod_quan);
		                     DamageObject.put("prod_value", value);
		                     DamageObject.put("date_time", datetime);
		                     // location, reason, task and extra_amt are always sent as empty
		                     // strings. None of them is read from the row.
		                     DamageObject.put("location", "");
		                     DamageObject.put("reason", "");
		                     DamageObject.put("mrp", mrp);
		                     DamageObject.put("task", "");
		                     DamageObject.put("extra_amt", "");
			                        
			                    JsonDamageArray.put(balance, DamageObject);

			                    balance++;

		                 } while (cursor.moveToNext());

		             }

		            	 jsonobj.put("DamageArray", JsonDamageArray);
		          						System.out.println("surveyFormDataJsonObject--->>" + jsonobj);
		         }
		     } catch (Exception e) {
		            WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" Damage Array Exception Exception"+e+seaprater);
		        } finally {
		            if (cursor != null) {
		                cursor.close();
		            }
		        }
		   
	 }
	 
	 /**
	  * Builds BalanceStock from Balance_Stock rows. Each object is one product's stock at a
	  * dealer, with cases, pieces, MRP, base price, manufacture date, category, order id, location
	  * fields, the row's imei column and a combined mobile_datetime.
	  */
	 public void getSyncBalanceStock()  
	    {
	        try 
	        {
				
				JSONArray Json_BalanceStock = new JSONArray();
	                int balance = 0;
	                cursor = db.sync_common_method("Balance_Stock");
	               
	                if (cursor != null) {
	                    int dd = cursor.getCount();

	                    if (dd != 0 && cursor.moveToFirst()) {
	                        do {
	                            
	                            String balance_current_date = cursor.getString(cursor.getColumnIndex("balance_current_date"));
	                            String balance_current_time = cursor.getString(cursor.getColumnIndex("balance_current_time"));
	                            String balance_dealer_id = cursor.getString(cursor.getColumnIndex("balance_dealer_id"));
	                            String balance_manuf_date = cursor.getString(cursor.getColumnIndex("balance_manuf_date"));
	                            String balance_cases = cursor.getString(cursor.getColumnIndex("balance_cases"));
	                            String balance_pieces = cursor.getString(cursor.getColumnIndex("balance_pieces"));
	                            String balance_total_value = cursor.getString(cursor.getColumnIndex("balance_total_value"));

	                            String balance_product_code_ =  cursor.getString(cursor.getColumnIndex("balance_product_code_"));
	                            String balance_order_id = cursor.getString(cursor.getColumnIndex("balance_order_id"));
	                            String balance_mrp = cursor.getString(cursor.getColumnIndex("balance_mrp"));
	                            String basePrice = cursor.getString(cursor.getColumnIndex("basePrice"));
	                            String categoryId = cursor.getString(cursor.getColumnIndex("balance_catagory_id"));

	                            String lat = cursor.getString(cursor.getColumnIndex("lat"));
	                            String lng = cursor.getString(cursor.getColumnIndex("lng"));
	                            String product_name = cursor.getString(cursor.getColumnIndex("balance_product_name"));
	                            
	                            // The coordinates are joined with a comma. A latitude of 12.5 and
	                            // longitude of 45.25 give "12.5,45.25".
	                            String lat_lng = lat+","+lng;
	                            String mcc_mnc_lac_cellId = cursor.getString(cursor.getColumnIndex("mcc_mnc_lac_cellId"));
	                            String address = cursor.getString(cursor.getColumnIndex("address"));
	                            String imei    = cursor.getString(cursor.getColumnIndex("imei"));
	                            String date_time = balance_current_date+" "+balance_current_time;

	                         JSONObject BalanceStock_Object = new JSONObject();
                     	    
                     	    BalanceStock_Object.put("product_name", product_name);
                     	   BalanceStock_Object.put("catalog_id", categoryId);
                  		   // The unit key carries the balance_total_value column, and the category
                  		   // id goes out as catalog_id.
                  		   BalanceStock_Object.put("unit", balance_total_value);
                  		   BalanceStock_Object.put("balance_current_date", balance_current_date);
                  		   BalanceStock_Object.put("balance_current_time", balance_current_time);
                  		   BalanceStock_Object.put("dealer_id", balance_dealer_id);
                  		   BalanceStock_Object.put("mfg_date", balance_manuf_date);
                  		   BalanceStock_Object.put("mrp", balance_mrp);
                  		   BalanceStock_Object.put("BasePrice", basePrice);
                  		   BalanceStock_Object.put("balance_pieces", balance_pieces);
                  		   BalanceStock_Object.put("balance_cases", balance_cases);
                  		BalanceStock_Object.put("balance_product_code_", balance_product_code_);
                  		BalanceStock_Object.put("balance_order_id", balance_order_id);
                  		 BalanceStock_Object.put("lat_lng", lat_lng);
                         BalanceStock_Object.put("mcc_mnc_lac_cellId", mcc_mnc_lac_cellId);
                         BalanceStock_Object.put("address", address);
                         BalanceStock_Object.put("imei", imei);
                         BalanceStock_Object.put("mobile_datetime", date_time);
                   
	                                Json_BalanceStock.put(balance, BalanceStock_Object);

	                                balance++;
                         }
                            
                            while (cursor.moveToNext());
                        }
                        
                        	// This put is inside the null check, so a null cursor leaves
                        	// BalanceStock out of the payload.
                        	jsonobj.put("BalanceStock", Json_BalanceStock);
    				System.out.println("surveyFormDataJsonObject--->>" + jsonobj);

	                }

	        } catch (Exception e) {
	        	 WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" BalanceStock Exception Exception"+e+seaprater);
	         } finally {
	             if (cursor != null) {
	                 cursor.close();
	             }
	         }
	    }
	 
	    /**
	     * Builds ISRDetail from check_ISRDetail rows. Each object holds a product line with
	     * quantity, name, dealer, calculated value, sale value, total and productive calls, date,
	     * and the isr id.
	     */
	    public void getSyncISRDetail() {

	        try {

	            JSONArray Json_IsrDetail = new JSONArray();
	            int isr = 0;

	            cursor = db.check_ISRDetail();
	            if (cursor != null) {
					int dd = cursor.getCount();

					if (dd > 0 && cursor.moveToFirst()) {
						do {

							String prod_code = cursor.getString(cursor.getColumnIndex("isr_child_id"));
							String qty = cursor.getString(cursor.getColumnIndex("product_qty"));
							String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
							String dealer_code = cursor.getString(cursor.getColumnIndex("dealer_id"));
							String prodvalue = cursor.getString(cursor.getColumnIndex("calculate_value"));
							String isr_sale_value = cursor.getString(cursor.getColumnIndex("isr_sale_value"));
							String total_call = cursor.getString(cursor.getColumnIndex("total_call"));
							String Productive_call = cursor.getString(cursor.getColumnIndex("Productive_call"));
							// The isr id comes from the stored isr_id preference, not from the
							// row, so every object in one sync carries the same value.
							String isr_id = Constants.getPrefrence(context, "isr_id");
							String date = cursor.getString(cursor.getColumnIndex("isr_date"));
							JSONObject IsrDetail_Object = new JSONObject();

							IsrDetail_Object.put("prod_code", prod_code);
							IsrDetail_Object.put("qty", qty);
							IsrDetail_Object.put("product_name", product_name);
							IsrDetail_Object.put("dealer_code", dealer_code);
							IsrDetail_Object.put("prodvalue", prodvalue);
							IsrDetail_Object.put("isr_sale_value", isr_sale_value);
							IsrDetail_Object.put("total_call", total_call);
							IsrDetail_Object.put("Productive_call", Productive_call);
							IsrDetail_Object.put("isr_id", isr_id);
							IsrDetail_Object.put("date", date);

							Json_IsrDetail.put(isr, IsrDetail_Object);

							isr++;

						} while (cursor.moveToNext());
					}
				}
	     	  jsonobj.put("ISRDetail", Json_IsrDetail);
	     	  System.out.println("surveyFormDataJsonObject========" +jsonobj);
							
	        }

			catch (Exception e) {
				// The error message text reads BalanceStock even though this is the ISR detail
				// builder, so failures from both look alike in the error file.
				WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +" BalanceStock Exception Exception"+e+seaprater);
			}

			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
	    }
	    
	    
	    
	    /**
	     * Builds Checkoutlocation from check_out rows. Each object holds the combined date_time,
	     * the time, the coordinates, an address derived from the coordinates, the stored check_out
	     * value and the order id.
	     */
	    public void checkoutlocation() {
	        try {

	        	JSONArray Json_CheckOut = new JSONArray();
	            int checkOut = 0;
	            cursor = db.sync_common_method("check_out");
	            // This checks only for a null cursor and moveToFirst. An empty cursor fails
	            // moveToFirst and stores an empty array.
	            if (cursor != null && cursor.moveToFirst()) {

	                do {
	                	
	                	String dat = cursor.getString(cursor.getColumnIndex("date"));
	                	String tim = cursor.getString(cursor.getColumnIndex("time"));
	                	double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
	                	// The longitude is read from the loc column, and both values are doubles.
	                	// Stored 12.5 and 45 give the latlng "12.5,45.0".
	                	double lng = cursor.getDouble(cursor.getColumnIndex("loc"));
	                	String check_out = cursor.getString(cursor.getColumnIndex("check_out"));
	                	String orderid = cursor.getString(cursor.getColumnIndex("order_id"));
	                	String date_time = dat+" "+tim;
	                	String latlng = lat+","+lng;
	                	
	                	String address = Constants.showLocationString(lat, lng, context);
	                 	JSONObject CheckOut_Object = new JSONObject();
	            	   
              	    CheckOut_Object.put("date_time", date_time);
	            	CheckOut_Object.put("tim", tim);
	            	CheckOut_Object.put("latlng", latlng);
	        	   // The keys and columns cross over here: check_out carries the text from
	        	   // Constants.showLocationString, while mcc_mnc_lac_cellId_final carries the
	        	   // stored check_out column.
	        	   CheckOut_Object.put("check_out", address);
	        	   CheckOut_Object.put("mcc_mnc_lac_cellId_final", check_out);
	        	   CheckOut_Object.put("order_id", orderid);
                    Json_CheckOut.put(checkOut, CheckOut_Object);
                 
                    checkOut++;

	                } while (cursor.moveToNext());
	            }

	     	   jsonobj.put("Checkoutlocation", Json_CheckOut);

	        } catch (Exception e) {
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	    }
	    
	    /**
	     * Builds Complaint from complaint_table rows. Each object holds the complaint's date and
	     * time, order id, source and type, the full image path and its short name, the dealer or
	     * retailer id, message, role id, and the customer's name and contact.
	     */
	    public void complaint() {
	        try {

	           JSONArray Json_Complaint = new JSONArray();
	            int complaint = 0;
	            String image = "";
	            String image_name = "";

	            String pathtest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)  + "/BaseProductAllImage/";
	            
	            cursor = db.sync_common_method("complaint_table");
	            if (cursor != null && cursor.moveToFirst()) {

	                do {
	                	String date = cursor.getString(cursor.getColumnIndex("date"));
	                	String time = cursor.getString(cursor.getColumnIndex("time"));
	                	String order_id = cursor.getString(cursor.getColumnIndex("order_id"));
	                	String feedback_from = cursor.getString(cursor.getColumnIndex("feedback_from"));
	                	String complaint_type = cursor.getString(cursor.getColumnIndex("complaint_type"));
	                	
	                	image = cursor.getString(cursor.getColumnIndex("image"));
	                	// image_name is reset for every row, so a row without a photo sends ""
	                	// instead of the previous row's name.
	                	image_name = "";
	                	String dealer_retailer_id = cursor.getString(cursor.getColumnIndex("dealer_retailer_id"));
	                	String message = cursor.getString(cursor.getColumnIndex("message"));
	                	String role_id = cursor.getString(cursor.getColumnIndex("role_id"));
	                	
	                	String date_time = date+" "+time;
	            	   
	                	String customer_name = cursor.getString(cursor.getColumnIndex("name"));
	                	String customer_contact = cursor.getString(cursor.getColumnIndex("contact"));
	                	
	                	// The short name is the stored path with the pathtest prefix removed. A
	                	// path outside that directory is sent unchanged as its own name.
	                	if(!image.equals("")){
	                    	image_name = image.replace(pathtest, "");
	                        System.out.println("image_name-------" + image_name);
	                    }
	                    
	            	   JSONObject Complaint_Object = new JSONObject();
				   
	              	    Complaint_Object.put("date_time", date_time);
		            	Complaint_Object.put("order_id", order_id);
		            	Complaint_Object.put("feedback_from",feedback_from);
		            	Complaint_Object.put("complaint_type",complaint_type);
		        	   Complaint_Object.put("image", image);
		        	   Complaint_Object.put("dealer_retailer_id", dealer_retailer_id);
		        	   Complaint_Object.put("message", message);
		        	   Complaint_Object.put("image_name", image_name);
		        	   Complaint_Object.put("role_id", role_id);
		        	   Complaint_Object.put("date", date);
		        	   Complaint_Object.put("name", customer_name);
		        	   Complaint_Object.put("contact", customer_contact);
	                   Json_Complaint.put(complaint, Complaint_Object);
	                   complaint++;

	                } while (cursor.moveToNext());
	            }

	     	   jsonobj.put("Complaint", Json_Complaint);

	        } catch (Exception e) {
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	    }
	    /**
	     * Builds Count from shareinformationcount rows. Each object holds the stored count and the
	     * date at sync time.
	     */
	    public void SyncShareCount() {
	         try {

	             JSONArray Json_Competitor = new JSONArray();
	             int competitor = 0;

	             Cursor cursor = db.sync_common_method("shareinformationcount");
	             
	             if (cursor != null && cursor.moveToFirst()) {

	                 do {
	                     String company_id = cursor.getString(cursor.getColumnIndex("count"));
	                     
	                     // The date comes from Validation.getDate() when the sync runs, not from
	                     // the row, so every object in one sync shares it.
	                     String date = Validation.getDate();

	                     JSONObject Competitor_Object = new JSONObject();

	             	    Competitor_Object.put("count", company_id);
	             	   Competitor_Object.put("date", date);

	                     Json_Competitor.put(competitor, Competitor_Object);
	                     competitor++;

	                 } while (cursor.moveToNext());
	             }

		     	   jsonobj.put("Count", Json_Competitor);

	         } catch (Exception e) {
	            
	        	 WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"competitor Exception"+e+seaprater);
	        	
	         } finally {
	             if (this.cursor != null) {
	                 this.cursor.close();
	             }
	         }
	    }
	    /**
	     * Builds Compititor from Compittior_Table rows. Each object holds a company id, retailer
	     * id, dealer id and sale value, all as strings.
	     */
	    public void SyncCompititor() {
	         try {

	             JSONArray Json_Competitor = new JSONArray();
	             int competitor = 0;

	             Cursor cursor = db.sync_common_method("Compittior_Table");
	             
	             if (cursor != null && cursor.moveToFirst()) {

	                 do {
	                     String company_id = cursor.getString(cursor.getColumnIndex("company_id"));
	                     
	                     String retailer_id = cursor.getString(cursor.getColumnIndex("retailer_id"));
	                     String dealer_id = cursor.getString(cursor.getColumnIndex("dealer_id"));
	                     String sale_value = cursor.getString(cursor.getColumnIndex("sale_value"));

	                     JSONObject Competitor_Object = new JSONObject();

	             	    Competitor_Object.put("company_id", company_id);
	             	    Competitor_Object.put("retailer_id", retailer_id);
	             	    Competitor_Object.put("dealer_id", dealer_id);
	             	    Competitor_Object.put("sale_value", sale_value);

	                     Json_Competitor.put(competitor, Competitor_Object);
	                     competitor++;

	                 } while (cursor.moveToNext());
	             }

		     	   jsonobj.put("Compititor", Json_Competitor);

	         } catch (Exception e) {
	            
	        	 WriteDataFille.writeData("moberr"+errseaprater+u.imei()+errseaprater+Validation.getDate()+Validation.getTime()+errseaprater +"competitor Exception"+e+seaprater);
	        	
	         } finally {
	             if (this.cursor != null) {
	                 this.cursor.close();
	             }
	         }
	    }

	    /**
	     * Builds GeoFancing from check_geoFancing_data rows. Each object holds a dealer or
	     * retailer id, role, date, and the time spent between enter_time and exit_time, formatted
	     * by Constants.msToString.
	     */
	    public void Geo_Fancing_Data()
	    {
	    	try {

	            JSONArray Json_GeoFancing = new JSONArray();
	            int geoFancing = 0;

	            cursor = db.check_geoFancing_data();
	            cursor.getCount();
	                      
	            if (cursor.getCount() > 0&&cursor.moveToFirst()) {

	                do {
	                  
	                  String _id = cursor.getString(cursor.getColumnIndex("dealer_and_retailer_id"));

	                  String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
	                  
	                  String exit_time = cursor.getString(cursor.getColumnIndex("exit_time"));
	                  String date = cursor.getString(cursor.getColumnIndex("current_date"));
	                  String role = cursor.getString(cursor.getColumnIndex("role"));
	                  
	                  // Both calendars start from the current instant and only their time-of-day
	                  // fields are overwritten, so the difference depends on the clock times alone
	                  // and not on the stored date.
	                  Calendar enter_calendar = Calendar.getInstance();
	                   Calendar exit_calendar = Calendar.getInstance();

	                   // times are stored as HH:mm:ss
	                   String[] enter = enter_time.split(":");
	                   // A time without exactly three numeric parts throws, for example on a
	                   // missing seconds field or a non-digit. That sends the whole method to the
	                   // silent catch, and GeoFancing is not stored.
	                   enter_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(enter[0]));
	                   enter_calendar.set(Calendar.MINUTE, Integer.parseInt(enter[1]));
	                   enter_calendar.set(Calendar.SECOND, Integer.parseInt(enter[2]));
	                   enter_calendar.set(Calendar.MILLISECOND, 0);

	                   String[] exit = exit_time.split(":");
	                   exit_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(exit[0]));
	                   exit_calendar.set(Calendar.MINUTE, Integer.parseInt(exit[1]));
	                   exit_calendar.set(Calendar.SECOND, Integer.parseInt(exit[2]));
	                   exit_calendar.set(Calendar.MILLISECOND, 0);
	                   
	                   // The result is exit minus enter in milliseconds. An enter of 09:15:00 and
	                   // exit of 10:45:30 give 5,430,000. An exit earlier on the clock, such as
	                   // 23:50:00 to 00:10:00, gives a negative value of -85,200,000.
	                   long time = exit_calendar.getTimeInMillis()
								- enter_calendar.getTimeInMillis();

	                   String time_duration = Constants.msToString(time);
	                  
	                  JSONObject GeoFancing_Object = new JSONObject();
	              
	             	    GeoFancing_Object.put("_id", _id);
	             	   GeoFancing_Object.put("role", role);
	             	  GeoFancing_Object.put("time_duration", time_duration);
	                     GeoFancing_Object.put("date", date);

	                     Json_GeoFancing.put(geoFancing, GeoFancing_Object);
	                     geoFancing++;

	                 } while (cursor.moveToNext());
	             }

		     	   jsonobj.put("GeoFancing", Json_GeoFancing);

	         } catch (Exception e) {
	         } finally {
	             if (cursor != null) {
	                 cursor.close();
	             }
	         }
	    
	    }

	    /**
	     * Builds submitPhonestatus from check_ph_status rows. Each object holds the status, date
	     * and time from the row, plus u.imei() at sync time.
	     */
	    public void WritTimeUrlINFile() {
	        int ph_status = 0;
	        
	        try {

	            JSONArray Jsonph_status = new JSONArray();
	            
	            Cursor c = db.check_ph_status();
			    // There is no null check before moveToFirst, so a null cursor throws into the
			    // catch. An empty cursor leaves the loop unrun and stores an empty array.
			    if (c.moveToFirst()) {
			        	   do {
			        		   JSONObject ph_Object = new JSONObject();
			        		   String status = c.getString(c.getColumnIndex("status"));
				        		   String date = c.getString(c.getColumnIndex("date"));
				        		   String time = c.getString(c.getColumnIndex("time"));
				        		
				        		   ph_Object.put("imei", u.imei());
					        	   ph_Object.put("date", date);
					        	   ph_Object.put("time", time);
					        	   ph_Object.put("status", status);
			        		        
					           Jsonph_status.put(ph_status, ph_Object);
			        		   ph_status++;
			        	   }   
			        		   while (c.moveToNext());
			        	   
			           }
			           
				     	   jsonobj.put("submitPhonestatus", Jsonph_status);
			            
				    } catch (Exception e) {
			e.printStackTrace();		
			}
			
	}

	    /**
	     * Builds CallWiseReason from reason rows. Each object holds a dealer, location and
	     * retailer id, the reason text, the order id from call_reason_orderid, and the date and
	     * time.
	     */
	    public void CallWiseReason() {
	        try {

	        	JSONArray Json_CalWiseReason = new JSONArray();
	            int callReason = 0;

	            cursor = db.sync_common_method("reason");             
	            
	            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

	                do {
	                	String dealer_id = cursor.getString(cursor.getColumnIndex("dealer_id"));
	                	String location_id = cursor.getString(cursor.getColumnIndex("location_id"));
	                    String retailer_id = cursor.getString(cursor.getColumnIndex("retailer_id"));
	                    String reason_text = cursor.getString(cursor.getColumnIndex("reason"));
	                    String reason_order_id = cursor.getString(cursor.getColumnIndex("call_reason_orderid"));
	                    String date = cursor.getString(cursor.getColumnIndex("date"));
	                    String time = cursor.getString(cursor.getColumnIndex("time"));
	                  
	                    JSONObject CallWiseReason_Oject = new JSONObject();
	                    
	                    CallWiseReason_Oject.put("dealer_id",dealer_id);
            		    CallWiseReason_Oject.put("location_id",location_id);
            		    CallWiseReason_Oject.put("retailer_id",retailer_id);
            		    CallWiseReason_Oject.put("reason_text",reason_text);
            		    CallWiseReason_Oject.put("order_id",reason_order_id);
            			CallWiseReason_Oject.put("date", date);
            			CallWiseReason_Oject.put("time", time);
            		   
            			Json_CalWiseReason.put(callReason, CallWiseReason_Oject);

            		   callReason++;
	                	
	                } while (cursor.moveToNext());
	            	
	            }
		     	   jsonobj.put("CallWiseReason", Json_CalWiseReason);
				     	System.out.println("CallWiseReason=========>>>>"+ jsonobj);
	        } catch (Exception e) {
	            e.printStackTrace();							
	        }
	    }
	    
	    
	    /**
	     * Builds leaveUpdate from getUpdatedLeaveValue rows. Each object pairs a leave id and its
	     * value with the current User_id preference.
	     */
	    public void updateLeaveValue() {

	        try {

	        	String userID = Constants.getPrefrence(context, "User_id");
	        	
	        	JSONArray jArray = new JSONArray();

	            cursor = db.getUpdatedLeaveValue();             
	            
	            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

	                do {
	                	JSONObject jObj = new JSONObject();
	                	
	                	jObj.put("user_id", userID);
	                	jObj.put("leave_id", cursor.getString(cursor.getColumnIndex("leave_id")));
	                	jObj.put("leave_value", cursor.getString(cursor.getColumnIndex("leave_value")));
            		  
	                	// The row position is the array index. Positions run 0, 1, 2 from
	                	// moveToFirst onward, so this appends exactly as the counters do
	                	// elsewhere.
	                	jArray.put(cursor.getPosition(), jObj);
	                	
	                } while (cursor.moveToNext());
	            	
	            }
		     	   jsonobj.put("leaveUpdate", jArray);
				     	System.out.println("leaveUpdate=========>>>>"+ jsonobj);
	        } catch (Exception e) {
	            e.printStackTrace();							
	        }
	    }
	    
	    /**
	     * Builds newUserInformation from updateUserInformation rows. The userId, email and mobile
	     * columns are sent as user_id, new_email and new_mobile.
	     */
	    public void updateUserInformation() {

	        try {

	        	JSONArray jArray = new JSONArray();

	            cursor = db.updateUserInformation();             
	            
	            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

	                do {
	                	JSONObject jObj = new JSONObject();
	                	
	                	jObj.put("user_id", cursor.getString(cursor.getColumnIndex("userId")));
	                	jObj.put("new_email", cursor.getString(cursor.getColumnIndex("email")));
	                	jObj.put("new_mobile", cursor.getString(cursor.getColumnIndex("mobile")));
            		  
	                	jArray.put(0, jObj);
	                	
	                } while (cursor.moveToNext());
	            	
	            }
		     	   jsonobj.put("newUserInformation", jArray);
				     	System.out.println("newUserInformation=========>>>>"+ jsonobj);
	        } catch (Exception e) {
	            e.printStackTrace();							
	        }
	    }

	    /**
	     * Builds getRetailerLocation from retailer_location_insert rows. Each object holds a
	     * retailer's new coordinates, contact person, email, phone and cell value.
	     */
	    public void getRetailerLocation() {

	        try {

	        	JSONArray jArray = new JSONArray();
	        	int ret_location = 0;
	        	
	            cursor = db.sync_common_method("retailer_location_insert");             
	            
	            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

	                do {
	                	
	                	String retailer_id = cursor.getString(cursor.getColumnIndex("retailer_id"));
	                	String new_lat = cursor.getString(cursor.getColumnIndex("new_lat"));
	                	String new_long = cursor.getString(cursor.getColumnIndex("new_long"));
	                	String contactperson = cursor.getString(cursor.getColumnIndex("contactperson"));
	                	String email = cursor.getString(cursor.getColumnIndex("email"));
	                	String contactno = cursor.getString(cursor.getColumnIndex("contactno"));
	                	String mccMncLacCellId = cursor.getString(cursor.getColumnIndex("mccMncLacCellId"));
	                	
	                	JSONObject jObj = new JSONObject();
	                	
	                	jObj.put("retailer_id", retailer_id);
	                	jObj.put("new_lat", new_lat);
	                	jObj.put("new_long", new_long);
	                	jObj.put("contactperson", contactperson);
	                	jObj.put("email", email);
	                	jObj.put("contactno", contactno);
	                	// The mccMncLacCellId column goes out under mncmcclatcellid. The key
	                	// spelling differs from the column and must stay as written.
	                	jObj.put("mncmcclatcellid", mccMncLacCellId);
            		  
	                	jArray.put(ret_location, jObj);
	                	ret_location++;
	                	
	                } while (cursor.moveToNext());
	            	
	            }
		     	   jsonobj.put("getRetailerLocation", jArray);
				     	System.out.println("getRetailerLocation=========>>>>"+ jsonobj);
	        } catch (Exception e) {
	            e.printStackTrace();							
	        }
	    }
	         
	        /**
	         * This is the final step of a data sync. It adds imei and user_id to jsonobj, wraps it
	         * under "response", posts it, and returns the server's reply, or "" when there is none
	         * or an exception occurs.
	         */
	        public String getalldata() {
	        	String result = "";
	            new JSONArray();
	   
	            try {
	            	String im = "";
	            	String user_id  = "";

	            	Cursor	cursor = db.getuserdetails();
	            	
	            	// Only the first row of getuserdetails is read. With no rows, im and user_id
	            	// stay "" and are still added to the payload.
	            	if (cursor.getCount() > 0) {
	                    if (cursor.moveToFirst()) {
	                        im = cursor.getString(cursor
	                    		 .getColumnIndex("imei"));
	                         user_id = cursor.getString(cursor
	                                 .getColumnIndex("user_id"));

	                    }
	                    if (cursor != null)
	                        cursor.close();
	                }
	         
	                    Cursor res1 = db.getPersonRole();

	         		if (res1 != null && res1.getCount() > 0) {
                    while (res1.moveToNext()) {
                         res1.getString(res1
                                 .getColumnIndex("userId"));

                    }
                    if (res1 != null)
                        res1.close();
                }
	            
	            // These keys sit beside the data-set arrays in the same jsonobj, so a builder
	            // using "imei" or "user_id" as a key would be replaced here.
	            jsonobj.put("imei", im);
	            jsonobj.put("user_id", user_id);
	          
	                // A new wrapper is made on every call, and it holds jsonobj by reference. The
	                // posted text therefore includes every key put before this point.
	                parent_object = new JSONObject();
	                parent_object.put("response", jsonobj);
	          
	                 Log.v("Json_response", parent_object.toString());
	                 parent_object.toString().replace("null", " ");
	                 
	                // Constants.sendByPOSTJson sends the wrapper to main_url plus
	                // sync_post_v30.php. Its string result is handled as the server reply below.
	                String resultt = Constants.sendByPOSTJson(
								Variables.main_url + "sync_post_v30.php",
								parent_object);

	                Log.v("Sync_post_url", resultt);
	                 
	                // A null reply becomes "", so callers never receive null. A non-null reply is
	                // also written to file with a "Response: " prefix.
	                if (resultt == null) {
	                    result = "";
	                } else {
	                	result = resultt;
	                	
	                	 WriteDataFille.writeData("Response: "+result);
	                }

	            } catch (Exception e) {
	            
	            	 e.printStackTrace();
	            } 	
	          return result;
	    }	
}
