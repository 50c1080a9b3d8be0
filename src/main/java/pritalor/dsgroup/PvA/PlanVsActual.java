/*
 * The user picks a month in a date dialog and taps the report button, which needs a chosen month
 * and a connection; it then builds userUrl and runs PlanVsActualAsyncTask. The task fetches the
 * JSON through JSONParser on a background thread and sums the calls and sales of the "actual"
 * entries per date. It then makes one list row per "planned" entry, pairing that entry's own
 * figures with the sums for its date, and binds the rows with a SimpleAdapter.
 */
package pritalor.dsgroup.PvA;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plan against actual for a month: each day of the user's tour plan with its planned calls and sale beside the
 * calls and sale actually made that day, both from planned_mtp_detail.php (as MonthlymtpReport reads it).
 */
public class PlanVsActual extends AppCompatActivity {

    private Context mContext;
    private EditText monthEditText;
    private ListView listView;
    private ConnectionDetector cd;
    private Util u;
    /**
     * Null until a date is picked, which the report button checks; it then holds the month text
     * from Validation.dateFormatmmyy.
     */
    private String currentDate;
    /**
     * The task reads this field, not its execute argument, so it has to be set before execute.
     */
    private String userUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_vs_actual);
        mContext = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Planned Vs Actual");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        u = new Util(mContext);
        cd = new ConnectionDetector(mContext);
        monthEditText = (EditText) findViewById(R.id.plan_vs_actual_month);
        listView = (ListView) findViewById(R.id.plan_vs_actual_listview);

        final DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                // DatePicker passes the month zero-based (0 is January), and the day is not used.
                currentDate = Validation.dateFormatmmyy(month, year);
                monthEditText.setText(currentDate);
            }
        };
        monthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The dialog always opens on today's date, not on the month picked last.
                new DatePickerDialog(mContext, odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.plan_vs_actual_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDate == null) {
                    Toast.makeText(mContext, getResources().getString(R.string.attendance_date_alert), Toast.LENGTH_SHORT).show();
                } else if (cd.isConnectingToInternet()) {
                    userUrl = Variables.main_url + "planned_mtp_detail.php?imei=" + u.imei() + "&date=" + currentDate;
                    // The dialog shown in onPreExecute cannot be cancelled, which keeps the screen
                    // from taking another tap while the task runs.
                    new PlanVsActualAsyncTask().execute(userUrl);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.attendance_nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Text that is not a number, such as "" or "n/a", counts as 0, so one bad entry does not stop
     * the sums.
     */
    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole values print without decimals and others with two: 5.0 gives "5" and 150.5 gives
     * "150.50".
     */
    private static String format(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format("%.2f", value);
    }

    private class PlanVsActualAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs on a background thread, as the network call requires.
            return new JSONParser().getJSONFromUrl(userUrl);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed first so the dialog closes whatever happens below.
            pDialog.dismiss();
            ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            try {
                // A null reply, from a failed request or parse, leaves rows empty and ends in the
                // "No Record Found" toast.
                if (json != null) {
                    // A missing "pritalor" key throws JSONException, which is caught below with
                    // rows still empty.
                    JSONObject list = json.getJSONObject("pritalor");

                    // calls and sale actually made, per date
                    HashMap<String, double[]> actualByDate = new HashMap<String, double[]>();
                    // actualByDate maps each date to a two-slot sum, with index 0 for calls and 1
                    // for sales: entries for one date with calls "3" and "2" and sales "100" and
                    // "50.5" sum to {5, 150.5}.
                    JSONObject actual = list.optJSONObject("actual");
                    // names() is null for an empty object, so an absent or empty "actual" leaves
                    // every sum at zero.
                    JSONArray actualNames = actual == null ? null : actual.names();
                    if (actualNames != null) {
                        for (int j = 0; j < actualNames.length(); j++) {
                            JSONObject day = actual.getJSONObject(actualNames.optString(j));
                            double[] sum = actualByDate.get(day.getString("date"));
                            if (sum == null) {
                                sum = new double[2];
                                actualByDate.put(day.getString("date"), sum);
                            }
                            sum[0] += number(day.getString("total_calls"));
                            sum[1] += number(day.getString("total_sales"));
                        }
                    }

                    JSONObject planned = list.optJSONObject("planned");
                    JSONArray plannedNames = planned == null ? null : planned.names();
                    // Rows follow the order names() returns, and nothing sorts them by date.
                    if (plannedNames != null) {
                        for (int j = 0; j < plannedNames.length(); j++) {
                            JSONObject day = planned.getJSONObject(plannedNames.optString(j));
                            String date = day.getString("date");
                            double[] done = actualByDate.get(date);
                            // A planned day with no actual entries shows 0 calls and 0 sale, and
                            // actual dates without a planned entry are not shown; two planned
                            // entries on one date each show that date's whole totals.
                            if (done == null) {
                                done = new double[2];
                            }
                            Map<String, String> row = new HashMap<String, String>();
                            row.put("date", date);
                            row.put("dealer", day.getString("dealer_name") + " / " + day.getString("location_name"));
                            // Planned figures are shown as the server sent them, while the actual
                            // ones go through format.
                            row.put("planned_calls", day.getString("total_calls"));
                            row.put("planned_sale", day.getString("total_sales"));
                            row.put("actual_calls", format(done[0]));
                            row.put("actual_sale", format(done[1]));
                            rows.add(row);
                        }
                    }
                }
            } catch (JSONException e) {
                // Rows added before the failing entry are kept, so the list can be partial.
                e.printStackTrace();
            }

            if (rows.size() == 0) {
                Toast.makeText(mContext, "No Record Found", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is set even when rows is empty, replacing any earlier report; the key
            // array and the id array pair by index, so they must keep the same length and order.
            listView.setAdapter(new SimpleAdapter(mContext, rows, R.layout.plan_vs_actual_list_item,
                    new String[]{"date", "dealer", "planned_calls", "planned_sale", "actual_calls", "actual_sale"},
                    new int[]{R.id.plan_vs_actual_date, R.id.plan_vs_actual_dealer, R.id.plan_vs_actual_planned_calls,
                            R.id.plan_vs_actual_planned_sale, R.id.plan_vs_actual_actual_calls,
                            R.id.plan_vs_actual_actual_sale}));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routed through onBackPressed so the up arrow plays the same exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so it sets the animation for this screen's finish.
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }
}
