/*
 * Shows one retailer's details from the local database and lets the user edit the contact person,
 * contact number and email in place, or record the device's current position. The retailer id
 * comes from preferences and keys every read and write. Each editable field has an edit/save icon
 * pair: the edit icon unlocks the field and raises the keyboard, and the save icon locks it,
 * validates it and writes it to "retailer_data_insert". The save icon then writes a snapshot of
 * all fields and the displayed coordinates to "retailer_location_insert", updating first and
 * inserting if the update reports no change. The values loaded in onCreateView are kept in fields,
 * and a save handler puts them back when it rejects input.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Builds its whole view and all click handlers in onCreateView, and handlers run only after it
 * returns. By then the loaded values and the displayed coordinates are in place for the handlers
 * to read.
 */
public class RetailerInformationFragment extends Fragment {

    /**
     * Each EditText starts locked and is unlocked only while its save icon is showing.
     */
    EditText mContactPersonEditText, mContactNumberEditText, mEmailEditText;
    TextView mRetailerNameTextView, mRetailerAddressTextView, mRetailerTinTextView, mBalanceTextView,
            mLastDateTextView, mLastPAymentAmountTextView;
    Context mCtx;
    DataBaseManipulate db;
    Cursor cursor;

    /**
     * Read from preferences each time the view is created, so a change of retailer takes effect on
     * the next view creation.
     */
    String dealer_id;
    String beat_id;
    String retailer_id;
    /**
     * Values last loaded from the retailer row, kept so a rejected save can restore the field to
     * them. The location handler declares locals with the same names, so these are not overwritten
     * there.
     */
    String contactperson;
    String contactno;
    String email;
    /**
     * Icons work in pairs, such as email_feed1 with email_save1: handlers swap their visibility so
     * one shows at a time.
     */
    ImageView email_save1, email_feed1;

    ImageView contact_number_save1, contact_number1;
    ImageView contact_save1, contact_edit1;

    /**
     * Coordinates from the last location capture, reset to 0 when no location provider is
     * available.
     */
    private double check_in_lat;
    private double check_in_long;

