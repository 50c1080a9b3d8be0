/*
 * Collects one employee record as a step of a stepper flow and saves it as a single row in the
 * local database when Next is pressed. onCreateView prefills the name and designation from the
 * last autofill row and puts Validation.getDate() into the date field. It also wires two
 * non-editable date fields to picker dialogs, each backed by its own Calendar. onNextClicked
 * checks the seven fields in order, stops at the first empty one with a toast, and advances only
 * after a positive insert result and a sync-status write. Back clears EssAllDataTable before
 * returning to the previous step.
 */
package pritalor.dsgroup;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class EmployeeDetailFragment extends Fragment implements BlockingStep {
    /**
     * Bound in onCreateView. ET_Brand_Employee holds the band value, which is stored under
     * "employeeBand".
     */
    EditText ET_Employee_Name, ET_Designation_Employee, ET_Department_Employee, ET_Cadre_Employee,
            ET_Brand_Employee, ET_DateOfJoining_Employee, ET_Date_Employee;

    /**
     * Snapshot of the field text, taken in onNextClicked just before validation and insert.
     */
    String EmployeeName, EmployeeDesignation, EmployeeDepartment, EmployeeCadre,
            EmployeeBand, EmployeeDateOfJoining, EmployeeDate;

    /**
     * myCalendar backs the joining-date picker and myCalendar1 the date picker. Each starts at the
     * current time and keeps the last pick, so reopening a picker shows the previous choice.
     */
    Calendar myCalendar, myCalendar1;
    DatePickerDialog.OnDateSetListener date, date1;

    /**
     * Created in onCreateView and used by autofill, Next and Back, so those paths need the view to
     * have been created first.
     */
    DataBaseManipulate dm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_employee_detail, container, false);

        // Must exist before setEmployeeAutoFillDetails runs, because that method reads through dm.
        dm = new DataBaseManipulate (getActivity());

        ET_Employee_Name  = (EditText) mView.findViewById(R.id.ET_Employee_Name);
        ET_Designation_Employee  = (EditText) mView.findViewById(R.id.ET_Designation_Employee);
        ET_Department_Employee   = (EditText) mView.findViewById(R.id.ET_Department_Employee);
        ET_Cadre_Employee  = (EditText) mView.findViewById(R.id.ET_Cadre_Employee);
        ET_Brand_Employee   = (EditText) mView.findViewById(R.id.ET_Brand_Employee);

        ET_DateOfJoining_Employee  = (EditText) mView.findViewById(R.id.ET_DateOfJoining_Employee);
        ET_Date_Employee   = (EditText) mView.findViewById(R.id.ET_Date_Employee);

        // Non-focusable, so a tap fires the click listener that opens a picker instead of a
        // keyboard. The text then changes only through the picker callbacks or the prefill below.
        ET_DateOfJoining_Employee .setFocusable(false);
        ET_Date_Employee .setFocusable(false);

        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        // Runs after the EditTexts are bound, because it writes into them.
        setEmployeeAutoFillDetails();

        // Prefilled value; a pick in the second picker overwrites it.
        ET_Date_Employee.setText (Validation.getDate());

        /* here are some codes for date picker */
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH expects, so it is passed straight
                // through.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateOfJoining();
            }
        };
        date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateOfEmployee();
            }
        };
        ET_DateOfJoining_Employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on myCalendar's day: today the first time, the last pick
                // afterwards.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ET_Date_Employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return mView;
    }

    private void dateOfJoining() {
        // Zero-padded year-month-day, so monthOfYear 0 appears as "01". Locale.US keeps ASCII
        // digits whatever the device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ET_DateOfJoining_Employee.setText(sdf.format(myCalendar.getTime()));

    }
    private void dateOfEmployee() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ET_Date_Employee.setText(sdf.format(myCalendar1.getTime()));
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Always null, so the stepper never blocks here. Checks happen in onNextClicked instead,
        // which holds back the callback until the insert succeeds.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

        EmployeeName = ET_Employee_Name.getText().toString();
        EmployeeDesignation = ET_Designation_Employee.getText().toString();
        EmployeeDepartment = ET_Department_Employee.getText().toString();
        EmployeeCadre = ET_Cadre_Employee.getText().toString();
        EmployeeBand = ET_Brand_Employee.getText().toString();
        EmployeeDateOfJoining = ET_DateOfJoining_Employee.getText().toString();
        EmployeeDate = ET_Date_Employee.getText().toString();

        // Only the first empty field in this order gets a toast. The callback is not called, so
        // the user stays on this step.
        if (EmployeeName==null ||EmployeeName.isEmpty()){
            Toast.makeText(getActivity(),"Name cannot be empty",Toast.LENGTH_SHORT).show();
        }else if (EmployeeDesignation==null ||EmployeeDesignation.isEmpty()){
            Toast.makeText(getActivity(),"Designation cannot be empty",Toast.LENGTH_SHORT).show();
        } else if (EmployeeDepartment == null || EmployeeDepartment.isEmpty()){
            Toast.makeText(getActivity(),"Department cannot be empty",Toast.LENGTH_SHORT).show();
        }else if (EmployeeCadre == null || EmployeeCadre.isEmpty()){
            Toast.makeText(getActivity(),"Cadre cannot be empty",Toast.LENGTH_SHORT).show();
        }else if (EmployeeBand == null || EmployeeBand.isEmpty()){
            Toast.makeText(getActivity(),"Band cannot be empty",Toast.LENGTH_SHORT).show();
        }else if (EmployeeDateOfJoining == null || EmployeeDateOfJoining.isEmpty()){
            Toast.makeText(getActivity(),"DateOfJoining cannot be empty",Toast.LENGTH_SHORT).show();
        }else if (EmployeeDate == null || EmployeeDate.isEmpty()){
            Toast.makeText(getActivity(),"Date cannot be empty",Toast.LENGTH_SHORT).show();
        }else {
            // Keys are the column names written to EmployeeDataGettingTable.
            ContentValues cv = new ContentValues();
            cv.put("employeeName", EmployeeName);
            cv.put("employeeDesignation", EmployeeDesignation);
            cv.put("employeeDepartment", EmployeeDepartment);
            cv.put("employeeCadre", EmployeeCadre);
            cv.put("employeeBand", EmployeeBand);
            cv.put("employeeDateOfJoining", EmployeeDateOfJoining);
            cv.put("employeeDate", EmployeeDate);

            // Only a positive return counts as saved. Zero or less leaves the user on this step
            // with no message.
            long msg1 = dm.InsertData("EmployeeDataGettingTable", cv, null);
            if (msg1 > 0){
                // Sync status is recorded only after a successful insert and before moving on.
                dm.insertStatusOfSyncData();
                Toast.makeText(getActivity(),"Employee Detail Data Saved Successfully !",Toast.LENGTH_SHORT).show();
                callback.goToNextStep();
            }
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Clears EssAllDataTable before stepping back.
        dm.deletetable("EssAllDataTable");
        callback.goToPrevStep();
    }

    /**
     * Uses only the last row of dm.getDateForEmployeeAutoFill(). The name is written when it is
     * non-null, and the designation comes from looking up personrole through
     * dm.getRoleNameForEmployee. Any exception, including a null cursor, is printed and swallowed,
     * leaving the fields empty. The cursor is returned, but onCreateView ignores it.
     */
    public Cursor setEmployeeAutoFillDetails(){

        String emp_name, emp_role, roleOfEmployeee;
        Cursor cursor = dm.getDateForEmployeeAutoFill();
        try {
            if ((cursor.getCount()>0) && cursor.moveToLast()){

                emp_name = cursor.getString(cursor.getColumnIndex("person_name"));
                emp_role = cursor.getString(cursor.getColumnIndex("personrole"));
                roleOfEmployeee = String.valueOf(dm.getRoleNameForEmployee(emp_role));

                if (emp_name!=null) ET_Employee_Name.setText(emp_name);
                ET_Designation_Employee.setText(roleOfEmployeee);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
