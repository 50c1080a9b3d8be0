/*
 * Backs an expandable list for entering a retailer's balance stock: each group is a category
 * header and each child is a product row with a month picker, case and piece fields and an add
 * button. Each row keeps its typed values in arrays and string-keyed maps, all indexed by the slot
 * that Constants.rowKey gives for the group and child. The add button saves one entry at once.
 * Collapsing a group saves each row whose fields are not yet committed. getChildView also loads
 * saved entries through DataBaseManipulate and shows each as a sub-row whose remove button deletes
 * it. The adapter relies on the field state that these callbacks share.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalio.myp.MonthYearPicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * The adapter keeps a lot of mutable state in fields that getChildView listeners, onGroupCollapsed
 * and insertToTable all read and overwrite. The order in which the user and the list trigger these
 * callbacks decides what gets stored.
 */
public class RetailerBalanceStockAdapter1 extends BaseExpandableListAdapter{

    private Context mContext;
    /**
     * Group keys; getGroupCount and getGroup read this list, and each entry is also the key into
     * alldata for that group's child names.
     */
    private List<String> prodheader;
    private HashMap<String, List<String>> alldata;
    /**
     * Per-row input buffers sized in the constructor, indexed by the rowKey slot. Child views are
     * rebuilt every time, so these arrays are what restores the typed text into the new EditTexts
     * and the month label.
     */
    public int sum;
    private String[] procase;
    private String[] propiece;
    private String[] pro_manuf_date,pro_add_more;
    String base_price= "";

    private DataBaseManipulate dm;

    private ContentValues cv;

    private String pro_code = "",
                   casevalue = "",
                   value = "";

    /**
     * Per-row maps keyed by the decimal string of the rowKey slot. getChildView fills the product
     * lookups, the text watchers fill cases and pieces, and the month picker fills
     * manuf_date_hashmap. onGroupCollapsed and the add button read them back under the same key.
     */
    private HashMap<String,String> casehashmap = new HashMap<>(),
                                    procodehmap = new HashMap<>(),
                                    piecehashmap = new HashMap<>(),
                                    prodnamehashmap = new HashMap<>(),
                                    valuehashmap = new HashMap<>(),
                                    casevaluehashmap = new HashMap<>(),
                                    productStockValue = new HashMap<>(),
                                    basePricehashmap = new HashMap<>(),
                                    manuf_date_hashmap = new HashMap<>(),
                                    add_more_hashmap = new HashMap<>();

    private LinearLayout group_header;
    private int grpid;

    /**
     * Scratch values for one saved sub-row, reused by the cursor loop in getChildView and by the
     * add button.
     */
    String child_manuf ="", child_cases = "", child_piece = "", child_cases_value = "", db_unique_id= "";
    private String dealer_id="",
                   order_id="",
                   str_lat="",
                   str_lng="",
                   str_mcc_mnc_lac_cellId="",
                   str_address="",
                   strImei="";

    // Child View
    List<TextView> list_manuf_date;
    /**
     * Reassigned to new empty lists on every getChildView call, so they only hold the sub-row
     * views of the child built most recently.
     */
    List<TextView> list_cases;
    List<TextView> list_pieces;
    List<ImageView> list_img_remove;

    private String[] arr_manuf_date;
    private String[] arr_cases;
    private String[] arr_pieces;
    private int delete_row_db;
    private String[] arr_img_remove;


    /**
     * Sets no fields, so mContext, the data lists and the row arrays stay null. The list callbacks
     * dereference them, which means this instance can't serve a list.
     */
    public RetailerBalanceStockAdapter1(Context context) {
    }

    /**
     * Stores the data sets and the ids that go into every inserted row. It sizes the four row
     * arrays to Constants.rowSlots so that any rowKey slot used later fits.
     */
    public RetailerBalanceStockAdapter1(Context context, List<String> dataheader, HashMap<String, List<String>> allcategorystore,
                                        String dealerid, String orderid,
                                        String lat,
                                        String lng,
                                        String mcc_mnc_lac_cellId,
                                        String address,
                                        String imei,
                                        String beat_id,
                                        String retailer_id) {

        mContext = context;
        alldata = allcategorystore;
        prodheader = dataheader;
        // Every array index used later is a rowKey slot, so this count must cover every group and
        // child pair in alldata.
        int slots = Constants.rowSlots(prodheader, alldata);
        procase = new String[slots];
        propiece = new String[slots];
        pro_manuf_date = new String[slots];
        pro_add_more = new String[slots];

        /*-----database-------*/
        dm = new DataBaseManipulate(mContext);
        cv = new ContentValues();

        this.dealer_id = dealerid;
        this.order_id = orderid;
        this.str_lat = lat;
        this.str_lng = lng;
        this.str_mcc_mnc_lac_cellId = mcc_mnc_lac_cellId;
        this.str_address = address;
        this.strImei = imei;
        this.beat_id = beat_id;
        this.retailer_id = retailer_id;
    }

