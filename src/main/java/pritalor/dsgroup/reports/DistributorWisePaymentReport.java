/*
 * Lets the user pick either one day or a from/to range and then opens AllDealerCollectionReport
 * with the chosen dates as "fromDate" and "toDate" extras. onCreate builds the date formatter,
 * looks up the views in initData, attaches the date pickers in initDate, and then wires the submit
 * button. initData has to run before initDate because initDate sets listeners on the fields it
 * looks up. The current mode is held in filterType and changed through the options-menu dialog; it
 * decides which fields the submit handler checks. One shared date-set listener writes into
 * whichever field pickTarget names, and Back goes to SaleReportOnlineNavigation instead of the
 * previous screen.
 */
package pritalor.dsgroup.reports;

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
import pritalor.dsgroup.SaleReportOnlineNavigation;
import pritalor.dsgroup.common.Constants;

public class DistributorWisePaymentReport extends AppCompatActivity {

    Context context;
    String userId;
    Button mSubmitButton;
    EditText mFromDateEditText, mToDateEditText;

    String ToDate = "", FromDate = "";


    Calendar myCalendarFrom = Calendar.getInstance();
    Calendar myCalendarTo = Calendar.getInstance();

    /**
     * Scratch calendar that the picker listener overwrites with the chosen year, month and day
     * just before formatting; its time of day is left as it was at creation, which the yyyy-MM-dd
     * output never shows.
     */
    Calendar myCalendar = Calendar.getInstance();
    // Field that receives the picked date: 0 = from date, 1 = to date, 2 = single date
    private int pickTarget;

    /**
     * Created in onCreate before initDate attaches the listeners that use it, so it is never null
     * when a date is set.
     */
    private SimpleDateFormat sdf;

    private LinearLayout singleDateFilterLayout;
    private LinearLayout periodicFilterLayout;
    private EditText singleDateEditText;
    private EditText fromDateEditText;
    private EditText toDateEditText;

    /**
     * Holds "singleDate" or "periodic" and selects both the visible input layout and the fields
     * that submit validates.
     */
    private String filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_distwisefromtoreport);
        // Dates are passed to the report as zero-padded year-month-day text; Locale.US keeps the
        // digits ASCII on any device locale.
        String myFormat = "yyyy-MM-dd";
        sdf = new SimpleDateFormat(myFormat, Locale.US);

        // The screen starts in single-date mode until the filter dialog changes it.
        filterType = "singleDate";

        // Must come first, because it assigns context and the EditText fields that initDate and
        // the submit listener dereference.
        initData();

        initDate();

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no default case, so any other filterType value makes the click do
                // nothing.
                switch (filterType) {
                    case "singleDate":
                        if (singleDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mIntent = new Intent(context, AllDealerCollectionReport.class);
                            // In single-date mode the same text goes into fromDate and toDate, so
                            // the report spans exactly one day.
                            mIntent.putExtra("salemanToDist", "2");
                            mIntent.putExtra("fromDate", singleDateEditText.getText().toString());
                            mIntent.putExtra("toDate", singleDateEditText.getText().toString());
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                            // Ends this screen once the report has been launched.
                            finish();
                        }
                        break;
                    case "periodic":
                        // The start date is checked first, so when both fields are empty only the
                        // start-date message appears.
                        if (fromDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select Start Date", Toast.LENGTH_SHORT).show();
                        } else if (toDateEditText.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please Select End Date", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent attendance = new Intent(context, AllDealerCollectionReport.class);
                            attendance.putExtra("salemanToDist", "2");
                            attendance.putExtra("fromDate", fromDateEditText.getText().toString());
                            attendance.putExtra("toDate", toDateEditText.getText().toString());
                            startActivity(attendance);
                            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        // The shared menu resource also serves other screens; here the add-photo item is hidden
        // and only the filter action is used.
        menu.findItem(R.id.action_add_photo).setVisible(false);
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;


        switch (item.getItemId()) {
            // The filter action opens the mode dialog, and returning true marks the event as
            // handled so it is not passed to the superclass.
            case R.id.action_filter:
                dateFilterTypeDialog();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Shows a full-width dialog whose radio buttons switch filterType and swap the two input
     * layouts. Text typed into the hidden layout stays in its fields and is picked up again if the
     * user switches back.
     */
    public void dateFilterTypeDialog() {
        final Dialog dialog = new Dialog(DistributorWisePaymentReport.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_filter_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width, height and gravity change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;


        dialog.getWindow().setAttributes(lp);


        RadioGroup radioGroup = (RadioGroup)
                dialog.findViewById(R.id.radio_gp_dialog);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // Each branch dismisses the dialog, so it closes on the first choice; any other
                // checked id leaves the state unchanged and the dialog open.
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

        // One listener serves all three fields. The destination is read from pickTarget when the
        // date is set, and the click that opened the picker has already stored it.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, and so is Calendar.MONTH, so the value is stored
                // without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                // A pickTarget outside 0 to 2 leaves every field unchanged.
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


        fromDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pickTarget is set before the picker opens so that the shared listener writes
                // here. The picker always starts on today's date, not on the date already in the
                // field.
                pickTarget = 0;
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickDiag = new DatePickerDialog(context, date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });

        toDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTarget = 1;
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickDiag = new DatePickerDialog(context, date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });

        singleDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTarget = 2;
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickDiag = new DatePickerDialog(context, date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickDiag.show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Starts the navigation screen explicitly and finishes this one, replacing the default
        // back behaviour.
        startActivity(new Intent(context, SaleReportOnlineNavigation.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }

    public void initData() {
        context = this;

        // The toolbar becomes the support action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Payment Collection Report");
        setSupportActionBar(toolbar);

        // The user id is read from stored preferences under the key "User_id".
        userId = Constants.getPrefrence(context, "User_id");


        singleDateFilterLayout = (LinearLayout) findViewById(R.id.single_date_filter_layout);
        periodicFilterLayout = (LinearLayout) findViewById(R.id.periodic_filter_layout);
        singleDateEditText = (EditText) findViewById(R.id.single_date_edittext);

        fromDateEditText = (EditText) findViewById(R.id.from_date_edittext);
        toDateEditText = (EditText) findViewById(R.id.to_date_edittext);

        mSubmitButton = (Button) findViewById(R.id.report_btn);

    }

}
