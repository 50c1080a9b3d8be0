/*
 * Lists product categories with their products in an expandable list, filtered by a search box,
 * and submits the ISR sale entered against a stored order id. Every change to the search text
 * rebuilds the category data in preparelistData1 and installs a new adapter in setProductAdapter,
 * which is given the order id. Only one group stays expanded at a time, and the last expanded
 * group is remembered so Submit can collapse it and clear focus before checking the database for a
 * filled product. Back and up navigation both return to CounterSale.
 */
package pritalor.dsgroup;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.adapter.SKUForISRExpandableListAdapter;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.counterSale.CounterSale;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class SKUForISR extends AppCompatActivity implements AbsListView.OnScrollListener {
    private DataBaseManipulate db;
    private ExpandableListView expListView;
    /**
     * Rebuilt on each search; keys are category names and values are the names of that category's
     * matching products.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * Category names in display order, holding only categories that have at least one match.
     */
    private List<String> listDataHeader;
    Button mSubmitButton;
    public String mRemarks;
    public String productcat_id = "";
    public String new_orderid="";
    public String productcat_name = "";
    public String dealer_id = "";
    public String beat_id = "";
    public String retailer_id = "";
    public String mcc_mnc_lac_cellId="";
    /**
     * Last expanded group, or -1 before any has been expanded; read by the Submit handler.
     */
    private int  Group_position=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sku_for_isr_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EditText searchproducts = (EditText) findViewById(R.id.searchitems);

        expListView = (ExpandableListView) findViewById(R.id.categoryliastview);
        toolbar.setTitle("SKU");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new DataBaseManipulate(SKUForISR.this);
        mSubmitButton = (Button) findViewById(R.id.submit_isrsale_btn);
        // Read once at creation; an empty value blocks submission with the order-id message.
        new_orderid = Constants.getPrefrence(this, "Orderid");
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The open group is collapsed and focus cleared before the database check, so
                    // any list input being edited loses focus first.
                    if(Group_position!=-1){

                        if(expListView.isGroupExpanded(Group_position)){
                            expListView.collapseGroup(Group_position);
                        }
                    }
                    View view=getCurrentFocus();
                    if(view!=null){
                        view.clearFocus();
                    }
                    if(!new_orderid.equals("")){
                        // A positive count lets the sale go through: a sync status record is
                        // written, MainActivity is started with TAG "current" and this screen
                        // finishes.
                        int check = db.checkuserisrfillanyproduct(new_orderid);
                        if (check > 0) {
                            db.insertStatusOfSyncData();
                            Intent in = new Intent(SKUForISR.this,MainActivity.class);
                            Toast.makeText(SKUForISR.this, "ISR sale successfully saved", Toast.LENGTH_SHORT).show();
                            in.putExtra("TAG","current");
                            startActivity(in);
                            finish();
                            overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                        } else {
                            ToastMessage.getInstance(SKUForISR.this).showSmallMessage("Please Fill Some Product First !!");

                        }
                    }else {
                        ToastMessage.getInstance(SKUForISR.this).showSmallMessage("Order id Miss !!!");
                    }

                } catch (Exception e) {
                    // Any exception thrown while submitting is only printed, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Lives inside the listener across calls; -1 means nothing has been expanded yet.
            int prevoiusgrp = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    Group_position=groupPosition;
                    // Expanding a different group collapses the previous one, while expanding the
                    // same group again collapses nothing.
                    if (prevoiusgrp != -1 && groupPosition != prevoiusgrp) {
                        expListView.collapseGroup(prevoiusgrp);
                    }
                    prevoiusgrp = groupPosition;
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Focus is dropped whenever a group collapses, the same as on expand and on touch
                // scrolling.
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
            }
        });


        searchproducts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the text rebuilds the lists from the database and installs a new
                // adapter built from them.
                preparelistData1(s.toString());
                setProductAdapter();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // An empty filter at start matches every product, so every category with at least one
        // product is shown.
        preparelistData1("");
        setProductAdapter();
    }

    private void setProductAdapter() {
        // Lets the list take focus before its rows do, and removes the default group arrow.
        expListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expListView.setGroupIndicator(null);
        SKUForISRExpandableListAdapter expandableListAdapter = new SKUForISRExpandableListAdapter(this, listDataHeader, listDataChild,new_orderid,"");
        expListView.setAdapter(expandableListAdapter);
    }

    /*
   * Step2-Category
   */
    private void preparelistData1(String searchproduct) {
        // New collections are made on each call instead of clearing the old ones, so the adapter
        // built afterwards sees only this search's result.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        int childlistcount = 0;
        Cursor cur = db.getAllProductCategory1();
        int cur_count = cur.getCount();
        if (cur_count > 0) {
            if (cur.moveToFirst()) {
                do {
                    productcat_id = cur.getString(cur.getColumnIndex("category_id"));
                    productcat_name = cur.getString(cur.getColumnIndex("category_name"));
                    List<String> childlist_count = new ArrayList<String>();
                    // found stays true until a product matches, so false here means the category
                    // has matches.
                    boolean found = true;
                    Cursor cur_child = db
                            .getProductRegardingCategory(productcat_id);
                    int cur_child_count = cur_child.getCount();
                    if (cur_child_count > 0) {
                        if (cur_child.moveToFirst()) {
                            do {
                                String productname = cur_child.getString(cur_child.getColumnIndex("p_name"));
                                String productmrp = cur_child.getString(cur_child.getColumnIndex("mrp"));
                                String str = productname.toLowerCase();
                                // Case-insensitive substring match. Example: filter "TEA" keeps
                                // "Green tea" but not "Coffee", and an empty filter keeps every
                                // product.
                                if (str.contains(searchproduct.toLowerCase())) {
                                    found = false;
                                    childlist_count.add(productname);
                                }
                            }
                            while (cur_child.moveToNext());
                        }
                    }
                    cur_child.close();
                    // Categories with no matching product get no header at all.
                    if (!found) {
                        listDataHeader.add(productcat_name);
                        // childlistcount always equals the number of headers added before this
                        // one, so get returns the name just added; a repeated category name
                        // replaces the earlier child list under that key while both headers stay.
                        listDataChild.put(listDataHeader.get(childlistcount),
                                childlist_count);
                        childlistcount++;
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts CounterSale without calling super or finish, so this activity stays on the back
        // stack.
        Intent mIntent = new Intent(this, CounterSale.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent mIntent = new Intent(this, CounterSale.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        // Returning true marks up navigation as handled.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll driven by touch clears focus; fling and idle states leave it alone.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View view1 = getCurrentFocus();
            if (view1 != null) {
                view1.clearFocus();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
