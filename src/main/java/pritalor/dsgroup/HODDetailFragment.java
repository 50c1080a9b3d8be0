/*
 * Collects the head-of-department details as the last step of a stepper form, saves them as a row
 * in a local table, then builds the whole survey as JSON and posts it to the server. onCreateView
 * finds the fields and prefills the name and designation from the last reporting-manager row and
 * the second date field with today's date. It also attaches date pickers to the two non-focusable
 * date fields. onCompleteClicked validates the fields and inserts the row. On a positive row id it
 * runs four readers in order, each adding keys to the shared responseJsonObject, before
 * syncESSFormData posts mainJsonObject, which only getQuestionReviewData creates.
 */
package pritalor.dsgroup;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import org.json.JSONArray;
import org.json.JSONObject;

public class HODDetailFragment extends Fragment implements BlockingStep {
    EditText ET_Hod_Name, ET_BandHod, ET_CadreHod, ET_DepartmentHod, ET_DesignationHod, ET_DateHod, ET_DateOfJoiningHod;
    /**
     * Plain strings read from the text fields on Complete; every one except HodDateOfJoining must
     * be non-empty before the row is inserted.
     */
    String HodName, HodBand, HodCadre, HodDepartment, HodDesignation, HodDate, HodDateOfJoining;
    /**
     * Starts at 0, so no sync happens until an insert has returned a positive id.
     */
    private long insertedRowId;

    DataBaseManipulate dm;
    /**
     * Shared by the four reader methods; each one reassigns it and closes it in its own finally
     * block.
     */
    Cursor cursor;
    /**
     * Captured once when the view is created; it is stored with the inserted row and passed to
     * every reader query.
     */
    private String currentDate;
    /**
     * date and myCalendar serve the joining-date field, and date1 and myCalendar1 serve the second
     * date field. Each calendar starts at now and keeps the last picked date, so a reopened picker
     * shows that date.
     */
    DatePickerDialog.OnDateSetListener date;
    DatePickerDialog.OnDateSetListener date1;
    Calendar myCalendar;
    Calendar myCalendar1;

