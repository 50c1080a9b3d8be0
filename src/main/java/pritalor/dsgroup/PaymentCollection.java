/*
 * Records a payment collected from a retailer into the local database. The retailer rows are
 * loaded into three parallel collections by preparelistdata, and these feed an autocomplete box.
 * Picking a retailer runs beat, dealer and payment-history queries, which fill the display fields
 * and set retailer_id1, bea_id and deal_id. The payment-mode radio group writes the shared text
 * field and shows only the inputs for that mode. The submit handler validates against that same
 * field, saves through db.new_payment_collection, records sync status and returns to MainActivity,
 * so a retailer must be picked from the list before anything can be saved.
 */
package pritalor.dsgroup;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.NumberTextWatcher;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class PaymentCollection extends AppCompatActivity {

    private Context context;
    EditText amt, bbranch, cheqno, cheqdate, transno, transdate;
    TextView dealerName, lastAmount, lastDate, balance;
    String retailerid, retailername, paymode, amount1, bankbranch1, chequeNo1, chequeDate1, transno1, transdate1;
    Button submitbutton1;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * One map per retailer row, keyed "retaier_name" (the "name[beat]" label), "retaier_id",
     * "beatid", "last_amount", "last_date" and "balance"; the selection listener finds the chosen
     * label here to recover the rest of the row.
     */
    ArrayList<HashMap<String, String>> retailer_list;
    AutoCompleteTextView retailer_name;
    ArrayList<String> Retailer_namearray;
    /**
     * Filled in the same order as Retailer_namearray, so index i in both refers to the same
     * retailer; static so getRetailerId can read it without an instance.
     */
    static ArrayList<String> Retailer_idarray;
    private Util u;
    ArrayList<String> mBeatIDArrayList;
    String date_c;
    String time;
    RadioButton rd_cash, rd_cheque, rd_rtgs;
    private Cursor cursor;
    Calendar cal;
    RadioGroup paymentRadioGroup;
    private DataBaseManipulate db;
    String cust_code = "";
    String im = null;
    String paymentDealerId = "";
    String paymentDealerName = "";
    private GPSTracker gps;
    String amount, deal_id, deal_name, bea_id, retailer_id1;
    private String retailer_name1;
    String ll = null;
    private EditText complaint_message;
    private ImageView setOnMe;
    private String timeStamp = "";
    private String order_id = "";
    private String stfeedbackId = "";
    private String dealer_retailer_str = "";
    String challanno,currentdate;
    private String strCmplntType = "";
    private String strCmplntMsg = "";
    private String image = "";
    private String role_id = "";
    private String dealer_retailer_str1 = "";
    private Uri fileUri = null;
    private Uri uri_1 = null;
    private Uri uri_2 = null;
    private Uri uri_3 = null;
    private File mediaFile = null;
    /**
     * d_code stays 0 until the first submit copies the first dealer row's _id into it.
     */
    int d_code, l_code;
    private long dealer_retailer_Id;
    private int dealer_retailer_Id1;
    private ContentValues cv;
    long complaint;
    int comTypeId, feedbackId;
    String notselecteddealerid = "", notselecteddealername = "", complaintNotSelId = "",
            complaintNoSelName = "", dealerIdNoSel = "", dealerNameNoSel = "";
    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_collection);
        context = this;
        // initData also creates u and db; the assignments further down replace them with new
        // instances, and initData's findViewById calls only work because setContentView has
        // already run.
        initData();
        retailer_name = (AutoCompleteTextView) findViewById(R.id.retailer_complete_name1);

        //<----------Toolbar----------->
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Payment Collection");
        setSupportActionBar(toolbar);

        // Must exist before preparelistdata, which clears and refills it.
        retailer_list = new ArrayList<HashMap<String, String>>();

        u = new Util(this);
        mBeatIDArrayList = new ArrayList<String>();
        db = new DataBaseManipulate(context);
        submitbutton1 = (Button) findViewById(R.id.dsr_report_submitbtn);
        amt = (EditText) findViewById(R.id.amount);
        bbranch = (EditText) findViewById(R.id.bank_branch);
        cheqno = (EditText) findViewById(R.id.cheque_no);
        transdate = (EditText) findViewById(R.id.transaction_date);
        transno = (EditText) findViewById(R.id.transaction_no);
        cheqdate = (EditText) findViewById(R.id.cheque_date);
        dealerName = (TextView) findViewById(R.id.dealer_tv);
        lastAmount = (TextView) findViewById(R.id.payment_amnt_tv);
        lastDate = (TextView) findViewById(R.id.last_payment_date_tv);
        balance = (TextView) findViewById(R.id.balance_tv);
        cheqdate.setFocusable(false);
        transdate.setFocusable(false);

        paymentRadioGroup = (RadioGroup) findViewById(R.id.radio_gp_payment);
        rd_cash = (RadioButton) findViewById(R.id.by_cash_payment);
        rd_rtgs = (RadioButton) findViewById(R.id.by_rtgs_payment);
        rd_cheque = (RadioButton) findViewById(R.id.by_cheque_payment);

        // amount starts from the "j_id" preference but is overwritten when a selected retailer has
        // payment rows.
        retailerid = Constants.getPrefrence(context, "rid");
        challanno = Constants.getPrefrence(context, "challannumber");
        retailername = Constants.getPrefrence(context, "rname");
        amount = Constants.getPrefrence(context, "j_id");
        currentdate = Constants.getPrefrence(context, "cur_date");
        // Both lists are created before preparelistdata, which clears them before adding rows.
        Retailer_idarray = new ArrayList<String>();
        Retailer_namearray = new ArrayList<String>();
        preparelistdata();
        @SuppressWarnings({"rawtypes"})
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_item, Retailer_namearray);
        retailer_name.setAdapter(adapter);
        retailer_name.setThreshold(1);
        Cursor c = db.getAllDealers();
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this, R.layout.deptspinnerrow, c,
                new String[]{"DealerName", "_id"}, new int[]{R.id.txtDeptName}, 0);

        amt.addTextChangedListener(new NumberTextWatcher(amt));

        retailer_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // The clicked suggestion is a "name[beat]" label, matched back against
                // retailer_list to get the retailer's id, beat and balances.
                retailer_name1 = parent.getItemAtPosition(position).toString();
                // The loop breaks on the first equal label, so two retailers with the same name
                // and beat resolve to the earlier row.
                int posit = -1;
                for (int j = 0; j < retailer_list.size(); j++) {

                    if (retailer_list.get(j).get("retaier_name").equals(retailer_name1)) {
                        posit = j;
                        break;
                    }

                }
                retailer_id1 = retailer_list.get(posit).get("retaier_id");
                bea_id = retailer_list.get(posit).get("beatid");
                // Only the last row's dis_id is kept; with no rows, deal_id keeps whatever an
                // earlier selection left in it.
                Cursor cursor = db.getRetailerDealerPaymentCollection(bea_id);
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            deal_id = cursor.getString(cursor.getColumnIndex("dis_id"));
                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                // The dealer name is looked up by the deal_id found above, and again the last row
                // wins.
                Cursor cursor1 = db.getRetailerDealerNamePaymentCollection(deal_id);

                if (cursor1 != null && cursor1.getCount() > 0) {
                    if (cursor1.moveToFirst()) {
                        do {
                            deal_name = cursor1.getString(cursor1.getColumnIndex("DealerName"));
                        } while (cursor1.moveToNext());

                    }
                }
                if (cursor1 != null) {
                    cursor1.close();
                }

                retailer_name.setText(retailer_name1);
                dealerName.setText(deal_name);
                // These values come from the cached list; the payment-history query below
                // overwrites lastAmount and lastDate when it returns rows.
                lastAmount.setText(retailer_list.get(posit).get("last_amount"));
                lastDate.setText(retailer_list.get(posit).get("last_date"));
                balance.setText(retailer_list.get(posit).get("balance"));

                // Every row overwrites amount, lastAmount and lastDate, so after the loop they
                // show the last row returned.
                Cursor cursor3 = db.getRetailerPaymentCollection(retailer_id1);

                if (cursor3 != null && cursor3.getCount() > 0) {
                    if (cursor3.moveToFirst()) {
                        do {
                            amount = cursor3.getString(cursor3.getColumnIndex("amount2"));
                            String date = cursor3.getString(cursor3.getColumnIndex("date2"));
                            lastAmount.setText(amount);
                            lastDate.setText(date);
                        } while (cursor3.moveToNext());
                    }
                }
                if (cursor3 != null) {
                    cursor3.close();
                }
            }
        });


        DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month,
                                  int day) {
                // DatePicker passes a zero-based month (January is 0), and the arguments are
                // handed on in month, day, year order.
                String date_format = Validation.dateFormat(month, day, year);
                cheqdate.setText(date_format);

            }
        };
        cheqdate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                {
                    // The dialog always opens on today's date rather than on a date picked
                    // earlier.
                    Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePickDiag = new DatePickerDialog(PaymentCollection.this,
                            odsl, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                    datePickDiag.show();
                }
            }
        });


        DatePickerDialog.OnDateSetListener rt = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month,
                                  int day) {
                // Same month, day, year order as the cheque date.
                String date_format_rtgs = Validation.dateFormat(month, day, year);
                transdate.setText(date_format_rtgs);

            }
        };
        transdate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                {
                    // Like the cheque dialog, this one opens on today's date each time and is the
                    // only input path, because transdate is non-focusable.
                    Calendar cald = Calendar.getInstance();
                    DatePickerDialog datePickDialg = new DatePickerDialog(PaymentCollection.this,
                            rt, cald.get(Calendar.YEAR), cald.get(Calendar.MONTH),
                            cald.get(Calendar.DAY_OF_MONTH));
                    datePickDialg.show();
                }
            }
        });


        paymentRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {

                        // The checked button's label goes into the shared text field, which the
                        // submit handler checks later; only the exact labels "By Cash", "By
                        // Online" and "By Cheque" change visibility.
                        RadioButton checked = (RadioButton) PaymentCollection.this
                                .findViewById(checkedId);
                        text = checked.getText().toString();
                        // Cash needs only the amount, so every bank field is hidden.
                        if (text.equals("By Cash")) {
                            amt.setVisibility(View.VISIBLE);
                            bbranch.setVisibility(View.GONE);
                            cheqno.setVisibility(View.GONE);
                            cheqdate.setVisibility(View.GONE);
                            transdate.setVisibility(View.GONE);
                            transno.setVisibility(View.GONE);

                        }
                        // Online mode shows bank branch plus transaction number and date, and
                        // hides the cheque fields.
                        if (text.equals("By Online")) {
                            bbranch.setVisibility(View.VISIBLE);
                            amt.setVisibility(View.VISIBLE);
                            transdate.setVisibility(View.VISIBLE);
                            transno.setVisibility(View.VISIBLE);
                            cheqdate.setVisibility(View.GONE);
                            cheqno.setVisibility(View.GONE);
                        }
                        // Cheque mode shows bank branch, cheque number and cheque date, and hides
                        // the transaction fields.
                        if (text.equals("By Cheque")) {
                            bbranch.setVisibility(View.VISIBLE);
                            cheqno.setVisibility(View.VISIBLE);
                            cheqdate.setVisibility(View.VISIBLE);
                            amt.setVisibility(View.VISIBLE);
                            transdate.setVisibility(View.GONE);
                            transno.setVisibility(View.GONE);
                        }
                    }
                });
        submitbutton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Device id, date and time are read at click time and stored with the record.
                    im = u.imei();
                    date_c = Validation.getDate();
                    time = Validation.getTime();
                    amount1 = amt.getText().toString();
                    // An empty amount stops the submit here, before any other field is read or
                    // checked.
                    if (amount1.equals("") || amount1.equals(null)) {
                        amt.setError("Please fill the Amount");
                        Toast.makeText(context, "Please fill the Amount", Toast.LENGTH_LONG).show();
                    } else {
                        bankbranch1 = bbranch.getText().toString();
                        chequeNo1 = cheqno.getText().toString();
                        chequeDate1 = cheqdate.getText().toString();
                        transno1 = transno.getText().toString();
                        transdate1 = transdate.getText().toString();

                        // paymode takes the label of the checked button; the radio group allows
                        // one, so at most one branch sets it.
                        if (rd_cash.isChecked()) {
                            paymode = rd_cash.getText().toString();
                        }
                        if (rd_cheque.isChecked()) {
                            paymode = rd_cheque.getText().toString();
                        }
                        if (rd_rtgs.isChecked()) {
                            paymode = rd_rtgs.getText().toString();
                        }

                        if (!cust_code.equals("")) {
                            Long.parseLong(cust_code);
                        }
                        // On the first submit the first dealer row's _id is read (moveToNext from
                        // before-first lands on row 0) and parsed; a non-numeric id throws and is
                        // caught by the handler's catch block.
                        if (d_code == 0) {
                            Cursor cPaymentDealerDAnger = db.getAllDealers();
                            if (cPaymentDealerDAnger != null && cPaymentDealerDAnger.getCount() > 0) {
                                if (cPaymentDealerDAnger.moveToNext()) {
                                    paymentDealerId = cPaymentDealerDAnger.getString(cPaymentDealerDAnger
                                            .getColumnIndex("_id"));
                                    paymentDealerName = cPaymentDealerDAnger.getString(cPaymentDealerDAnger
                                            .getColumnIndex("DealerName"));
                                }
                                Log.e("PAyment_Collection", "paymentcollection="
                                        + paymentDealerId);
                                d_code = Integer.parseInt(paymentDealerId);

                            }
                        }
                            // Checks run in order and the first failure stops the save. The box
                            // text must still equal the label picked from the list, a mode must be
                            // chosen, and only cheque mode requires its bank branch, cheque number
                            // and cheque date.
                            if (retailer_name.getText().toString()
                                    .trim()
                                    .isEmpty() || !retailer_name.getText().toString().equals(retailer_name1)) {
                                retailer_name
                                        .setError("Please select Retailer Name");
                            } else if (text.equals("")) {
                                Toast.makeText(
                                        context,
                                        "Please select payment mode",
                                        Toast.LENGTH_LONG).show();
                            } else if (text.equals("By Cheque") && bbranch.getText().toString()
                                            .trim()
                                            .isEmpty()) {
                                        bbranch.setError("Please select Bank Branch");
                                    } else if (text.equals("By Cheque") && cheqno.getText().toString()
                                            .trim()
                                            .isEmpty()) {
                                        cheqno.setError("Please select Cheque");
                                    } else if (text.equals("By Cheque") && cheqdate.getText().toString()
                                            .trim()
                                            .isEmpty()) {
                                        cheqdate.setError("Please select Cheque Date");

                                    } else if (db.new_payment_collection(deal_id, bea_id, retailer_id1, paymode, amount1, bankbranch1,
                                chequeNo1, chequeDate1, transno1, transdate1, date_c, time, im) > 0) {
                                // Both branches record sync status, show the same toast and open
                                // MainActivity; only the non-cheque branch clears the input fields
                                // first.
                                if (text.equals("By Cheque")) {
                                        db.insertStatusOfSyncData();
                                        Toast.makeText(
                                                context,
                                                "Data inserted successfuly in mobile",
                                                Toast.LENGTH_LONG).show();


                                        Intent start = new Intent(context,
                                                MainActivity.class);
                                        startActivity(start);
                                        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
                                } else {
                                    db.insertStatusOfSyncData();
                                    bbranch.setText("");
                                    cheqno.setText("");
                                    cheqdate.setText("");
                                    transdate.setText("");
                                    transno.setText("");
                                    amt.setText("");
                                    Toast.makeText(
                                            context,
                                            "Data inserted successfuly in mobile",
                                            Toast.LENGTH_LONG).show();

                                    Intent start = new Intent(context,
                                            MainActivity.class);
                                    startActivity(start);
                                    overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
                                }
                        } else {
                            // Reached when the insert returns 0 or less.
                            Toast.makeText(context, "there is a problem", Toast.LENGTH_LONG).show();


                        }

                    }

                } catch (Exception e) {
                    // Any exception thrown in this handler is passed to SDCardLocation.SD, and the
                    // user sees no message.
                    SDCardLocation.SD(e);

                }

            }
        });
    }

    /**
     * Proceeds only when the customer cursor has rows. It then logs each filtered entry except the
     * last (the loop stops at length - 1), and any exception is printed and ignored. The l_code
     * parameter hides the field of the same name.
     */
    public void set_customer(String l_code) {
        @SuppressWarnings({"unused", "deprecation"})
        Cursor cust_cursor = db.getCustomerCount();
        int cust_count = cust_cursor.getCount();
        if (cust_count > 0) {
            try {
                String[] deal = db.getAllItemFilter(l_code);
                for (int i = 0; i < deal.length - 1; i++) {
                    Log.i("customer name is=", deal[i]);
                }

                @SuppressWarnings({"unused", "rawtypes"})
                ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter(this,
                        android.R.layout.simple_dropdown_item_1line, deal);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Rebuilds the three parallel collections from db.getRetailerComplaint, one entry per row in
     * cursor order. For example, a row with c_name "Shop A" and l_name "Beat 1" becomes the label
     * "Shop A[Beat 1]" in both Retailer_namearray and the map.
     */
    public void preparelistdata() {

        Retailer_idarray.clear();
        Retailer_namearray.clear();

        // Clearing first keeps repeated calls from duplicating entries.
        if (retailer_list.size() != 0)
            retailer_list.clear();
        Cursor cursor = db.getRetailerComplaint();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String retailer_id = cursor.getString(cursor.getColumnIndex("c_code"));
                    String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
                    String beatname = cursor.getString(cursor.getColumnIndex("l_name"));
                    String beatid = cursor.getString(cursor.getColumnIndex("l_id"));
                    String lastAmnt = cursor.getString(cursor.getColumnIndex("last_amt"));
                    String lastDate = cursor.getString(cursor.getColumnIndex("last_date"));
                    String balance = cursor.getString(cursor.getColumnIndex("outstanding"));

                    Retailer_idarray.add(retailer_id);
                    // The beat name is appended so retailers with the same name in different beats
                    // get different labels.
                    Retailer_namearray.add(retailer_name + "[" + beatname + "]");
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    hmap.put("retaier_name", retailer_name + "[" + beatname + "]");
                    hmap.put("retaier_id", retailer_id);
                    hmap.put("beatid", beatid);
                    hmap.put("last_amount", lastAmnt);
                    hmap.put("last_date", lastDate);
                    hmap.put("balance", balance);
                    retailer_list.add(hmap);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Reads the list filled by the latest preparelistdata; a position outside it throws
     * IndexOutOfBoundsException.
     */
    public static String getRetailerId(int position) {
        return Retailer_idarray.get(position);
    }

    /**
     * Looks up the image and message views and sets order_id to a 14-digit local timestamp running
     * from year to second. It also creates u, db and cv; any exception is printed and ignored.
     */
    private void initData() {

        try {
            context = this;

            setOnMe = (ImageView) findViewById(R.id.complaint_image1);
            complaint_message = (EditText) findViewById(R.id.complaint_message);
            order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            u = new Util(context);
            db = new DataBaseManipulate(context);
            cv = new ContentValues();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Current payment-mode label; it stays "" until a radio button is checked, and submit treats
     * "" as no mode chosen.
     */
    String text = "";




    /**
     * Opens MainActivity and finishes this activity, so it is removed from the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        finish();
    }

    /**
     * Opens MainActivity without calling finish, so this activity stays on the back stack;
     * returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,R.anim.exit_animation_leave_to_right);
        return true;
    }
}
