/*
 * Binds attendance records to rows showing date, user name, check-in, check-out and remarks,
 * reusing row views through a tagged ViewHolder. For each row, getView reads the record at that
 * position and converts stored 24-hour times to 12-hour text. When a check-in time is present
 * together with a status, both appear on two lines. A null or empty name, remarks or check-out
 * produces empty text, so a recycled row shows no stale values.
 */
package pritalor.dsgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.attendance.AttendanceReportModel;

public class AttendanceReportAdapter extends BaseAdapter {
    Context mCtx;
    private List<AttendanceReportModel> mListData;
    AttendanceReportModel mAttendanceModel;
    String mCheckIn, mCheckOut;

    public AttendanceReportAdapter(Context ctx, ArrayList<AttendanceReportModel> attendancelist) {
        this.mCtx = ctx;
        this.mListData = attendancelist;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // The record is held in a field and overwritten on every call, so it only refers to the
        // current row within this getView.
        mAttendanceModel = (AttendanceReportModel) getItem(i);
        if (view == null) {
            view = LayoutInflater.from(mCtx).inflate(R.layout.attendance_listitem, null);
            holder = new ViewHolder();

            holder.date = view.findViewById(R.id.attendance_datelistitem_txtview);
            holder.name = view.findViewById(R.id.attendance_usernamelistitem_txtview);
            holder.checkin = view.findViewById(R.id.attendance_checkinlistitem_txtview);
            holder.checkout = view.findViewById(R.id.attendance_checkoutlistitem_txtview);
            holder.remarks = view.findViewById(R.id.attendance_remarkslistitem_txtview);
            // Tagging the holder lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.date.setText(mAttendanceModel.getDate());

        if (mAttendanceModel.getName() != null && !mAttendanceModel.getName().isEmpty())
            holder.name.setText(mAttendanceModel.getName());
        else holder.name.setText("");

        // With a status and a check-in, the cell shows the status above the time. With a status
        // alone, it shows just the status.
        if (mAttendanceModel.getStatus() != null && !mAttendanceModel.getStatus().isEmpty()) {

            if (mAttendanceModel.getCheckin() != null && !mAttendanceModel.getCheckin().isEmpty()) {
                String checkin_time = mAttendanceModel.getCheckin();
                if (checkin_time != null || checkin_time != "") {

                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                    Date _24HourDt = null;
                    try {
                        // DateFormat.parse reads from the start and ignores trailing text, so
                        // "09:30:00" parses as 09:30. Text it cannot read leaves the date null,
                        // and the raw string is shown instead.
                        _24HourDt = _24HourSDF.parse(checkin_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // For example, "14:05" becomes "02:05 PM". The AM/PM marker follows the
                    // default locale.
                    mCheckIn = _24HourDt != null ? _12HourSDF.format(_24HourDt) : checkin_time;

                }
                holder.checkin.setText(mAttendanceModel.getStatus() + "\n" + mCheckIn);

            } else {
                holder.checkin.setText("" + mAttendanceModel.getStatus());
            }

        } else {
            // Without a status, the raw check-in is shown unformatted. String concatenation
            // renders a null value as the text "null".
            holder.checkin.setText("" + mAttendanceModel.getCheckin());
        }


        if (mAttendanceModel.getCheckout() != null && !mAttendanceModel.getCheckout().isEmpty()) {
            String checkout_time = mAttendanceModel.getCheckout();
            if (checkout_time != null || checkout_time != "") {

                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                Date _24HourDt = null;
                try {
                    _24HourDt = _24HourSDF.parse(checkout_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mCheckOut = _24HourDt != null ? _12HourSDF.format(_24HourDt) : checkout_time;

            }
            // Uses the same conversion as check-in, so "18:45" becomes "06:45 PM".
            holder.checkout.setText(mCheckOut);
        } else
            holder.checkout.setText("");


        if (mAttendanceModel.getRemarks() != null && !mAttendanceModel.getRemarks().isEmpty())
            holder.remarks.setText(mAttendanceModel.getRemarks());
        else
            holder.remarks.setText("");

        return view;
    }

    class ViewHolder {
        public TextView date;
        TextView name;
        TextView checkin;
        TextView checkout;
        TextView remarks;
    }
}
