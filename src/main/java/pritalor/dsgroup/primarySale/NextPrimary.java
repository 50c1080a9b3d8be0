/*
 * Shows a preview screen for a dealer's primary sale or balance stock and opens an edit dialog
 * when a grid cell is tapped. The dealer name, dealer code and mode letter arrive as the intent
 * extras "del", "code" and "type". onCreate sets the header from the mode, and onStart reads the
 * extras again on every start. A tap reads the row from the grid's cursor, builds an
 * EmployeePrimary and picks one of two ShowEditDialog overloads by mode. Back starts MainActivity,
 * and onDestroy deletes the app's cache directory.
 */
package pritalor.dsgroup.primarySale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Util;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.EmployeePrimary;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class NextPrimary extends Activity {
    /**
     * This field is static, so it holds the grid of whichever instance ran onCreate last.
     */
    public static GridView grid;
    /**
     * These dialog widgets are static and are reassigned by each ShowEditDialog call. After a
     * dialog is built, they point at that dialog's views.
     */
    static EditText spin, txtName, txtAge;
    static Button modify, delete, censel;
    static TextView edit_dialog_title;
    EditText cust;
    Spinner spinDept1;
    TextView deler_txt, txtTest, header_text;
    Context context;
    String dealer_nam, orderId = "", Dept = "", timeStamp, d_id = "", type = "";
    DataBaseManipulate db;
    Util u;
    String Tm = "";

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.next_primary);
        context = this;
        header_text = (TextView) findViewById(R.id.header_text);
        u = new Util(context);
        db = new DataBaseManipulate(context);

        // GridView
        grid = (GridView) findViewById(R.id.gridprimary);
        deler_txt = (TextView) findViewById(R.id.dealerprimary);

        dealer_nam = getIntent().getStringExtra("del");
        type = getIntent().getStringExtra("type");

        // This check ignores case, so "b" and "B" both give the balance stock header. Any other
        // value gives the primary sale header.
        if (type.equalsIgnoreCase("b")) {
            header_text.setText("Balance Stock Preview");
        } else {
            header_text.setText("Primary Sale Preview");
        }

        d_id = getIntent().getStringExtra("code");

        deler_txt.setText(dealer_nam);

        try {
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                                        long id) {
                    try {
                        // The grid's items must be cursor rows, or this cast throws and the catch
                        // below logs the error.
                        SQLiteCursor cr = (SQLiteCursor) parent
                                .getItemAtPosition(position);
                        String pid = cr.getString(cr
                                .getColumnIndex("prodcode"));

                        String name = cr.getString(cr
                                .getColumnIndex("product_name"));

                        String qty = cr.getString(cr
                                .getColumnIndex("qty"));

                        String val = cr.getString(cr
                                .getColumnIndex("scheme_value"));

                        // This local Dept shadows the field of the same name and is used only to
                        // build the EmployeePrimary.
                        String Dept = cr.getString(cr
                                .getColumnIndex("dealer_id"));

                        System.out.println(pid + "value" + name);

                        final EmployeePrimary emp = new EmployeePrimary(pid, name,
                                qty, Dept, val);

                        // The grid row id, narrowed to int, becomes the record's id.
                        emp.SetID((int) id);
                        Dialog diag = null;

                        // This check is case-sensitive: only uppercase "B" opens the balance stock
                        // dialog. Any other value, including "b", opens the primary sale dialog.
                        if (type.equals("B")) {
                            diag = ShowEditDialog(emp, type);
                        } else {
                            diag = ShowEditDialog(emp);
                        }

                        diag.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } catch (Exception ex) {
                        // An exception during a tap is passed to SDCardLocation.SD rather than
                        // crashing the activity.
                        SDCardLocation.SD(ex);
                    }
                }
            });
        } catch (Exception ex) {
            SDCardLocation.SD(ex);
        }
    }

    // Edit dialog for balance stock
    public Dialog ShowEditDialog(EmployeePrimary emp, String type) {
        // Both overloads build the same full-width, centred dialog from editdialog. They differ
        // only in the title and in which buttons get listeners.
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editdialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        edit_dialog_title = (TextView) dialog.findViewById(R.id.edit_dialog_title);
        edit_dialog_title.setText("BalanceStock Details");
        txtName = (EditText) dialog.findViewById(R.id.txtDelName);
        txtAge = (EditText) dialog.findViewById(R.id.txtDelAge);
        spin = (EditText) dialog.findViewById(R.id.spinDiagDept);
        modify = (Button) dialog.findViewById(R.id.Modify);
        delete = (Button) dialog.findViewById(R.id.Delete);
        censel = (Button) dialog.findViewById(R.id.Cancel);

        txtName.setText(emp.getName());
        // The name is shown but cannot take focus, so the user can edit only quantity and scheme.
        txtName.setFocusable(false);
        txtAge.setText(String.valueOf(emp.getQty()));
        spin.setText(String.valueOf(emp.getScheme()));

        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the three text fields into the EmployeePrimary passed to this dialog. The
                // dialog stays open afterwards.
                emp.setName(txtName.getText().toString());
                emp.setQty(String.valueOf(txtAge.getText().toString()));
                emp.setScheme(String.valueOf(spin.getText()
                        .toString()));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        censel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel also dismisses the dialog, so the dismiss listener set by the caller
                // runs.
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    // Edit dialog for primary sale
    public Dialog ShowEditDialog(EmployeePrimary emp) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editdialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        edit_dialog_title = (TextView) dialog.findViewById(R.id.edit_dialog_title);
        edit_dialog_title.setText("PrimarySale Details");
        txtName = (EditText) dialog.findViewById(R.id.txtDelName);
        txtAge = (EditText) dialog.findViewById(R.id.txtDelAge);
        spin = (EditText) dialog.findViewById(R.id.spinDiagDept);
        modify = (Button) dialog.findViewById(R.id.Modify);
        delete = (Button) dialog.findViewById(R.id.Delete);
        censel = (Button) dialog.findViewById(R.id.Cancel);

        txtName.setText(emp.getName());
        txtName.setFocusable(false);
        txtAge.setText(String.valueOf(emp.getQty()));
        spin.setText(String.valueOf(emp.getScheme()));

        // This overload wires only Cancel; Modify and Delete get no listeners.
        censel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // These extras are read again on each start, and Dept takes the dealer code.
            dealer_nam = getIntent().getStringExtra("del");
            d_id = getIntent().getStringExtra("code");
            type = getIntent().getStringExtra("type");
            Dept = d_id;
            deler_txt.setText(dealer_nam);
        } catch (Exception ex) {
            SDCardLocation.SD(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            trimCache(this);
        } catch (Exception e) {
            SDCardLocation.SD(e);
        }
    }

    /**
     * Deletes the app's cache directory and everything under it. Failures are logged rather than
     * thrown.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
            SDCardLocation.SD(e);
        }
    }

    /**
     * Deletes depth-first: for cache/a/x.txt it deletes x.txt, then a, then cache. It returns
     * false at the first child that cannot be deleted and leaves the rest in place. A plain file
     * skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MainActivity with a slide-right animation and finishes this screen,
        // rather than just returning to the previous one.
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.exit_animation_enter_from_right,
                R.anim.exit_animation_leave_to_right);
        finish();
    }

}
