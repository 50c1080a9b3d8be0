/*
 * Wraps one SQLite file in a SQLiteOpenHelper. onCreate builds every table from CREATE_TABLES and
 * seeds the daily reporting names, and the public methods are thin queries, inserts, updates and
 * deletes over those tables. The methods that return a Cursor hand back an open cursor that the
 * caller must close, while the private helpers firstString and count close their own. Every call
 * goes through getWritableDatabase, which opens the file on first use and reuses that connection
 * afterwards. Booking lines in tempdatastore move between order states through the
 * UpdateOrderStatus family, and most report queries count only lines whose status is set and is
 * not 'false'.
 */
package pritalor.dsgroup.databaseFiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pritalor.dsgroup.model.CheckStatusVo;
import pritalor.dsgroup.model.DamageSetter;
import pritalor.dsgroup.model.Emp;

/**
 * The app's local SQLite store: master data loaded at login, bookings, attendance, stock, damage, payments,
 * expenses, reports and the sync state of everything that is posted to the server.
 * Rows still to be posted carry delete_status = 0; a successful sync sets it to 1.
 */
public class DataBaseManipulate extends SQLiteOpenHelper {

    /**
     * The helper opens or creates this file in the app's database directory. The version stored in
     * the file, compared with DATABASE_VERSION, decides whether onCreate or onUpgrade runs.
     */
    private static final String DATABASE_NAME = "baseProduct.sqlite";
    /**
     * Raising this number makes the next open run onUpgrade, which drops and rebuilds every table
     * listed in CREATE_TABLES; rows not yet posted are lost with them.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Column fragment shared by most tables: an auto-incrementing id that the ORDER BY id clauses
     * use as insertion order. It ends in a comma and a space, so it must come first in a column
     * list.
     */
    private static final String PK = "id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * The fragment has no trailing comma, so it must close the column list. A table that needs
     * another flag, such as image_status in tempdatastore, puts that column before it.
     */
    private static final String SYNC = "delete_status INTEGER DEFAULT 0";

