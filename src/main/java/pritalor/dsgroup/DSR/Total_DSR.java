/*
 * Shows one distributor's number of calls, productive calls and total sale value for one date, and
 * opens the detail screens. The date starts from the saledate preference, or today when none is
 * saved, and the distributor starts from dcodeforsale. setDealers fills the spinner and settles
 * dcode, and showData runs three queries on date and dcode. Picking a new date or a new dealer
 * updates those fields and reruns showData. openRecord writes dcode, date and a status into
 * preferences, starts the chosen screen and finishes this one.
 */
package pritalor.dsgroup.DSR;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Calendar;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Total_DSR: the day's sales of a distributor kept on the phone (total calls, productive calls,
 * total sale), leading to the retailer, SKU and classification wise records.
 */
public class Total_DSR extends AppCompatActivity {

    private Context mContext;
    private DataBaseManipulate db;
    private EditText mDateEditText;
    private Spinner mDealerSpinner;
    private TextView mTotalCallTextView, mProductiveCallTextView, mTotalSaleTextView;
    /**
     * These two fields are shared by showData and openRecord, and both must be set before showData
     * runs.
     */
    private String date = "", dcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_dsr);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Sales Report");
        setSupportActionBar(toolbar);
        // initData must come first, because it sets mContext and db, which the preference reads
        // and queries below use.
        initData();

        date = Constants.getPrefrence(mContext, "saledate");
        // When no date is saved, today's date from Validation.getDate is used.
        if (date.equals("")) {
            date = Validation.getDate();
        }
        dcode = Constants.getPrefrence(mContext, "dcodeforsale");
        mDateEditText.setText(date);
        // setDealers runs before showData because it may replace dcode with the first dealer's id.
        setDealers();
        showData();

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only a date picked here is stored under saledate, so it is the date shown the
                // next time this screen opens.
                date = Validation.dateFormat(month, day, year);
                mDateEditText.setText(date);
                Constants.setPrefrence(mContext, "saledate", date);
                showData();
            }
        };
        mDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The date dialog always opens on today, not on the date currently shown.
                new DatePickerDialog(Total_DSR.this, dateSetListener, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mDealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // SimpleCursorAdapter reports the row's _id column as the item id, so dcode
                // becomes the chosen dealer's _id.
                dcode = String.valueOf(id);
                showData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.total_dsr_total_call_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total call and productive call layouts open the same screen; the only
                // difference is the status written, "T" or "P".
                openRecord(DSRRetailerActivity.class, "T");
            }
        });
        findViewById(R.id.total_dsr_productive_call_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord(DSRRetailerActivity.class, "P");
            }
        });
        findViewById(R.id.total_dsr_total_sale_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord(Today_Saleing_Record.class, "T");
            }
        });
        findViewById(R.id.total_dsr_sku_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord(SkuReport.class, "T");
            }
        });
        findViewById(R.id.total_dsr_classification_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord(ClassificationList.class, "T");
            }
        });
    }

    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        mDateEditText = (EditText) findViewById(R.id.total_dsr_date);
        // The field is made non-focusable so that a tap runs the click listener and opens the date
        // dialog instead of editing the text.
        mDateEditText.setFocusable(false);
        mDealerSpinner = (Spinner) findViewById(R.id.total_dsr_dealer);
        mTotalCallTextView = (TextView) findViewById(R.id.total_dsr_total_call);
        mProductiveCallTextView = (TextView) findViewById(R.id.total_dsr_productive_call);
        mTotalSaleTextView = (TextView) findViewById(R.id.total_dsr_total_sale);
    }

    private void setDealers() {
        Cursor cursor = db.getAllDealers();
        int selected = 0;
        int i = 0;
        // The cursor starts before its first row, so moveToNext visits every row. selected becomes
        // the index of the row whose _id equals the saved dcode, or stays 0 when none matches.
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("_id")).equals(dcode)) {
                selected = i;
            }
            i++;
        }
        // The cursor is handed to the adapter and stays open here, because the spinner reads its
        // rows later.
        SimpleCursorAdapter dealerAdapter = new SimpleCursorAdapter(mContext, R.layout.deptspinnerrow, cursor,
                new String[]{"DealerName", "_id"}, new int[]{R.id.txtDeptName, R.id.txtDeptID}, 0);
        mDealerSpinner.setAdapter(dealerAdapter);
        // When there are dealers, dcode is reset from the selected row, so an unknown saved code
        // falls back to the first dealer. With no dealers, the saved code is kept.
        if (cursor.getCount() > 0) {
            mDealerSpinner.setSelection(selected);
            cursor.moveToPosition(selected);
            dcode = cursor.getString(cursor.getColumnIndex("_id"));
        }
    }

    /** Calls, productive calls and sale value of the distributor on the date. */
    private void showData() {
        Cursor allCursor = db.today_dealerwisecust_recordAll(date, dcode);
        // Both call figures are the number of rows the two queries return.
        mTotalCallTextView.setText(String.valueOf(allCursor.getCount()));
        allCursor.close();

        Cursor productiveCursor = db.today_dealerwisecust_record(date, dcode);
        mProductiveCallTextView.setText(String.valueOf(productiveCursor.getCount()));
        productiveCursor.close();

        String totalSale = "";
        Cursor grandCursor = db.get_all_grand_sku(date, dcode);
        if (grandCursor.moveToFirst()) {
            totalSale = grandCursor.getString(grandCursor.getColumnIndex("totalsalerate"));
        }
        grandCursor.close();
        // A null or empty sum is shown as "0".
        if (totalSale == null || totalSale.isEmpty()) {
            mTotalSaleTextView.setText("0");
        } else {
            // When a pattern has several grouping separators, DecimalFormat uses the last
            // interval, so digits group in threes with no decimals; for example, 1234567.6 becomes
            // "1,234,568".
            mTotalSaleTextView.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(totalSale)));
        }
    }

    private void openRecord(Class<?> screen, String status) {
        // The date is written under dateforsale, a different key from the saledate key read when
        // this screen opens.
        Constants.setPrefrence(mContext, "dcodeforsale", dcode);
        Constants.setPrefrence(mContext, "dateforsale", date);
        Constants.setPrefrence(mContext, "status", status);
        startActivity(new Intent(mContext, screen));
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
        // finish removes this screen, so getting back here depends on the screen that opens next.
        finish();
    }
}
