/*
 * Shows the current month's sync text file from external storage in a text view and lets the user
 * share it through a chooser. onCreate fixes the file path once, when the screen is created, so a
 * screen left open across a month boundary keeps showing and sharing the earlier month's file.
 * readFile supplies the displayed text, and the share button checks that the file exists again at
 * each click.
 */
package pritalor.dsgroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * "Data dump" in the drawer: shows this month's data file on external storage (BaseProductData/yyyyMMsync.txt,
 * where the app writes the server's answers and its errors) and shares it.
 */
public class DataDumpActivity extends AppCompatActivity {
    TextView mDumpTextView;
    File dumpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_dump_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Data Dump");
        setSupportActionBar(toolbar);

        mDumpTextView = (TextView) findViewById(R.id.data_dump_text);
        Button shareButton = (Button) findViewById(R.id.data_dump_share_button);

        // Six digits, year then month, so the file read here changes with each calendar month.
        String month = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date());
        dumpFile = new File(Environment.getExternalStorageDirectory() + "/BaseProductData/" + month + "sync.txt");

        if (dumpFile.exists()) {
            mDumpTextView.setText(readFile(dumpFile));
        } else {
            mDumpTextView.setText("No data found");
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again because the file may have been created or removed since the screen
                // opened.
                if (dumpFile.exists()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Data Dump");
                    // getUriForFile needs a FileProvider with this authority declared in the
                    // manifest, with paths that cover the file; otherwise it throws
                    // IllegalArgumentException and nothing is shared.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DataDumpActivity.this, "pritalor.dsgroup.provider", dumpFile));
                    // Lets the chosen app read the content URI without any storage permission of
                    // its own.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    Toast.makeText(DataDumpActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the whole file line by line and ends each line with "\n", whatever terminator it had;
     * on an IOException the lines read so far are returned.
     */
    private String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
