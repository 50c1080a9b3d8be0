/*
 * Shows a screen with no title bar that reports today's total distance from the launching intent's
 * "data" extra, keeps its "dataid" extra, and closes when the OK button is pressed.
 */
package pritalor.dsgroup.Notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;

public class NotificationsAct extends Activity {
    Button oknotification;
    TextView shownotification;
    String getdataId=null;
    Util u;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notifications_act);
        shownotification=(TextView)findViewById(R.id.textnotification);
        oknotification=(Button)findViewById(R.id.okbuttonnotification);
        u=new Util(getBaseContext());
        Bundle b=getIntent().getExtras();
        // Without extras, the text view keeps its layout text. With extras but no "data" string,
        // the concatenation shows "null" after the label.
        if(b!=null)
        {
            String getdata=b.getString("data");
            getdataId=b.getString("dataid");
            System.out.println("Ddata : "+getdata);
            shownotification.setText("Your Today Total Distance Covered : "+getdata);
        }
        oknotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(getBaseContext(),"Please Press Ok button",Toast.LENGTH_LONG).show();
    }
}