    /**
     * Each entry must begin "CREATE TABLE <name> (" with single spaces, because onUpgrade takes
     * the third space-separated word as the table to drop. A statement that fails throws out of
     * the first getWritableDatabase call. A master table that login reloads also has to be listed
     * in DeleteAllData.
     */
    private static final String[] CREATE_TABLES = {

            // ---------------------------------------------------------------- user, login, constants
            "CREATE TABLE userNamePass_Store_from_url (" + PK + "user TEXT, pass TEXT, imei TEXT)",
            "CREATE TABLE UserName_Return (" + PK + "user TEXT, pass TEXT, imei TEXT, user_id TEXT)",
            "CREATE TABLE constants_flag (id INTEGER, callwisereporting TEXT, personrole TEXT, salessummry TEXT,"
                    + " debug_on TEXT, trackatsale TEXT, mtpapproverequire INTEGER, dob TEXT, email TEXT,"
                    + " person_name TEXT, mobile TEXT, mtpextended INTEGER, buffurdays INTEGER, userId TEXT)",
            "CREATE TABLE constants_tracking (id INTEGER, time TEXT)",
            "CREATE TABLE check_status (" + PK + "date TEXT)",
            "CREATE TABLE sync_status (" + PK + "status INTEGER DEFAULT 0)",
            "CREATE TABLE track_internet_cancel (" + PK + "date TEXT, time TEXT)",
            "CREATE TABLE phone_status (id TEXT, date TEXT, time TEXT, status TEXT)",
            "CREATE TABLE Appdelivery (AppdeliveryId INTEGER PRIMARY KEY AUTOINCREMENT, AppdeliveryDate TEXT)",
            "CREATE TABLE role_table (id TEXT, role TEXT)",
            "CREATE TABLE role_table1 (" + PK + "r_id TEXT, role TEXT)",
            "CREATE TABLE field_experience (id TEXT, filed_experience TEXT)",
            "CREATE TABLE ownership_type (id TEXT, ownership_type TEXT)",
            "CREATE TABLE marital_status_table (id TEXT, marital_status TEXT)",
            "CREATE TABLE editinformation (" + PK + "e_id TEXT, m_id TEXT, " + SYNC + ")",
            "CREATE TABLE userimage (" + PK + "user_id TEXT, image TEXT)",

            // ---------------------------------------------------------------- tracking
            "CREATE TABLE trcking_time_master (" + PK + "t1 TEXT, status INTEGER DEFAULT 0)",
            "CREATE TABLE startend_time (" + PK + "t1 TEXT)",
            "CREATE TABLE new_track (" + PK + "date TEXT, time TEXT, lati TEXT, longi TEXT, location TEXT,"
                    + " mcc_mnc_cell_id TEXT, " + SYNC + ")",
            "CREATE TABLE track_location (" + PK + "track_date TEXT, track_time TEXT, lat REAL, lng REAL,"
                    + " location TEXT, mcc_mnc_lac_cellId TEXT, " + SYNC + ")",
            "CREATE TABLE FlightModeOnOffTable1 (FlightModeOnOffId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " FlightModeOnOffDate TEXT, FlightModeOnOffTime TEXT, FlightModeOnOffStatus TEXT,"
                    + " FlightModeOnOffOrderId TEXT, " + SYNC + ")",
            "CREATE TABLE geo_fancing_table (" + PK + "dealer_and_retailer_id TEXT, latitude TEXT, longitude TEXT,"
                    + " role TEXT, name TEXT)",
            "CREATE TABLE geofancing_timedetails_table (" + PK + "dealer_and_retailer_id TEXT, enter_time TEXT,"
                    + " exit_time TEXT, current_date TEXT, role TEXT, status TEXT, " + SYNC + ")",

            // ---------------------------------------------------------------- master data
            "CREATE TABLE Dealer (t_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, DealerName TEXT, ss_id TEXT)",
            "CREATE TABLE dealer_ss (" + PK + "ss_id TEXT, ss_name TEXT)",
            "CREATE TABLE ISR (t_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, DealerName TEXT)",
            "CREATE TABLE location_data_insert_sale_table (" + PK + "l_code TEXT, l_name TEXT, dis_id TEXT)",
            "CREATE TABLE beat_insert_table (" + PK + "b_code TEXT, b_name TEXT, dis_id TEXT)",
            "CREATE TABLE retailer_data_insert (" + PK + "c_code TEXT, c_name TEXT, l_id TEXT, l_name TEXT,"
                    + " address TEXT, email TEXT, contactno TEXT, contactperson TEXT, cust_number TEXT, tin TEXT,"
                    + " lat TEXT, lng TEXT, seq_no TEXT, last_amt TEXT, last_date TEXT, outstanding TEXT,"
                    + " achieved TEXT, cCom TEXT, current_date TEXT, current_time TEXT,"
                    + " delete_retailer_status TEXT DEFAULT '1')",
            "CREATE TABLE retailerDeleteStatusTable (" + PK + "c_code TEXT, " + SYNC + ")",
            "CREATE TABLE MERGE_RETAILER (" + PK + "old_ret_id TEXT, new_ret_id TEXT, submit_date TEXT,"
                    + " submit_time TEXT, " + SYNC + ")",
            "CREATE TABLE retailerReShuffle (" + PK + "ret_id TEXT, dealer_id TEXT, old_sequence TEXT,"
                    + " new_sequence TEXT, date TEXT, Time TEXT, " + SYNC + ")",
            "CREATE TABLE retailerTableConditional (" + PK + "RetailerID TEXT, OrderID TEXT, Latitude TEXT,"
                    + " Longitude TEXT, Address TEXT, MCC_MNC TEXT, CurrentDate TEXT, CurrentTime TEXT, " + SYNC + ")",
            "CREATE TABLE retailer_location_insert (" + PK + "retailer_id TEXT, new_lat TEXT, new_long TEXT,"
                    + " contactperson TEXT, email TEXT, contactno TEXT, mccMncLacCellId TEXT, " + SYNC + ")",
            "CREATE TABLE LOGIN_RETAILER_TARGET_BEAT (" + PK + "target_id TEXT, value TEXT, value_to TEXT,"
                    + " scheme_gift TEXT, start_date TEXT, end_date TEXT, achieved TEXT)",
            "CREATE TABLE RETAILER_SCHEME_ENROLL (" + PK + "retailer_id TEXT, status TEXT, date TEXT, time TEXT,"
                    + " orderId TEXT, " + SYNC + ")",
            "CREATE TABLE RETAILER_SCHEME_DISCOVERY_OUTLET (" + PK + "retailer_id TEXT, status TEXT, date TEXT,"
                    + " time TEXT, orderId TEXT, " + SYNC + ")",
            "CREATE TABLE RETAILER_SCHEME_ANNUAL_BONDING (" + PK + "retailer_id TEXT, status TEXT, date TEXT,"
                    + " time TEXT, orderId TEXT, " + SYNC + ")",
            "CREATE TABLE classification_data_insert (" + PK + "class_id TEXT, class_name TEXT)",
            "CREATE TABLE product_category_table (" + PK + "category_id TEXT, category_name TEXT)",
            "CREATE TABLE product_data_insert_sale_table (" + PK + "p_code TEXT, p_name TEXT, p_value TEXT,"
                    + " categoryid TEXT, categoryname TEXT, casevalue TEXT, prefpreference_id TEXT, mrp TEXT,"
                    + " scheme TEXT, scheme_qty TEXT, focus TEXT, focus_target TEXT, tax TEXT,"
                    + " classification_id TEXT, classification_name TEXT)",
            "CREATE TABLE Product_table (ProductId INTEGER PRIMARY KEY AUTOINCREMENT, ProductId1 TEXT,"
                    + " ProductName TEXT, ProductValue TEXT, ProductcategoryId TEXT, ProductMrp TEXT, scheme TEXT,"
                    + " scheme_qty TEXT, focus TEXT, focus_target TEXT, classificationid TEXT, producttax TEXT)",
            "CREATE TABLE damageproduct_category_table (" + PK + "category_id TEXT, category_name TEXT)",
            "CREATE TABLE damageproduct_data_insert_sale_table (id TEXT, p_name TEXT, rate TEXT)",
            "CREATE TABLE product_stock (" + PK + "d_id TEXT, p_id TEXT, stock_qty TEXT)",
            "CREATE TABLE schemetype (" + PK + "scheme_id TEXT, p_id TEXT, buy_quantity TEXT, schm_quantity TEXT,"
                    + " start_date TEXT, end_date TEXT)",
            "CREATE TABLE percentscheme (" + PK + "scheme_name TEXT, start_date TEXT, end_date TEXT, value TEXT,"
                    + " value_to TEXT, scheme_per TEXT)",
            "CREATE TABLE RecommendedSKU (" + PK + "p_id TEXT, quantity TEXT, fromDate TEXT, toDate TEXT)",
            "CREATE TABLE gift (" + PK + "g_id TEXT, g_name TEXT)",
            "CREATE TABLE gifts (" + PK + "gift_id TEXT, gift TEXT)",
            "CREATE TABLE competitor (" + PK + "compititor_id TEXT, compititor_name TEXT)",
            "CREATE TABLE complaint_types (" + PK + "com_Id TEXT, com_name TEXT)",
            "CREATE TABLE feedback_from (" + PK + "feed_Id TEXT, feed_name TEXT)",
            "CREATE TABLE OutletTypeTable (OutletTypeid INTEGER PRIMARY KEY AUTOINCREMENT, OutletTypeid1 TEXT,"
                    + " OutletTypeName TEXT)",
            "CREATE TABLE outlets (table_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, outlet_names TEXT)",
            "CREATE TABLE isruserdata (" + PK + "isr_id TEXT, isrname TEXT, dealerisr_id TEXT, dealerisr_name TEXT)",
            "CREATE TABLE junioruserdata (" + PK + "j_id TEXT, j_name TEXT, d_id TEXT, d_name TEXT)",
            "CREATE TABLE mtpdata (" + PK + "m_id TEXT, date TEXT, today TEXT, today_id TEXT)",
            "CREATE TABLE leavetype (" + PK + "leave_id TEXT, leave_name TEXT, leave_value TEXT,"
                    + " leave_status INTEGER DEFAULT 0)",
            "CREATE TABLE TravellingModde_table (TravellingModeId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " TravellingModeId1 TEXT, TravellingModeName TEXT)",
            "CREATE TABLE travelling_mode (id INTEGER, travelling_mode_names TEXT)",
            "CREATE TABLE WorkingStatus_table (WorkingStatusId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " WorkingStatusId1 TEXT, WorkingStatusName TEXT)",
            "CREATE TABLE attn_status_table (id TEXT, attn_status TEXT)",
            "CREATE TABLE Working_With_Status (" + PK + "working_id TEXT, working_name TEXT)",
            "CREATE TABLE daily_reporting_status (" + PK + "new_searching TEXT)",

            // ---------------------------------------------------------------- call-wise reporting (bookings)
            "CREATE TABLE tempdatastore (" + PK + "temp_pro_uid TEXT, temp_pro_order_id TEXT,"
                    + " temp_pro_orderstatus TEXT, temp_pro_retailerid TEXT, retailer_name TEXT,"
                    + " temp_pro_dealerid TEXT, temp_pro_beatid TEXT, temp_pro_group_id TEXT,"
                    + " temp_pro_grpId_childId TEXT, temp_pro_category_id TEXT, temp_pro_category_name TEXT,"
                    + " temp_pro_child_id TEXT, temp_pro_child_name TEXT, temp_pro_qty TEXT, temp_pro_rate TEXT,"
                    + " temp_pro_baseprice TEXT, temp_pro_mrp TEXT, temp_pro_total_value TEXT, temp_pro_scheme TEXT,"
                    + " temp_proscheme_qty TEXT, temp_pro_stock_value TEXT, temp_pro_focus TEXT,"
                    + " temp_pro_classification_value TEXT, temp_pro_discount TEXT, temp_pro_finalamount TEXT,"
                    + " temp_pro_latitude TEXT, temp_pro_longitude TEXT, temp_pro_mcc_mnc_lac TEXT,"
                    + " temp_pro_distance TEXT, distance_status TEXT, temp_pro_current_date TEXT,"
                    + " temp_pro_current_date2 TEXT, temp_pro_current_time TEXT, temp_pro_imagename TEXT, image TEXT,"
                    + " booked_order_type TEXT, remarks TEXT, image_status INTEGER DEFAULT 0, " + SYNC + ")",
            "CREATE TABLE CallwiseReportingImgTable (" + PK + "temp_pro_order_id TEXT, image TEXT,"
                    + " temp_pro_current_date TEXT, temp_pro_current_time TEXT, image_status INTEGER DEFAULT 0)",
            "CREATE TABLE callwise_img (" + PK + "retailer_id TEXT, image TEXT, beat_id TEXT, time TEXT, imei TEXT,"
                    + " date TEXT, images_status INTEGER DEFAULT 0)",
            "CREATE TABLE isr_tempdatastore (" + PK + "isr_pro_order_id TEXT, isr_pro_child_id TEXT,"
                    + " isr_pro_rate TEXT, isr_pro_qty TEXT, isr_pro_total_value TEXT, " + SYNC + ")",
            "CREATE TABLE ISR_Detail (" + PK + "isr_child_id TEXT, product_name TEXT, product_qty TEXT,"
                    + " dealer_id TEXT, calculate_value TEXT, isr_sale_value TEXT, total_call TEXT,"
                    + " Productive_call TEXT, isr_date TEXT, " + SYNC + ")",
            "CREATE TABLE reason (" + PK + "dealer_id TEXT, location_id TEXT, retailer_id TEXT, reason TEXT,"
                    + " call_reason_orderid TEXT, date TEXT, time TEXT, " + SYNC + ")",
            "CREATE TABLE gift_table (" + PK + "gift_name TEXT, gift_id TEXT, quantity INTEGER, retailer_id TEXT,"
                    + " order_id TEXT, " + SYNC + ")",
            "CREATE TABLE TotalFulFillment_table (TotalFulFillmentId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " TotalFulFillmentRetailerId TEXT, TotalFulFillmentRetailerName TEXT,"
                    + " TotalFulFillmentProductId TEXT, TotalFulFillmentFulfilledQty TEXT,"
                    + " TotalFulFillmentTotalAmount TEXT, " + SYNC + ")",
            "CREATE TABLE TotalFulFillment_table1 (TotalFulFillmentId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " ProductId TEXT, ProductName TEXT)",
            "CREATE TABLE FulFillmentReportTotal (" + PK + "FulFillmentReportTotalTable_date TEXT,"
                    + " FulFillmentReportTotalTable_Sale TEXT, " + SYNC + ")",
            "CREATE TABLE Merchandise_TABLE (" + PK + "orderid TEXT, retailerid TEXT, merchandise_id TEXT,"
                    + " merchandise_name TEXT, text1 TEXT, merchandise_date TEXT, merchandise_time TEXT, lat TEXT,"
                    + " lngi TEXT, address TEXT, mcc_mnc_lac_cellid TEXT, image TEXT, images_status INTEGER DEFAULT 0, "
                    + SYNC + ")",
            "CREATE TABLE Merchandise_REQUIREMTENT_TABLE (" + PK + "orderid TEXT, retailerid TEXT,"
                    + " merchandise_id TEXT, merchandise_name TEXT, text1 TEXT, remarks TEXT, merchandise_date TEXT,"
                    + " merchandise_time TEXT, image TEXT, images_status INTEGER DEFAULT 0, " + SYNC + ")",
            "CREATE TABLE Compittior_Table (" + PK + "company_id TEXT, retailer_id TEXT, dealer_id TEXT,"
                    + " sale_value TEXT, " + SYNC + ")",
            "CREATE TABLE customer_store_table (" + PK + "retailer_id TEXT, d_code TEXT, l_code TEXT, c_name TEXT,"
                    + " contact_name TEXT, c_mob TEXT, create_date TEXT, create_time TEXT, imei TEXT, pin TEXT,"
                    + " e_mail TEXT, outlettype TEXT, tin TEXT, lat TEXT, longi TEXT, imagename TEXT,"
                    + " mcc_mnc_lac_cellId TEXT, adres_str TEXT, customer_type TEXT, seq_no TEXT, comValue TEXT, "
                    + SYNC + ")",
            "CREATE TABLE cust_img (" + PK + "retailer_id TEXT, c_img TEXT, l_code TEXT, time TEXT, imei TEXT,"
                    + " date TEXT, images_status INTEGER DEFAULT 0, " + SYNC + ")",
            "CREATE TABLE shareinformationcount (" + PK + "count TEXT, date TEXT, " + SYNC + ")",

            // ---------------------------------------------------------------- stock
            "CREATE TABLE Balance_Stock (" + PK + "balance_order_id TEXT, balance_order_status TEXT,"
                    + " balance_dealer_id TEXT, balance_dealer_name TEXT, balance_catagory_id TEXT,"
                    + " balance_catagory_name TEXT, balance_product_code_ TEXT, balance_product_name TEXT,"
                    + " balance_grpID_childId TEXT, balance_remove_unique_id TEXT, balance_manuf_date TEXT,"
                    + " balance_cases TEXT, balance_pieces TEXT, balance_total_value TEXT, balance_mrp TEXT,"
                    + " basePrice TEXT, balance_current_date TEXT, balance_current_time TEXT, lat TEXT, lng TEXT,"
                    + " mcc_mnc_lac_cellId TEXT, address TEXT, imei TEXT, " + SYNC + ")",
            "CREATE TABLE retailerbalancestock (" + PK + "retailer_order_id TEXT, retailer_dealer_id TEXT,"
                    + " retailer_catagory_id TEXT, retailer_catagory_name TEXT, retailer_product_code TEXT,"
                    + " retailer_product_name TEXT, retailer_grpId_childId TEXT, retailer_pieces TEXT,"
                    + " retailer_pro_case_value TEXT, retailer_current_date TEXT, retailer_current_time TEXT)",
            "CREATE TABLE retailerbalancestock1 (" + PK + "reta_pro_order_id TEXT, reta_pro_retailerid TEXT,"
                    + " reta_pro_dealerid TEXT, reta_pro_beatid TEXT, reta_pro_child_id TEXT, reta_pro_child_name TEXT,"
                    + " reta_pro_qty TEXT, reta_pro_rate TEXT, reta_pro_total_value TEXT, reta_pro_stock_value TEXT,"
                    + " reta_pro_stock_month TEXT, reta_pro_category_value TEXT, reta_pro_current_date TEXT,"
                    + " reta_pro_current_date2 TEXT, reta_pro_current_time TEXT, reta_pro_latitude TEXT,"
                    + " reta_pro_longitude TEXT, reta_pro_mcc_mnc_lac TEXT, remarks TEXT, " + SYNC + ")",

            // ---------------------------------------------------------------- primary sale, counter sale
            "CREATE TABLE Primary_Sale (" + PK + "primary_order_id TEXT, primary_order_status TEXT,"
                    + " primary_dealer_id TEXT, primary_dealer_name TEXT, primary_catagory_id TEXT,"
                    + " primary_catagory_name TEXT, primary_product_code TEXT, primary_product_name TEXT,"
                    + " primary_grpId_childId TEXT, primary_cases TEXT, primary_pieces TEXT, primary_rate TEXT,"
                    + " primary_pro_case_value TEXT, primary_total_value TEXT, primary_scann TEXT, schemeQty TEXT,"
                    + " primary_current_date TEXT, primary_current_time TEXT, " + SYNC + ")",
            "CREATE TABLE CounterSale_table (CounterSaleId INTEGER PRIMARY KEY AUTOINCREMENT, CounterSaleDate TEXT,"
                    + " CounterSaleDistributorId TEXT, CounterSaleBeatId TEXT, CounterSaleDistributorTotalCall TEXT,"
                    + " CounterSaleNewOutlet TEXT, CounterSaleValueFromNewOutlet TEXT,"
                    + " CounterSaleDistributorProductiveCall TEXT, CounterSaleDistributorTotalSale TEXT,"
                    + " CounterSaleDistributorRemarks TEXT, CounterSaleDistributordsm TEXT,"
                    + " CounterSaleDistributorOrderid TEXT, CounterSaleCheckInTime TEXT, CounterSaleCheckOutTime TEXT, "
                    + SYNC + ")",

            // ---------------------------------------------------------------- damage and replacement
            "CREATE TABLE Damage_Product (" + PK + "damage_order_id TEXT, damage_order_status TEXT,"
                    + " damage_dealer_id TEXT, damage_retailer TEXT, damage_retailername TEXT,"
                    + " damage_catagory_id TEXT, damage_catagory_name TEXT, damage_product_code TEXT,"
                    + " damage_product_name TEXT, damage_grpID_childId TEXT, damage_product_quantity TEXT,"
                    + " damage_product_mrp TEXT, damage_product_sale_value TEXT, damage_current_date TEXT,"
                    + " damage_current_time TEXT, imei TEXT, " + SYNC + ")",
            "CREATE TABLE damage_replace_table (" + PK + "dcode INTEGER, lcode INTEGER, ccode TEXT, pcode TEXT,"
                    + " reasonofexchange TEXT, pqty TEXT, pvalue TEXT, pmrp TEXT, damageValue TEXT, time TEXT,"
                    + " returnValue TEXT, date TEXT, imei TEXT, orderID TEXT, " + SYNC + ")",
            "CREATE TABLE damagereplaceretailer_datetable (" + PK + "retailer_id TEXT, retailer_name TEXT)",
            "CREATE TABLE damageproduct_datetable (" + PK + "damage_retailerid TEXT, damage_pid TEXT,"
                    + " damage_name TEXT, damage_qty TEXT, damage_mrp TEXT, damage_value TEXT)",
            "CREATE TABLE replaceproduct_datetable (" + PK + "replace_retailerid TEXT, replace_pid TEXT,"
                    + " replace_name TEXT, replace_qty TEXT, replace_mrp TEXT, replace_value TEXT)",

            // ---------------------------------------------------------------- attendance, reporting, expense
            "CREATE TABLE attendance_store_table (" + PK + "attn_id TEXT, orderid TEXT, work_status TEXT,"
                    + " working_with TEXT, remark TEXT, attn_date TEXT, attn_time TEXT, imei TEXT, lat TEXT, lng TEXT,"
                    + " location TEXT, check_mcc_mnc_lac_cellId TEXT, image TEXT, leave_id TEXT,"
                    + " daily_newsearching TEXT, daily_workingwith TEXT, daily_remark TEXT,"
                    + " daily_status INTEGER DEFAULT 0, images_status INTEGER DEFAULT 0, " + SYNC + ")",
            "CREATE TABLE check_out (" + PK + "imei TEXT, date TEXT, time TEXT, lat TEXT, loc TEXT, check_out TEXT,"
                    + " order_id TEXT, remarks TEXT, " + SYNC + ")",
            "CREATE TABLE DailyReportingTable (DailyReportingId INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " DailyReportingDailyReportingId TEXT, DailyReportingWorkingWithName TEXT,"
                    + " DailyReportingDailyReportingWorkingWith TEXT, DailyReportingRemark TEXT,"
                    + " DailyReportingDailyReportingDate TEXT, DailyReportingDailyReportingTime TEXT,"
                    + " DailyReportingDistributorId TEXT, DailyReportingBeatId TEXT, DailyReportingIMEI TEXT,"
                    + " DailyReportingDailyReportingCheckInLat TEXT, DailyReportingDailyReportingCheckInLong TEXT,"
                    + " DailyReportingDailyReportingMccMncLacCellid TEXT, DailyReportingDailyReportingLocation TEXT,"
                    + " DailyReportingDailyReportingStatus TEXT, DailyReportingOrderid TEXT, " + SYNC + ")",
            "CREATE TABLE sales_reporting_table (" + PK + "distributor TEXT, location TEXT, daily_totel_call INTEGER,"
                    + " daily_total_prod INTEGER, daily_totalvalue INTEGER, remark TEXT, latitude TEXT,"
                    + " longitude TEXT, time TEXT, current_date TEXT, override TEXT, mcc_mnc_lac_cellId TEXT, "
                    + SYNC + ")",
            "CREATE TABLE juniorusercheckin (" + PK + "j_id TEXT, date TEXT, checkintime TEXT, ciremarks TEXT, "
                    + SYNC + ")",
            "CREATE TABLE juniorusercheckout (" + PK + "j_id TEXT, date TEXT, checkintime TEXT, coremarks TEXT, "
                    + SYNC + ")",
            "CREATE TABLE daily_report_store_table (" + PK + "orderid TEXT, hotelrent TEXT, t_mode TEXT,"
                    + " str_jrny TEXT, end_jrny TEXT, total_calls TEXT, ta_exp TEXT, da_exp TEXT, misc_exp TEXT,"
                    + " total_exp TEXT, b_code TEXT, daily_report_date TEXT, date TEXT, time TEXT, remarks TEXT,"
                    + " imei TEXT, lat TEXT, longitude TEXT, mcc_mnc_lac_cellId TEXT, address TEXT, image TEXT,"
                    + " image2 TEXT, image3 TEXT, " + SYNC + ")",
            "CREATE TABLE image_daily_expense (" + PK + "orderid TEXT, imei TEXT, image TEXT, image2 TEXT,"
                    + " image3 TEXT, date TEXT, time TEXT)",
            "CREATE TABLE complaint_table (" + PK + "order_id TEXT, date TEXT, time TEXT, imei TEXT,"
                    + " feedback_from TEXT, complaint_type TEXT, dealer_retailer_id TEXT, message TEXT, role_id TEXT,"
                    + " name TEXT, contact TEXT, image TEXT, images_status INTEGER DEFAULT 0, " + SYNC + ")",

            // ---------------------------------------------------------------- MTP (tour programme)
            "CREATE TABLE Root_Plan (" + PK + "Root_plan_id INTEGER, date TEXT, status TEXT, distributor TEXT,"
                    + " beat TEXT, Total_call TEXT, Total_cell_value TEXT, DCode TEXT, LCode TEXT, c_date TEXT,"
                    + " category TEXT, mode TEXT, sscode TEXT, fromlocation TEXT, tolocation TEXT, totaldtnce TEXT,"
                    + " mtpday TEXT, dealerssid INTEGER, dcodeid INTEGER, statusid INTEGER, beatid INTEGER,"
                    + " travelimgmode INTEGER, " + SYNC + ")",
            "CREATE TABLE mtpjuniordata (_id INTEGER PRIMARY KEY AUTOINCREMENT, personid TEXT, month TEXT,"
                    + " time TEXT, remarks TEXT, approved TEXT, current_date TEXT, " + SYNC + ")",
            "CREATE TABLE planned_datetable (" + PK + "dealer_id TEXT, date TEXT, dealer TEXT, location TEXT,"
                    + " totalcalls TEXT, totalsale TEXT, tfrom TEXT, tto TEXT, tmode TEXT, status TEXT,"
                    + " totaldistance TEXT)",
            "CREATE TABLE actual_datetable (" + PK + "dealer_id TEXT, date TEXT, dealer TEXT, location TEXT,"
                    + " totalcalls TEXT, totalsale TEXT, tfrom TEXT, tto TEXT, tmode TEXT, status TEXT,"
                    + " totaldistance TEXT)",

            // ---------------------------------------------------------------- payments
            "CREATE TABLE Payment_Collection_Data (" + PK + "dealercode2 TEXT, locationcode2 TEXT,"
                    + " retailercode2 TEXT, paymode2 TEXT, amount2 TEXT, bbranch2 TEXT, chequeno2 TEXT,"
                    + " chequedate2 TEXT, transactionno2 TEXT, transactiondate2 TEXT, date2 TEXT, time2 TEXT,"
                    + " imei2 TEXT, " + SYNC + ")",
            "CREATE TABLE Payment_Collection_Data_Distributor (" + PK + "dealercode3 TEXT, locationcode3 TEXT,"
                    + " retailercode3 TEXT, paymode3 TEXT, amount3 TEXT, bbranch3 TEXT, chequeno3 TEXT,"
                    + " chequedate3 TEXT, transactionno3 TEXT, transactiondate3 TEXT, date3 TEXT, time3 TEXT,"
                    + " imei3 TEXT, " + SYNC + ")",

            // ---------------------------------------------------------------- report tables filled from the server
            "CREATE TABLE user_table (" + PK + "user_id TEXT, user_name TEXT, user_location TEXT, user_date TEXT, user_totalcalls TEXT,"
                    + " user_totalprodcalls TEXT, user_totalsalevalue TEXT)",
            "CREATE TABLE sku_user_table (s0e INTEGER PRIMARY KEY AUTOINCREMENT, sku_user_productname TEXT,"
                    + " sku_user_quantity TEXT, sku_user_rate TEXT, sku_user_totalsalerate TEXT)",
            "CREATE TABLE balance_user_table (" + PK + "balance_user_id TEXT, balance_user_name TEXT,"
                    + " balance_user_designation TEXT, balance_dealer_id TEXT, balance_dealer_name TEXT)",
            "CREATE TABLE balance_sku_user_table (" + PK + "balance_sku_user_id TEXT, balance_sku_dealer_id TEXT,"
                    + " balance_sku_order_id TEXT, balance_sku_today_date TEXT, balance_sku_user_productname TEXT,"
                    + " balance_sku_user_quantity TEXT, balance_sku_user_scheme TEXT, balance_manu_date TEXT)",
            "CREATE TABLE category_retailer_wise (" + PK + "cat_id TEXT, catname_retailerwise TEXT)",

            // ---------------------------------------------------------------- notifications
            "CREATE TABLE notification (" + PK + "title TEXT, message TEXT, image TEXT, date TEXT, " + SYNC + ")",
            "CREATE TABLE count_table_noti (" + PK + "count INTEGER)",
            "CREATE TABLE SalesHeadNotificationTable (" + PK + "SalesHeadNotifiDate TEXT, SalesHeadNotifiEmpCode TEXT,"
                    + " SalesHeadNotifiFullName TEXT, SalesHeadNotifiRoleName TEXT, SalesHeadNotifiSenior TEXT,"
                    + " SalesHeadNotifiMobile TEXT, SalesHeadNotifiSalesHead TEXT, SalesHeadNotifiCheckIn TEXT,"
                    + " SalesHeadNotifiCheckOut TEXT)",

            // ---------------------------------------------------------------- employee survey (ESS)
            "CREATE TABLE SurveyQuestionTable (" + PK + "questionId TEXT, questionType TEXT, questionName TEXT)",
            "CREATE TABLE SurveyQuestionTypeTable (" + PK + "questionTypeId TEXT, questionTypeName TEXT)",
            "CREATE TABLE SurveyQuestionOptionTable (" + PK + "questionOptionId TEXT, questionOptionShortName TEXT,"
                    + " questionOptionDescription TEXT)",
            "CREATE TABLE ReportingManagerTable (" + PK + "seniorName TEXT, roleName TEXT)",
            "CREATE TABLE EmployeeDataGettingTable (" + PK + "employeeName TEXT, employeeDesignation TEXT,"
                    + " employeeDepartment TEXT, employeeCadre TEXT, employeeBand TEXT, employeeDateOfJoining TEXT,"
                    + " employeeDate TEXT)",
            "CREATE TABLE EssAllDataTable (" + PK + "HODName TEXT, HODDesignation TEXT, HODDepartment TEXT,"
                    + " HODCadre TEXT, HODBand TEXT, HODDateOfJoining TEXT, HODDate TEXT, current_Date TEXT)",
            "CREATE TABLE EssQuestionGettingTable (" + PK + "questionId TEXT, optionId TEXT, questionTypeId TEXT,"
                    + " current_Date TEXT)",
            "CREATE TABLE SuggestionGettingTable (" + PK + "suggestionData TEXT, current_Date TEXT)",
    };

    /**
     * Opening is lazy: the constructor only records the name and version. The file is created or
     * upgraded on the first getWritableDatabase call, and the null factory gives the default
     * cursors.
     */
    public DataBaseManipulate(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper calls this only when the file has no schema yet. onUpgrade calls it again after
     * its drops.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in array order; no table declares a foreign key, so the order carries
        // no dependency.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // the daily reporting schedules (no login array loads them; the screens test these names)
        for (String schedule : new String[]{"Retailing", "Current Distributor visit", "Distributor stock taking",
                "Distributor Replacement Monthly"}) {
            // A fresh ContentValues for each name. On a new table these four rows get ids 1 to 4
            // in array order, so "Retailing" is _id 1 and "Distributor Replacement Monthly" is 4
            // in getAlldailyreproting.
            ContentValues cv = new ContentValues();
            cv.put("new_searching", schedule);
            db.insert("daily_reporting_status", null, cv);
        }
    }

    /**
     * oldVersion and newVersion are not read: every upgrade drops and rebuilds all tables, so no
     * local row survives a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String sql : CREATE_TABLES) {
            // For "CREATE TABLE Dealer (t_id ...", split(" ") gives "CREATE", "TABLE", "Dealer",
            // ..., so index 2 is the table name. IF EXISTS lets the loop go on when an older file
            // lacks one of the tables.
            db.execSQL("DROP TABLE IF EXISTS " + sql.split(" ")[2]);
        }
        // Rebuilding through onCreate also reseeds daily_reporting_status with its four names.
        onCreate(db);
    }

    // ====================================================================== helpers

    private Cursor query(String sql, String... args) {
        // The caller owns the returned Cursor and must close it. The args bind to the ?
        // placeholders in order, and a call with no args passes an empty array.
        return getWritableDatabase().rawQuery(sql, args);
    }

    /** First column of the first row, or "" when there is none. */
    private String firstString(String sql, String... args) {
        // Works for aggregates too. SUM over no matching rows yields one row holding NULL, which
        // isNull catches, so getTotalsome on an order with no lines returns "" rather than null.
        // Only the first row is read, so the ORDER BY in the caller's SQL decides which value
        // wins.
        Cursor c = query(sql, args);
        String value = "";
        if (c.moveToFirst() && !c.isNull(0)) {
            value = c.getString(0);
        }
        c.close();
        return value;
    }

    private int count(String sql, String... args) {
        Cursor c = query(sql, args);
        // Counts by loading the whole result and asking the cursor for its size, which is why
        // callers pass SELECT * queries. A COUNT(*) query passed here would always give 1, the
        // single result row.
        int n = c.getCount();
        c.close();
        return n;
    }

    // ====================================================================== generic table access

    public long InsertData(String table, ContentValues cv, String nullColumnHack) {
        // nullColumnHack only matters when cv is empty. insert returns the new rowid, or -1 when
        // the row could not be stored.
        return getWritableDatabase().insert(table, nullColumnHack, cv);
    }

    /** Updates the rows of the table whose column equals the value. */
    public int UpdateData(String table, ContentValues cv, String column, String value) {
        // column is pasted into the SQL and must be a real column name, while value is bound as
        // text and compared under SQLite's column affinity. Returns the number of rows changed.
        return getWritableDatabase().update(table, cv, column + " = ?", new String[]{value});
    }

    /** Updates every row of the table (sync flags, single-row settings). */
    public int UpdateDataStatus(String table, ContentValues cv) {
        // A null where clause updates every row, so one call flags a whole table, for example
        // marking all its rows as posted.
        return getWritableDatabase().update(table, cv, null, null);
    }

    public void Alldelete(String table) {
        // A null where clause empties the table but keeps its schema, and AUTOINCREMENT ids go on
        // counting from where they were.
        getWritableDatabase().delete(table, null, null);
    }

    public void deletetable(String table) {
        Alldelete(table);
    }

    public int getcount(String table) {
        // The table name is concatenated, and the count loads every row through count.
        return count("SELECT * FROM " + table);
    }

    /** Deletes the rows whose column is one of the comma separated ids. */
    public void delete_entries(String table, String ids, String column) {
        // For "12, 15,18" the split gives three ids, each trimmed to "12", "15" and "18", and the
        // loop builds "?,?,?", so the ids are bound rather than pasted into the SQL. An empty ids
        // string still yields one placeholder, bound to an empty string.
        String[] idArray = ids.split(",");
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            in.append(i == 0 ? "?" : ",?");
        }
        // SQLite caps the number of bound parameters in one statement, so a very long id list can
        // make this delete throw.
        getWritableDatabase().delete(table, column + " IN (" + in + ")", idArray);
    }

    // ====================================================================== sync state

    /** Notes that there is new data to post. */
    public long insertStatusOfSyncData() {
        // Each call adds another row with status 0, so the table holds one row per recorded
        // change. checkforsyncupdate returns those rows and deleteStatusOfSyncData clears them all
        // at once.
        ContentValues cv = new ContentValues();
        cv.put("status", 0);
        return getWritableDatabase().insert("sync_status", null, cv);
    }

    public Cursor checkforsyncupdate() {
        return query("SELECT * FROM sync_status");
    }

    public void deleteStatusOfSyncData() {
        getWritableDatabase().delete("sync_status", null, null);
    }

    /** Rows of the table not posted yet. */
    public Cursor sync_common_method(String table) {
        // The table is concatenated, so it must be a table that has a delete_status column; any
        // other table raises an SQLiteException.
        return query("SELECT * FROM " + table + " WHERE delete_status = 0");
    }

    public Cursor sync_get_attendence(String table) {
        return sync_common_method(table);
    }

    /** Daily reporting rows of the attendance table not posted yet. */
    public Cursor sync_daily_report(String table) {
        // Filters on daily_status instead of delete_status, so a row's attendance and its daily
        // report are sent and flagged separately.
        return query("SELECT * FROM " + table + " WHERE daily_status = 0");
    }

    /** Marks the bookings whose unique ids (comma separated) the server has stored. */
    public int UpdateDataStatus1(String uniqueIds) {
        // Builds the placeholders the same way delete_entries does: " 7a,7b" becomes the ids "7a"
        // and "7b" bound to "?,?". Only the listed lines change, so lines the server did not
        // confirm stay at 0 and are picked up again. Returns the number of lines flagged.
        String[] ids = uniqueIds.split(",");
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
            in.append(i == 0 ? "?" : ",?");
        }
        ContentValues cv = new ContentValues();
        cv.put("delete_status", 1);
        return getWritableDatabase().update("tempdatastore", cv, "temp_pro_uid IN (" + in + ")", ids);
    }

    /** One row per booked call not posted yet, with its totals. */
    public Cursor checkCallWiseReportingStatusByGroup() {
        // A line with a NULL temp_pro_orderstatus fails the != test just as a 'false' one does,
        // because a comparison with NULL is never true. The SUMs add every line of the order,
        // while the other * columns come from one row of the group chosen by SQLite.
        return query("SELECT *, SUM(temp_pro_qty) AS total_prod_qty, SUM(temp_pro_total_value) AS total_sale_value"
                + " FROM tempdatastore WHERE delete_status = 0 AND temp_pro_orderstatus != 'false'"
                + " GROUP BY temp_pro_order_id ORDER BY id");
    }

    /** The booked product lines not posted yet. */
    public Cursor checkCallWiseReportingStatus() {
        // Drops lines with an empty product id. A NULL product id or a NULL status is dropped too,
        // since those comparisons are not true.
        return query("SELECT * FROM tempdatastore WHERE delete_status = 0 AND temp_pro_orderstatus != 'false'"
                + " AND temp_pro_child_id != '' ORDER BY id");
    }

    public Cursor checkISRCallWiseReportingStatus() {
        // ISR lines come back until their delete_status is set to 1; there is no status filter
        // like the one on tempdatastore.
        return query("SELECT * FROM isr_tempdatastore WHERE delete_status = 0");
    }

    public Cursor checkPrimaryOrderByGroup() {
        // SUM turns the text piece counts into numbers, and text that does not start with a number
        // adds 0. Lines with "4" and "6" pieces give ttl_prod_qty 10 for that order.
        return query("SELECT *, SUM(primary_pieces) AS ttl_prod_qty FROM Primary_Sale WHERE delete_status = 0"
                + " GROUP BY primary_order_id ORDER BY id");
    }

    public Cursor check_dailyStatus() {
        return query("SELECT * FROM sales_reporting_table WHERE delete_status = 0");
    }

    public Cursor check_tracking() {
        return query("SELECT * FROM track_location WHERE delete_status = 0");
    }

    public Cursor check_ISRDetail() {
        return query("SELECT * FROM ISR_Detail WHERE delete_status = 0");
    }

    public Cursor check_geoFancing_data() {
        // Needs both the unsent flag and status 2. The status column is TEXT, so SQLite's affinity
        // turns the number 2 into the text "2" before comparing.
        return query("SELECT * FROM geofancing_timedetails_table WHERE delete_status = 0 AND status = 2");
    }

    public Cursor check_ph_status() {
        // phone_status has no delete_status column, so every row comes back until the table is
        // emptied.
        return query("SELECT * FROM phone_status");
    }

    public Cursor getDeleteStatusDetail() {
        return query("SELECT * FROM retailerDeleteStatusTable WHERE delete_status = 0");
    }

    public Cursor updateUserInformation() {
        // Reads just the three fields userId, email and mobile from each row of the login settings
        // table.
        return query("SELECT userId, email, mobile FROM constants_flag");
    }

    public Cursor getUpdatedLeaveValue() {
        // updateLeaveValueStatus sets leave_status to 1, so this returns the balances changed on
        // the device.
        return query("SELECT leave_id, leave_value FROM leavetype WHERE leave_status = 1");
    }

    // ---------------------------------------------------------------------- images still to upload

    public Cursor getImgCountAttendence() {
        // images_status is separate from delete_status, so an attendance row's data and its photo
        // are sent and flagged separately.
        return query("SELECT * FROM attendance_store_table WHERE images_status = 0");
    }

    public Cursor getImgCountExpense() {
        // image_daily_expense has no status column, so every row is returned until
        // deleteAllImgDailyExpense empties the table.
        return query("SELECT * FROM image_daily_expense");
    }

    public Cursor getImgCountComplaint() {
        // Complaints with an empty image are skipped, and a NULL image also fails the != '' test.
        return query("SELECT * FROM complaint_table WHERE images_status = 0 AND image != ''");
    }

    public Cursor getImgCountCallWiseReporting() {
        return query("SELECT * FROM callwise_img WHERE images_status = 0");
    }

    public Cursor getImgCountCallWiseReporting111() {
        // The image is stored on each line of a booking; grouping by order id returns one row per
        // booking instead of one per line.
        return query("SELECT * FROM tempdatastore WHERE image_status = 0 AND image != '' GROUP BY temp_pro_order_id");
    }

    public Cursor check_CustImg() {
        return query("SELECT * FROM cust_img WHERE images_status = 0");
    }

    public Cursor check_MerchandiseImg1() {
        return query("SELECT * FROM Merchandise_TABLE WHERE images_status = 0 AND image != ''");
    }

    public Cursor check_MerchandiseImg3() {
        return query("SELECT * FROM Merchandise_REQUIREMTENT_TABLE WHERE images_status = 0 AND image != ''");
    }

    public Cursor getImgCount() {
        return query("SELECT * FROM callwise_img");
    }

    public Cursor getCustImgCount() {
        return query("SELECT * FROM cust_img");
    }

    public void deleteRetailerImg() {
        // Removes only retailer images whose upload was flagged (images_status 1); pending images
        // stay.
        getWritableDatabase().delete("cust_img", "images_status = 1", null);
    }

    public void deleteAllImgDailyExpense() {
        getWritableDatabase().delete("image_daily_expense", null, null);
    }

    public long cust_img_insert(String retailerId, String image, String locationCode, String time, String imei,
                                String date) {
        ContentValues cv = new ContentValues();
        cv.put("retailer_id", retailerId);
        cv.put("c_img", image);
        cv.put("l_code", locationCode);
        cv.put("time", time);
        cv.put("imei", imei);
        cv.put("date", date);
        // images_status and delete_status both default to 0, so a new image waits for upload.
        return getWritableDatabase().insert("cust_img", null, cv);
    }

    public long callwise_img_insert(String retailerId, String image, String beatId, String time, String imei,
                                    String date) {
        ContentValues cv = new ContentValues();
        cv.put("retailer_id", retailerId);
        cv.put("image", image);
        cv.put("beat_id", beatId);
        cv.put("time", time);
        cv.put("imei", imei);
        cv.put("date", date);
        // callwise_img has images_status but no delete_status column, unlike cust_img.
        return getWritableDatabase().insert("callwise_img", null, cv);
    }

    // ====================================================================== user, login data, constants

    public Cursor check_user_pass() {
        return query("SELECT * FROM userNamePass_Store_from_url");
    }

    public Cursor getuserpass() {
        // Same rows as check_user_pass.
        return check_user_pass();
    }

    public Cursor getuserdetails() {
        return query("SELECT * FROM UserName_Return");
    }

    public void deleteAllUrlUser() {
        // Clears only UserName_Return; the stored credentials in userNamePass_Store_from_url are
        // kept.
        getWritableDatabase().delete("UserName_Return", null, null);
    }

    public Cursor getPersonRole() {
        return query("SELECT * FROM constants_flag");
    }

    public Cursor getMTPConstants() {
        // Returns the same rows as getPersonRole, the whole constants_flag table.
        return getPersonRole();
    }

    public Cursor getDateForEmployeeAutoFill() {
        return getPersonRole();
    }

    /** The user's details with today's city from the monthly tour programme. */
    public Cursor getUserInformation() {
        // date('now','localtime') gives today as yyyy-MM-dd in device time, so mtpdata.date must
        // use that form to match. The subquery takes the newest mtpdata row for today and yields
        // NULL when there is none. Every constants_flag row is returned with that same today
        // value.
        return query("SELECT c.*, (SELECT m.today FROM mtpdata m WHERE m.date = date('now', 'localtime')"
                + " ORDER BY m.id DESC LIMIT 1) AS today FROM constants_flag c");
    }

    public Cursor getUserInformation1(String userId) {
        // All images stored for the user, oldest first; the caller picks the one it needs.
        return query("SELECT * FROM userimage WHERE user_id = ? ORDER BY id", userId);
    }

    public String getRoleNameForEmployee(String roleId) {
        // ORDER BY id DESC lets the newest row for a role id win, and an unknown role id gives "".
        return firstString("SELECT role FROM role_table1 WHERE r_id = ? ORDER BY id DESC", roleId);
    }

    public void deleteAllRole() {
        getWritableDatabase().delete("role_table1", null, null);
    }

    public String SelectConstantsTrack() {
        // The newest stored tracking time, or "" when the table is empty.
        return firstString("SELECT time FROM constants_tracking ORDER BY id DESC");
    }

    /** Clears the tracking date so the tracking times are loaded again. */
    public void deleteAllConstants() {
        getWritableDatabase().delete("constants_tracking", null, null);
    }

    public long inserting(CheckStatusVo checkStatusVo) {
        // Each call adds a row, so repeated calls leave several dates; update_checkstatus then
        // overwrites them all.
        ContentValues cv = new ContentValues();
        cv.put("date", checkStatusVo.getDate());
        return getWritableDatabase().insert("check_status", null, cv);
    }

    public int update_checkstatus(CheckStatusVo checkStatusVo) {
        ContentValues cv = new ContentValues();
        cv.put("date", checkStatusVo.getDate());
        // Overwrites the date on every row. On an empty table nothing changes and 0 is returned,
        // so the row must first be created through inserting.
        return getWritableDatabase().update("check_status", cv, null, null);
    }

    public void deleteAllcheck_status() {
        getWritableDatabase().delete("check_status", null, null);
    }

    /** Clears the master data before a login loads it again (bookings and other entries are kept). */
    public void DeleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        // Tables outside this list keep their rows across a re-login: tempdatastore,
        // Damage_Product, attendance, the sync tables and the seeded daily_reporting_status. A new
        // master table must be added here, or it keeps its old rows when login loads it again.
        String[] loginTables = {"Dealer", "dealer_ss", "ISR", "location_data_insert_sale_table", "beat_insert_table",
                "retailer_data_insert", "LOGIN_RETAILER_TARGET_BEAT", "classification_data_insert",
                "product_category_table", "product_data_insert_sale_table", "Product_table",
                "damageproduct_category_table", "damageproduct_data_insert_sale_table", "product_stock", "schemetype",
                "percentscheme", "RecommendedSKU", "gift", "gifts", "competitor", "complaint_types", "feedback_from",
                "OutletTypeTable", "outlets", "isruserdata", "junioruserdata", "mtpdata", "leavetype",
                "TravellingModde_table", "travelling_mode", "WorkingStatus_table", "attn_status_table",
                "Working_With_Status", "role_table", "role_table1", "field_experience", "ownership_type",
                "marital_status_table"};
        for (String table : loginTables) {
            // Each delete runs as its own statement.
            db.delete(table, null, null);
        }
    }

    public void DeleteDealer() {
        getWritableDatabase().delete("Dealer", null, null);
    }

    public void deleteAlldealer() {
        getWritableDatabase().delete("dealer_ss", null, null);
    }

    public void deleteAllCustomer() {
        getWritableDatabase().delete("retailer_data_insert", null, null);
    }

    public void deleteAllCLassification() {
        getWritableDatabase().delete("classification_data_insert", null, null);
    }

    public void deleteAllRecommendedSKU() {
        getWritableDatabase().delete("RecommendedSKU", null, null);
    }

    public void deleteAllIsrUser() {
        getWritableDatabase().delete("isruserdata", null, null);
    }

    public void deleteAllSchemeTypes() {
        getWritableDatabase().delete("schemetype", null, null);
    }

    public void deleteAllStock() {
        getWritableDatabase().delete("product_stock", null, null);
    }

    public void deleteAllGift() {
        getWritableDatabase().delete("gift", null, null);
    }

    public void deleteAllBeat() {
        getWritableDatabase().delete("beat_insert_table", null, null);
    }

    public void deleteAllLocation() {
        getWritableDatabase().delete("location_data_insert_sale_table", null, null);
    }

    public void deleteAllRetailerTarget() {
        getWritableDatabase().delete("LOGIN_RETAILER_TARGET_BEAT", null, null);
    }

    public void deleteAllRetailerWithBeat() {
        // Same delete as deleteAllRetailerTarget: both empty LOGIN_RETAILER_TARGET_BEAT.
        deleteAllRetailerTarget();
    }

    public void deleteAllProduct() {
        getWritableDatabase().delete("product_data_insert_sale_table", null, null);
    }

    public void deleteAllProduct1() {
        getWritableDatabase().delete("Product_table", null, null);
    }

    public void deleteAlldamageCatproduct() {
        getWritableDatabase().delete("damageproduct_data_insert_sale_table", null, null);
    }

    public void deleteAllComplaintTypes() {
        getWritableDatabase().delete("complaint_types", null, null);
    }

    public void deleteAllFeedback_FromTypes() {
        getWritableDatabase().delete("feedback_from", null, null);
    }

    public Cursor getComplaintTypes() {
        // Id and name of each complaint type, in load order, for filling a chooser.
        return query("SELECT com_Id, com_name FROM complaint_types ORDER BY id");
    }

    public Cursor getFeedbackFrom() {
        return query("SELECT feed_Id, feed_name FROM feedback_from ORDER BY id");
    }

    public void deleteAllCat() {
        getWritableDatabase().delete("product_category_table", null, null);
    }

    public void deleteAllOutlets() {
        getWritableDatabase().delete("outlets", null, null);
        getWritableDatabase().delete("OutletTypeTable", null, null);
    }

    public void deleteAllMTP() {
        getWritableDatabase().delete("mtpdata", null, null);
    }

    public void deleteTravellingmode() {
        // Both travelling mode tables are cleared together, since getAllTravellingModes joins
        // them.
        getWritableDatabase().delete("TravellingModde_table", null, null);
        getWritableDatabase().delete("travelling_mode", null, null);
    }

    public void deleteAllLEaveTypes() {
        getWritableDatabase().delete("leavetype", null, null);
    }

    public void deleteAllworkingstatus() {
        getWritableDatabase().delete("WorkingStatus_table", null, null);
        // WorkingStatus_table and attn_status_table are cleared together by this one call.
        getWritableDatabase().delete("attn_status_table", null, null);
    }

    public long travelling_mode_insert(int id, String travellingModeName) {
        ContentValues cv = new ContentValues();
        // id goes into an INTEGER column and is later joined against the text TravellingModeId1.
        // SQLite's affinity makes the text "3" match the number 3 there.
        cv.put("id", id);
        cv.put("travelling_mode_names", travellingModeName);
        return getWritableDatabase().insert("travelling_mode", null, cv);
    }

    // ====================================================================== tracking

    /** Stores one tracking time of the day, not yet used. */
    public long track(String time) {
        // Status 0 puts the time in getTrackTimeDelay's queue until UpdateStatus marks it 1.
        ContentValues cv = new ContentValues();
        cv.put("t1", time);
        cv.put("status", 0);
        return getWritableDatabase().insert("trcking_time_master", null, cv);
    }

    public void deleteAllTrackingTime() {
        // Clears both the time list and the start and end times, so checkStarttime and
        // checkEndtime return "" until new times are stored.
        getWritableDatabase().delete("trcking_time_master", null, null);
        getWritableDatabase().delete("startend_time", null, null);
    }

    /** Tracking times not used yet today, earliest first. */
    public Cursor getTrackTimeDelay() {
        // Ordered by insertion, so the times must be stored in time order for the first row to be
        // the next one due.
        return query("SELECT id, t1 FROM trcking_time_master WHERE status = 0 ORDER BY id");
    }

    public int UpdateStatus(int id) {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        // The id is bound as text; SQLite compares it with the integer primary key as a number.
        // Returns 1 when the row existed, 0 otherwise.
        return getWritableDatabase().update("trcking_time_master", cv, "id = ?", new String[]{String.valueOf(id)});
    }

    public String getLastTrack() {
        // The newest stored time whether used or not, or "" when the table is empty.
        return firstString("SELECT t1 FROM trcking_time_master ORDER BY id DESC");
    }

    public String checkStarttime() {
        // The first row by id counts as the start time and checkEndtime takes the last; with one
        // row both return the same value.
        return firstString("SELECT t1 FROM startend_time ORDER BY id");
    }

    public String checkEndtime() {
        return firstString("SELECT t1 FROM startend_time ORDER BY id DESC");
    }

    public Cursor getTracking(String date) {
        // Every tracking point of the date, in the order stored.
        return query("SELECT * FROM new_track WHERE date = ? ORDER BY id", date);
    }

    public int getDateCount(String date) {
        // Number of tracking points stored for the date, counted by loading them.
        return count("SELECT * FROM new_track WHERE date = ?", date);
    }

    /** The open flight-mode period (switched on, not yet off). */
    public Cursor getFlightModeOnStatus() {
        // Every row still at status '0' comes back, oldest first, so more than one open period can
        // be returned.
        return query("SELECT * FROM FlightModeOnOffTable1 WHERE FlightModeOnOffStatus = '0' ORDER BY FlightModeOnOffId");
    }

    public Cursor getFlightModeOnStatus12() {
        // Same rows as getFlightModeOnStatus.
        return getFlightModeOnStatus();
    }

    // ---------------------------------------------------------------------- geo fencing

    public Cursor getLatLongOfAllDealer_AND_Retailer() {
        // Every stored position of a dealer or retailer, in load order.
        return query("SELECT * FROM geo_fancing_table ORDER BY id");
    }

    public int checkId_inGeoTableforstatuswise(String id, String status) {
        // Counts rows of one dealer or retailer id in one status; 0 means none is stored.
        return count("SELECT * FROM geofancing_timedetails_table WHERE dealer_and_retailer_id = ? AND status = ?",
                id, status);
    }

    public int checkRetailerLat_Long(String retailerId) {
        // Non-zero when the dealer or retailer already has a row in geo_fancing_table.
        return count("SELECT * FROM geo_fancing_table WHERE dealer_and_retailer_id = ?", retailerId);
    }

    // ====================================================================== dealers, ISR, juniors

    public Cursor getAllDealers() {
        // id is aliased to _id because Android's CursorAdapter requires a column with that name.
        return query("SELECT id AS _id, DealerName FROM Dealer ORDER BY t_id");
    }

    /** Each dealer as a one-entry map of its name to its id. */
    public List<Map<String, String>> getAllDealer() {
        List<Map<String, String>> dealers = new ArrayList<Map<String, String>>();
        Cursor c = query("SELECT id, DealerName FROM Dealer ORDER BY t_id");
        while (c.moveToNext()) {
            Map<String, String> dealer = new HashMap<String, String>();
            // Each map holds one entry keyed by the dealer's name. Id "101" with name "Alpha"
            // gives {"Alpha"="101"}, and two dealers sharing a name stay separate because each has
            // its own map.
            dealer.put(c.getString(1), c.getString(0));
            dealers.add(dealer);
        }
        c.close();
        return dealers;
    }

    public Cursor getAllsearchDealers(String dealerName) {
        // The search text is wrapped in %...% and bound, so it matches anywhere in the name. A %
        // or _ typed by the user acts as a wildcard, and SQLite's LIKE ignores case for ASCII
        // letters.
        return query("SELECT id AS _id, DealerName FROM Dealer WHERE DealerName LIKE ? ORDER BY t_id",
                "%" + dealerName + "%");
    }

    public Cursor getAllDealers_ss() {
        // ss_id is exposed as _id for adapters, in load order.
        return query("SELECT ss_id AS _id, ss_name FROM dealer_ss ORDER BY id");
    }

    public Cursor getAllDealerNotSelected(String ssCode) {
        // Dealers whose ss_id equals ssCode, in load order.
        return query("SELECT id, DealerName FROM Dealer WHERE ss_id = ? ORDER BY t_id", ssCode);
    }

    public String getDealer(int dealerCode) {
        // The int is converted to text before binding and id is a TEXT column, so 101 matches
        // "101" but not "0101".
        return firstString("SELECT DealerName FROM Dealer WHERE id = ?", String.valueOf(dealerCode));
    }

    public String getdealer_value(String dealerId) {
        // Name of the dealer, or "" for an unknown id.
        return firstString("SELECT DealerName FROM Dealer WHERE id = ?", dealerId);
    }

    public Cursor getRetailerDealerNamePaymentCollection(String dealerId) {
        // Same lookup as getdealer_value, returned as a Cursor that the caller has to close.
        return query("SELECT DealerName FROM Dealer WHERE id = ?", dealerId);
    }

    public Cursor getDisrtributorDetailInCounterSale() {
        // Reads the ISR table, not Dealer, and aliases its id to _id for adapters.
        return query("SELECT id AS _id, DealerName FROM ISR ORDER BY t_id");
    }

    public Cursor ISR_Name(String dealerId) {
        // ISR users attached to the dealer, in load order.
        return query("SELECT * FROM isruserdata WHERE dealerisr_id = ? ORDER BY id", dealerId);
    }

    public Cursor getAllJuniorList() {
        // The junior's j_id becomes _id; the distributor id and name come along in the same row.
        return query("SELECT j_id AS _id, j_name, d_id, d_name FROM junioruserdata ORDER BY id");
    }

    // ====================================================================== locations (beats)

    public Cursor check_location(String dealerId) {
        // The location code becomes _id, so the cursor can back a CursorAdapter; one distributor's
        // locations come in load order.
        return query("SELECT l_code AS _id, l_name FROM location_data_insert_sale_table WHERE dis_id = ? ORDER BY id",
                dealerId);
    }

    public Cursor check_location2() {
        // All locations of every distributor, in load order.
        return query("SELECT l_code AS _id, l_name FROM location_data_insert_sale_table ORDER BY id");
    }

    public Cursor check_location_name(String locationCode) {
        return query("SELECT l_name FROM location_data_insert_sale_table WHERE l_code = ?", locationCode);
    }

    public Cursor checkfilter_location(String dealerId, String like) {
        // Both the dealer id and the pattern are bound, and the pattern matches anywhere in the
        // location name.
        return query("SELECT l_code AS _id, l_name FROM location_data_insert_sale_table WHERE dis_id = ?"
                + " AND l_name LIKE ? ORDER BY id", dealerId, "%" + like + "%");
    }

    public Cursor checkfilter_location1(String dealerId) {
        return check_location(dealerId);
    }

    /** Each location of the dealer as a one-entry map of its name to its code. */
    public List<Map<String, String>> getAllLocation(String dealerId) {
        // Same one-entry map form as getAllDealer, keyed by location name with the location code
        // as value.
        List<Map<String, String>> locations = new ArrayList<Map<String, String>>();
        Cursor c = query("SELECT l_code, l_name FROM location_data_insert_sale_table WHERE dis_id = ? ORDER BY id",
                dealerId);
        while (c.moveToNext()) {
            Map<String, String> location = new HashMap<String, String>();
            location.put(c.getString(1), c.getString(0));
            locations.add(location);
        }
        c.close();
        return locations;
    }

    public Cursor getLocationNotSelected(String dealerId) {
        return query("SELECT l_code, l_name FROM location_data_insert_sale_table WHERE dis_id = ? ORDER BY id",
                dealerId);
    }

    public String getDealer_id(String locationCode) {
        // Reverse lookup: the distributor of a location, or "" for an unknown code.
        return firstString("SELECT dis_id FROM location_data_insert_sale_table WHERE l_code = ?", locationCode);
    }

    public Cursor getRetailerDealerPaymentCollection(String locationCode) {
        // Cursor form of getDealer_id; the caller reads dis_id and closes it.
        return query("SELECT dis_id FROM location_data_insert_sale_table WHERE l_code = ?", locationCode);
    }

    /** Number of retailers to call on in the location. */
    public String getTotalCalls(String locationCode) {
        // The count loads every active retailer of the location and is returned as text, so 12
        // retailers give "12".
        return String.valueOf(count("SELECT * FROM retailer_data_insert WHERE l_id = ?"
                + " AND delete_retailer_status = '1'", locationCode));
    }

    // ====================================================================== retailers

    private static final String ACTIVE_RETAILER = "delete_retailer_status = '1'";

    public Cursor getRetailer(String locationCode, String like) {
        // CAST(seq_no AS INTEGER) sorts by the numeric sequence, so "10" follows "9" rather than
        // "1". An empty or non-numeric seq_no casts to 0 and sorts first, and id breaks ties in
        // load order.
        return query("SELECT * FROM retailer_data_insert WHERE l_id = ? AND c_name LIKE ? AND " + ACTIVE_RETAILER
                + " ORDER BY CAST(seq_no AS INTEGER), id", locationCode, "%" + like + "%");
    }

    public Cursor getRetailer11(String locationCode) {
        return query("SELECT * FROM retailer_data_insert WHERE l_id = ? AND " + ACTIVE_RETAILER
                + " ORDER BY CAST(seq_no AS INTEGER), id", locationCode);
    }

    public Cursor getSearchedRetailer11(String locationCode, String search) {
        // Same query as getRetailer, with the search text as the name pattern.
        return getRetailer(locationCode, search);
    }

    public Cursor getRetailerComplaint() {
        // Every active retailer across all locations, sorted by name.
        return query("SELECT * FROM retailer_data_insert WHERE " + ACTIVE_RETAILER + " ORDER BY c_name");
    }

    public Cursor getCustomerCount() {
        // The result is rows, not a number; the count is the cursor's getCount.
        return query("SELECT * FROM retailer_data_insert WHERE " + ACTIVE_RETAILER);
    }

    /** Names of the retailers of the location. */
    public String[] getAllItemFilter(String locationCode) {
        Cursor c = query("SELECT c_name FROM retailer_data_insert WHERE l_id = ? AND " + ACTIVE_RETAILER
                + " ORDER BY c_name", locationCode);
        // The array is sized from getCount before reading, so it holds exactly one name per row.
        // No rows gives an empty array, not null.
        String[] names = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            names[i++] = c.getString(0);
        }
        c.close();
        return names;
    }

    public Cursor check_customer_code(String retailerName) {
        // Matches the name exactly; two retailers with the same name both come back.
        return query("SELECT c_code FROM retailer_data_insert WHERE c_name = ?", retailerName);
    }

    public Cursor getRetailerInformation(String retailerId) {
        // Every column of the retailer with that code; inactive retailers are included, since
        // there is no status filter.
        return query("SELECT * FROM retailer_data_insert WHERE c_code = ?", retailerId);
    }

    public Cursor getRetailerBeat_and_name(String retailerId) {
        return query("SELECT c_name, l_id FROM retailer_data_insert WHERE c_code = ?", retailerId);
    }

    public Cursor getRetailerLatlong(String locationCode) {
        // Same ordering as getRetailer11, returning only code, name and position of each retailer.
        return query("SELECT c_code, c_name, lat, lng FROM retailer_data_insert WHERE l_id = ? AND " + ACTIVE_RETAILER
                + " ORDER BY CAST(seq_no AS INTEGER), id", locationCode);
    }

    public Cursor getRetailerLatlong1(String retailerId) {
        return query("SELECT lat, lng FROM retailer_data_insert WHERE c_code = ?", retailerId);
    }

    public Cursor getMobileNumberOfRetailer(String mobile) {
        // Matches contactno exactly as stored, with no trimming or number formatting.
        return query("SELECT * FROM retailer_data_insert WHERE contactno = ?", mobile);
    }

    public Cursor getRetailerImage(String retailerId) {
        return query("SELECT * FROM cust_img WHERE retailer_id = ? ORDER BY id", retailerId);
    }

    public int UpdateDataStatusReatailerLatLng123(String table, ContentValues cv, String retailerId) {
        // cv decides which columns change; the retailer is matched by c_code in the table named.
        return getWritableDatabase().update(table, cv, "c_code = ?", new String[]{retailerId});
    }

    public int UpdateDataStatusReatailerLatLng(String table, String lat, String lng, String retailerId) {
        // lat and lng are stored as the text given, without checks.
        ContentValues cv = new ContentValues();
        cv.put("lat", lat);
        cv.put("lng", lng);
        return getWritableDatabase().update(table, cv, "c_code = ?", new String[]{retailerId});
    }

    /** Stores a retailer created on the device, to be posted with the next sync. */
    public long cust_creation(long retailerId, String dealerId, String locationCode, String name, String contactName,
                              String mobile, String date, String time, String imei, String pin, String email,
                              String outletType, String tin, String lat, String lng, String imageName,
                              String mccMncLacCellId, String address, String customerType, String seqNo) {
        ContentValues cv = new ContentValues();
        // retailer_id is stored as text, and comValue is not set here, so it stays NULL.
        cv.put("retailer_id", String.valueOf(retailerId));
        cv.put("d_code", dealerId);
        cv.put("l_code", locationCode);
        cv.put("c_name", name);
        cv.put("contact_name", contactName);
        cv.put("c_mob", mobile);
        cv.put("create_date", date);
        cv.put("create_time", time);
        cv.put("imei", imei);
        cv.put("pin", pin);
        cv.put("e_mail", email);
        cv.put("outlettype", outletType);
        cv.put("tin", tin);
        cv.put("lat", lat);
        cv.put("longi", lng);
        cv.put("imagename", imageName);
        cv.put("mcc_mnc_lac_cellId", mccMncLacCellId);
        cv.put("adres_str", address);
        cv.put("customer_type", customerType);
        cv.put("seq_no", seqNo);
        return getWritableDatabase().insert("customer_store_table", null, cv);
    }

    private String latestStatus(String table, String retailerId) {
        // table is concatenated and must have retailer_id and status columns. The newest row wins,
        // and unlike firstString the result is null when the retailer has no row at all, so a
        // missing row can be told apart from an empty status.
        Cursor c = query("SELECT status FROM " + table + " WHERE retailer_id = ? ORDER BY id DESC", retailerId);
        String status = null;
        if (c.moveToFirst()) {
            status = c.getString(0);
        }
        c.close();
        return status;
    }

    public String getRetailerSchemeEnrollStatus(String retailerId) {
        return latestStatus("RETAILER_SCHEME_ENROLL", retailerId);
    }

    public String getRetailerSchemeEnrollStatuSforannualbonding(String retailerId) {
        return latestStatus("RETAILER_SCHEME_ANNUAL_BONDING", retailerId);
    }

    public String getRetailerSchemeEnrollStatuSfordiscoveryOutlet(String retailerId) {
        return latestStatus("RETAILER_SCHEME_DISCOVERY_OUTLET", retailerId);
    }

    public Cursor getRetailerAcheivedTarget() {
        return query("SELECT * FROM LOGIN_RETAILER_TARGET_BEAT ORDER BY id");
    }

    public Cursor getAllOutletTypes() {
        // OutletTypeid1 becomes _id for adapters, and rows come in load order.
        return query("SELECT OutletTypeid1 AS _id, OutletTypeName FROM OutletTypeTable ORDER BY OutletTypeid");
    }

    public Cursor getCompetitors() {
        // compititor_id is exposed as _id, in load order.
        return query("SELECT compititor_id AS _id, compititor_name FROM competitor ORDER BY id");
    }

    public Cursor getAllsearchClassification(String className) {
        // Substring match on the class name, with the pattern bound.
        return query("SELECT class_id AS _id, class_name FROM classification_data_insert WHERE class_name LIKE ?"
                + " ORDER BY id", "%" + className + "%");
    }

    public Cursor getAllSkuRetailerwise() {
        // cat_id is exposed as _id for adapters.
        return query("SELECT cat_id AS _id, catname_retailerwise FROM category_retailer_wise ORDER BY id");
    }

    // ====================================================================== products, categories, schemes, stock

    public Cursor getAllProductCategory() {
        return query("SELECT * FROM product_category_table ORDER BY id");
    }

    /** The categories that have products. */
    public Cursor getAllProductCategory1() {
        // Derives the categories from the product list itself. Grouping by categoryid gives one
        // row per category, ORDER BY MIN(id) keeps the order in which the first product of each
        // was loaded, and the name comes from one product of the group.
        return query("SELECT categoryid AS category_id, categoryname AS category_name FROM product_data_insert_sale_table"
                + " GROUP BY categoryid ORDER BY MIN(id)");
    }

    public Cursor getAlldamageProductCategory() {
        return query("SELECT * FROM damageproduct_category_table ORDER BY id");
    }

    /** The damage products (the damage product list carries no category). */
    public Cursor getdamageProductRegardingCategory(String categoryId) {
        // damageproduct_data_insert_sale_table has no id column, so its rowid gives the load
        // order.
        return query("SELECT * FROM damageproduct_data_insert_sale_table ORDER BY rowid");
    }

    public Cursor check_damage_product_code(String productName) {
        // Exact name match, giving the damage product's id and rate.
        return query("SELECT * FROM damageproduct_data_insert_sale_table WHERE p_name = ?", productName);
    }

    public Cursor getProductRegardingCategory(String categoryId) {
        // Products of one category id, in load order.
        return query("SELECT * FROM product_data_insert_sale_table WHERE categoryid = ? ORDER BY id", categoryId);
    }

    public Cursor getProductRegardingCategory1(String categoryId) {
        return getProductRegardingCategory(categoryId);
    }

    /** Products of the category not yet in the booking. */
    public Cursor getProductRegardingCategory1122(String categoryId, String orderId) {
        // The subquery lists the product codes already on this order, so each product can be added
        // once. A product on another order of the same retailer still shows.
        return query("SELECT * FROM product_data_insert_sale_table WHERE categoryid = ? AND p_code NOT IN"
                + " (SELECT temp_pro_child_id FROM tempdatastore WHERE temp_pro_order_id = ?) ORDER BY id",
                categoryId, orderId);
    }

    /** Products of the category not yet in the retailer stock entry. */
    public Cursor getProductRegardingCategory1111(String categoryId, String orderId) {
        // Same exclusion as getProductRegardingCategory1122, against the lines of the retailer
        // stock entry.
        return query("SELECT * FROM product_data_insert_sale_table WHERE categoryid = ? AND p_code NOT IN"
                + " (SELECT reta_pro_child_id FROM retailerbalancestock1 WHERE reta_pro_order_id = ?) ORDER BY id",
                categoryId, orderId);
    }

    /** Products of the category (by name) not yet in the damage entry. */
    public Cursor getProductRegardingCategory1gggg2(String categoryName, String orderId) {
        // Filters by category name rather than id, and leaves out products already on the damage
        // entry.
        return query("SELECT * FROM product_data_insert_sale_table WHERE categoryname = ? AND p_code NOT IN"
                + " (SELECT damage_product_code FROM Damage_Product WHERE damage_order_id = ?) ORDER BY id",
                categoryName, orderId);
    }

    public Cursor getProductRegardingProduct(String productName) {
        // Exact match on the product name; every column of the matching product rows is returned.
        return query("SELECT * FROM product_data_insert_sale_table WHERE p_name = ?", productName);
    }

    public Cursor check_product_code(String productName) {
        return getProductRegardingProduct(productName);
    }

    /** The merchandise items (g_id, g_name); p_code and p_name name them too for the stock lists. */
    public Cursor getProduct() {
        // The no-argument overload reads gift, while getProduct(String) reads
        // product_data_insert_sale_table. The aliases sit alongside the original g_id and g_name
        // columns.
        return query("SELECT *, g_id AS p_code, g_name AS p_name FROM gift ORDER BY id");
    }

    public Cursor getProduct(String productId) {
        // Every column of the product with that code.
        return query("SELECT * FROM product_data_insert_sale_table WHERE p_code = ?", productId);
    }

    public String getproduct_value(String productId) {
        // The product's price text, or "" when the code is unknown.
        return firstString("SELECT p_value FROM product_data_insert_sale_table WHERE p_code = ?", productId);
    }

    public String getProductName(String productId) {
        // The product's name, or "" when the code is unknown.
        return firstString("SELECT p_name FROM product_data_insert_sale_table WHERE p_code = ?", productId);
    }

    public String[] getAllProd() {
        Cursor c = query("SELECT p_name FROM product_data_insert_sale_table ORDER BY id");
        // Sized from getCount, one name per product, in load order.
        String[] names = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            names[i++] = c.getString(0);
        }
        c.close();
        return names;
    }

    public Cursor getFocusProductCategory() {
        // focus is compared as the text '1'. Each category with at least one focus product comes
        // back once, in load order.
        return query("SELECT categoryid, categoryname FROM product_data_insert_sale_table WHERE focus = '1'"
                + " GROUP BY categoryid ORDER BY MIN(id)");
    }

    public Cursor getFocusProductCategory11(String categoryId) {
        // The focus products of one category, in load order.
        return query("SELECT * FROM product_data_insert_sale_table WHERE focus = '1' AND categoryid = ? ORDER BY id",
                categoryId);
    }

    /** The focus products (MustSale reads the Product_table columns, ProductMustSale reads p_name). */
    public Cursor getFocusProductCategory111() {
        return query("SELECT *, ProductName AS p_name FROM Product_table WHERE focus = '1' ORDER BY ProductId");
    }

    /** Sum of the focus targets of the focus products. */
    public Cursor getFocusTarget() {
        // SUM converts the text targets to numbers. With no focus product the single row holds
        // NULL, not 0.
        return query("SELECT SUM(focus_target) AS focus_target FROM product_data_insert_sale_table WHERE focus = '1'");
    }

    public Cursor getAllSchemeType(String productId) {
        // Every scheme row of the product, in load order.
        return query("SELECT * FROM schemetype WHERE p_id = ? ORDER BY id", productId);
    }

    public Cursor schemeReportRetailer() {
        // All percentage scheme rows, in load order.
        return query("SELECT * FROM percentscheme ORDER BY id");
    }

    public Cursor getAllDataForRecommendedSKU(String date) {
        // Sums the quantity of every entry whose range covers the date. The dates are compared as
        // text, so all three must share a fixed-width, year-first format. With no match the single
        // row holds NULL.
        return query("SELECT SUM(quantity) AS quantity FROM RecommendedSKU WHERE fromDate <= ? AND toDate >= ?",
                date, date);
    }

    public Cursor check_stock(String productId, String dealerId) {
        // Stock rows of one product at one distributor, with both ids bound as text.
        return query("SELECT * FROM product_stock WHERE p_id = ? AND d_id = ?", productId, dealerId);
    }

    // ====================================================================== call-wise reporting (bookings)
    // An order's lines are rows of tempdatastore with the same temp_pro_order_id. While the order is being filled
    // temp_pro_orderstatus is empty or "false"; booking sets it to "done"; when the next order of the retailer is
    // booked the earlier one becomes "notdone", so "done" marks the retailer's latest (previous) order.

    private static final String NOT_BOOKED = "IFNULL(temp_pro_orderstatus, 'false') = 'false'";
    /**
     * Rows with an empty product id fail this test, and so do NULL ids, since NULL != '' is not
     * true.
     */
    private static final String PRODUCT_LINE = "temp_pro_child_id != ''";

    public int checkuserfillanyproduct(String orderId) {
        // Number of product lines on the order; 0 means nothing has been filled yet.
        return count("SELECT * FROM tempdatastore WHERE temp_pro_order_id = ? AND " + PRODUCT_LINE, orderId);
    }

    public Cursor checkProducts(String productKey, String orderId) {
        // productKey is tried against both the group/child key and the product id, so either form
        // finds the order's line.
        return query("SELECT * FROM tempdatastore WHERE (temp_pro_grpId_childId = ? OR temp_pro_child_id = ?)"
                + " AND temp_pro_order_id = ?", productKey, productKey, orderId);
    }

    public int deletepreviewdata(String grpIdChildId, String orderId) {
        // Removes the order's line by its group/child key and returns how many rows went.
        return getWritableDatabase().delete("tempdatastore", "temp_pro_grpId_childId = ? AND temp_pro_order_id = ?",
                new String[]{grpIdChildId, orderId});
    }

    /** The lines of the product already stored for the retailer's order of the date. */
    public Cursor setTempStore(String retailerId, String orderId, String date, String productId) {
        // Every matching line of that product is returned; all four values must match exactly.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND temp_pro_order_id = ?"
                + " AND temp_pro_current_date = ? AND temp_pro_child_id = ?", retailerId, orderId, date, productId);
    }

    /** Deletes the lines of the order that were not booked. */
    public int deleteNonbookedOrder(String table, String orderId, String orderStatus) {
        // orderStatus is compared after IFNULL, so passing "false" deletes the order's NULL and
        // 'false' lines and leaves its booked lines.
        return getWritableDatabase().delete(table, "temp_pro_order_id = ? AND IFNULL(temp_pro_orderstatus, 'false') = ?",
                new String[]{orderId, orderStatus});
    }

    public Cursor checkPreviousRecord1(String retailerId, String orderStatus) {
        // Plain equality on the status, so a NULL status never matches.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND temp_pro_orderstatus = ?"
                + " ORDER BY id", retailerId, orderStatus);
    }

    public Cursor checkPreviousRecord1(String retailerId, String orderStatus, String dealerId) {
        // Same as the two-argument form, also limited to one dealer.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND temp_pro_orderstatus = ?"
                + " AND temp_pro_dealerid = ? ORDER BY id", retailerId, orderStatus, dealerId);
    }

    /** The dates on which the retailer's orders were booked, latest first. */
    public Cursor checkPreviousRecordDate(String retailerId) {
        // One row per booking date of the retailer, ordered by the newest line of each date. NULL
        // and 'false' lines are left out.
        return query("SELECT temp_pro_current_date FROM tempdatastore WHERE temp_pro_retailerid = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' GROUP BY temp_pro_current_date"
                + " ORDER BY MAX(id) DESC", retailerId);
    }

    public Cursor checkPreviousRecordForSpecificDate1(String retailerId, String orderStatus, String dealerId,
                                                      String date) {
        // All four values must match exactly, and a NULL status never matches.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND temp_pro_orderstatus = ?"
                + " AND temp_pro_dealerid = ? AND temp_pro_current_date = ? ORDER BY id",
                retailerId, orderStatus, dealerId, date);
    }

    public int checkIfPreviousOrderDataExistInSameDate(String date, String retailerId, String orderId) {
        // Counts every line of that order on that date, whatever its status.
        return count("SELECT * FROM tempdatastore WHERE temp_pro_current_date = ? AND temp_pro_retailerid = ?"
                + " AND temp_pro_order_id = ?", date, retailerId, orderId);
    }

    /** Re-opens a previous order under the values given (the new order id, status "false"). */
    public int MakingPreviousToCurrent_Order(String table, ContentValues cv, String previousOrderId,
                                             String orderStatus) {
        // The where clause pins both the old order id and the status, so lines of the same order
        // in another status are left alone. Returns how many lines changed.
        return getWritableDatabase().update(table, cv, "temp_pro_order_id = ? AND temp_pro_orderstatus = ?",
                new String[]{previousOrderId, orderStatus});
    }

    /** Updates the retailer's orders that have the status given. */
    public int UpdateOrderStatus(String table, ContentValues cv, String retailerId, String orderStatus) {
        // Moves all of the retailer's lines in one status to the values in cv in one statement,
        // across every order id.
        return getWritableDatabase().update(table, cv, "temp_pro_retailerid = ? AND temp_pro_orderstatus = ?",
                new String[]{retailerId, orderStatus});
    }

    /** Updates the retailer's order that is being filled. */
    public int UpdateOrderStatus11(String table, ContentValues cv, String retailerId) {
        // NOT_BOOKED matches both NULL and 'false', so every unbooked line of the retailer
        // changes, whatever its order id.
        return getWritableDatabase().update(table, cv, "temp_pro_retailerid = ? AND " + NOT_BOOKED,
                new String[]{retailerId});
    }

    /** Updates the product's lines in the orders being filled. */
    public int UpdateOrderStatusforProduct(String table, ContentValues cv, String productId) {
        // Applies to that product's lines on every retailer's unbooked order at once.
        return getWritableDatabase().update(table, cv, "temp_pro_child_id = ? AND " + NOT_BOOKED,
                new String[]{productId});
    }

    public int UpdateOrderStatusforProduct11(String table, ContentValues cv, String productId, String orderId) {
        // Status is not checked, so booked lines of that order change as well.
        return getWritableDatabase().update(table, cv, "temp_pro_child_id = ? AND temp_pro_order_id = ?",
                new String[]{productId, orderId});
    }

    public int UpdateOrderLocationData(String table, ContentValues cv, String orderId, String orderStatus) {
        // Same update as MakingPreviousToCurrent_Order: the lines of the order in the given status
        // take the values in cv.
        return MakingPreviousToCurrent_Order(table, cv, orderId, orderStatus);
    }

    public int UpdateProduct(String table, ContentValues cv, String orderId, String productId) {
        // Updates one product's lines on one order, whatever their status.
        return getWritableDatabase().update(table, cv, "temp_pro_order_id = ? AND temp_pro_child_id = ?",
                new String[]{orderId, productId});
    }

    public int deleteproductfrom_table(String table, String orderId, String productId) {
        // Deletes one product from one order; the return value is the number of lines removed.
        return getWritableDatabase().delete(table, "temp_pro_order_id = ? AND temp_pro_child_id = ?",
                new String[]{orderId, productId});
    }

    public int getAllfillProduct111134(String quantity, String schemeQuantity, String totalValue, String productId,
                                       String orderId) {
        // Quantity, scheme quantity and value are stored as given; the value is not recomputed
        // from quantity and rate here.
        ContentValues cv = new ContentValues();
        cv.put("temp_pro_qty", quantity);
        cv.put("temp_pro_scheme", schemeQuantity);
        cv.put("temp_pro_total_value", totalValue);
        return getWritableDatabase().update("tempdatastore", cv, "temp_pro_child_id = ? AND temp_pro_order_id = ?",
                new String[]{productId, orderId});
    }

    /** Deletes the order's lines (cancel). */
    public int cancelOrder2(String orderId) {
        // Removes every line of the order whatever its status, booked lines included.
        return getWritableDatabase().delete("tempdatastore", "temp_pro_order_id = ?", new String[]{orderId});
    }

    public String checkOrderStatus(String orderId) {
        // The status of the order's first line; "" when the order has no lines or that status is
        // NULL.
        return firstString("SELECT temp_pro_orderstatus FROM tempdatastore WHERE temp_pro_order_id = ? ORDER BY id",
                orderId);
    }

    public Cursor getAllfillProduct(String orderId) {
        // Product lines of one order in entry order, whatever their status.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_order_id = ? AND " + PRODUCT_LINE + " ORDER BY id",
                orderId);
    }

    public Cursor getAllfillProduct1(String orderId) {
        return getAllfillProduct(orderId);
    }

    /** The lines of the retailer's order being filled. */
    public Cursor getAllfillProductRetailer(String retailerId) {
        // Covers every unbooked order of the retailer, not just one order id.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND " + NOT_BOOKED + " AND "
                + PRODUCT_LINE + " ORDER BY id", retailerId);
    }

    public String getTotalsome(String orderId) {
        // SUM over the text values: lines of "120" and "80.5" give "200.5", and an order with no
        // lines gives "".
        return firstString("SELECT SUM(temp_pro_total_value) FROM tempdatastore WHERE temp_pro_order_id = ?", orderId);
    }

    public String getTotalsome1(String retailerId) {
        // Total of the retailer's unbooked lines, or "" when there are none.
        return firstString("SELECT SUM(temp_pro_total_value) FROM tempdatastore WHERE temp_pro_retailerid = ? AND "
                + NOT_BOOKED, retailerId);
    }

    public Cursor get_Stock_value(String orderId) {
        return getAllfillProduct(orderId);
    }

    public Cursor get_Stock_value1(String orderId) {
        return getAllfillProduct(orderId);
    }

    /** The retailer's latest order id. */
    public String getOrderID(String retailerId) {
        // The order id of the newest line, in any status; "" when the retailer has no lines.
        return firstString("SELECT temp_pro_order_id FROM tempdatastore WHERE temp_pro_retailerid = ?"
                + " ORDER BY id DESC", retailerId);
    }

    /** Number of product lines and value of the order. */
    public Cursor getTotalValue(String orderId) {
        // Both aggregates come back in one row. Lines worth 100, 50 and 25 give total_SKU 3 and
        // total_sum 175; with no lines total_SKU is 0 and total_sum is NULL.
        return query("SELECT COUNT(*) AS total_SKU, SUM(temp_pro_total_value) AS total_sum FROM tempdatastore"
                + " WHERE temp_pro_order_id = ? AND " + PRODUCT_LINE, orderId);
    }

    /** The products the retailer has been booked, one row each. */
    public Cursor getProductRetailer(String retailerId) {
        // Grouping by product gives one row per product across all the retailer's orders. The
        // other columns come from one line of each group, and the groups follow the first time
        // each product was booked.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND " + PRODUCT_LINE
                + " GROUP BY temp_pro_child_id ORDER BY MIN(id)", retailerId);
    }

    public Cursor getProductRegardingRetailer(String retailerId) {
        return getProductRetailer(retailerId);
    }

    /** The dates on which the product was booked. */
    public Cursor getProductRetailerDate(String productId) {
        // One row per date, in any status and for any retailer.
        return query("SELECT temp_pro_current_date FROM tempdatastore WHERE temp_pro_child_id = ?"
                + " GROUP BY temp_pro_current_date", productId);
    }

    /** The categories of the products the retailer has been booked. */
    public Cursor getAllSameProductCategory(String retailerId) {
        // One row per category, ordered by the first line booked in it.
        return query("SELECT temp_pro_category_id, temp_pro_category_name FROM tempdatastore"
                + " WHERE temp_pro_retailerid = ? AND " + PRODUCT_LINE
                + " GROUP BY temp_pro_category_id ORDER BY MIN(id)", retailerId);
    }

    public Cursor getSameProductRegardingCategory(String categoryId) {
        // Not limited to one retailer: every order's lines in the category count, one row per
        // product.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_category_id = ? AND " + PRODUCT_LINE
                + " GROUP BY temp_pro_child_id ORDER BY MIN(id)", categoryId);
    }

    public Cursor getAllSameProductCategory111(String retailerId) {
        return getProductRetailer(retailerId);
    }

    /** The retailer's bookings of the product, latest last. */
    public Cursor check_stock1(String productId, String retailerId) {
        // The order has no status filter, so a product still being filled shows as the last row.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_child_id = ? AND temp_pro_retailerid = ? ORDER BY id",
                productId, retailerId);
    }

    public Cursor getRetailerIdOFCurrentDayBookedOrder(String date) {
        // One row per booked line, so a retailer with several lines on the date appears several
        // times.
        return query("SELECT temp_pro_retailerid FROM tempdatastore WHERE temp_pro_current_date = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' ORDER BY id", date);
    }

    public Cursor checkCurrentDayOrder(String retailerId, String date) {
        // Every line of the retailer on the date, in any status.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_retailerid = ? AND temp_pro_current_date = ?"
                + " ORDER BY id", retailerId, date);
    }

    /** The retailer's calls of the date. */
    public Cursor Retailercount(String date, String retailerId) {
        // Returns lines, not calls: one booked order of 4 lines gives 4 rows.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_current_date = ? AND temp_pro_retailerid = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'", date, retailerId);
    }

    /** The reasons given on the date for not booking at the retailer. */
    public Cursor NotContactedCount(String date, String retailerId) {
        // Every reason row for that retailer on that date.
        return query("SELECT * FROM reason WHERE date = ? AND retailer_id = ?", date, retailerId);
    }

    public Cursor ReportRetailer(String date, String retailerId) {
        // Product lines of the retailer on the date, in any status.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_current_date = ? AND temp_pro_retailerid = ? AND "
                + PRODUCT_LINE + " ORDER BY id", date, retailerId);
    }

    /** The booked lines of the date, for the day's report. */
    public Cursor TotalReportRetailer(String date) {
        // retailer_name is also exposed as beat_name, next to the original column.
        return query("SELECT *, retailer_name AS beat_name FROM tempdatastore WHERE temp_pro_current_date = ? AND "
                + PRODUCT_LINE + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' ORDER BY id", date);
    }

    public Cursor TotalReportDealerRetailer(String date, String dealerId) {
        // Same as TotalReportRetailer, limited to one dealer and without the beat_name alias.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_current_date = ? AND temp_pro_dealerid = ? AND "
                + PRODUCT_LINE + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' ORDER BY id", date, dealerId);
    }

    public Cursor getTotalCountDsrSale(String date) {
        // COUNT(DISTINCT) counts each retailer once, however many lines or orders it has on the
        // date.
        return query("SELECT COUNT(DISTINCT temp_pro_retailerid) AS totalretailer FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND IFNULL(temp_pro_orderstatus, 'false') != 'false'", date);
    }

    public Cursor getTotalCountDsrSale(String date, String dealerId) {
        return query("SELECT COUNT(DISTINCT temp_pro_retailerid) AS totalretailer FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND temp_pro_dealerid = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'", date, dealerId);
    }

    public Cursor getProductiveCountDsrSale(String date) {
        // A line counts when booked_order_type is the text 'true', and each retailer counts once.
        return query("SELECT COUNT(DISTINCT temp_pro_retailerid) AS totalproductiveretailer FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND booked_order_type = 'true'"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'", date);
    }

    public Cursor getShareCount(String date) {
        // The share count rows of the date, oldest first.
        return query("SELECT * FROM shareinformationcount WHERE date = ? ORDER BY id", date);
    }

    // ---------------------------------------------------------------------- gifts, ISR booking

    public String[] getAllGift() {
        Cursor c = query("SELECT gift FROM gifts ORDER BY id");
        // Sized from getCount, one gift name per row.
        String[] names = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            names[i++] = c.getString(0);
        }
        c.close();
        return names;
    }

    public Cursor check_gift_code(String giftName) {
        // Exact match on the gift name.
        return query("SELECT gift_id FROM gifts WHERE gift = ?", giftName);
    }

    public long addGifts(String giftName, String giftId, int quantity, String retailerId, String orderId) {
        ContentValues cv = new ContentValues();
        cv.put("gift_name", giftName);
        cv.put("gift_id", giftId);
        cv.put("quantity", quantity);
        cv.put("retailer_id", retailerId);
        cv.put("order_id", orderId);
        // quantity goes into an INTEGER column, and delete_status defaults to 0, so the row waits
        // to be sent.
        return getWritableDatabase().insert("gift_table", null, cv);
    }

    public int checkuserisrfillanyproduct(String orderId) {
        // Counts the ISR lines of the order; 0 means nothing was filled.
        return count("SELECT * FROM isr_tempdatastore WHERE isr_pro_order_id = ?", orderId);
    }

    // ====================================================================== stock

    /** The distributor stock of the product. */
    public Cursor getAddProductQuantityStatus(String productId) {
        // Every stock line of the product across all orders, in entry order.
        return query("SELECT * FROM Balance_Stock WHERE balance_product_code_ = ? ORDER BY id", productId);
    }

    public Cursor getBalanceStockProductTotalQty(String productId) {
        // Same rows as getAddProductQuantityStatus.
        return getAddProductQuantityStatus(productId);
    }

    public Cursor getAllBalanceStockProduct(String orderId) {
        // Stock lines of one order, in entry order.
        return query("SELECT * FROM Balance_Stock WHERE balance_order_id = ? ORDER BY id", orderId);
    }

    public Cursor getRetailerStockProduct(String orderId) {
        return query("SELECT * FROM retailerbalancestock1 WHERE reta_pro_order_id = ? ORDER BY id", orderId);
    }

    public Cursor checkChildViewProduct(String grpIdChildId, String orderId) {
        // The order's stock lines at that group/child position.
        return query("SELECT * FROM Balance_Stock WHERE balance_grpID_childId = ? AND balance_order_id = ? ORDER BY id",
                grpIdChildId, orderId);
    }

    /** Gives the stock line stored last its remove id. */
    public int UpdateColumn(String table, String uniqueId) {
        ContentValues cv = new ContentValues();
        cv.put("balance_remove_unique_id", uniqueId);
        // The subquery picks the highest id in the table, the row inserted last, so this must run
        // right after that line is inserted; any insert in between would get the tag instead. The
        // table name is concatenated twice.
        return getWritableDatabase().update(table, cv, "id = (SELECT MAX(id) FROM " + table + ")", null);
    }

    public int deleteBalnckStock_ChildData(String table, String orderId, String uniqueId, String grpIdChildId) {
        // All three keys must match, so only the line tagged by UpdateColumn for that position is
        // removed.
        return getWritableDatabase().delete(table,
                "balance_order_id = ? AND balance_remove_unique_id = ? AND balance_grpID_childId = ?",
                new String[]{orderId, uniqueId, grpIdChildId});
    }

    public int checkuserfillanyBalanckStockproduct(String orderId) {
        // Counts every stock line of the order, in any status.
        return count("SELECT * FROM Balance_Stock WHERE balance_order_id = ?", orderId);
    }

    public int deleteNonbookedBalanceStockOrder(String table, String orderId, String orderStatus) {
        // Same IFNULL rule as deleteNonbookedOrder: passing "false" also removes lines whose
        // status is NULL.
        return getWritableDatabase().delete(table, "balance_order_id = ? AND IFNULL(balance_order_status, 'false') = ?",
                new String[]{orderId, orderStatus});
    }

    public Cursor checkPreviousrRetailerStockproduct(String grpIdChildId, String orderId) {
        return query("SELECT * FROM retailerbalancestock WHERE retailer_grpId_childId = ? AND retailer_order_id = ?",
                grpIdChildId, orderId);
    }

    /** Deletes the line of the group/child position from the retailer stock or primary sale entry of the order. */
    public void previousdatadelete(String grpIdChildId, String orderId) {
        SQLiteDatabase db = getWritableDatabase();
        // The same key is tried on both tables; a table without a matching row simply loses
        // nothing.
        db.delete("retailerbalancestock", "retailer_grpId_childId = ? AND retailer_order_id = ?",
                new String[]{grpIdChildId, orderId});
        db.delete("Primary_Sale", "primary_grpId_childId = ? AND primary_order_id = ?",
                new String[]{grpIdChildId, orderId});
    }

    public int checkuserfillanystockproduct(String orderId) {
        // Counts the lines of the retailer stock entry; 0 means none was filled.
        return count("SELECT * FROM retailerbalancestock1 WHERE reta_pro_order_id = ?", orderId);
    }

    public int deleteRetailerStockProduct(String orderId, String productId) {
        // Removes one product from the stock entry and returns how many lines went.
        return getWritableDatabase().delete("retailerbalancestock1", "reta_pro_order_id = ? AND reta_pro_child_id = ?",
                new String[]{orderId, productId});
    }

    public int getAllfillProduct111134dhdxd(String quantity, String totalValue, String productId, String orderId) {
        ContentValues cv = new ContentValues();
        cv.put("reta_pro_qty", quantity);
        cv.put("reta_pro_total_value", totalValue);
        // Quantity and value are stored as given for that product of that stock entry.
        return getWritableDatabase().update("retailerbalancestock1", cv,
                "reta_pro_child_id = ? AND reta_pro_order_id = ?", new String[]{productId, orderId});
    }

    // ====================================================================== primary sale

    public Cursor checkPreviousprimaryproduct(String grpIdChildId, String orderId) {
        // The order's primary sale line at that group/child position.
        return query("SELECT * FROM Primary_Sale WHERE primary_grpId_childId = ? AND primary_order_id = ?",
                grpIdChildId, orderId);
    }

    public int checkuserfillanyPrimarySaleproduct(String orderId) {
        // Counts every primary sale line of the order, in any status.
        return count("SELECT * FROM Primary_Sale WHERE primary_order_id = ?", orderId);
    }

    public int deleteNonbookedPrimarySaleOrder(String table, String orderId, String orderStatus) {
        // Same IFNULL rule: passing "false" removes NULL and 'false' lines of the order.
        return getWritableDatabase().delete(table, "primary_order_id = ? AND IFNULL(primary_order_status, 'false') = ?",
                new String[]{orderId, orderStatus});
    }

    public Cursor getprimarysharedata(String date, String dealerId) {
        // Primary sale lines of one dealer on one date, in entry order.
        return query("SELECT * FROM Primary_Sale WHERE primary_current_date = ? AND primary_dealer_id = ? ORDER BY id",
                date, dealerId);
    }

    // ====================================================================== damage and replacement

    public Cursor checkPreviousDamageProduct(String grpIdChildId, String orderId) {
        // The damage order's line at that group/child position, if any.
        return query("SELECT * FROM Damage_Product WHERE damage_grpID_childId = ? AND damage_order_id = ?",
                grpIdChildId, orderId);
    }

    public int previousDamageProductdelete(String grpIdChildId, String orderId) {
        // Removes the line at that position and returns the number deleted.
        return getWritableDatabase().delete("Damage_Product", "damage_grpID_childId = ? AND damage_order_id = ?",
                new String[]{grpIdChildId, orderId});
    }

    public int checkuserfillanyDamageProduct(String orderId) {
        // Counts the lines of the damage order; 0 means none was filled.
        return count("SELECT * FROM Damage_Product WHERE damage_order_id = ?", orderId);
    }

    public int deleteNonbookedDamageProduct(String table, String orderId, String orderStatus) {
        // Passing "false" removes the order's NULL and 'false' lines.
        return getWritableDatabase().delete(table, "damage_order_id = ? AND IFNULL(damage_order_status, 'false') = ?",
                new String[]{orderId, orderStatus});
    }

    public Cursor getAlldamageProduct1(String orderId) {
        // Every line of the damage order, in entry order.
        return query("SELECT * FROM Damage_Product WHERE damage_order_id = ? ORDER BY id", orderId);
    }

    public String getdamageTotalsome(String orderId) {
        // REPLACE strips thousands separators before SUM converts the text, so "1,250.50" and
        // "300" give 1550.5. An order with no lines gives "".
        return firstString("SELECT SUM(REPLACE(damage_product_sale_value, ',', '')) FROM Damage_Product WHERE damage_order_id = ?",
                orderId);
    }

    public int UpdateDamageProduct(String table, ContentValues cv, String orderId, String productId) {
        // cv holds the new values for that product's line on that damage order.
        return getWritableDatabase().update(table, cv, "damage_order_id = ? AND damage_product_code = ?",
                new String[]{orderId, productId});
    }

    public int deleteproductfrom_damagetable(String table, String orderId, String productId) {
        // Returns the number of rows deleted; DamageProductPreviewAdapterNew restarts its screen
        // only when this is above 0.
        return getWritableDatabase().delete(table, "damage_order_id = ? AND damage_product_code = ?",
                new String[]{orderId, productId});
    }

    /** Deletes the damage entries once they have been posted. */
    public int damage_delete() {
        // Deletes every Damage_Product row whose flag is still 0, across all orders, and returns
        // the count.
        return getWritableDatabase().delete("Damage_Product", "delete_status = 0", null);
    }

    public long addDamageReplace(DamageSetter damage) {
        ContentValues cv = new ContentValues();
        // dcode and lcode go into INTEGER columns and the other values into TEXT columns.
        cv.put("dcode", damage.getDcode());
        cv.put("lcode", damage.getLcode());
        cv.put("ccode", damage.getCcode());
        cv.put("pcode", damage.getPcode());
        cv.put("reasonofexchange", damage.getReasonofexchange());
        cv.put("pqty", damage.getPqty());
        cv.put("pvalue", damage.getPvalue());
        cv.put("pmrp", damage.getPmrp());
        cv.put("damageValue", damage.getDamageValue());
        cv.put("time", damage.getTime());
        cv.put("returnValue", damage.getReturnValue());
        cv.put("date", damage.getDate());
        cv.put("imei", damage.getImei());
        cv.put("orderID", damage.getOrderID());
        return getWritableDatabase().insert("damage_replace_table", null, cv);
    }

    public Cursor getAllDamageReplaceRetailerName() {
        // retailer_id is exposed as _id for adapters.
        return query("SELECT retailer_id AS _id, retailer_name FROM damagereplaceretailer_datetable ORDER BY id");
    }

    public Cursor get_allDamageProduct(String retailerId) {
        // id AS _id comes before *, so the cursor carries both _id and id.
        return query("SELECT id AS _id, * FROM damageproduct_datetable WHERE damage_retailerid = ? ORDER BY id",
                retailerId);
    }

    public Cursor get_tolalValue_Damage(String retailerId) {
        // SUM over the text values; NULL when the retailer has no damage rows.
        return query("SELECT SUM(damage_value) AS damagetotalvalue FROM damageproduct_datetable"
                + " WHERE damage_retailerid = ?", retailerId);
    }

    public Cursor get_allReplaceProduct(String retailerId) {
        // Same shape as get_allDamageProduct, reading the replacement table.
        return query("SELECT id AS _id, * FROM replaceproduct_datetable WHERE replace_retailerid = ? ORDER BY id",
                retailerId);
    }

    public Cursor get_tolalValue_Replace(String retailerId) {
        // SUM over the text values; NULL when the retailer has no replacement rows.
        return query("SELECT SUM(replace_value) AS replacetotalvalue FROM replaceproduct_datetable"
                + " WHERE replace_retailerid = ?", retailerId);
    }

    // ====================================================================== payments

    public long new_payment_collection(String dealerId, String locationId, String retailerId, String payMode,
                                       String amount, String bankBranch, String chequeNo, String chequeDate,
                                       String transactionNo, String transactionDate, String date, String time,
                                       String imei) {
        // The column names end in 2 for retailer collections; payment_collection3 writes the same
        // fields with suffix 3 to the distributor table.
        ContentValues cv = new ContentValues();
        cv.put("dealercode2", dealerId);
        cv.put("locationcode2", locationId);
        cv.put("retailercode2", retailerId);
        cv.put("paymode2", payMode);
        cv.put("amount2", amount);
        cv.put("bbranch2", bankBranch);
        cv.put("chequeno2", chequeNo);
        cv.put("chequedate2", chequeDate);
        cv.put("transactionno2", transactionNo);
        cv.put("transactiondate2", transactionDate);
        cv.put("date2", date);
        cv.put("time2", time);
        cv.put("imei2", imei);
        // delete_status defaults to 0, so the collection waits to be sent until flagged.
        return getWritableDatabase().insert("Payment_Collection_Data", null, cv);
    }

    public long payment_collection3(String dealerId, String locationId, String retailerId, String payMode,
                                    String amount, String bankBranch, String chequeNo, String chequeDate,
                                    String transactionNo, String transactionDate, String date, String time,
                                    String imei) {
        // Same thirteen fields as new_payment_collection, in the same order, written to the
        // distributor table.
        ContentValues cv = new ContentValues();
        cv.put("dealercode3", dealerId);
        cv.put("locationcode3", locationId);
        cv.put("retailercode3", retailerId);
        cv.put("paymode3", payMode);
        cv.put("amount3", amount);
        cv.put("bbranch3", bankBranch);
        cv.put("chequeno3", chequeNo);
        cv.put("chequedate3", chequeDate);
        cv.put("transactionno3", transactionNo);
        cv.put("transactiondate3", transactionDate);
        cv.put("date3", date);
        cv.put("time3", time);
        cv.put("imei3", imei);
        return getWritableDatabase().insert("Payment_Collection_Data_Distributor", null, cv);
    }

    public Cursor getRetailerPaymentCollection(String retailerId) {
        // The retailer's collections, oldest first.
        return query("SELECT * FROM Payment_Collection_Data WHERE retailercode2 = ? ORDER BY id", retailerId);
    }

    // ====================================================================== attendance, daily reporting, expense

    public Cursor check_attendance(String date) {
        // Attendance rows of the date, oldest first.
        return query("SELECT * FROM attendance_store_table WHERE attn_date = ? ORDER BY id", date);
    }

    public int checkAttendanceTableCount(String date) {
        // 0 means no attendance is stored for the date.
        return count("SELECT * FROM attendance_store_table WHERE attn_date = ?", date);
    }

    public int checkforAttandance(String date) {
        return checkAttendanceTableCount(date);
    }

    public Cursor getAllAttnStatus() {
        // WorkingStatusId1 becomes _id for adapters.
        return query("SELECT WorkingStatusId1 AS _id, WorkingStatusName FROM WorkingStatus_table ORDER BY WorkingStatusId");
    }

    public Cursor getAlldailyreproting() {
        // Returns the four names seeded in onCreate, with their row ids as _id.
        return query("SELECT id AS _id, new_searching FROM daily_reporting_status ORDER BY id");
    }

    public Cursor getWorkingWithStatus() {
        // working_id is exposed as _id, in load order.
        return query("SELECT working_id AS _id, working_name FROM Working_With_Status ORDER BY id");
    }

    public Cursor getAllLeaveStatus() {
        // leave_id is exposed as _id for adapters.
        return query("SELECT leave_id AS _id, leave_name FROM leavetype ORDER BY id");
    }

    public Cursor getAllLeaveStatus11234() {
        return query("SELECT leave_id, leave_value FROM leavetype ORDER BY id");
    }

    /** Takes one day off the leave balance and marks it to be posted. */
    public int updateLeaveValueStatus(String leaveId) {
        // The arithmetic happens in SQL, so the text "5" becomes "4". Nothing stops the value
        // going below zero: "0" becomes "-1". leave_status 1 queues the new balance for
        // getUpdatedLeaveValue.
        SQLiteStatement statement = getWritableDatabase().compileStatement(
                "UPDATE leavetype SET leave_value = leave_value - 1, leave_status = 1 WHERE leave_id = ?");
        statement.bindString(1, leaveId);
        // Returns the number of rows changed, 0 for an unknown leave id.
        int changed = statement.executeUpdateDelete();
        statement.close();
        return changed;
    }

    /** The travelling modes (TravellingModeName) with the names stored by travelling_mode_insert. */
    public Cursor getAllTravellingModes() {
        // The LEFT JOIN keeps every mode of TravellingModde_table. A mode without a matching
        // travelling_mode row gets NULL for travelling_mode_names.
        return query("SELECT t.TravellingModeId1 AS _id, t.TravellingModeName, m.travelling_mode_names"
                + " FROM TravellingModde_table t LEFT JOIN travelling_mode m ON m.id = t.TravellingModeId1"
                + " ORDER BY t.TravellingModeId");
    }

    // ====================================================================== MTP (monthly tour programme)

    private ContentValues rootPlanValues(Emp em) {
        // Shared by dataInsert and dataInsert1, so both write the same columns. delete_status is
        // set to 0 explicitly, so an updated plan entry waits to be sent again.
        ContentValues cv = new ContentValues();
        cv.put("Root_plan_id", em.getRoot_id());
        cv.put("date", em.getDate_s());
        cv.put("status", em.getStatus());
        cv.put("distributor", em.getDistributor_s());
        cv.put("beat", em.getBeat_s());
        cv.put("Total_call", em.getTotal_call());
        cv.put("Total_cell_value", em.getTotal_cell_value());
        cv.put("DCode", em.getD_code());
        cv.put("LCode", em.getL_code());
        cv.put("c_date", em.getc_date());
        cv.put("category", em.getCategories());
        cv.put("mode", em.getMode_str());
        cv.put("sscode", em.getSs_code());
        cv.put("fromlocation", em.getsfrom());
        cv.put("tolocation", em.getsto());
        cv.put("totaldtnce", em.getstotdistnce());
        cv.put("mtpday", em.getday());
        cv.put("dealerssid", em.getDealerssid());
        cv.put("dcodeid", em.getDcodeid());
        cv.put("statusid", em.getStatusid());
        cv.put("beatid", em.getBeatid());
        cv.put("travelimgmode", em.getTravelimgmode());
        cv.put("delete_status", 0);
        return cv;
    }

    public long dataInsert(Emp em) {
        // Adds a new plan row and returns its rowid, or -1 when it could not be stored.
        return getWritableDatabase().insert("Root_Plan", null, rootPlanValues(em));
    }

    /** Replaces the plan entry with the given Root_plan_id. */
    public long dataInsert1(Emp em, int rootPlanId) {
        ContentValues cv = rootPlanValues(em);
        // Root_plan_id is overwritten with the argument, so the row keeps the id it is looked up
        // by. This is an update, not an insert: it returns the rows changed, and 0 when no row has
        // that id, in which case nothing is written.
        cv.put("Root_plan_id", rootPlanId);
        return getWritableDatabase().update("Root_Plan", cv, "Root_plan_id = ?",
                new String[]{String.valueOf(rootPlanId)});
    }

    public int dataExist(String date) {
        // Number of plan rows on the date; 0 means none.
        return count("SELECT * FROM Root_Plan WHERE date = ?", date);
    }

    public int getMtp_id() {
        Cursor c = query("SELECT MAX(Root_plan_id) FROM Root_Plan");
        // MAX over an empty table still yields one row holding NULL, and getInt reads NULL as 0,
        // so an empty plan gives 0.
        int id = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return id;
    }

    public Cursor select_Root_Plan() {
        // Sorted by date as text, so dates must be year-first to come out in calendar order.
        return query("SELECT id AS _id, * FROM Root_Plan ORDER BY date");
    }

    public Cursor getRootPlan1(String date) {
        return query("SELECT * FROM Root_Plan WHERE date = ?", date);
    }

    public Cursor getRootPlan1(int rootPlanId) {
        // The id is bound as text and compared with the INTEGER column through SQLite's affinity.
        return query("SELECT * FROM Root_Plan WHERE Root_plan_id = ?", String.valueOf(rootPlanId));
    }

    public Cursor checkCurrentDayMtp(String date) {
        // Same rows as getRootPlan1(String), oldest first.
        return query("SELECT * FROM Root_Plan WHERE date = ? ORDER BY id", date);
    }

    public Cursor getPlanned() {
        // Row ids become _id next to each planned date.
        return query("SELECT id AS _id, date FROM planned_datetable ORDER BY id");
    }

    public Cursor getActual() {
        return query("SELECT id AS _id, date FROM actual_datetable ORDER BY id");
    }

    public Cursor getRootPlanbydate(String date) {
        // Exact text match on the planned date.
        return query("SELECT * FROM planned_datetable WHERE date = ?", date);
    }

    public Cursor getRootPlanbydateActual(String date) {
        return query("SELECT * FROM actual_datetable WHERE date = ?", date);
    }

    public Cursor getUserInformationmtp(String date) {
        // Tour programme rows of the date, oldest first.
        return query("SELECT * FROM mtpdata WHERE date = ? ORDER BY id", date);
    }

    public Cursor getUserInformationmtpNew(String date) {
        return getUserInformationmtp(date);
    }

    public Cursor getUserInformationmtp1(String fromDate, String toDate) {
        // BETWEEN compares text and includes both ends, so the dates must be year-first.
        return query("SELECT * FROM mtpdata WHERE date BETWEEN ? AND ? ORDER BY date", fromDate, toDate);
    }

    // ====================================================================== sale reports and charts
    // The dashboard counts the product lines of booked orders, as the day's sale record (DSR) does.

    private static final String BOOKED_LINE = PRODUCT_LINE + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'";

    /** Sale value per day. */
    public Cursor getSale() {
        // Only product lines of booked orders count, one row per day in date order.
        return query("SELECT temp_pro_current_date, SUM(temp_pro_total_value) AS temp_pro_total_value FROM tempdatastore"
                + " WHERE " + BOOKED_LINE + " GROUP BY temp_pro_current_date ORDER BY temp_pro_current_date");
    }

    /** One row per call (order) of the date. */
    public Cursor getTotalCall11(String date) {
        // One row per order, so getCount is the number of calls on the date.
        return query("SELECT temp_pro_order_id FROM tempdatastore WHERE temp_pro_current_date = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' GROUP BY temp_pro_order_id", date);
    }

    public Cursor getUserSale(String date) {
        // Unlike getTemp there is no status or product filter, so every line of the date is
        // summed. With no lines the single row holds NULL.
        return query("SELECT SUM(temp_pro_total_value) AS temp_pro_total_value FROM tempdatastore"
                + " WHERE temp_pro_current_date = ?", date);
    }

    public Cursor getTemp(String date) {
        // One row when the date has booked lines, none otherwise.
        return query("SELECT temp_pro_current_date, SUM(temp_pro_total_value) AS sale_value FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND " + BOOKED_LINE + " GROUP BY temp_pro_current_date", date);
    }

    /** Sale value per category on the date. */
    public Cursor getTemp1(String date) {
        // Groups by category id and takes the name from one line of the group.
        return query("SELECT temp_pro_category_name AS category_name, SUM(temp_pro_total_value) AS sale_value"
                + " FROM tempdatastore WHERE temp_pro_current_date = ? AND " + BOOKED_LINE
                + " GROUP BY temp_pro_category_id", date);
    }

    /** Sale value per category between the dates. */
    public Cursor getTemp6(String fromDate, String toDate) {
        // Same grouping as getTemp1 over an inclusive date range.
        return query("SELECT temp_pro_category_name AS category_name, SUM(temp_pro_total_value) AS sale_value"
                + " FROM tempdatastore WHERE temp_pro_current_date BETWEEN ? AND ? AND " + BOOKED_LINE
                + " GROUP BY temp_pro_category_id", fromDate, toDate);
    }

    /** Sale value per day between the dates. */
    public Cursor getTemp112(String fromDate, String toDate) {
        // One row per day in the inclusive range, in date order.
        return query("SELECT temp_pro_current_date, SUM(temp_pro_total_value) AS sale_value FROM tempdatastore"
                + " WHERE temp_pro_current_date BETWEEN ? AND ? AND " + BOOKED_LINE + " GROUP BY temp_pro_current_date"
                + " ORDER BY temp_pro_current_date", fromDate, toDate);
    }

    public Cursor getTotalValue(String fromDate, String toDate) {
        // IFNULL turns an empty range into 0 instead of NULL, so the single row always holds a
        // number.
        return query("SELECT IFNULL(SUM(temp_pro_total_value), 0) AS total_value FROM tempdatastore"
                + " WHERE temp_pro_current_date BETWEEN ? AND ? AND " + BOOKED_LINE, fromDate, toDate);
    }

    public Cursor getTotalValueFromDate(String date) {
        // Like getTotalValue, with 0 when the date has no booked line.
        return query("SELECT IFNULL(SUM(temp_pro_total_value), 0) AS total_value FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND " + BOOKED_LINE, date);
    }

    public Cursor getFocusAcheivedValue(String date) {
        // focus is compared as the text '1'. With no focus lines the sum is NULL, since there is
        // no IFNULL here.
        return query("SELECT SUM(temp_pro_total_value) AS temp_pro_total_value12 FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND temp_pro_focus = '1' AND " + BOOKED_LINE, date);
    }

    // ---------------------------------------------------------------------- day's sale record (DSR), by dealer

    /** The retailers called on at the date for the dealer. */
    public Cursor today_dealerwisecust_recordAll(String date, String dealerId) {
        // One row per retailer, with the name and order type from one line of its group, ordered
        // by the retailer's first line.
        return query("SELECT temp_pro_retailerid, retailer_name, booked_order_type FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND temp_pro_dealerid = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' GROUP BY temp_pro_retailerid ORDER BY MIN(id)",
                date, dealerId);
    }

    /** The retailers that booked at the date for the dealer. */
    public Cursor today_dealerwisecust_record(String date, String dealerId) {
        // Same as today_dealerwisecust_recordAll, keeping only retailers whose line has
        // booked_order_type 'true'.
        return query("SELECT temp_pro_retailerid, retailer_name, booked_order_type FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND temp_pro_dealerid = ? AND booked_order_type = 'true'"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false' GROUP BY temp_pro_retailerid ORDER BY MIN(id)",
                date, dealerId);
    }

    public Cursor get_all_grand_value(String date, String retailerName, String dealerId) {
        // Matches on retailer_name, so two retailers of the dealer with the same name are added
        // together.
        return query("SELECT SUM(temp_pro_qty) AS quantity, SUM(temp_pro_total_value) AS totalsalerate FROM tempdatastore"
                + " WHERE temp_pro_current_date = ? AND retailer_name = ? AND temp_pro_dealerid = ? AND "
                + PRODUCT_LINE + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'", date, retailerName, dealerId);
    }

    /** The retailer's lines of the date whose order status is not the one given. */
    public Cursor dsrReportShowData(String date, String retailerName, String orderStatus, String dealerId) {
        // The status test compares IFNULL(status, 'false'), so passing "false" leaves out both
        // lines still being filled and NULL-status lines.
        return query("SELECT * FROM tempdatastore WHERE temp_pro_current_date = ? AND retailer_name = ?"
                + " AND IFNULL(temp_pro_orderstatus, 'false') != ? AND temp_pro_dealerid = ? AND " + PRODUCT_LINE
                + " ORDER BY id", date, retailerName, orderStatus, dealerId);
    }

    /**
     * Starts with a space and WHERE, so it is appended right after the table name. It binds the
     * date first and the dealer id second.
     */
    private static final String DAY_DEALER_BOOKED = " WHERE temp_pro_current_date = ? AND temp_pro_dealerid = ? AND "
            + PRODUCT_LINE + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'";

    public Cursor get_all_grand_sku(String date, String dealerId) {
        // Quantity and value totals of the dealer's booked product lines on the date, in one row.
        return query("SELECT SUM(temp_pro_qty) AS quantity, SUM(temp_pro_total_value) AS totalsalerate FROM tempdatastore"
                + DAY_DEALER_BOOKED, date, dealerId);
    }

    public Cursor get_all_grand_sku2(String date, String dealerId) {
        // Same sums as get_all_grand_sku, under the column names temp_pro_qty and
        // temp_pro_total_value.
        return query("SELECT SUM(temp_pro_qty) AS temp_pro_qty, SUM(temp_pro_total_value) AS temp_pro_total_value"
                + " FROM tempdatastore" + DAY_DEALER_BOOKED, date, dealerId);
    }

    /** Quantity and value per product. */
    public Cursor today_sku_report_new(String date, String dealerId) {
        // One row per product with its summed quantity and value, ordered by the first line
        // booked.
        return query("SELECT temp_pro_child_id, temp_pro_child_name, SUM(temp_pro_qty) AS temp_pro_qty,"
                + " SUM(temp_pro_total_value) AS temp_pro_total_value FROM tempdatastore" + DAY_DEALER_BOOKED
                + " GROUP BY temp_pro_child_id ORDER BY MIN(id)", date, dealerId);
    }

    public Cursor today_sku_report(String date, String dealerId) {
        return today_sku_report_new(date, dealerId);
    }

    // ---------------------------------------------------------------------- by classification

    private static final String DAY_CLASS_BOOKED = " WHERE temp_pro_current_date = ?"
            + " AND temp_pro_classification_value = ? AND " + PRODUCT_LINE
            + " AND IFNULL(temp_pro_orderstatus, 'false') != 'false'";

    public Cursor get_all_grand_classification(String date, String classificationId) {
        // Binds the date and then the classification id into DAY_CLASS_BOOKED; the result is one
        // row of totals.
        return query("SELECT SUM(temp_pro_qty) AS quantity, SUM(temp_pro_total_value) AS totalsalerate FROM tempdatastore"
                + DAY_CLASS_BOOKED, date, classificationId);
    }

    public Cursor today_classification_report(String date, String classificationId) {
        // Same per-product grouping as today_sku_report_new, filtered by classification instead of
        // dealer.
        return query("SELECT temp_pro_child_id, temp_pro_child_name, SUM(temp_pro_qty) AS temp_pro_qty,"
                + " SUM(temp_pro_total_value) AS temp_pro_total_value FROM tempdatastore" + DAY_CLASS_BOOKED
                + " GROUP BY temp_pro_child_id ORDER BY MIN(id)", date, classificationId);
    }

    public Cursor ClassificationSku(String date, String classificationId) {
        return today_classification_report(date, classificationId);
    }

    // ---------------------------------------------------------------------- reports loaded from the server

    public Cursor get_user_reports() {
        // id is exposed as _id before *, so the cursor carries both.
        return query("SELECT id AS _id, * FROM user_table ORDER BY id");
    }

    public String GetUserName(String userId) {
        // The user's name in the loaded report, or "" when the user is absent.
        return firstString("SELECT user_name FROM user_table WHERE user_id = ?", userId);
    }

    public String GetUserLocation(String userId) {
        // The user's location in the loaded report, or "" when the user is absent.
        return firstString("SELECT user_location FROM user_table WHERE user_id = ?", userId);
    }

    public Cursor get_user_sku_reports() {
        // sku_user_table's key column is s0e, which is aliased to _id.
        return query("SELECT s0e AS _id, * FROM sku_user_table ORDER BY s0e");
    }

    public Cursor get_user_balancestock_reports() {
        // id is exposed as _id for adapters.
        return query("SELECT id AS _id, * FROM balance_user_table ORDER BY id");
    }

    public Cursor checkAllValues(String date) {
        // Exact text match on the stored date.
        return query("SELECT * FROM balance_sku_user_table WHERE balance_sku_today_date = ?", date);
    }

    public Cursor getUser_balancestock_sku_preview(String userId, String dealerId, String orderId) {
        // All three ids must match exactly; rows come in load order.
        return query("SELECT * FROM balance_sku_user_table WHERE balance_sku_user_id = ? AND balance_sku_dealer_id = ?"
                + " AND balance_sku_order_id = ? ORDER BY id", userId, dealerId, orderId);
    }

    // ====================================================================== notifications

    public Cursor getCountNoti() {
        return query("SELECT * FROM count_table_noti");
    }

    public int getNotificationtocheck23() {
        // Counts the notifications not marked deleted.
        return count("SELECT * FROM notification WHERE delete_status = 0");
    }

    /** Marks the notification deleted. */
    public int deleteNotification(String id) {
        // Soft delete: the row stays with delete_status 1, and both getAllNotification and
        // getNotificationtocheck23 skip it. The id is bound as text.
        ContentValues cv = new ContentValues();
        cv.put("delete_status", 1);
        return getWritableDatabase().update("notification", cv, "id = ?", new String[]{id});
    }

    public void deleteAllNotification() {
        // Hard delete of every notification, soft-deleted ones included.
        getWritableDatabase().delete("notification", null, null);
    }

    public Cursor getAllNotification() {
        // Newest first, by id.
        return query("SELECT * FROM notification WHERE delete_status = 0 ORDER BY id DESC");
    }

    public Cursor getSalesheadNotifiData() {
        return query("SELECT * FROM SalesHeadNotificationTable ORDER BY id");
    }

    public void DeleteSalesHeadNotifi() {
        getWritableDatabase().delete("SalesHeadNotificationTable", null, null);
    }

    // ====================================================================== employee survey (ESS)

    public long insertSurveyQuestions(String questionId, String questionType, String questionName) {
        ContentValues cv = new ContentValues();
        cv.put("questionId", questionId);
        cv.put("questionType", questionType);
        cv.put("questionName", questionName);
        // the questions come with every opening of the survey: one row per question
        getWritableDatabase().delete("SurveyQuestionTable", "questionId = ?", new String[]{questionId});
        // The delete before it keeps one row per questionId, but the row inserted again gets a new
        // id, so a repeated question moves to the end of getSurveyQuestion's order.
        return getWritableDatabase().insert("SurveyQuestionTable", null, cv);
    }

    public long insertSurveyQuestionsType(String questionTypeId, String questionTypeName) {
        ContentValues cv = new ContentValues();
        cv.put("questionTypeId", questionTypeId);
        cv.put("questionTypeName", questionTypeName);
        getWritableDatabase().delete("SurveyQuestionTypeTable", "questionTypeId = ?", new String[]{questionTypeId});
        // Same replace-by-id pattern: one row per question type id, re-added at the end.
        return getWritableDatabase().insert("SurveyQuestionTypeTable", null, cv);
    }

    public long insertSurveyQuestionOptions(String optionId, String shortName, String description) {
        ContentValues cv = new ContentValues();
        cv.put("questionOptionId", optionId);
        cv.put("questionOptionShortName", shortName);
        cv.put("questionOptionDescription", description);
        getWritableDatabase().delete("SurveyQuestionOptionTable", "questionOptionId = ?", new String[]{optionId});
        // Same replace-by-id pattern for options: one row per option id.
        return getWritableDatabase().insert("SurveyQuestionOptionTable", null, cv);
    }

    public long insertReportingManagerFields(String seniorName, String roleName) {
        ContentValues cv = new ContentValues();
        cv.put("seniorName", seniorName);
        cv.put("roleName", roleName);
        // No delete comes before this insert, so each call adds a row and repeated loads pile up
        // copies.
        return getWritableDatabase().insert("ReportingManagerTable", null, cv);
    }

    public Cursor getSurveyQuestion() {
        // Questions in the order stored, which follows the last time each was replaced.
        return query("SELECT * FROM SurveyQuestionTable ORDER BY id");
    }

    public Cursor getQuestionTypeName(String questionTypeId) {
        // Exact match on the type id; after the replace-by-id insert there is at most one row.
        return query("SELECT * FROM SurveyQuestionTypeTable WHERE questionTypeId = ?", questionTypeId);
    }

    public Cursor getQuestionOption() {
        return query("SELECT * FROM SurveyQuestionOptionTable ORDER BY id");
    }

    public Cursor reportingManagerFill() {
        return query("SELECT * FROM ReportingManagerTable ORDER BY id");
    }

    public Cursor getAllDataForEmployee(String date) {
        return query("SELECT * FROM EmployeeDataGettingTable ORDER BY id");
    }

    public Cursor getAllDataForHod(String date) {
        // Matches current_Date exactly as stored text.
        return query("SELECT * FROM EssAllDataTable WHERE current_Date = ? ORDER BY id", date);
    }

    public Cursor getAllDataForReviewQuestion(String date) {
        // Answers stored under the date, in entry order.
        return query("SELECT * FROM EssQuestionGettingTable WHERE current_Date = ? ORDER BY id", date);
    }

    public Cursor getAllDataForSuggestion(String date) {
        // Suggestions stored under the date, in entry order.
        return query("SELECT * FROM SuggestionGettingTable WHERE current_Date = ? ORDER BY id", date);
    }
}
