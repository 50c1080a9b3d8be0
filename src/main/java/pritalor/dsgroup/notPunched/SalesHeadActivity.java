/*
 * Loads every stored sales-head notification row from the local database and shows them in a list.
 * onCreate inflates the layout and then calls onSetParamter, which creates the view reference, the
 * empty model list and the database helper. It then walks the cursor, turns each row into a
 * SalesHeadNotificationModel and hands the filled list to SalesHeadAdapter.
 */
package pritalor.dsgroup.notPunched;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.services.SalesHeadNotificationModel;

public class SalesHeadActivity extends Activity {

    // Store instance variables
    Context context;
    /**
     * Bound in onSetParamter and null until that method runs.
     */
    ListView mDataListView;
    ArrayList<SalesHeadNotificationModel> arrSalesModel;
    SalesHeadAdapter adapter;
    DataBaseManipulate dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_listview78);
        // Must follow setContentView, because findViewById searches the inflated layout. Must also
        // come before the cursor loop, which uses the dm and arrSalesModel created here.
        onSetParamter();
        Cursor res1 = dm.getSalesheadNotifiData();
        // A null or empty cursor skips the loop. arrSalesModel then stays empty, so the list shows
        // no rows, but the adapter is still set below.
        if (res1 != null) {
            if (res1.getCount() > 0) {

                while (res1.moveToNext()) {
                    String fullName;
                    String EmpCode;
                    String RoleName;
                    String senior;
                    String mobile;
                    String salesHead;
                    String checkIn;
                    String checkOut;
                    String date;

                    fullName = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiFullName"));
                    EmpCode = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiEmpCode"));
                    RoleName = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiRoleName"));
                    senior = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiSenior"));
                    mobile = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiMobile"));
                    salesHead = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiSalesHead"));
                    checkIn = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiCheckIn"));
                    checkOut = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiCheckOut"));
                    date = res1.getString(res1
                            .getColumnIndex("SalesHeadNotifiDate"));
                    // The argument order differs from the read order: mobile goes before senior,
                    // and two slots get empty strings. Follow the constructor's parameter order
                    // when adding columns.
                    SalesHeadNotificationModel salesHeadNotificationModel = new SalesHeadNotificationModel(
                            fullName, EmpCode, RoleName, mobile, senior, "",
                            date, salesHead, checkIn, checkOut, "");

                    arrSalesModel.add(salesHeadNotificationModel);

                }
            }
        }
        // The adapter keeps this same list object, filled once here, so rows added later would
        // need notifyDataSetChanged before they appear.
        adapter = new SalesHeadAdapter(arrSalesModel, context);
        mDataListView.setAdapter(adapter);
    }

    public void onSetParamter() {
        context = this;
        mDataListView = (ListView) findViewById(R.id.lv_134);
        arrSalesModel = new ArrayList<SalesHeadNotificationModel>();
        dm = new DataBaseManipulate(context);
    }
}
