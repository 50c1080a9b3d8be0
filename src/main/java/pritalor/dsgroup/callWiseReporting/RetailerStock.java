/*
 * Activity that loads every product from dm.getProduct into two parallel lists: codes in
 * ProductStock_idarray and names in ProductStock_namearray. Index i in both lists refers to the
 * same cursor row. onCreate calls initData first because prepareListData clears and fills the
 * lists that initData creates.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerStock extends Activity {
    Context mCtx;
    Button mNextRetailerStockButton;
    DataBaseManipulate dm;
    ListView mRetailerStockNextListView;
    ArrayList<String> ProductStock_namearray;
    ArrayList<String> ProductStock_idarray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailerstock);
        initData();
        prepareListData();
    }

    private void initData() {
        mCtx=this;
        mNextRetailerStockButton=(Button)findViewById(R.id.stock_next_button);
        mRetailerStockNextListView=(ListView) findViewById(R.id.retailer_stock_listview);
        dm=new DataBaseManipulate(mCtx);
        ProductStock_namearray=new ArrayList<String>();
        ProductStock_idarray=new ArrayList<String>();
    }

    private void prepareListData() {
        ProductStock_namearray.clear();
        ProductStock_idarray.clear();
        // Both lists are cleared first, so a repeated load does not duplicate entries; an empty
        // cursor leaves them empty.
        Cursor cursor=dm.getProduct();
        int count=cursor.getCount();
        if(count>0)
        {
            if(cursor.moveToFirst()){
                do{
                    String p_id=cursor.getString(cursor.getColumnIndex("p_code"));
                    String p_name=cursor.getString(cursor.getColumnIndex("p_name"));
                    ProductStock_namearray.add(p_name);
                    ProductStock_idarray.add(p_id);
                }while(cursor.moveToNext());
            }
        }
        if(cursor!=null)
        {
            cursor.close();
        }
    }

    /**
     * Sets the list's focus mode; only the later call, FOCUS_BLOCK_DESCENDANTS, stays in effect.
     */
    private void setProducts() {
        mRetailerStockNextListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRetailerStockNextListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }
}
