/*
 * Shows the complaint redressal screen: it inflates the layout, finds the notification text view,
 * calls checksolution, and then labels the state progress bar with the four steps in
 * descriptionData.
 */
package pritalor.dsgroup.complaint;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.kofigyan.stateprogressbar.StateProgressBar;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.connectivity.ConnectionDetector;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ComplaintRedressel extends AppCompatActivity {
    private NotificationManager mNotificationManager;
    String getid11,msg;
    TextView  shownotification;
    private Context  mContext;
    private ConnectionDetector connectionDetector = null;
    private DataBaseManipulate db;
    private Util util;
    String complaintRedressel,roletypename,complaintmsg,roletype;
    /**
     * One label per progress state, in display order; onCreate hands the whole array to the
     * progress bar, so its length sets how many steps carry a caption.
     */
    String descriptionData[] = {"Pending", "Status",
            "Photo","Confirm"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_redressel);
        shownotification=(TextView)findViewById(R.id.textnotification);
        checksolution();

        // The bar is looked up only after checksolution returns, so that call cannot use it.
        StateProgressBar stateProgressBar = (StateProgressBar) findViewById(R.id.complaint_redressel_progress);
        stateProgressBar.setStateDescriptionData(descriptionData);
    }

    private void checksolution() {
    }
}