    @Override
    public int getGroupCount() {
        return prodheader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Throws a NullPointerException if a header has no entry in alldata; every header needs a
        // matching child list.
        return alldata.get(prodheader.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {

        return prodheader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return alldata.get(prodheader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int grpposition) {
        // Positions serve as ids. Child ids repeat across groups, which matches hasStableIds
        // returning false.
        return grpposition;
    }

    @Override
    public long getChildId(int groupPosition, int childposition) {
        return childposition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Only the result of the last insert attempted in the loop survives, because each branch
        // overwrites this flag.
        boolean insert = false;
        grpid = groupPosition;
        super.onGroupCollapsed(groupPosition);
        // GRPNMAE, procode, proname and the other value fields are instance fields. insertToTable
        // reads proname and procode straight from them, so the loop must set them before each
        // call.
        GRPNMAE = (String) getGroup(groupPosition);
        int groupChild_count = getChildrenCount(groupPosition);

        // Reads each child's pending values from the maps under its rowKey string. A missing entry
        // becomes "" so the branch tests below can use equals without null checks.
        for(int i=0;i<groupChild_count;i++){
            prodcaseval = casevaluehashmap.get(""+Constants.rowKey(groupPosition, i));
            procode = procodehmap.get(""+Constants.rowKey(groupPosition, i));
            cases = casehashmap.get(""+Constants.rowKey(groupPosition, i));
            proname = prodnamehashmap.get(""+Constants.rowKey(groupPosition, i));
            piecesVal = piecehashmap.get(""+Constants.rowKey(groupPosition, i));
            product_old_value = productStockValue.get(""+Constants.rowKey(groupPosition, i));
            manuf_date = manuf_date_hashmap.get(""+Constants.rowKey(groupPosition, i));
           if(cases==null){
               cases = "";
           }
            if(piecesVal==null){
                piecesVal = "";
            }
            if(prodcaseval==null) {
                prodcaseval = "";
            }
            if(manuf_date==null){
                manuf_date = "";
            }

            try {
                // Month, cases and case value are set but pieces are empty: pieces become "0" and
                // the row is saved.
                if (!manuf_date.equals("") && !cases.equals("") && piecesVal.equals("") && !prodcaseval.equals("")) {
                    piecesVal = "0";
                    insert = insertToTable(manuf_date, cases, piecesVal, prodcaseval, ""+Constants.rowKey(groupPosition, i));
                } else if (!manuf_date.equals("") && cases.equals("") && !piecesVal.equals("") && !prodcaseval.equals("")) {
                    // Month, pieces and case value are set but cases are empty: cases become "0".
                    // That makes the cases check in insertToTable pass, so the row is stored with
                    // quantity "0".
                    cases = "0";
                    insert = insertToTable(manuf_date, cases, piecesVal, prodcaseval, ""+Constants.rowKey(groupPosition, i));
                } else if (manuf_date.equals("") && !cases.equals("") && piecesVal.equals("") && prodcaseval.equals("")) {
                    // Only cases are set: this row is still handed to insertToTable, which stores
                    // it with an empty month.
                    insert = insertToTable(manuf_date, cases, piecesVal, prodcaseval,""+Constants.rowKey(groupPosition, i));
                } else if ((manuf_date.equals("") || !cases.equals("") || !piecesVal.equals("") || prodcaseval.equals(""))
                        && (!manuf_date.equals("") || !cases.equals("") || !piecesVal.equals("") || !prodcaseval.equals(""))) {
                    // Covers the remaining mixes. It needs at least one non-empty field and not
                    // the exact pattern month plus case value alone. Example: month "2", cases "",
                    // pieces "", value "5" makes the first clause false, so that row is skipped.
                    // With all four set, the first clause is true because cases are set, so the
                    // row is saved. insertToTable still drops any row whose cases are empty.
                    insert = insertToTable(manuf_date, cases, piecesVal, prodcaseval, ""+Constants.rowKey(groupPosition, i));
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        if(insert){
            System.out.println("value Inserted");
        }

        // Clears the row maps for every group, not only the collapsed one. manuf_date_hashmap,
        // valuehashmap and productStockValue are kept. The procase and propiece arrays are not
        // touched, so the fields still show their text while casehashmap is empty. A second
        // collapse without new typing therefore saves nothing for those rows.
        casevaluehashmap.clear();
        procodehmap.clear();
        casehashmap.clear();
        prodnamehashmap.clear();
        piecehashmap.clear();

        // Forces the child views to be rebuilt, which fills procodehmap, prodnamehashmap and
        // casevaluehashmap again through getChildView.
        notifyDataSetChanged();
    }

    /**
     * Writes one row into retailerbalancestock1 only when cases is non-empty. proname and procode
     * come from the fields set by the caller, and the quantity column gets the cases value. It
     * returns true only when InsertData returns a positive id. Any exception is printed and gives
     * false.
     */
    private boolean insertToTable(String manuf_date, String cases, String piecesVal, String prodcaseval, String grpID_childId){
        boolean insert = false;
        try {
            if(!cases.equals("")){
                cv.clear();
                cv.put("reta_pro_dealerid", dealer_id);
                cv.put("reta_pro_child_name", proname);
                cv.put("reta_pro_stock_month", manuf_date);
                cv.put("reta_pro_qty", cases);
                cv.put("reta_pro_child_id", procode);
                cv.put("reta_pro_order_id", order_id);
                cv.put("reta_pro_current_date2", Validation.getDate());
                cv.put("reta_pro_beatid", beat_id);
                cv.put("reta_pro_retailerid", retailer_id);

                // The result is treated as a row id, where a value of 0 or less counts as a failed
                // insert.
                long dbInser = dm.InsertData("retailerbalancestock1", cv,"id");
                if (dbInser > 0) {
                    insert = true;
                }else{
                    insert = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            insert = false;
        }
        return insert;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getGroupView(int grouppositiom, boolean isexpendable,
                             View convertView, ViewGroup parent) {
        // Recycles convertView when one is given. The header layout is inflated only on first use.
        String headerprodnamename = (String) this.getGroup(grouppositiom);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.balance_stock_header, parent, false);
        }
        TextView prodheaderid = (TextView) convertView.findViewById(R.id.balance_stock_header);
        ImageView im = (ImageView) convertView.findViewById(R.id.balance_stock_header_image);
        group_header = (LinearLayout) convertView.findViewById(R.id.balance_stock_group_header);
        prodheaderid.setText(headerprodnamename);
        // isexpendable is the expanded flag passed in by the list: expanded groups show ic_expand
        // and collapsed ones show ic_collapse.
        if (isexpendable) {
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand));
        } else {
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_collapse));
        }

        return convertView;
    }
    /**
     * Shared fields that the collapse loop, insertToTable and the add-button listener overwrite
     * for whichever row they are handling at the moment.
     */
    String prodcaseval = "", gpid="", procode = "",beat_id="",retailer_id="", manuf_date ="",cases = "", piecesVal= "",proname ="",price = "", GRPNMAE = "", balance_total_value = "",product_old_value = "";
    /**
     * Holds one child row's views and its rowKey slot. The listeners capture it, so each listener
     * writes to the slot of the row it was built for.
     */
    private static class holderids {
        private EditText Case;
        private EditText Piece;
        private TextView proname, manuf_date;
        private LinearLayout background_colorLinearLayout;
        private ImageView add_more;
        private int childposition;
        private LinearLayout container;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String chilproname = (String) getChild(groupPosition, childPosition);

        // A new holder and a freshly inflated layout are made on every call and convertView is
        // never reused. The listeners attached below therefore belong only to this new view.
        final holderids holder = new holderids();
        LayoutInflater inflator = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView= inflator.inflate(
                R.layout.balance_stock_child1, parent, false);
        convertView.setTag(holder);

        holder.manuf_date = (TextView) convertView.findViewById(R.id.pro_manuf_balance_child);

        holder.Case = (EditText) convertView.findViewById(R.id.pro_case_balance_child);

        holder.Piece = (EditText) convertView.findViewById(R.id.pro_piece_balance_child);

        holder.background_colorLinearLayout = (LinearLayout) convertView.findViewById(R.id.hgfsuygfhj);

        holder.proname = (TextView) convertView.findViewById(R.id.proname_balance_child);

        // Add More View Category

        holder.add_more = (ImageView) convertView.findViewById(R.id.addmore_balance_child);

        holder.container = (LinearLayout) convertView.findViewById(R.id.container);
        // Every array and map access for this row goes through this slot, and the listeners read
        // it back from the holder.
        holder.childposition = Constants.rowKey(groupPosition, childPosition);

        // Restores the month, cases and pieces typed earlier. This runs before the text watchers
        // are attached, so these setText calls don't fire them.
        holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
        holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);
        holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);
        holder.proname.setText(chilproname);

        // Disable keyboard
        holder.manuf_date.setFocusable(false);

        list_manuf_date = new ArrayList<TextView>();
        list_cases = new ArrayList<TextView>();
        list_pieces = new ArrayList<TextView>();
        list_img_remove = new ArrayList<ImageView>();

        arr_manuf_date = new String[list_manuf_date.size()];
        arr_cases = new String[list_cases.size()];
        arr_pieces = new String[list_pieces.size()];
        arr_img_remove = new String[list_img_remove.size()];

        try{
            // Looks up the product by its display name. When the cursor has several rows only the
            // last one's code, value and case value remain. When it is null or empty the fields
            // keep the previous child's values.
            Cursor c = dm.check_product_code(chilproname);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {

                    pro_code = c.getString(c.getColumnIndex("p_code"));

                    value = c.getString(c.getColumnIndex("p_value"));
                    casevalue = c.getString(c.getColumnIndex("casevalue"));



                    }while (c.moveToNext());
                }
            }
            // Records this row's code, name and prices for later use by onGroupCollapsed and the
            // add button. The stock value is always stored as "0".
            procodehmap.put(""+Constants.rowKey(groupPosition, childPosition), pro_code);
            prodnamehashmap.put(""+Constants.rowKey(groupPosition, childPosition), chilproname);
            casevaluehashmap.put(""+Constants.rowKey(groupPosition, childPosition), casevalue);
            valuehashmap.put(""+Constants.rowKey(groupPosition, childPosition), value);
            balance_total_value = "0";
            productStockValue.put(""+Constants.rowKey(groupPosition, childPosition), balance_total_value);
            System.out.println("productStockValue------"+productStockValue.toString());
        }catch(Exception e){
            e.printStackTrace();
        }

