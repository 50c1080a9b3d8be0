/*
 * Second step of the new-retailer report: it receives a junior's id from NewRetailerJuniorReport,
 * fetches that junior's locations from the server and lists them. onCreate reads the JuniorId
 * extra before markAttendance builds the request URL. An AsyncTask then fetches JSON off the main
 * thread, fills arrmodel and attaches the adapter. Tapping a row opens
 * newRetailerRetailerWiseASMReport with the junior and beat ids, and back returns to the junior
 * list.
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
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRetailerBeatReport extends Activity implements AdapterView.OnItemClickListener {

    ArrayList<BeatCreatedRetailerModel> arrmodel;
    Context context;
    ListView mJuniorSalesListView;
    ConnectionDetector mConnectionDetector;
    NewRetailerBeatReportAdapter adapter;
    JSONArray user = null;
    String userUrl;
    EditText mSearchEditText;
    String userId;
    String JuniorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview57);
        initdata();
        // JuniorId has to be read before markAttendance, since the URL is built from it; if the
        // extra is absent it is null and the URL ends in userid=null.
        Intent in=getIntent();
        JuniorId=in.getStringExtra("JuniorId");
        markAttendance();
        mJuniorSalesListView.setOnItemClickListener(this);
    }

    public void initdata(){
        context = this;
        userId=Constants.getPrefrence(context, "User_id");
        mJuniorSalesListView = (ListView) findViewById(R.id.lv_111);
        arrmodel=new ArrayList<BeatCreatedRetailerModel>();
    }
    public void displayData() {

        BeatCreatedRetailerModel model=new BeatCreatedRetailerModel("Lajpat Nagar","1");
        arrmodel.add(model);
        BeatCreatedRetailerModel model1=new BeatCreatedRetailerModel("Kotla","2");
        arrmodel.add(model1);

    }

    public void markAttendance() {
        // Without connectivity no request is sent and only a toast is shown, so the list stays
        // empty.
        mConnectionDetector = new ConnectionDetector(context);

        if (mConnectionDetector.isConnectingToInternet()) {
            // Hitting service to get data from server

            try {
                userUrl = Variables.main_url + "list_locations_for_new_retailer.php?userid="+JuniorId;
                // doInBackground reads userUrl from this field rather than from the execute
                // argument, so the field must be set before execute.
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
            // The dialog cannot be cancelled and is dismissed only in onPostExecute, so it covers
            // the screen until the request returns, even when the result is null.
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
            // If the result key is missing or not an array, getJSONArray throws and the catch
            // below leaves the list without an adapter.
            try {
                // Getting JSON Array

                user = json.getJSONArray("result");

                if (user != null || user.equals("null")
                        || !user.equals("")) {

                    // Each element needs string id and location keys; a missing key throws and
                    // ends the loop before the adapter is set, though rows already added stay in
                    // arrmodel. Rows are appended, not replacing earlier ones.
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject attendanceObj = user.getJSONObject(i);

                        String Id=attendanceObj.getString("id");
                        String location=attendanceObj.getString("location");
                        // Constructor order is location first, then id, the reverse of the order
                        // they are read from JSON.
                        BeatCreatedRetailerModel model=new BeatCreatedRetailerModel(location,Id);
                        arrmodel.add(model);

                    }
                    adapter=new NewRetailerBeatReportAdapter(arrmodel,context);
                    mJuniorSalesListView.setAdapter(adapter);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes arrmodel directly, which matches because the adapter is built on the
        // same list.
        String beatid=arrmodel.get(position).getId();
        Intent intent=new Intent(context,newRetailerRetailerWiseASMReport.class);
        // Extra keys here are juniorId and BeatId; the receiving screen must read those exact
        // names.
        intent.putExtra("juniorId",JuniorId);
        intent.putExtra("BeatId",beatid);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed finishes this screen, the junior list is started explicitly
        // with a right-exit transition.
        startActivity(new Intent(context,NewRetailerJuniorReport.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }
}