    private GPSTracker gps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.retailerinformation, container, false);

        mCtx = getActivity();

        dealer_id = Constants.getPrefrence(getActivity(), "DEALERID");
        beat_id = Constants.getPrefrence(getActivity(), "BEATID");
        retailer_id = Constants.getPrefrence(getActivity(), "RETAILERID");

        db = new DataBaseManipulate(getActivity());

        // Created once per view; the click handler checks its flags at click time, not at
        // creation.
        gps = new GPSTracker(getActivity());

        mContactPersonEditText = (EditText) view.findViewById(R.id.et_contactPerson_RetailerInformationFragment);
        mContactNumberEditText = (EditText) view.findViewById(R.id.et_contactNumber_RetailerInformationFragment);
        mEmailEditText = (EditText) view.findViewById(R.id.et_email_RetailerInformationFragment);

        mRetailerNameTextView = (TextView) view.findViewById(R.id.retailer_name_tv);
        contact_number_save1 = (ImageView) view.findViewById(R.id.contact_number_save1);

        email_save1 = (ImageView) view.findViewById(R.id.email_save1);
        email_feed1 = (ImageView) view.findViewById(R.id.email_feed1);

        contact_number1 = (ImageView) view.findViewById(R.id.contact_number1);
        contact_edit1 = (ImageView) view.findViewById(R.id.contact_edit1);
        contact_save1 = (ImageView) view.findViewById(R.id.contact_save1);

        mRetailerAddressTextView = (TextView) view.findViewById(R.id.retailer_address_tv);
        mRetailerTinTextView = (TextView) view.findViewById(R.id.retailer_tin_tv);
        mBalanceTextView = (TextView) view.findViewById(R.id.retailer_balance_tv);
        mLastDateTextView = (TextView) view.findViewById(R.id.retailer_paymentdate_tv);
        mLastPAymentAmountTextView = (TextView) view.findViewById(R.id.retailer_lastpaymentamount_tv);

        // Final so the anonymous handlers can capture them. These views hold the coordinates the
        // save handlers copy into each snapshot: the loaded lat/lng at first, then the latest
        // capture.
        final TextView retailerLatTextView = (TextView) view.findViewById(R.id.retailer_latitude_tv);
        final TextView retailerLongTextView = (TextView) view.findViewById(R.id.retailer_longitude_tv);

        // Saves the current GPS position together with the entered contact details
        view.findViewById(R.id.edit_location_data_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // Any one of the three flags is enough to proceed. For example, with
                            // the network provider on and GPS off, the coordinates are still read
                            // and saved.
                            if (gps.canGetLocation || gps.isGPSEnabled || gps.isNetworkEnabled) {

                                check_in_lat = gps.getLatitude();
                                check_in_long = gps.getLongitude();

                                // Locals shadow the fields of the same names, so the values loaded
                                // from the database stay available for restoring fields.
                                String contactperson, email, i_contactperson, contactno;
                                contactperson = mContactPersonEditText.getText().toString();
                                email = mEmailEditText.getText().toString();
                                i_contactperson = mContactPersonEditText.getText().toString();
                                contactno = mContactNumberEditText.getText().toString();

                                // The display is updated before the insert, so it shows the new
                                // position even if the insert fails.
                                retailerLatTextView.setText(String.valueOf(check_in_lat));
                                retailerLongTextView.setText(String.valueOf(check_in_long));

                                ContentValues cv = new ContentValues();

                                cv.put("retailer_id", retailer_id);
                                cv.put("new_lat", String.valueOf(check_in_lat));
                                cv.put("new_long", String.valueOf(check_in_long));
                                cv.put("contactperson", contactperson);
                                cv.put("email", email);
                                cv.put("contactno", contactno);
                                // The cell identity string is stored with the coordinates in every
                                // snapshot row this class writes.
                                cv.put("mccMncLacCellId", Constants.getMcc_Mnc_Lac_CellId(getActivity()));

                                // A positive return is treated as a successful insert, and every
                                // later step in this handler depends on it.
                                long abc = db.InsertData("retailer_location_insert", cv, "id");

                                if (abc > 0) {

                                    // Follows each successful write to retailer_location_insert in
                                    // all four handlers.
                                    db.insertStatusOfSyncData();

                                    ContentValues cv1 = new ContentValues();

                                    cv1.put("lat", String.valueOf(check_in_lat));
                                    cv1.put("lng", String.valueOf(check_in_long));
                                    cv1.put("contactperson", contactperson);
                                    cv1.put("email", email);
                                    cv1.put("contactno", contactno);

                                    // Copies the new coordinates and contact details into the
                                    // retailer's own row, keyed by retailer_id; a positive result
                                    // is only logged.
                                    long xyz = db.UpdateDataStatusReatailerLatLng123("retailer_data_insert", cv1, retailer_id);
                                    if (xyz > 0) {
                                        Log.e("RetailertionFragment", "Data updated");
                                    }

                                    // A second update with just the coordinates, run whatever the
                                    // result of the previous update.
                                    db.UpdateDataStatusReatailerLatLng("retailer_data_insert",
                                            String.valueOf(check_in_lat),
                                            String.valueOf(check_in_long), retailer_id);

                                }
                            } else {
                                // Without a provider nothing is written; only the stored
                                // coordinates are reset, and the displayed ones stay unchanged.
                                Toast.makeText(getActivity(), "Please Check Your GPS and Try Again", Toast.LENGTH_SHORT).show();
                                check_in_lat = 0;
                                check_in_long = 0;
                            }
                        } catch (Exception e) {
                            // Any exception in the capture is printed and swallowed, so the user
                            // sees no message and the views keep whatever was already set.
                            e.printStackTrace();
                        }
                    }
                });

        // The three edit handlers follow the same steps: swap to the save icon, unlock the field
        // and focus it with the keyboard shown.
        contact_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                contact_edit1.setVisibility(View.GONE);
                contact_save1.setVisibility(View.VISIBLE);

                mContactPersonEditText.setEnabled(true);
                showFocus(mContactPersonEditText);
            }
        });

        contact_number1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                contact_number1.setVisibility(View.GONE);
                contact_number_save1.setVisibility(View.VISIBLE);

                mContactNumberEditText.setEnabled(true);
                showFocus(mContactNumberEditText);
            }
        });

        email_feed1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                email_feed1.setVisibility(View.GONE);
                email_save1.setVisibility(View.VISIBLE);

                mEmailEditText.setEnabled(true);
                showFocus(mEmailEditText);

            }
        });

        // Icons are restored and the field is locked before validation, so a rejected entry also
        // leaves the field locked.
        contact_save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contact_edit1.setVisibility(View.VISIBLE);
                contact_save1.setVisibility(View.GONE);

                mContactPersonEditText.setEnabled(false);


                // Only a name that is non-empty after trimming is accepted; for example "   "
                // trims to "" and falls to the restore branch.
                if (!mContactPersonEditText.getText().toString().trim().isEmpty() && mContactPersonEditText.getText().toString().trim() != null) {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("contactperson", mContactPersonEditText.getText().toString().trim());
                    // The new name alone goes to retailer_data_insert before the snapshot is
                    // written.
                    long abc1 = db.UpdateDataStatus("retailer_data_insert", contentValues);

                    // The snapshot carries the current text of all three fields and the displayed
                    // coordinates, not just the edited value. A later snapshot therefore repeats
                    // earlier edits.
                    ContentValues cv = new ContentValues();

                    cv.put("contactperson", mContactPersonEditText.getText().toString().trim());
                    cv.put("retailer_id", retailer_id);
                    cv.put("new_lat", retailerLatTextView.getText().toString().trim());
                    cv.put("new_long", retailerLongTextView.getText().toString().trim());
                    cv.put("email", mEmailEditText.getText().toString().trim());
                    cv.put("contactno", mContactNumberEditText.getText().toString().trim());
                    cv.put("mccMncLacCellId", Constants.getMcc_Mnc_Lac_CellId(getActivity()));

                    // Update is tried first; when it returns 0 or less, the same values are
                    // inserted as a new row instead.
                    long abc = db.UpdateDataStatus("retailer_location_insert", cv);

                    if (abc > 0) {

                        Toast.makeText(getActivity(), "Contact Person changed successfully", Toast.LENGTH_SHORT).show();
                        db.insertStatusOfSyncData();
                    } else {

                        // Reuses abc, so the success check below applies to the insert result.
                        abc = db.InsertData("retailer_location_insert", cv, "id");

                        if (abc > 0) {
                            Toast.makeText(getActivity(), "Contact Person changed successfully", Toast.LENGTH_SHORT).show();
                            db.insertStatusOfSyncData();
                        }
                    }


                } else {

                    Toast.makeText(mCtx, "Please fill contact person name!", Toast.LENGTH_SHORT).show();
                    // Puts back the value loaded from the database and discards the rejected
                    // entry.
                    mContactPersonEditText.setText(contactperson);
                }
            }
        });

        contact_number_save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same lock-then-validate order as the contact person handler.
                contact_number1.setVisibility(View.VISIBLE);
                contact_number_save1.setVisibility(View.GONE);

                mContactNumberEditText.setEnabled(false);


                // The length is counted on the trimmed text. For example, " 9876543210 " trims to
                // 10 characters and passes, while "98765" fails.
                if (!mContactNumberEditText.getText().toString().trim().isEmpty() && mContactNumberEditText.getText().toString().trim().length() == 10) {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("contactno", mContactNumberEditText.getText().toString().trim());
                    // A success toast appears for this write and another for the snapshot write,
                    // so one save can show two messages.
                    long abc = db.UpdateDataStatus("retailer_data_insert", contentValues);

                    if (abc > 0) {
                        Toast.makeText(getActivity(), "Contact Number changed successfully", Toast.LENGTH_SHORT).show();


                    }

                    // Same full snapshot as in the contact person handler, built from all fields
                    // and the displayed coordinates.
                    ContentValues cv = new ContentValues();

                    cv.put("contactperson", mContactPersonEditText.getText().toString().trim());
                    cv.put("retailer_id", retailer_id);
                    cv.put("new_lat", retailerLatTextView.getText().toString().trim());
                    cv.put("new_long", retailerLongTextView.getText().toString().trim());
                    cv.put("email", mEmailEditText.getText().toString().trim());
                    cv.put("contactno", mContactNumberEditText.getText().toString().trim());
                    cv.put("mccMncLacCellId", Constants.getMcc_Mnc_Lac_CellId(getActivity()));

                    // Update first, insert as a fallback; only the snapshot write, not the
                    // retailer_data_insert write, triggers insertStatusOfSyncData.
                    long abc1 = db.UpdateDataStatus("retailer_location_insert", cv);

                    if (abc1 > 0) {

                        Toast.makeText(getActivity(), "Contact Number changed successfully", Toast.LENGTH_SHORT).show();
                        db.insertStatusOfSyncData();
                    } else {

                        abc1 = db.InsertData("retailer_location_insert", cv, "id");

                        if (abc1 > 0) {
                            Toast.makeText(getActivity(), "Contact Number changed successfully", Toast.LENGTH_SHORT).show();
                            db.insertStatusOfSyncData();
                        }

                    }

                } else {


                    Toast.makeText(mCtx, "Contact No. must have 10 digits!", Toast.LENGTH_SHORT).show();
                    // Restores the loaded number when the entry does not have 10 characters.
                    mContactNumberEditText.setText(contactno);
                }


            }
        });

        email_save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same lock-then-validate order as the other save handlers.
                email_feed1.setVisibility(View.VISIBLE);
                email_save1.setVisibility(View.GONE);

                mEmailEditText.setEnabled(false);

                // Email is checked only for emptiness after trimming; any non-empty text is
                // accepted.
                if (mEmailEditText.getText().toString().trim().isEmpty()) {

                    Toast.makeText(mCtx, "Please fill email id!", Toast.LENGTH_SHORT).show();

                    // Restores the email loaded from the database.
                    mEmailEditText.setText(email);

                } else {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("email", mEmailEditText.getText().toString().trim());
                    // As with the number, a success toast can appear here and again after the
                    // snapshot write.
                    long abc = db.UpdateDataStatus("retailer_data_insert", contentValues);

                    if (abc > 0) {
                        Toast.makeText(getActivity(), "Email changed successfully", Toast.LENGTH_SHORT).show();

                    }

                    ContentValues cv = new ContentValues();

                    cv.put("contactperson", mContactPersonEditText.getText().toString().trim());
                    cv.put("retailer_id", retailer_id);
                    cv.put("new_lat", retailerLatTextView.getText().toString().trim());
                    cv.put("new_long", retailerLongTextView.getText().toString().trim());
                    cv.put("email", mEmailEditText.getText().toString().trim());
                    cv.put("contactno", mContactNumberEditText.getText().toString().trim());
                    cv.put("mccMncLacCellId", Constants.getMcc_Mnc_Lac_CellId(getActivity()));

                    // Update first, with the same insert fallback as the other two save handlers.
                    long abc1 = db.UpdateDataStatus("retailer_location_insert", cv);

                    if (abc1 > 0) {

                        Toast.makeText(getActivity(), "Email changed successfully", Toast.LENGTH_SHORT).show();
                        db.insertStatusOfSyncData();
                    }else{

                        abc1 = db.InsertData("retailer_location_insert", cv, "id");

                        if (abc1 > 0) {
                            Toast.makeText(getActivity(), "Email changed successfully", Toast.LENGTH_SHORT).show();
                            db.insertStatusOfSyncData();
                        }

                    }
                }
            }
        });

        // Loads the retailer's row; the loop writes to the same views on each pass, so with
        // several rows the last one is what shows.
        Cursor cursor = db.getRetailerInformation(retailer_id);

        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {

                do {

                    // Columns are looked up by name, so the query must return columns with exactly
                    // these names.
                    String retailer_name = cursor.getString(cursor.getColumnIndex("c_name"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    // These assign the fields, not locals, so the save handlers can restore from
                    // them later.
                    email = cursor.getString(cursor.getColumnIndex("email"));
                    contactno = cursor.getString(cursor.getColumnIndex("contactno"));
                    contactperson = cursor.getString(cursor.getColumnIndex("contactperson"));
                    String cust_number = cursor.getString(cursor.getColumnIndex("cust_number"));
                    String tin = cursor.getString(cursor.getColumnIndex("tin"));
                    String lastdate = cursor.getString(cursor.getColumnIndex("last_date"));
                    String balance = cursor.getString(cursor.getColumnIndex("outstanding"));
                    String lastamount = cursor.getString(cursor.getColumnIndex("last_amt"));
                    String latitude = cursor.getString(cursor.getColumnIndex("lat"));
                    String longitude = cursor.getString(cursor.getColumnIndex("lng"));

                    mRetailerNameTextView.setText(retailer_name);
                    mContactNumberEditText.setText(contactno);
                    mEmailEditText.setText(email);
                    mContactPersonEditText.setText(contactperson);
                    mRetailerAddressTextView.setText(address);
                    mRetailerTinTextView.setText(tin);
                    mLastDateTextView.setText(lastdate);
                    mBalanceTextView.setText(balance);
                    mLastPAymentAmountTextView.setText(lastamount);
                    // The stored coordinates fill the location views, so a save made before any
                    // capture sends these loaded values in its snapshot.
                    retailerLatTextView.setText(latitude);
                    retailerLongTextView.setText(longitude);

                } while (cursor.moveToNext());

            }
        }

        // Payment collection data, when present, replaces the last payment amount and date just
        // shown from the retailer row.
        Cursor cursor3= db.getRetailerPaymentCollection(retailer_id);

        // A null result or an empty result keeps the amount and date from the retailer row.
        if ( cursor3 != null && cursor3.getCount() > 0) {

            if (cursor3.moveToFirst()) {

                do {

                    String amount = cursor3.getString(cursor3.getColumnIndex("amount2"));
                    String date = cursor3.getString(cursor3.getColumnIndex("date2"));

                    // These overwrite the values set from the retailer row, so a recorded
                    // collection takes precedence.
                    mLastPAymentAmountTextView.setText(amount);
                    mLastDateTextView.setText(date);

                } while (cursor.moveToNext());

            }
        }

        // Releases the retailer cursor once all views are filled.
        cursor.close();

        if (cursor != null)
            cursor.close();
        return view;
    }

    /**
     * Used by the three edit handlers after they unlock a field.
     */
    public void showFocus(EditText email) {

        // Focus is requested first so the soft keyboard attaches to this field.
        email.requestFocus();

        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE));
        // SHOW_IMPLICIT marks the request as implicit, so the input method may decline to show the
        // keyboard.
        imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);

    }
}