    private JSONObject surveyFormDataJsonObject = new JSONObject();
    /**
     * Collects the survey keys from all four readers; a later put under the same key replaces the
     * earlier value. The object lives as long as the fragment, so keys from an earlier completion
     * remain.
     */
    private JSONObject responseJsonObject = new JSONObject();
    /**
     * Wrapper that getQuestionReviewData creates around responseJsonObject under the key
     * "response"; syncESSFormData serializes it, so it must be set before the post.
     */
    private JSONObject mainJsonObject;
    private String TAG = getClass().getSimpleName();



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_hod_detail, container, false);
        dm = new DataBaseManipulate(getActivity());

        currentDate = Validation.getDate();

        ET_Hod_Name = (EditText) v.findViewById(R.id.ET_Hod_Name);
        ET_DesignationHod = (EditText) v.findViewById(R.id.ET_DesignationHod);
        ET_DepartmentHod = (EditText) v.findViewById(R.id.ET_DepartmentHod);
        ET_CadreHod = (EditText) v.findViewById(R.id.ET_CadreHod);
        ET_BandHod = (EditText) v.findViewById(R.id.ET_BandHod);
        ET_DateOfJoiningHod = (EditText) v.findViewById(R.id.ET_DateOfJoiningHod);
        ET_DateHod = (EditText) v.findViewById(R.id.ET_DateHod);
        // Made non-focusable so a tap fires the click listener and opens a picker instead of the
        // keyboard.
        ET_DateOfJoiningHod.setFocusable(false);
        ET_DateHod.setFocusable(false);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        // Must come after the findViewById calls, because it writes into ET_Hod_Name and
        // ET_DesignationHod.
        setReportingManagerAutoFillDetails();
        // Prefilled with today's date from Validation.getDate, while its picker calendar also
        // starts at the current time.
        ET_DateHod.setText(Validation.getDate());
        // create an OnDateSetListener
        date= new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
                // unchanged: the third month arrives as 2 and dateOfJoining prints it as 03.
                myCalendar.set(Calendar.YEAR, year);myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateOfJoining();}

        };

        date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateOfEmployee();}
        };


        ET_DateOfJoiningHod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the calendar's current value, which is now on first use and
                // the last picked date afterwards.
                new DatePickerDialog(getActivity(),date, myCalendar
                        .get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ET_DateHod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(),date1, myCalendar1
                        .get(Calendar.YEAR),
                        myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        return v;

    }



    private void dateOfJoining() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the field text is in
        // yyyy-MM-dd form.
        String myFormat = "yyyy-MM-dd";SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ET_DateOfJoiningHod.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Same formatting as dateOfJoining, but it writes the second date field from myCalendar1.
     */
    private void dateOfEmployee() {
        String myFormat = "yyyy-MM-dd";SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ET_DateHod.setText(sdf.format(myCalendar1.getTime()));
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper pass this step with no check; the field checks run in
        // onCompleteClicked.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    /**
     * The callback is never invoked here, so the stepper does not move on from this handler.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        HodName = ET_Hod_Name.getText().toString();
        HodDesignation = ET_DesignationHod.getText().toString();
        HodDepartment = ET_DepartmentHod.getText().toString();
        HodCadre = ET_CadreHod.getText().toString();
        HodBand = ET_BandHod.getText().toString();
        HodDateOfJoining = ET_DateOfJoiningHod.getText().toString();
        HodDate = ET_DateHod.getText().toString();

        // Fields are checked in on-screen order, and only the first empty one is reported in a
        // toast. The joining date is not checked, so it may be stored empty.
        if (HodName != null && !HodName.isEmpty()) {
            if (HodDesignation != null && !HodDesignation.isEmpty()) {
                if (HodDepartment != null && !HodDepartment.isEmpty()) {
                    if (HodCadre != null && !HodCadre.isEmpty()) {
                        if (HodBand != null && !HodBand.isEmpty()) {
                            if (HodDate != null && !HodDate.isEmpty()) {
                                ContentValues cv = new ContentValues();
                                cv.put("HODName", HodName);
                                cv.put("HODDesignation", HodDesignation);
                                cv.put("HODDepartment", HodDepartment);
                                cv.put("HODCadre", HodCadre);
                                cv.put("HODBand", HodBand);
                                cv.put("HODDateOfJoining", HodDateOfJoining);
                                cv.put("HODDate", HodDate);
                                // currentDate is also the value each reader method passes to its
                                // query.
                                cv.put("current_Date", currentDate);
                                // The returned row id decides below whether the read-and-sync
                                // chain runs.
                                insertedRowId = dm.InsertData("EssAllDataTable", cv, null);
                            } else {
                                Toast.makeText(getActivity(), "Date cannot be empty", Toast.LENGTH_SHORT).show();
                            }
                        } else {Toast.makeText(getActivity(), "Band cannot be empty", Toast.LENGTH_SHORT).show();}
                    } else {Toast.makeText(getActivity(), "Cadre cannot be empty", Toast.LENGTH_SHORT).show();}
                } else {Toast.makeText(getActivity(), "Department cannot be empty", Toast.LENGTH_SHORT).show();}
            } else {Toast.makeText(getActivity(), "Designation cannot be empty", Toast.LENGTH_SHORT).show();}
        } else {Toast.makeText(getActivity(), "Name cannot be empty", Toast.LENGTH_SHORT).show();}


        // The order of calls matters: the readers fill responseJsonObject, getQuestionReviewData
        // wraps it into mainJsonObject, and only then does syncESSFormData post it.
        if (insertedRowId > 0) {

            dm.insertStatusOfSyncData();
            getSuggestionFieldData();
            getEmployeeDetail();
            getHodDetail();
            getQuestionReviewData();
            syncESSFormData();

        }

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Clears the whole EssAllDataTable, not only this step's row, before the stepper goes
        // back.
        dm.deletetable("EssAllDataTable");
        callback.goToPrevStep();

    }


    public void getSuggestionFieldData() {

        try {

            // When several rows match, each pass overwrites suggestion_data, so the last row's
            // value is the one sent.
            cursor = dm.getAllDataForSuggestion(currentDate);
            int i = cursor.getCount();
            Variables.getApplicationVersionCode(getActivity());
            if (i != 0) {

                if (cursor.moveToFirst()) {

                    do {

                        String Suggestion_Data = cursor.getString((cursor.getColumnIndex("suggestionData")));
                        responseJsonObject.put("suggestion_data", Suggestion_Data);
                    }

                    while (cursor.moveToNext());

                }

            }

        } catch (Exception e) {

            // A failure here, such as a missing column making getColumnIndex return -1, is only
            // printed; onCompleteClicked still goes on to the next reader and the sync.
            e.printStackTrace();


        } finally {
            // The null check covers a failure before the query returned, since the finally block
            // runs either way.
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    public void getEmployeeDetail() {

        try {

            // As with the suggestions, several matching rows leave only the last row's values
            // under the emp_ keys.
            cursor = dm.getAllDataForEmployee(currentDate);
            int i = cursor.getCount();
            Variables.getApplicationVersionCode(getActivity());
            if (i != 0) {
                if (cursor.moveToFirst()) {

                    do {

                        String Employee_Name = cursor.getString((cursor.getColumnIndex("employeeName")));
                        String Employee_Designation = cursor.getString((cursor.getColumnIndex("employeeDesignation")));
                        String Employee_Department = cursor.getString((cursor.getColumnIndex("employeeDepartment")));
                        String Employee_Cadre = cursor.getString((cursor.getColumnIndex("employeeCadre")));
                        String Employee_Band = cursor.getString((cursor.getColumnIndex("employeeBand")));
                        String Employee_Date_Of_Joining = cursor.getString((cursor.getColumnIndex("employeeDateOfJoining")));
                        String Employee_Date = cursor.getString((cursor.getColumnIndex("employeeDate")));

                        responseJsonObject.put("emp_name", Employee_Name);
                        responseJsonObject.put("emp_designation", Employee_Designation);
                        responseJsonObject.put("emp_department", Employee_Department);
                        responseJsonObject.put("emp_cadre", Employee_Cadre);
                        responseJsonObject.put("emp_band", Employee_Band);
                        responseJsonObject.put("emp_date_of_joining", Employee_Date_Of_Joining);
                        responseJsonObject.put("emp_date", Employee_Date);

                    }

                    while (cursor.moveToNext());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void getHodDetail() {

        try {

            // Several matching rows leave only the last row's values under the HOD_ keys.
            cursor = dm.getAllDataForHod(currentDate);
            int i = cursor.getCount();
            Variables.getApplicationVersionCode(getActivity());
            if (i != 0) {
                if (cursor.moveToFirst()) {

                    do {

                        String HOD_Name = cursor.getString((cursor.getColumnIndex("HODName")));
                        String HOD_Designation = cursor.getString((cursor.getColumnIndex("HODDesignation")));
                        String HOD_Department = cursor.getString((cursor.getColumnIndex("HODDepartment")));
                        String HOD_Cadre = cursor.getString((cursor.getColumnIndex("HODCadre")));
                        String HOD_Band = cursor.getString((cursor.getColumnIndex("HODBand")));
                        String HOD_Date_Of_Joining = cursor.getString((cursor.getColumnIndex("HODDateOfJoining")));
                        String HOD_Date = cursor.getString((cursor.getColumnIndex("HODDate")));

                        responseJsonObject.put("HOD_name", HOD_Name);
                        responseJsonObject.put("HOD_designation", HOD_Designation);
                        responseJsonObject.put("HOD_department", HOD_Department);
                        responseJsonObject.put("HOD_cadre", HOD_Cadre);
                        responseJsonObject.put("HOD_band", HOD_Band);
                        responseJsonObject.put("HOD_date_of_joining", HOD_Date_Of_Joining);
                        responseJsonObject.put("HOD_date", HOD_Date);

                    }

                    while (cursor.moveToNext());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void getQuestionReviewData() {

        try {

            // Unlike the other readers, every row is kept, each as its own object in this array.
            JSONArray questionJsonArray = new JSONArray();
            cursor = dm.getAllDataForReviewQuestion(currentDate);
            int i = cursor.getCount();
            Variables.getApplicationVersionCode(getActivity());
            int track = 0;
            if (i != 0) {
                if (cursor.moveToFirst()) {

                    do {

                        String questionId = cursor.getString((cursor.getColumnIndex("questionId")));
                        String optionId = cursor.getString((cursor.getColumnIndex("optionId")));
                        String questionTypeId = cursor.getString((cursor.getColumnIndex("questionTypeId")));

                        JSONObject Survey_Question = new JSONObject();
                        Survey_Question.put("question_id", questionId);
                        Survey_Question.put("option_id", optionId);
                        Survey_Question.put("question_type_id", questionTypeId);

                        // track counts the rows, so entries land at consecutive indices: with
                        // three rows the array holds indices 0, 1 and 2.
                        questionJsonArray.put(track, Survey_Question);
                        track = track + 1;
                    }

                    while (cursor.moveToNext());

                }
            }

            // These keys are added even when no question rows exist; question_data is then an
            // empty array.
            String userID = Constants.getPrefrence(getActivity(), "User_id");
            responseJsonObject.put("question_data", questionJsonArray);
            // unique_id is the timestamp-based id from Validation with the user id appended by
            // plain string concatenation.
            responseJsonObject.put("unique_id", Validation.timeStampUniqueID() + userID);
            responseJsonObject.put("user_id", userID);

            // A new wrapper is made on each call, but it holds the same responseJsonObject
            // instance, so later puts into that object show in it.
            mainJsonObject = new JSONObject();
            mainJsonObject.put("response", responseJsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private void syncESSFormData() {

        // Non-cancelable so the user cannot leave while the post is in flight; the success,
        // other-reply, exception, empty-reply and error paths all dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please hold on...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        String LOGIN_USER_URL = Variables.main_url + "emp_question_survey_sync.php";
        Log.v(TAG, "ESS_FORM_URL===>" + LOGIN_USER_URL);
        Log.v(TAG, "JSON_DATA===>" + mainJsonObject.toString());

        StringRequest strReq = new StringRequest(Request.Method.POST, LOGIN_USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.isEmpty()) {
                    Log.v(TAG, "ESSResponse===>" + response);

                    try {

                        // Only the literal reply y, in any letter case, counts as success; any
                        // other non-empty reply just closes the dialog, with no message, and keeps
                        // the local data.
                        if (response.equalsIgnoreCase("y")) {

                            // The four local tables are cleared only after the server accepts, so
                            // a failed post leaves the data in place.
                            dm.deletetable("EssQuestionGettingTable");
                            dm.deletetable("SuggestionGettingTable");
                            dm.deletetable("EmployeeDataGettingTable");
                            dm.deletetable("EssAllDataTable");
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "Data Saved Successfully !", Toast.LENGTH_SHORT).show();
                            // Opens MainActivity with a plain intent and no flags; the current
                            // activity is not finished here.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);

                        } else {
                            pDialog.dismiss();

                        }

                    } catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went extremely wrong!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong!!!", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures end here, and only the error message text is logged.
                pDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong!!!", Toast.LENGTH_SHORT).show();
                VolleyLog.e(TAG, "surveyResponse===>" + "Error: " + error.getMessage());
            }
        }) {

            // Volley sends this map as form-encoded POST fields, so the whole JSON travels as one
            // string under the parameter name response.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("response", mainJsonObject.toString());
                return map;
            }
        };

        // A new request queue is built for each sync instead of reusing a shared one.
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    /**
     * Takes the last row of the reporting-manager cursor and copies seniorName into the name field
     * and roleName into the designation field. A field is left as it is when its value is null.
     */
    public Cursor setReportingManagerAutoFillDetails() {

            Cursor cursor = dm.reportingManagerFill();
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToLast()) {
                        String reporting_manager_name = cursor.getString((cursor.getColumnIndex("seniorName")));
                        String reporting_manager_role = cursor.getString((cursor.getColumnIndex("roleName")));

                        if (reporting_manager_name != null) {
                            ET_Hod_Name.setText(reporting_manager_name);
                        }

                        if (reporting_manager_role != null) {
                            ET_DesignationHod.setText(reporting_manager_role);
                        }


                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        // The cursor is returned without being closed here; onCreateView ignores the return value.
        return cursor;
    }


}
