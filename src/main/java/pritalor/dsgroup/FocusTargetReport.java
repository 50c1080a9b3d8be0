/*
 * Android screen where the user picks a date and then sees a focus-product target report for the
 * stored user id, fetched from the server as one list row per entry. The date comes from a
 * DatePickerDialog that writes yyyy-MM-dd into a non-focusable text field. The report button
 * checks that field and connectivity, builds the query URL and starts GetResponseTaskData. That
 * task parses the JSON "result" array on a background thread into reportShow maps, filling
 * defaults for missing fields. On the UI thread it hands the list to FocusTargetReportAdapter, and
 * the shared ProgressDialog is dismissed in both branches of onPostExecute.
 */
package pritalor.dsgroup;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.callWiseReporting.MustSale;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusTargetReport extends AppCompatActivity {

    ListView listView;
    Button report_btn;
    EditText reportEditText;
    DataBaseManipulate db;

    ProgressDialog dialog;
    JSONObject json;

    /**
     * Filled by prepareListData with one model per retailer cursor row from the local database.
     */
    private ArrayList<NewRetailerModelClass> retailerDataList;
    /**
     * Each map holds the keys User_Name, Designation, ProductName, Total_Target_Show and
     * Target_Achieved_Show, which FocusTargetReportAdapter receives; the list is replaced with a
     * fresh one on each request.
     */
    private ArrayList<HashMap<String,String>>reportShow;

    private String beat_id;
    /**
     * The task only sets this to "0.00" when it is null or blank; it is not copied into any row
     * map.
     */
    String TotalSaleValue;

    /**
     * Starts at the current time and then keeps the last picked date, which also seeds the picker
     * each time it opens.
     */
    Calendar myCalendar;
    private String userID;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_target_report);

        myCalendar = Calendar.getInstance ();
        db = new DataBaseManipulate (this);

        reportShow = new ArrayList<>();

        // Read from preferences through Constants and sent as the userid query parameter.
        userID = Constants.getPrefrence(FocusTargetReport.this, "User_id");
        dialog = new ProgressDialog(FocusTargetReport.this);

        // Comes from the launching intent's "beat_id" extra; the report request does not include
        // it.
        if (getIntent() != null) beat_id = getIntent().getStringExtra ("beat_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Focus Target Report");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts another activity when the "from" extra is "button" (MustSale) or
                // "Report" (SaleReportOnlineNavigation); with any other value or none, the click
                // does nothing, and this activity is not finished in either case.
                if (getIntent().getStringExtra("from")!=null){
                    if (getIntent().getStringExtra("from").equals("button")) {
                        Intent intent = new Intent (FocusTargetReport.this, MustSale.class);
                        startActivity(intent);
                    } else if (getIntent().getStringExtra("from").equals("Report")){
                        Intent intent = new Intent (FocusTargetReport.this, SaleReportOnlineNavigation.class);
                        startActivity(intent);
                    }
                }
            }
        });

        listView = (ListView) findViewById(R.id.listView_retailer_name);
        report_btn = (Button) findViewById(R.id.report_btn);

        retailerDataList = new ArrayList<>();

        reportEditText = (EditText) findViewById(R.id.report_editText);
        // Not focusable, so no keyboard opens; the text can only be set through the picker
        // launched by the click listener below.
        reportEditText.setFocusable(false);

        reportEditText.getText().toString();

        // monthOfYear is zero-based, as Calendar.MONTH expects, so picking the fifth of March
        // passes 2 and is stored unchanged before updateLabel reformats the field.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(FocusTargetReport.this);

                // The empty-date check comes first, then connectivity, so a URL is built only when
                // both pass.
                if (reportEditText.getText().toString().isEmpty()){
                    Toast.makeText(FocusTargetReport.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                } else if (!cd.isConnectingToInternet()) {
                    Toast.makeText(FocusTargetReport.this, "Please Connect to Internet !!", Toast.LENGTH_LONG).show();
                } else {

                    try{
                        // Values are concatenated without encoding, giving
                        // ...focus_product_target_report.php?userid=<id>&current_date=yyyy-MM-dd;
                        // the formatted date contains only digits and hyphens.
                        String userUrl = Variables.main_url + "focus_product_target_report.php?userid=" + userID
                                + "&current_date=" + reportEditText.getText().toString();

                        reportShow = new ArrayList<>();

                        new GetResponseTaskData().execute(userUrl);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        });

        reportEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date myCalendar currently holds, so reopening the picker shows the
                // last choice.
                new DatePickerDialog(FocusTargetReport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits whatever the device locale, so the current_date parameter
        // stays in yyyy-MM-dd form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        reportEditText.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Loads retailers for a beat code through getRetailer11 and reads the c_code, c_name and
     * seq_no columns. The list is cleared only when the cursor has rows, so an empty result leaves
     * earlier entries in place. The finally block closes the cursor even when a column lookup
     * throws.
     */
    private void prepareListData(String beat_code) {
        String name, retailer_Code, seq_no;
        Cursor cursor = db.getRetailer11(beat_code);
        try {
            if ((cursor != null) && cursor.getCount() > 0) {

                retailerDataList.clear();

                if (cursor.moveToFirst()) {
                    do {

                        retailer_Code = cursor.getString(cursor.getColumnIndex("c_code"));
                        name = cursor.getString(cursor.getColumnIndex("c_name"));
                        seq_no = cursor.getString(cursor.getColumnIndex("seq_no"));

                        retailerDataList.add(new NewRetailerModelClass(name, retailer_Code, seq_no));

                    } while ((cursor.moveToNext()));
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Takes the report URL as params[0] and returns "data" or "no_data", and onPostExecute
     * branches on that string.
     */
    private class GetResponseTaskData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog.setIndeterminate(true);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "no_data" when the fetch throws, when the parser returns null, or when any
            // JSON read fails.
            String result = "no_data";

            // Replaced on the background thread; onPostExecute then reads the same field on the UI
            // thread.
            reportShow = new ArrayList<>();

            try {
                JSONParser jParser = new JSONParser();
                json = jParser.getJSONFromUrl(params[0]);
                if (json != null) {
                    JSONArray list;

                    try {
                        // A missing or non-array "result" key throws JSONException, which skips
                        // the assignment of "data" below.
                        list = json.getJSONArray("result");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject elem = list.getJSONObject(i);

                                if (elem != null) {

                                    // getString throws when a key is absent, so one incomplete
                                    // element ends the loop. Rows added before it stay in
                                    // reportShow, but the result remains "no_data" and nothing is
                                    // shown.
                                    String JuniorName = elem.getString("username");
                                    String Designation = elem.getString("rolename");
                                    String ProductName = elem.getString("product_name");
                                    String TargetAcheived = elem.getString("achieved");
                                    String Target = elem.getString("target_value");

                                    // JSON null arrives as the text "null", so it is treated like
                                    // an empty value; text fields fall back to "NA" and amounts to
                                    // "0.00".
                                    if (JuniorName == null || JuniorName.equals("null") || JuniorName.isEmpty()){
                                        JuniorName = "NA";
                                    }
                                    if (Designation == null || Designation.equals("null") || Designation.isEmpty()){
                                        Designation = "NA";
                                    }
                                    if (ProductName == null || ProductName.equals("null") || ProductName.isEmpty()){
                                        ProductName = "NA";
                                    }
                                    if (Target == null || Target.equals("null") || Target.isEmpty()){
                                        Target = "0.00";
                                    }
                                    if (TargetAcheived == null || TargetAcheived.equals("null") || TargetAcheived.isEmpty()){
                                        TargetAcheived = "0.00";
                                    }
                                    if (TotalSaleValue == null || TotalSaleValue.equals("null") || TotalSaleValue.isEmpty()){
                                        TotalSaleValue = "0.00";
                                    }

                                    HashMap<String, String> list_map1 = new HashMap<>();
                                    list_map1.put("User_Name", JuniorName);
                                    list_map1.put("Designation", Designation);
                                    list_map1.put("ProductName", ProductName);
                                    list_map1.put("Total_Target_Show", Target);
                                    list_map1.put("Target_Achieved_Show", TargetAcheived);

                                    reportShow.add(list_map1);
                                }
                            }
                        }
                        // Reached even for an empty array, so an empty adapter then replaces the
                        // list's previous contents.
                        result = "data";
                    } catch (JSONException e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                    // publishProgress hands the message to onProgressUpdate on the UI thread so
                    // the toast can be shown.
                    publishProgress("No Data Found!!!");
                }
            } catch (Exception e) {
                dialog.dismiss();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(String... message) {
            // The only message published is the no-data text from doInBackground.
            Toast.makeText(FocusTargetReport.this, message[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // On "no_data" the list keeps whatever adapter it already had, and only the progress
            // dialog is dismissed.
            if (s.equals("data")){
                FocusTargetReportAdapter adapter = new FocusTargetReportAdapter(FocusTargetReport.this, reportShow);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }

        }
    }

}
