/*
 * Shows each junior name in a row with a check-in time field, a remarks field and a submit button,
 * and writes a submitted row as one record in the juniorusercheckin table. The time field opens a
 * TimePickerDialog in 24-hour mode, starting at the current hour and minute, and fills itself with
 * the chosen time as HH:mm:00. On submit the row position is turned into a junior id by
 * JuniorAttandanceCheckin.getJuniorId, the current date comes from Validation.getDate, and the
 * values are inserted; a positive insert result triggers a toast and a call to
 * insertStatusOfSyncData.
 */
package pritalor.dsgroup.attendance;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class juniorAttandanceAdapter extends BaseAdapter {
    /**
     * Replaced by a fresh instance each time getView runs, and the submit listeners read this
     * field at click time.
     */
    DataBaseManipulate dm;

    private ArrayList<String> juniorname_list;
    private Context context;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Stores the given list itself, so the row count tracks whatever that list holds.
     */
    public juniorAttandanceAdapter(Context c, ArrayList<String> dealername_list) {
        this.context = c;
        this.juniorname_list = dealername_list;
    }

    public int getCount() {
        return juniorname_list.size();
    }

    /**
     * Returns the position rather than the name, and getItemId likewise returns the position.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        dm=new DataBaseManipulate(context);


        final ViewPlaceHolder holder;
        // New rows are inflated only when no recycled view is passed in; a recycled view brings
        // its holder back through getTag.
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.junior_checkin_item, parent,
                    false);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        // Looked up again on every bind, so the holder always refers to the widgets of the row
        // being bound.
        holder.junior_name = (TextView) convertView.findViewById(R.id.junior_tv_item);
        holder.checkin = (EditText) convertView.findViewById(R.id.et_checkin_Junior);
        holder.Remarks= (EditText) convertView.findViewById(R.id.et_remark_Junior);

        holder.submit= (Button) convertView.findViewById(R.id.btn_juniorsubmit);

        holder.junior_name.setText(juniorname_list.get(position));
        // Clearing on each bind stops a reused row from showing values entered for another junior.
        holder.checkin.setText("");
        holder.Remarks.setText("");



        holder.checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                // Each tap builds a new dialog preset to the current time, so earlier picks are
                // not carried over as the starting value.
                TimePickerDialog mTimePicker = new TimePickerDialog( context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String hours,mins;
                        // Hours and minutes below ten get a leading zero, so hour 7 and minute 45
                        // become "07:45:00".
                        if(selectedHour<10){
                            hours="0"+selectedHour;
                        }else{
                            hours=""+selectedHour;
                        }
                        if(selectedMinute<10){
                            mins="0"+selectedMinute;
                        }else{
                            mins=""+selectedMinute;
                        }

                        holder.checkin.setText(hours +":" + mins + ":00");
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    String Date=Validation.getDate();
                    String checkint=holder.checkin.getText().toString();
                    String rem=holder.Remarks.getText().toString();
                    // The final position from this bind is the index into the activity's id list,
                    // which is filled in the same order as the names.
                    String D_id=JuniorAttandanceCheckin.getJuniorId(position);

                    ContentValues cv=new ContentValues();
                              // Inserts the junior id, the picked time, the remark and the date
                              // into juniorusercheckin.
                              cv.put("j_id ",D_id);
                              cv.put("checkintime",checkint);
                              cv.put("ciremarks",rem);
                              cv.put("date",Date);
                              long sta = dm.InsertData("juniorusercheckin", cv,"id");
                              // The toast and the sync-status call happen only when InsertData
                              // returns a value above zero; otherwise nothing is shown.
                              if(sta>0){
                                    Log.e("CounterSale","Data inserted");
                                    Toast.makeText(context, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                                    dm.insertStatusOfSyncData();
                              }

                }catch (Exception e){
                    // Failures are printed to the log only, leaving both fields as they were.
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }


    /**
     * A row's holder is kept as the row view's tag, and its fields are refreshed on every bind.
     */
    public static class ViewPlaceHolder {
        TextView junior_name ;
        EditText checkin;
        EditText Remarks;
        Button   submit;

    }
}
