/*
 * Lets the user file a complaint, saves it locally and flags it for sync. onCreate fills the
 * complaint-source and complaint-type spinners from the database, and choosing a source rebuilds
 * the party spinner with retailers or distributors. submitComplaint validates the choices, reads
 * the role from the employee data, writes one row to complaint_table and calls
 * insertStatusOfSyncData. Each spinner pairs an id list with a name list of equal length, both led
 * by a placeholder at index 0. A position therefore picks matching entries from both lists, and
 * position 0 means nothing is chosen.
 */
package pritalor.dsgroup.complaint;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/*
 * "Complaint" in the drawer: raises a complaint (who it comes from, the distributor or retailer, the type of
 * complaint and the text), stored in complaint_table for the sync; "Complaint Status" follows the complaints raised.
 */
public class ComplaintActivity extends AppCompatActivity {
    private Context mCtx;
    private DataBaseManipulate dm;
    private Util u;
    private Spinner mFeedbackFromSpinner, mPartySpinner, mComplaintTypeSpinner;
    private EditText mNameEditText, mContactEditText, mMessageEditText;
    private ArrayList<String> feedbackIdList, feedbackNameList;
    private ArrayList<String> partyIdList, partyNameList;
    private ArrayList<String> complaintTypeIdList, complaintTypeNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_activity);
        mCtx = this;
        dm = new DataBaseManipulate(mCtx);
        u = new Util(mCtx);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Complaint");
        setSupportActionBar(toolbar);

        mFeedbackFromSpinner = (Spinner) findViewById(R.id.complaint_feedback_from_spinner);
        mPartySpinner = (Spinner) findViewById(R.id.complaint_party_spinner);
        mComplaintTypeSpinner = (Spinner) findViewById(R.id.complaint_type_spinner);
        mNameEditText = (EditText) findViewById(R.id.complaint_name_edittext);
        mContactEditText = (EditText) findViewById(R.id.complaint_contact_edittext);
        mMessageEditText = (EditText) findViewById(R.id.complaint_message_edittext);
        Button mSubmitButton = (Button) findViewById(R.id.complaint_submit_button);
        Button mStatusButton = (Button) findViewById(R.id.complaint_status_button);

        feedbackIdList = new ArrayList<String>();
        feedbackNameList = new ArrayList<String>();
        partyIdList = new ArrayList<String>();
        partyNameList = new ArrayList<String>();
        complaintTypeIdList = new ArrayList<String>();
        complaintTypeNameList = new ArrayList<String>();

        // Both lists must be filled before setSpinnerData wraps them in adapters.
        prepareFeedbackFrom();
        prepareComplaintTypes();
        setSpinnerData(mFeedbackFromSpinner, feedbackNameList);
        setSpinnerData(mComplaintTypeSpinner, complaintTypeNameList);

        // A Spinner also reports its initial selection, so this runs once at startup with position
        // 0, leaving the party list as just its placeholder and the party spinner hidden.
        mFeedbackFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prepareParty(feedbackNameList.get(position));
                // A new adapter each time puts the party spinner back at position 0, so a choice
                // made for an earlier source does not carry over.
                setSpinnerData(mPartySpinner, partyNameList);
                // The party spinner shows only when at least one real party follows the
                // placeholder.
                if (partyIdList.size() > 1) {
                    mPartySpinner.setVisibility(View.VISIBLE);
                } else {
                    mPartySpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplaint();
            }
        });

        mStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so back from the status screen returns to it.
                startActivity(new Intent(mCtx, ComplaintStatus.class));
            }
        });
    }

    /* Who the complaint comes from: the user categories of the login data */
    private void prepareFeedbackFrom() {
        // Placeholder with an empty id at index 0; real rows start at index 1.
        feedbackIdList.add("");
        feedbackNameList.add("Select Complaint From");
        Cursor cursor = dm.getFeedbackFrom();
        try {
            if (cursor.moveToFirst()) {
                do {
                    feedbackIdList.add(cursor.getString(cursor.getColumnIndex("feed_Id")));
                    feedbackNameList.add(cursor.getString(cursor.getColumnIndex("feed_name")));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
    }

    /* The complaint types of the login data */
    private void prepareComplaintTypes() {
        complaintTypeIdList.add("");
        complaintTypeNameList.add("Select Complaint Type");
        Cursor cursor = dm.getComplaintTypes();
        try {
            if (cursor.moveToFirst()) {
                do {
                    complaintTypeIdList.add(cursor.getString(cursor.getColumnIndex("com_Id")));
                    complaintTypeNameList.add(cursor.getString(cursor.getColumnIndex("com_name")));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
    }

    /* The distributors or the retailers, as the complaint comes from one or the other */
    private void prepareParty(String feedbackFrom) {
        // Cleared on every source change so that rows from the previous source do not pile up.
        partyIdList.clear();
        partyNameList.clear();
        partyIdList.add("");
        partyNameList.add("Select");
        // Matching ignores case, works by substring, and tests for retailer first. "Retailer"
        // loads retailers and "Distributor" loads distributors. The placeholder "Select Complaint
        // From" matches neither, which leaves only "Select".
        String from = feedbackFrom.toLowerCase();
        Cursor cursor = null;
        try {
            if (from.contains("retailer")) {
                cursor = dm.getRetailerComplaint();
                if (cursor.moveToFirst()) {
                    do {
                        partyIdList.add(cursor.getString(cursor.getColumnIndex("c_code")));
                        // Each retailer shows as its name with the l_name column in brackets, as
                        // name[l_name], while the id kept is c_code.
                        partyNameList.add(cursor.getString(cursor.getColumnIndex("c_name")) + "["
                                + cursor.getString(cursor.getColumnIndex("l_name")) + "]");
                    } while (cursor.moveToNext());
                }
            } else if (from.contains("dealer") || from.contains("distributor")) {
                cursor = dm.getAllDealers();
                if (cursor.moveToFirst()) {
                    do {
                        partyIdList.add(cursor.getString(cursor.getColumnIndex("_id")));
                        partyNameList.add(cursor.getString(cursor.getColumnIndex("DealerName")));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // cursor stays null when the source matches neither branch, hence the check before
            // closing.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void setSpinnerData(Spinner spinner, ArrayList<String> list) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    private void submitComplaint() {
        // getSelectedItemPosition gives -1 when nothing is selected, which the <= 0 tests below
        // treat like the placeholder.
        int feedbackPosition = mFeedbackFromSpinner.getSelectedItemPosition();
        int typePosition = mComplaintTypeSpinner.getSelectedItemPosition();
        int partyPosition = mPartySpinner.getSelectedItemPosition();
        String message = mMessageEditText.getText().toString().trim();

        // Checks run in order and stop at the first failure: source, then party, then type, then
        // message.
        if (feedbackPosition <= 0) {
            Toast.makeText(mCtx, "Please select complaint from", Toast.LENGTH_SHORT).show();
        } else if (partyIdList.size() > 1 && partyPosition <= 0) {
            // A party is required only when the party list has real entries, and the prompt uses
            // the source's name, giving "Please select Retailer" for a source named Retailer.
            Toast.makeText(mCtx, "Please select " + feedbackNameList.get(feedbackPosition), Toast.LENGTH_SHORT).show();
        } else if (typePosition <= 0) {
            Toast.makeText(mCtx, "Please select complaint type", Toast.LENGTH_SHORT).show();
        } else if (message.isEmpty()) {
            Toast.makeText(mCtx, "Please enter your complaint", Toast.LENGTH_SHORT).show();
        } else {
            String role_id = "";
            // The role comes from the last row of the employee data, or stays empty when there is
            // none.
            Cursor cursor = dm.getDateForEmployeeAutoFill();
            try {
                if (cursor.moveToLast()) {
                    role_id = cursor.getString(cursor.getColumnIndex("personrole"));
                }
            } finally {
                cursor.close();
            }

            ContentValues cv = new ContentValues();
            // The order id is the current time down to the second, in yyyyMMddHHmmss form.
            cv.put("order_id", Validation.orderId());
            cv.put("date", Validation.getDate());
            cv.put("time", Validation.getTime());
            cv.put("imei", u.imei());
            cv.put("feedback_from", feedbackIdList.get(feedbackPosition));
            cv.put("complaint_type", complaintTypeIdList.get(typePosition));
            // With no real parties an empty id is stored instead of reading the hidden spinner's
            // position.
            cv.put("dealer_retailer_id", partyIdList.size() > 1 ? partyIdList.get(partyPosition) : "");
            cv.put("message", message);
            cv.put("role_id", role_id);
            cv.put("name", mNameEditText.getText().toString().trim());
            cv.put("contact", mContactEditText.getText().toString().trim());
            cv.put("image", "");

            // A result above 0 counts as stored, and only then is insertStatusOfSyncData called,
            // so a failed insert adds no sync entry.
            if (dm.InsertData("complaint_table", cv, null) > 0) {
                dm.insertStatusOfSyncData();
                Toast.makeText(mCtx, "Complaint has been submitted", Toast.LENGTH_SHORT).show();
                mMessageEditText.setText("");
                mNameEditText.setText("");
                mContactEditText.setText("");
                // Source and party stay as chosen, so a second complaint for the same party needs
                // only a type and a message.
                mComplaintTypeSpinner.setSelection(0);
            } else {
                Toast.makeText(mCtx, "Complaint did not Submit", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes this screen, whichever screen opened it.
        startActivity(new Intent(mCtx, MainActivity.class));
        finish();
    }
}
