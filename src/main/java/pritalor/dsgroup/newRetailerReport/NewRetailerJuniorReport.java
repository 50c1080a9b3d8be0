/*
 * First step of the new-retailer report: it fetches the juniors linked to the logged-in user and
 * lists them by full name. onCreate calls initdata to read the stored User_id and create the list.
 * markAttendance then builds the request URL and starts an AsyncTask that fetches JSON, fills
 * arrmodel and attaches the adapter. Tapping a junior opens NewRetailerBeatReport with that
 * junior's id; back goes to MainActivity.
 */
package pritalor.dsgroup.newRetailerReport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRetailerJuniorReport extends Activity implements AdapterView.OnItemClickListener{

    ArrayList<JuniorSalesCreatedRetailerModel> arrmodel;
    Context context;
    ListView mJuniorSalesListView;
    ConnectionDetector mConnectionDetector;
    NewRetailerJuniorReportAdapter adapter;
    JSONArray user = null;
    String userUrl;
    EditText mSearchEditText;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview60);
        // initdata must run before markAttendance, which needs context and userId and whose task
        // appends to arrmodel.
        initdata();
        markAttendance();
        mJuniorSalesListView.setOnItemClickListener(this);
    }

    public void initdata(){
        context = this;
        // Read through Constants under the key User_id and placed directly into the request URL by
        // markAttendance.
        userId=Constants.getPrefrence(context, "User_id");
        mJuniorSalesListView = (ListView) findViewById(R.id.lv_111);
        arrmodel=new ArrayList<JuniorSalesCreatedRetailerModel>();
    }
    public void displayData() {
        JuniorSalesCreatedRetailerModel model=new JuniorSalesCreatedRetailerModel("1","Sample Junior A");
        arrmodel.add(model);
        JuniorSalesCreatedRetailerModel model1=new JuniorSalesCreatedRetailerModel("2","Sample Junior B");
        arrmodel.add(model1);

    }

    public void markAttendance() {
        mConnectionDetector = new ConnectionDetector(context);

        // Without connectivity only a toast is shown and the list stays empty.
        if (mConnectionDetector.isConnectingToInternet()) {
            // Hitting service

            try {
                userUrl = Variables.main_url + "list_users_for_new_retailer.php?userid="+userId;
                // doInBackground reads the userUrl field rather than its argument, so the field is
                // set first.
                new AttendanceAsyncTask().execute(userUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_LONG)
                    .show();
        }
    }
    private class AttendanceAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and stays up until onPostExecute dismisses it, which
            // also happens when the response is null.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(userUrl);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            if (json == null) {
                return;
            }
            // A missing or non-array result key throws JSONException, caught below; the list then
            // gets no adapter.
            try {
                // Getting JSON Array

                user = json.getJSONArray("result");

                if (user != null || user.equals("null")
                        || !user.equals("")) {

                    // Each element needs string id and fullname keys; a missing key ends the loop
                    // before the adapter is set, though earlier rows stay in arrmodel.
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject attendanceObj = user.getJSONObject(i);

                        String Id=attendanceObj.getString("id");
                        String userName=attendanceObj.getString("fullname");
                        JuniorSalesCreatedRetailerModel model=new JuniorSalesCreatedRetailerModel(Id,userName);
                        arrmodel.add(model);

                    }
                    // The adapter is built only after every element has been added.
                    adapter=new NewRetailerJuniorReportAdapter(arrmodel,context);
                    mJuniorSalesListView.setAdapter(adapter);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // Position indexes arrmodel directly, which is valid because the adapter shows that same
       // list.
       String juniorId=arrmodel.get(position).getJuniorid();
        Intent intentObj = new Intent(this,NewRetailerBeatReport.class);
        // The extra key JuniorId must match what NewRetailerBeatReport reads in onCreate.
        intentObj.putExtra("JuniorId",juniorId);
        startActivity(intentObj);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, MainActivity is started explicitly with a right-exit
        // transition and this screen is finished.
        startActivity(new Intent(context,MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }
}