        // Loads the entries already saved for this row slot and order. Each one becomes a sub-row
        // inside holder.container.
        final Cursor cursor_child_item = dm.checkChildViewProduct(""+Constants.rowKey(groupPosition, childPosition),order_id);

        // Assumes the cursor is never null, because getCount is called on it directly.
        if (cursor_child_item.getCount() > 0) {
            if (cursor_child_item.moveToFirst()) {
                do {
                    child_manuf = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_manuf_date"));
                    child_cases = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_cases"));
                    child_piece = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_pieces"));
                    db_unique_id = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_remove_unique_id"));

                    LayoutInflater infalInflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    final View addView = infalInflater.inflate(R.layout.balance_child_view_dynamic1, null);

                    TextView txt_manuf_date = (TextView) addView.findViewById(R.id.dynamic_manuf_date);
                    TextView txt_cases = (TextView) addView.findViewById(R.id.dynamic_cases);
                    TextView txt_pieces = (TextView) addView.findViewById(R.id.dynamic_piece);
                    final ImageView img_remove = (ImageView) addView.findViewById(R.id.dynamic_img_remove);

                    // The sub-row shares the parent row's holder as its tag.
                    addView.setTag(holder);

                    list_manuf_date.add(txt_manuf_date);
                    list_cases.add(txt_cases);
                    list_pieces.add(txt_pieces);
                    list_img_remove.add(img_remove);

                    txt_manuf_date.setText(child_manuf);
                    txt_cases.setText(child_cases);
                    txt_pieces.setText(child_piece);

                    // Tag the remove button with the stored row's unique id
                    img_remove.setTag(db_unique_id);

                    // Once saved entries exist, the row's input slots are cleared so the fields
                    // start empty. The watchers aren't attached yet, so these setText calls update
                    // nothing else.
                    pro_manuf_date[holder.childposition] = "";
                    holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);

                    procase[holder.childposition] = "";
                    holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);

                    propiece[holder.childposition] = "";
                    holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);

