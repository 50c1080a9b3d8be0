/*
 * Builds an expandable list of product categories and their products for the current retailer
 * visit, then saves the entered stock rows to the local database before moving on to
 * merchandising. onCreateView reads the dealer, beat and retailer ids from preferences.
 * prepareListData then queries the categories and, for each one, its products, dropping any
 * product already stored for this order and date. The adapter receives the grouped models, and
 * setValue8 replaces any earlier arrmodel5 entry that has the same category and product name. The
 * preview button writes arrmodel5 to retailerbalancestock1 and opens MerchandiseActivityNew only
 * when the database reports stored stock for new_orderid.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import pritalor.dsgroup.GPSFile.GPSTracker;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * The fields carry state between the list listeners and the preview button, so Group_position and
 * arrmodel5 are shared across callbacks.
 */
public class RetailerBalanceStockFragment extends Fragment
{
    private Button previous_btn, viewallproduct_btn;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * Maps each category model to the products shown under it; this map and listDataHeader2 are
     * what the adapter receives.
     */
    private HashMap<GrpModel, List<ChildModel>> listDataChild2;
    private List<GrpModel> listDataHeader2;
    ExpandableListAdapter2 listAdapter2;
    RetailerBalanceStockExpandableAdapter listAdapter4;
    View view;
    private DataBaseManipulate db;
    String qunty = "";
    int flag = 0;
    public String productcat_id = "", new_orderid = "", productcat_name = "", dealer_id = "", beat_id = "", retailer_id = "";
    public String mcc_mnc_lac_cellId = "";
    /**
     * Maps category name to id; filled in prepareListData and read back there to find each
     * category's id, so two categories with the same name share the later id.
     */
    private Hashtable<String, String> allCategoryRecord;
    /**
     * Product edits recorded by setValue8, one entry per category and product name, and written
     * out by the preview button.
     */
    ArrayList<ChildModel> arrmodel5;
    /**
     * Reused for every insert in the click handler; each put overwrites the previous product's
     * value for the same key.
     */
    private ContentValues cv;
    /**
     * Last expanded group, or -1 before any expansion; the preview button uses it to collapse that
     * group.
     */
    private int Group_position = -1;
    double latitude = 0.0, longitude = 0.0;
    private Button mExitButton;
    private Button mAddRemarksButton;
    private Button mDialogAddRemarksButton;
    EditText mDialogRemarksEditText;
    RadioButton mProductiveRadioButton;

