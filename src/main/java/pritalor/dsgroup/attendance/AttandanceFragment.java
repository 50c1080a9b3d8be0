/*
 * Shows whether today's attendance is marked. onResume queries check_attendance for today's date
 * and reads attn_time from the last row. With a time it shows that time and hides the button;
 * otherwise it shows the not-submitted text and the button, which opens Attendance. Because the
 * check runs in onResume, coming back from Attendance refreshes the status.
 */
package pritalor.dsgroup.attendance;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* Today's attendance: when it was marked, or the button to mark it */
public class AttandanceFragment extends Fragment {
    Context mCtx;
    DataBaseManipulate dm;
    TextView mStatusTextView;
    Button mMarkAttendanceButton;

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public AttandanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attandance_fragment, parent, false);
        mCtx = getActivity();
        dm = new DataBaseManipulate(mCtx);
        mStatusTextView = (TextView) view.findViewById(R.id.attandance_fragment_status);
        mMarkAttendanceButton = (Button) view.findViewById(R.id.attandance_fragment_button);

        mMarkAttendanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Attendance.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String date = Validation.getDate();
        String time = "";
        Cursor cursor = dm.check_attendance(date);
        try {
            // With several matching rows, the time of the last one is shown. An empty cursor
            // leaves time as "", and the finally block closes the cursor even if reading fails.
            if (cursor.moveToLast()) {
                time = cursor.getString(cursor.getColumnIndex("attn_time"));
            }
        } finally {
            cursor.close();
        }
        // A null column value and an empty string both count as not submitted.
        if (time == null || time.equals("")) {
            mStatusTextView.setText("Attendance not submitted for " + date);
            mMarkAttendanceButton.setVisibility(View.VISIBLE);
        } else {
            mStatusTextView.setText("Attendance submitted on " + date + " at " + time);
            mMarkAttendanceButton.setVisibility(View.GONE);
        }
    }
}
