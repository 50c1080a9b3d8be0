/*
 * Screen that shows a list of retailer approval rows built locally in memory, with no network
 * call; the list holds one hard-coded entry.
 */
package pritalor.dsgroup.newRetailerReport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class JuniorRetailerApproved extends Activity {

    ArrayList<SalemanRetailerApprovModel> arrmodel;
    ListView mDataListView;
    Context context;
    DataBaseManipulate dm;
    SalemanRetailerApprovAdapter adapter;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_listview65);

    // initData must run first: it sets context and creates arrmodel, which displayData appends to
    // and the adapter below reads.
    initData();
    displayData();
    // The adapter is built after displayData, so the list already holds its row when it is
    // attached.
    adapter=new SalemanRetailerApprovAdapter(arrmodel,context);
    mDataListView.setAdapter(adapter);
    dm.getPersonRole();
}
    public void initData(){
        context=this;
        dm=new DataBaseManipulate(context);
        arrmodel=new ArrayList<SalemanRetailerApprovModel>();
        mDataListView=(ListView)findViewById(R.id.lv_111);

    }
    public void displayData(){
        SalemanRetailerApprovModel model=new SalemanRetailerApprovModel("Ram",
                "Ram General Store","Approved","789789789");
        arrmodel.add(model);
    }
}