    Dialog mDialog;
    private GPSTracker gps;
    private Context mContext;
    public String mRemarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup v, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.retailerinformation, v, false);

        // The retailer id must be read before prepareListData, which filters products by it.
        dealer_id = Constants.getPrefrence(getActivity(), "DEALERID");
        beat_id = Constants.getPrefrence(getActivity(), "BEATID");
        retailer_id = Constants.getPrefrence(getActivity(), "RETAILERID");
        db = new DataBaseManipulate(getActivity());
        mContext = getActivity();
        db = new DataBaseManipulate(mContext);
        arrmodel5 = new ArrayList<ChildModel>();
        cv = new ContentValues();

        gps = new GPSTracker(mContext);

        viewallproduct_btn = (Button) view.findViewById(R.id.btn_preview1);
        expListView = (ExpandableListView) view.findViewById(R.id.categoryliastview1);
        // Marks the booking type as productive each time this view is created.
        Constants.setPrefrence(mContext, "BOOKING_ORDER_TYPE", "PRODUCTIVE");

        // Created before prepareListData because that method both fills and reads it.
        allCategoryRecord = new Hashtable<String, String>();

        getLatLongAndMccMncLac();

        prepareListData();


        // The adapter is given the models built just above and the new_orderid and mRemarks values
        // as they stand at this point.
        listAdapter4 = new RetailerBalanceStockExpandableAdapter(getActivity(), listDataHeader2, listDataChild2, new_orderid,mRemarks);
        expListView.setAdapter(listAdapter4);
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            // Per-listener copy of the last expanded group; only Group_position is visible outside
            // this listener.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition)
            {
                try
                {
                    Group_position = groupPosition;
                    if (prevoiusgrp != -1 && groupPosition != prevoiusgrp)
                    {
                    }
                    prevoiusgrp = groupPosition;

                    // Clearing focus on the fragment's root view takes focus away from whichever
                    // child holds it when a group is expanded.
                    View currentFocus = getView();
                    if (currentFocus != null)
                    {
                        currentFocus.clearFocus();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
        {
            @Override
            public void onGroupCollapse(int groupPosition)
            {
                View view = getView();
                if (view != null)
                {
                    view.clearFocus();
                }
            }
        });
        viewallproduct_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                try
                {
                    // isGroupExpanded is checked so that a group the user already closed is not
                    // collapsed again.
                    if (Group_position != -1 && expListView.isGroupExpanded(Group_position))
                    {
                        expListView.collapseGroup(Group_position);
                    }
                    // Loops over the edits recorded by setValue8; the list is not cleared
                    // afterwards, so pressing again inserts the same rows again.
                    for (ChildModel ssd : arrmodel5)
                    {
                        String prodQuan = ssd.getQuantity();
                        String schemeQuan = ssd.getSchemeQty();
                        // A product is skipped only when its quantity is "0" and its scheme
                        // quantity is not "0". For example, quantity "0" with scheme "2" is
                        // skipped, quantity "0" with scheme "0" is saved, and quantity "5" is
                        // saved whatever the scheme. A null value here throws and ends the loop in
                        // the catch below.
                        if (prodQuan.equals("0"))
                        {
                            if (!schemeQuan.equals("0"))
                            {
                                continue;
                            }
                        }
                        String prodId = ssd.getProductId();
                        String prodName = ssd.getProdutName();
                        String balancestock = ssd.getBalanceStock();
                        String balancestockdate = new_orderid;
                        String prodMRP = ssd.getProdMrp();
                        String prodCategoryId = ssd.getCategoryId();
                        String prodClassificationId = ssd.getClassificationId();
                        String prodFreeQty = ssd.getSchemeQty();
                        // The stock value column is written as "0" for every row.
                        String prodBalStockQty1 = "0";
                        cv.put("reta_pro_child_name", prodName);
                        cv.put("reta_pro_qty", prodQuan);
                        cv.put("reta_pro_current_date2", Validation.getDate());
                        cv.put("reta_pro_child_id", prodId);
                        cv.put("reta_pro_stock_value", prodBalStockQty1);
                        cv.put("reta_pro_category_value", prodCategoryId);
                        cv.put("reta_pro_order_id", new_orderid);
                        cv.put("reta_pro_dealerid", dealer_id);
                        cv.put("reta_pro_beatid", beat_id);
                        cv.put("reta_pro_retailerid", retailer_id);
                        // One row per kept product, tagged with order, dealer, beat and retailer
                        // so that it can be counted per order afterwards.
                        db.InsertData("retailerbalancestock1", cv, "id");
                    }

                    View currentFocus = getView();
                    if (currentFocus != null)
                    {
                        currentFocus.clearFocus();
                    }
                    // Moving on needs an order id and at least one stored stock row for it;
                    // otherwise a toast names what is missing and the user stays here.
                    if (!new_orderid.equals(""))
                    {
                        int check = db.checkuserfillanystockproduct(new_orderid);
                        if (check > 0)
                        {
                            Intent in = new Intent(mContext, MerchandiseActivityNew.class);
                            // The order id is saved to preferences under orderid_callwise before
                            // the activity starts.
                            Constants.setPrefrence(mContext, "orderid_callwise", new_orderid);
                            in.putExtra("TAG", "current");
                            startActivity(in);
                        }
                        else
                        {
                            ToastMessage.getInstance(mContext).showSmallMessage("Please Fill Some Product First !!");


                        }
                    }
                    else
                    {
                        ToastMessage.getInstance(mContext).showSmallMessage("Order id Miss !!!");


                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        });
        return view;
    }

    /**
     * Reads the SIM network ids and the GPS position into fields; any exception is printed and
     * leaves the earlier values.
     */
    private void getLatLongAndMccMncLac()
    {
        try
        {
            mcc_mnc_lac_cellId = Constants.getMcc_Mnc_Lac_CellId(mContext);
            // A result of "false" is treated as no SIM: a toast is shown, and the GPS read below
            // still runs.
            if (mcc_mnc_lac_cellId.equalsIgnoreCase("false"))
            {
                ToastMessage.getInstance(mContext).showSmallMessage("Please Insert The Sim !!");
            }
            if (gps.canGetLocation())
            {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
            else
            {
                // Without a location fix, both coordinates fall back to 0.
                latitude = 0;
                longitude = 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
     * Preparing the list data
     */
    private void prepareListData()
    {
        // The lists and maps are recreated on each call, so a rebuild starts from scratch, while
        // allCategoryRecord keeps names from earlier calls.
        listDataHeader = new ArrayList<String>();
        listDataHeader2 = new ArrayList<GrpModel>();
        listDataChild = new HashMap<String, List<String>>();
        listDataChild2 = new HashMap<GrpModel, List<ChildModel>>();
        // First pass: every category row becomes a group at the same index in listDataHeader and
        // listDataHeader2.
        Cursor cur = db.getAllProductCategory1();
        int cur_count = cur.getCount();
        if (cur_count > 0)
        {
            if (cur.moveToFirst())
            {
                do
                {
                    productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                    productcat_name = cur.getString(cur.getColumnIndex("category_name"));
                    GrpModel grpModel = new GrpModel(productcat_id, productcat_name);
                    listDataHeader2.add(grpModel);
                    listDataHeader.add(productcat_name);
                    // Hashtable rejects null keys and values, so a category with a null name or id
                    // throws here.
                    allCategoryRecord.put(productcat_name, productcat_id);
                }
                while (cur.moveToNext());
            }
        }
        cur.close();
        int childlistcount;

        // Second pass walks the groups by index, and that index pairs the name in listDataHeader
        // with the model in listDataHeader2.
        for (childlistcount = 0; childlistcount < listDataHeader.size(); childlistcount++)
        {
            List<String> childlist_count = new ArrayList<String>();
            List<ChildModel> childlist_count2 = new ArrayList<ChildModel>();
            String category_name = listDataHeader.get(childlistcount);
            String category_Id = allCategoryRecord.get(category_name);
            Cursor cur_child = db.getProductRegardingCategory1(category_Id);
            if (cur_child.getCount() > 0)
            {
                if (cur_child.moveToFirst())
                {
                    do
                    {
                        String productname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                        String productId = cur_child.getString(cur_child.getColumnIndex("p_code"));
                        String basePrice = cur_child.getString(cur_child.getColumnIndex("p_value"));
                        String mrp = cur_child.getString(cur_child.getColumnIndex("mrp"));
                        String categoryid = cur_child.getString(cur_child.getColumnIndex("categoryid"));
                        String classificationId = cur_child.getString(cur_child.getColumnIndex("classification_id"));
                        // When the quantity query returns several rows, the last row's
                        // balance_total_value wins; with no rows the quantity is "0".
                        Cursor cursor2 = db.getAddProductQuantityStatus(productId);
                        if (cursor2.getCount() != 0)
                        {
                            if (cursor2.moveToFirst())
                            {
                                do
                                {
                                    qunty = cursor2.getString(cursor2.getColumnIndex("balance_total_value"));
                                } while (cursor2.moveToNext());
                            }
                        }
                        else
                        {
                            qunty = "0";
                        }
                        cursor2.close();
                        // Checks whether this product already has a stored row for this retailer,
                        // order and today's date.
                        Cursor cur45 = db.setTempStore(retailer_id, new_orderid, Validation.getDate(), productId);
                        int checking2 = 0;
                        checking2 = cur45.getCount();
                        int acc = cur45.getCount();
                        if (cur45 != null)
                        {
                            if (cur45.getCount() > 0)
                            {
                                // Any row sets flag to 1; flag is a field, and these branches set
                                // it afresh for every product.
                                while (cur45.moveToNext())
                                {
                                    flag = 1;
                                }

                            }
                            else
                            {
                                flag = 0;
                            }
                        }
                        else
                        {
                            flag = 0;
                        }
                        cur45.close();
                        // Only products not yet stored for this order and date are listed
                        if (flag == 0)
                        {
                            ChildModel childModel = new ChildModel(productId, productname, basePrice, mrp, category_Id, qunty, classificationId);
                            childlist_count2.add(childModel);
                            childlist_count.add(productname);
                        }
                    }
                    while (cur_child.moveToNext());
                }
            }
            cur_child.close();
            listDataChild.put(listDataHeader.get(childlistcount), childlist_count);
            int size1 = childlist_count2.size();
            // Each listed product's name and id are inserted into TotalFulFillment_table1 whenever
            // the list is built, so a rebuild inserts them again.
            for (ChildModel fgh : childlist_count2)
            {
                String productName = fgh.getProdutName();
                String productId = fgh.getProductId();
                ContentValues cv = new ContentValues();
                cv.put("ProductName", productName);
                cv.put("ProductId", productId);
                db.InsertData("TotalFulFillment_table1", cv, "TotalFulFillmentId");
            }
            Log.e("AddSecondaryProduct2", "childlist_count==" + size1);
            // Keyed by the group model at the same index, so a category with no listed products
            // still maps to an empty list.
            listDataChild2.put(listDataHeader2.get(childlistcount), childlist_count2);
            int size = listDataChild.size();
            Log.e("HashmapSize", "size=" + size);
        }
    }


    private void setProductAdapter()
    {
        // Removes the default expand indicator from the group rows.
        expListView.setGroupIndicator(null);
    }

    /**
     * Records one product edit. A null or empty quantity becomes "0", and so does a null or empty
     * scheme quantity for the stored entry. Any earlier entry with the same category and product
     * name is then removed, and the new one is appended.
     */
    public void setValue8(String productName, String productid, String quan, String totalPrice, String prodMrp, String basePrice, String categoryId, String balanceStockQty, String schemeQty, String classification1)
    {
        String prodName1 = productName;
        String prodId1 = productid;
        String quantity1 = quan;
        if (quantity1 != null && !quantity1.isEmpty())
        {
        }
        else
        {
            quantity1 = "0";
        }
        String mrp1 = prodMrp;
        String totalPrice1 = totalPrice;
        String basePrice1 = basePrice;
        String categoryId1 = categoryId;
        String classification = classification1;
        String balanceStockQty1 = balanceStockQty;
        String schemeQty1 = schemeQty;
        String scheme2 = schemeQty1;
        if (schemeQty1 != null && !schemeQty1.isEmpty())
        {
        }
        else
        {
            scheme2 = "0";
        }
        Iterator<ChildModel> iterator = arrmodel5.iterator();
        while (iterator.hasNext())
        {
            ChildModel mnb = iterator.next();
            // Matching is by category id and product name, not product id. For example, a second
            // edit of product P in category C replaces the first, while P under another category
            // is kept.
            if (mnb.getCategoryId().equals(categoryId1))
            {
                if (mnb.getProdutName().equals(prodName1))
                {
                    // The scheme comparison uses the raw value and only affects logging; the entry
                    // is removed either way.
                    if (mnb.getSchemeQty().equals(schemeQty1))
                    {
                        Log.e("Detail", "ACME SOFTWARE");
                    }
                    else
                    {
                    }
                    iterator.remove();
                }
                else
                {
                }
            }
            else
            {
            }
        }
        // This ten-argument constructor takes quantity before total price, unlike the
        // seven-argument one used in prepareListData.
        ChildModel childModel = new ChildModel(prodId1, prodName1, basePrice1, mrp1, quantity1, totalPrice1, categoryId1, balanceStockQty1, scheme2, classification);
        arrmodel5.add(childModel);
    }

}
