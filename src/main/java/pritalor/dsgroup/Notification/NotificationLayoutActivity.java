/*
 * Lists the rows from getAllNotification and rebuilds the list on every onResume, so changes made
 * on other screens show on return. Each row becomes a NotificationLayoutModel, with the stored
 * date split into date and time parts. When an image path is present, the model also gets its file
 * name and a bitmap from Constants.setPic. An empty result hides the list and shows the info text.
 */
package pritalor.dsgroup.Notification;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* The notifications (circulars, complaint answers) stored for the user and not deleted yet */
public class NotificationLayoutActivity extends AppCompatActivity {
    Context mCtx;
    DataBaseManipulate dm;
    ListView mNotificationListView;
    TextView mInfoTextView;
    /**
     * Created once and refilled in place by prepareListData; each adapter is handed this same
     * list.
     */
    ArrayList<NotificationLayoutModel> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_layout_activity);
        mCtx = this;
        dm = new DataBaseManipulate(mCtx);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        setSupportActionBar(toolbar);

        mNotificationListView = (ListView) findViewById(R.id.notification_listview);
        mInfoTextView = (TextView) findViewById(R.id.notification_infoText);
        arrayList = new ArrayList<NotificationLayoutModel>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before the size check below so the visibility matches the fresh rows.
        prepareListData();
        if (arrayList.size() == 0) {
            mInfoTextView.setVisibility(View.VISIBLE);
            mNotificationListView.setVisibility(View.GONE);
        } else {
            mInfoTextView.setVisibility(View.GONE);
            mNotificationListView.setVisibility(View.VISIBLE);
        }
        NotificationLayoutAdapter adapter = new NotificationLayoutAdapter(arrayList, mCtx);
        mNotificationListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void prepareListData() {
        // Cleared first; otherwise each return to the screen would append every row again.
        arrayList.clear();
        Cursor cursor = dm.getAllNotification();
        try {
            if (cursor.moveToFirst()) {
                do {
                    NotificationLayoutModel model = new NotificationLayoutModel();
                    model.setId(cursor.getString(cursor.getColumnIndex("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setMsg(cursor.getString(cursor.getColumnIndex("message")));

                    /* date is stored as "yyyy-MM-dd HH:mm:ss" */
                    String dateTime = cursor.getString(cursor.getColumnIndex("date"));
                    if (dateTime == null) {
                        dateTime = "";
                    }
                    // A value with a space splits into a date and a time, and one with no space
                    // gives only a date and an empty time; a null value was turned into "", which
                    // splits into a single empty part.
                    String[] parts = dateTime.split(" ");
                    model.setDate(parts[0]);
                    model.setTime(parts.length > 1 ? parts[1] : "");

                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    if (image != null && !image.isEmpty()) {
                        model.setImage_path(image);
                        // Keeps the text after the last '/', so "a/b/c.jpg" gives "c.jpg"; with no
                        // '/', lastIndexOf is -1 and the whole path is kept.
                        model.setImageName1(image.substring(image.lastIndexOf('/') + 1));
                        model.setBitmap(Constants.setPic(image));
                    }
                    model.setFlag(cursor.getString(cursor.getColumnIndex("delete_status")));
                    arrayList.add(model);
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs even when a column read throws, so the cursor is not left open.
            cursor.close();
        }
    }
}
