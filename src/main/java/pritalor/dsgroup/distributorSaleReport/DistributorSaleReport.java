/*
 * Lets the user choose either one day or a from/to period, then opens AllDistributorWiseReport
 * with the choice passed as "fromDate" and "toDate" extras. onCreate sets single-day mode.
 * initData then binds the views and hides the period fields, and initDate wires one shared click
 * listener and one date-set callback to all three date fields. The filter menu item opens a dialog
 * whose radio buttons change filterType and swap which layout is visible. The submit button then
 * checks only the fields of the current mode. A click on a date field stores in pickTarget which
 * field the next picked date fills, so the two date callbacks share that state.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.R;
import pritalor.dsgroup.reports.ReportActivity;

/** The date (or period) of the distributor-wise sale report; the report itself is AllDistributorWiseReport. */
public class DistributorSaleReport extends AppCompatActivity {

    /**
     * Set to this activity in initData. Toasts, intents and dialogs use it, so it is null until
     * initData runs.
     */
    Context context;
    Button mSubmitButton;

    /**
     * Each pick overwrites only its year, month and day, and it is read only to format the picked
     * date into a field.
     */
    Calendar myCalendar = Calendar.getInstance();
    // Field that receives the picked date: 0 = from date, 1 = to date, 2 = single date
    private int pickTarget;

    /**
     * Created in onCreate with Locale.US so digits stay ASCII on any device locale. Calendar
     * months start at 0 but the MM pattern prints them from 01, so month index 0 becomes 01.
     */
    private SimpleDateFormat sdf;

    private LinearLayout singleDateFilterLayout;
    private LinearLayout periodicFilterLayout;
    private EditText singleDateEditText;
    private EditText fromDateEditText;
    private EditText toDateEditText;

    /**
     * Holds either "singleDate" or "periodic". The submit switch has no default branch, so any
     * other value makes the button do nothing.
     */
    private String filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_distwisefromtoreport);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        filterType = "singleDate";

        // initData must run before initDate and before the submit listener is set, because the
        // views they touch stay null until it binds them.
        initData();
        initDate();

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (filterType) {
                    case "singleDate":
                        // In single-day mode the same text is sent as both from and to date, so
                        // the report spans that one day.
                        if (singleDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show();
                        } else {
                            showReport(singleDateEditText.getText().toString(), singleDateEditText.getText().toString());
                        }
                        break;
                    case "periodic":
                        // The start date is checked first, so with both fields empty only the
                        // start-date message shows.
                        if (fromDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select Start Date", Toast.LENGTH_SHORT).show();
                        } else if (toDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select End Date", Toast.LENGTH_SHORT).show();
                        } else {
                            showReport(fromDateEditText.getText().toString(), toDateEditText.getText().toString());
                        }
                        break;
                }
            }
        });
    }

    /**
     * finish() takes this screen off the back stack once the report has been started.
     */
    private void showReport(String fromDate, String toDate) {
        Intent intent = new Intent(context, AllDistributorWiseReport.class);
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        // custom_menu is inflated in full, so its add-photo item is hidden here; only the filter
        // item is handled below.
        menu.findItem(R.id.action_add_photo).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            dateFilterTypeDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void dateFilterTypeDialog() {
        // Cancelling by back or by an outside touch closes the dialog without touching filterType
        // or the layouts.
        final Dialog dialog = new Dialog(DistributorSaleReport.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_filter_dialog);

        // Copying the current window attributes first keeps the dialog's other settings while only
        // width, height and gravity change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_gp_dialog);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each choice dismisses the dialog at once. The hidden layout's fields keep their
                // text, and the submit button simply stops checking them.
                if (id == R.id.RB_periodic) {
                    filterType = "periodic";
                    singleDateFilterLayout.setVisibility(View.GONE);
                    periodicFilterLayout.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                } else if (id == R.id.RB_single_day) {
                    filterType = "singleDate";
                    singleDateFilterLayout.setVisibility(View.VISIBLE);
                    periodicFilterLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void initDate() {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports monthOfYear zero-based, the same as Calendar.MONTH, so it is
                // stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The click listener set pickTarget just before this dialog opened, so it names
                // the field that asked for the date.
                switch (pickTarget) {
                    case 0:
                        fromDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;
                    case 1:
                        toDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;
                    case 2:
                        singleDateEditText.setText(sdf.format(myCalendar.getTime()));
                        break;
                }
            }
        };

        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Views are matched by identity. Any other view, which here can only be
                // singleDateEditText, selects target 2.
                if (view == fromDateEditText) {
                    pickTarget = 0;
                } else if (view == toDateEditText) {
                    pickTarget = 1;
                } else {
                    pickTarget = 2;
                }
                // A fresh Calendar makes each picker open on today's date rather than on the last
                // picked one.
                Calendar cal = Calendar.getInstance();
                new DatePickerDialog(context, date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        fromDateEditText.setOnClickListener(pick);
        toDateEditText.setOnClickListener(pick);
        singleDateEditText.setOnClickListener(pick);
    }

    @Override
    public void onBackPressed() {
        // Back always starts ReportActivity and finishes this screen, instead of returning to
        // whatever screen lies below it.
        startActivity(new Intent(context, ReportActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    public void initData() {
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Distributor Sale Report");
        setSupportActionBar(toolbar);

        singleDateFilterLayout = (LinearLayout) findViewById(R.id.single_date_filter_layout);
        periodicFilterLayout = (LinearLayout) findViewById(R.id.periodic_filter_layout);
        // Hidden at start to match the single-day mode set in onCreate.
        periodicFilterLayout.setVisibility(View.GONE);
        singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);
        fromDateEditText = (EditText) findViewById(R.id.from_date_edittext);
        toDateEditText = (EditText) findViewById(R.id.to_date_edittext);

        mSubmitButton = (Button) findViewById(R.id.report_btn);
    }
}
