/*
 * Shows a help layout under a toolbar titled "Help". Its one text view gets "Version " followed by
 * the name that Variables.getApplicationVersionName returns for this activity. The screen has no
 * other state or actions.
 */
package pritalor.dsgroup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import pritalor.dsgroup.common.Variables;

/* "Help" in the drawer: how to use the app, and the app version */
public class HelpActivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activtiy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Help");
        setSupportActionBar(toolbar);

        TextView versionTextView = (TextView) findViewById(R.id.help_version_text);
        versionTextView.setText("Version " + Variables.getApplicationVersionName(this));
    }
}