                    // The listener reads its id from the button's tag rather than db_unique_id,
                    // because that field is overwritten by every loop pass.
                    img_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String unique_id = (String) img_remove.getTag();

                            // The sub-row is removed from the screen only when the delete reports
                            // at least one affected row. Otherwise the view stays and the count is
                            // printed.
                            int delete_status = dm.deleteBalnckStock_ChildData("Balance_Stock",order_id, unique_id,""+Constants.rowKey(groupPosition, childPosition));

                            if(delete_status>0){
                                ((LinearLayout) addView.getParent()).removeView(addView);
                                System.out.println("deletestatus_1---------" + delete_status);
                            }else{
                                System.out.println("deletestatus_1---------" + delete_status);
                            }
                        }
                    });

                    holder.container.addView(addView);

                } while (cursor_child_item.moveToNext());
            }
        } else {
            System.out.println("No Child View Items------");
        }

        // The month field is not focusable, so a tap opens the picker instead of the keyboard.
        holder.manuf_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires mContext to be a RetailerBalanceStock3 activity, and any other
                // Context fails here with a ClassCastException.
                final MonthYearPicker monthYearPicker = new MonthYearPicker(((RetailerBalanceStock3)mContext));
                monthYearPicker.build(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The picker's month is zero-based, so 1 is added. Parsing and
                        // reformatting with yyyy-MM pads the month, so month index 2 gives "3",
                        // which is stored as "03".
                        String selectedDate = (monthYearPicker.getSelectedYear()+"-"+(monthYearPicker.getSelectedMonth() + 1));
                        DateFormat df = new SimpleDateFormat("yyyy-MM");

                        try {
                            System.out.println(df.format(df.parse(selectedDate)));
                            // Stores the formatted month in the array so it survives a rebuild,
                            // and in manuf_date_hashmap so the add button and onGroupCollapsed can
                            // see it.
                            pro_manuf_date[holder.childposition] = df.format(df.parse(selectedDate));
                            holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
                            manuf_date_hashmap.put(""+Constants.rowKey(groupPosition, childPosition), df.format(df.parse(selectedDate)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                monthYearPicker.show();
            }
        });

        // Any edit, including clearing the field, turns the row yellow and updates procase.
        // casehashmap is only written when the text is non-empty, so deleting the cases text
        // leaves the earlier value in the map.
        holder.Case.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                procase[holder.childposition] = s.toString();
                String prodqty = holder.Case.getText().toString();
                holder.background_colorLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));

                if(!prodqty.equals("")){
                    casehashmap.put(""+Constants.rowKey(groupPosition, childPosition), prodqty);
                    System.out.println("casehashmap------------" + casehashmap.toString());
                }
            }
        });

        // Same rule as cases: propiece follows every edit, but piecehashmap only receives
        // non-empty text.
        holder.Piece.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try {
                    propiece[holder.childposition] = s.toString();

                    String prodpieces = holder.Piece.getText().toString();
                    if (!prodpieces.equals("")) {
                        piecehashmap.put(""+Constants.rowKey(groupPosition, childPosition), prodpieces);
                        System.out.println("piecehashmap----------" + String.valueOf(piecehashmap));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Add More Button
        holder.add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A month must already be picked. Without an entry in manuf_date_hashmap the add
                // button only shows a toast and saves nothing.
                child_manuf = manuf_date_hashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                if (child_manuf != null) {
                    child_cases_value = casevaluehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    base_price = valuehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_cases = casehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_piece = piecehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    proname = prodnamehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    GRPNMAE = (String) getGroup(groupPosition);
                    procode = procodehmap.get(""+Constants.rowKey(groupPosition, childPosition));

                    try {
                        // Missing cases, pieces or case value default to "0". This lets a row
                        // saved with only a month chosen store quantity "0".
                        if (child_cases == null) {
                            child_cases = "0";
                        }
                        if (child_piece == null) {
                            child_piece = "0";
                        }
                        if (child_cases_value == null) {
                            child_cases_value = "0";
                        }

                        Constants.getPrefrence(mContext, "Balance_Dealer_name1");

                        // The pieces value only appears in the new sub-row. It is not among these
                        // columns, and cases is the only quantity stored.
                        cv.clear();
                        cv.put("reta_pro_dealerid", dealer_id);
                        cv.put("reta_pro_child_name", proname);
                        cv.put("reta_pro_stock_month", child_manuf);
                        cv.put("reta_pro_qty", child_cases);
                        // Unlike insertToTable, this path also stores the group position as the
                        // category value.
                        cv.put("reta_pro_category_value", groupPosition);
                        cv.put("reta_pro_child_id", procode);
                        cv.put("reta_pro_order_id", order_id);
                        cv.put("reta_pro_current_date2", Validation.getDate());
                        cv.put("reta_pro_beatid", beat_id);
                        cv.put("reta_pro_retailerid", retailer_id);

                        // The sub-row is added and the inputs are cleared only when the insert
                        // returns a positive id. On failure the typed values stay in place.
                        long dbInser = dm.InsertData("retailerbalancestock1", cv,"id");
                        if (dbInser > 0) {

                            LayoutInflater infalInflater = (LayoutInflater) mContext
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // Inflated with no parent and then added to this row's container, so
                            // it disappears when the child view is rebuilt. The saved entry comes
                            // back on the next rebuild through the cursor loop above.
                            final View addView = infalInflater.inflate(R.layout.balance_child_view_dynamic1, null);

                            TextView txt_manuf_date = (TextView) addView.findViewById(R.id.dynamic_manuf_date);
                            TextView txt_cases = (TextView) addView.findViewById(R.id.dynamic_cases);
                            TextView txt_pieces = (TextView) addView.findViewById(R.id.dynamic_piece);
                            final ImageView img_remove = (ImageView) addView.findViewById(R.id.dynamic_img_remove);

                            addView.setTag(holder);

                            list_manuf_date.add(txt_manuf_date);
                            list_cases.add(txt_cases);
                            list_pieces.add(txt_pieces);
                            list_img_remove.add(img_remove);

                            txt_manuf_date.setText(child_manuf);
                            txt_cases.setText(child_cases);
                            txt_pieces.setText(child_piece);

                            // Set a unique id on the remove button's tag and store it in the DB
                            String unique_id = new SimpleDateFormat("yyyyMMddHHmmssmsSSS").format(new Date());
                            // The remove button keeps this timestamp-derived id on its tag. The
                            // delete listener below reads it back from the tag.
                            img_remove.setTag(unique_id);
                            dm.UpdateColumn("Balance_Stock", unique_id);

                            //Delete Balance Stock Child Item
                            img_remove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String unique_id = (String) img_remove.getTag();

                                    // Deletes by order, this button's tag id and the row slot. The
                                    // view is removed only when at least one row is affected.
                                    int deletestatus = dm.deleteBalnckStock_ChildData("Balance_Stock",order_id, unique_id,""+Constants.rowKey(groupPosition, childPosition));

                                    if(deletestatus>0){
                                        ((LinearLayout) addView.getParent()).removeView(addView);
                                        System.out.println("deletestatus_2---------" + deletestatus);
                                    }else{
                                        System.out.println("deletestatus_2---------" + deletestatus);
                                    }
                                }
                            });

                            holder.container.addView(addView);

                            // Resets the month, cases and pieces inputs after saving. Clearing the
                            // Case and Piece fields fires their watchers with empty text, which
                            // only blanks the arrays. The null map entries written here are what
                            // stop the next add or collapse from reusing these values.
                            pro_manuf_date[holder.childposition] = "";
                            holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
                            // With the map entry set to null, the next add-button press shows the
                            // month toast until a new month is picked.
                            manuf_date_hashmap.put(""+Constants.rowKey(groupPosition, childPosition), null);

                            procase[holder.childposition] = "";
                            holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);
                            casehashmap.put(""+Constants.rowKey(groupPosition, childPosition), null);

                            propiece[holder.childposition] = "";
                            holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);
                            piecehashmap.put(""+Constants.rowKey(groupPosition, childPosition), null);

                            child_manuf = "";
                            child_cases = "";
                            child_piece = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastMessage.getInstance(mContext).showSmallMessage("Please Enter Manuf.Date");
                }
            }
        });

        System.out.println("manuf_date_hashmap-------"+manuf_date_hashmap.toString());
        System.out.println("casehashmap-------"+casehashmap.toString());
        System.out.println("piecehashmap-------"+piecehashmap.toString());
        // Returns the newly inflated view every time, whatever convertView was passed in.
        return convertView;

    }

}
