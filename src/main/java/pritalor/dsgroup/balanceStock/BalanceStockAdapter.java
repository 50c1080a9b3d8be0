/*
 * Shows product categories as an expandable list in which each product row takes a manufacturing
 * date, case count, piece count and MRP, and records balance-stock entries for an order into the
 * Balance_Stock table through DataBaseManipulate. getChildView rebuilds each row, looks up the
 * product's code, value, case value and MRP, lists the entries already saved for that row and
 * order, and attaches listeners that copy typed values into per-row arrays and string-keyed maps.
 * The add-more button and onGroupCollapsed both read those maps to insert a row whose total is
 * cases times case value plus pieces. Add-more inserts at once and shows the new entry, while
 * collapsing a group saves each complete pending entry of that group. All per-row state is
 * addressed by Constants.rowKey(group, child), so writers and readers must use the same key.
 */
package pritalor.dsgroup.balanceStock;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/**
 * Per-row state lives in adapter fields rather than in the row views, because getChildView
 * inflates a new child view on every call.
 */
public class BalanceStockAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Text last shown or typed in each row's entry fields, indexed by Constants.rowKey.
     * getChildView writes it back into the freshly inflated views, so entries survive scrolling
     * and rebinds.
     */
    private String[] procase, propiece;
    private String[] promrp;
    private String[] pro_manuf_date;
    private String[] pro_add_more;
    private HashMap<String, List<String>> alldata;
    private List<String> prodheader;
    private LinearLayout group_header;
    private String[] arr_manuf_date;
    private String[] arr_cases;
    private String[] arr_pieces;
    private String[] arr_mrp;
    private String[] arr_img_remove;
    private int delete_row_db;
    private DataBaseManipulate dm;
    private ContentValues cv;
    /**
     * Recreated at the top of every getChildView call, so these lists only ever hold the dynamic
     * entry views of the row bound last.
     */
    List<TextView> list_manuf_date ;
    List<TextView> list_mrp ;
    List<TextView> list_cases;
    List<TextView> list_pieces ;
    List<ImageView> list_img_remove;
    public int sum;
    String base_price = "";
    private String pro_code = "",casevalue = "";
    private String value = "";
    /**
     * Per-row maps keyed by the decimal string of Constants.rowKey. The case, piece, MRP and date
     * maps hold pending user input. Product code, name, value, case value and stock total come
     * from the database in getChildView. onGroupCollapsed clears five of these maps for every
     * group.
     */
    private HashMap<String, String> casehashmap = new HashMap<String, String>();
    private HashMap<String, String> procodehmap = new HashMap<String, String>();
    private HashMap<String, String> piecehashmap = new HashMap<String, String>();
    private HashMap<String, String> prodnamehashmap = new HashMap<String, String>();
    private HashMap<String, String> valuehashmap = new HashMap<String, String>();
    private HashMap<String, String> casevaluehashmap = new HashMap<String, String>();
    private HashMap<String, String> mrpvaluehashmap = new HashMap<String, String>();
    private HashMap<String, String> productStockValue = new HashMap<String, String>();
    private HashMap<String, String> basePricehashmap = new HashMap<String, String>();
    private HashMap<String, String> manuf_date_hashmap = new HashMap<String, String>();
    private HashMap<String, String> add_more_hashmap = new HashMap<String, String>();

    /**
     * Scratch fields shared by the saved-entry loop and the add-more handler. Each run overwrites
     * them, so after a call returns they belong to no particular row.
     */
    String child_manuf = "",child_mrp="",mrp = "",child_cases ="",child_piece="",child_cases_value="",db_unique_id = "";
    /**
     * Order, dealer and location values from the constructor are copied into every inserted
     * Balance_Stock row. order_id also limits which saved entries are listed and deleted.
     */
    private String dealer_id = "" , order_id = "" ;
    private int grpid;
    private String str_lat = "",str_mcc_mnc_lac_cellId = "",str_address = "";
    private String strImei = "",str_lng;

    /**
     * Leaves the context, data, per-row arrays and database helper unset; only the constructor
     * below prepares the adapter for binding rows.
     */
    public BalanceStockAdapter(Context context){
    }

    public BalanceStockAdapter(Context context, List<String> dataheader, HashMap<String, List<String>> allcategorystore,
                               String dealerid,String orderid,String lat,String lng,String mcc_mnc_lac_cellId,
                               String address,String imei){
        mContext = context;
        alldata = allcategorystore;
        prodheader = dataheader;
        // Constants.rowSlots sets the length of every per-row array. Each index produced by
        // Constants.rowKey must fall below it, or the first bind of that row throws
        // ArrayIndexOutOfBoundsException.
        int slots = Constants.rowSlots(prodheader, alldata);
        procase = new String[slots];
        propiece = new String[slots];
        promrp = new String[slots];
        pro_manuf_date = new String[slots];
        pro_add_more = new String[slots];
        dm = new DataBaseManipulate(mContext);
        // One ContentValues is reused for every insert. Each insert calls clear() first, so
        // columns from the previous row do not carry over.
        cv = new ContentValues();

        this.dealer_id = dealerid;
        this.order_id = orderid;
        this.str_lat = lat;
        this.str_lng = lng;
        this.str_mcc_mnc_lac_cellId = mcc_mnc_lac_cellId;
        this.str_address = address;
        this.strImei = imei;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the header name's child list. Every name in prodheader needs a list in alldata,
        // or this method and getChildrenCount throw NullPointerException.
        return alldata.get(prodheader.get(groupPosition)).get(childPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childposition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not track rows
        // across data changes.
        return childposition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return alldata.get(prodheader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return prodheader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return prodheader.size();
    }

    @Override
    public long getGroupId(int grpposition) {
        return grpposition;
    }

    @Override
    public View getGroupView(int grouppositiom, boolean isexpendable, View convertView,
                             ViewGroup parent) {
        final String headerprodnamename = (String) getGroup(grouppositiom);
        // Header views, unlike child views, are reused when the list supplies one.
        if(convertView == null){
            LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.balance_stock_header, parent, false);
        }

        TextView prodheaderid = (TextView) convertView.findViewById(R.id.balance_stock_header);
        ImageView im = (ImageView) convertView.findViewById(R.id.balance_stock_header_image);
        // Overwritten on every header bind, so it refers to the header view bound last.
        group_header = (LinearLayout) convertView.findViewById(R.id.balance_stock_group_header);
        prodheaderid.setText(headerprodnamename);
        // The flag is the group's expanded state: an expanded group shows ic_expand and a
        // collapsed one ic_collapse.
        if(isexpendable){
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand));
        }else{
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_collapse));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final String chilproname = (String) getChild(groupPosition,childPosition);
        // A new holder is made on each bind. The listeners below close over it, so each acts on
        // the views of this row view only.
        final holderids holder = new holderids();

        // A fresh row view is inflated every time
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflator.inflate(R.layout.balance_stock_child, parent, false);

        convertView.setTag(holder);

        holder.manuf_date = (TextView) convertView.findViewById(R.id.pro_manuf_balance_child);
        holder.Case = (EditText) convertView.findViewById(R.id.pro_case_balance_child);
        holder.Piece = (EditText) convertView.findViewById(R.id.pro_piece_balance_child);
        holder.mrp = (EditText) convertView.findViewById(R.id.pro_mrp_balance_child);

        holder.proname = (TextView) convertView.findViewById(R.id.proname_balance_child);
        holder.add_more = (ImageView) convertView.findViewById(R.id.addmore_balance_child);
        holder.container = (LinearLayout)convertView.findViewById(R.id.container);

        // Row key: Constants.rowKey of group and child positions
        holder.childposition = Constants.rowKey(groupPosition, childPosition);

        // Restores the saved text before any TextWatcher is attached, so this initial fill does
        // not feed back into the maps.
        holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
        holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);
        holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);
        holder.mrp.setText(promrp[Constants.rowKey(groupPosition, childPosition)]);
        holder.proname.setText(chilproname);
        // Keeps the date field from taking focus, so a tap reaches the click listener that opens
        // the date picker.
        holder.manuf_date.setFocusable(false);

        list_manuf_date = new ArrayList<>();
        list_cases = new ArrayList<>();
        list_pieces = new ArrayList<>();
        list_mrp = new ArrayList<>();
        list_img_remove = new ArrayList<>();

        arr_manuf_date = new String[list_manuf_date.size()];
        arr_cases = new String[list_cases.size()];
        arr_pieces = new String[list_pieces.size()];
        arr_mrp = new String[list_mrp.size()];
        arr_img_remove = new String[list_img_remove.size()];

        try {
            // With several matching rows the loop keeps the values of the last one. With none,
            // pro_code, value, casevalue and mrp are fields and keep whatever the previously bound
            // row set.
            Cursor cursor = dm.check_product_code(chilproname);
            if(cursor != null && cursor.moveToFirst()){
                do{
                    pro_code = cursor.getString(cursor.getColumnIndex("p_code"));
                    value = cursor.getString(cursor.getColumnIndex("p_value"));
                    casevalue = cursor.getString(cursor.getColumnIndex("casevalue"));
                    mrp = cursor.getString(cursor.getColumnIndex("mrp"));
                }while(cursor.moveToNext());
            }

            if(holder.mrp.getText().toString() == null){
                holder.mrp.setText(mrp);
            }
            // The database MRP is only a default. It fills the box when the restored text is empty
            // and never replaces a value the user typed.
            if(holder.mrp.getText().toString().isEmpty()){
                holder.mrp.setText(mrp);
            }


            // add-more and onGroupCollapsed know only positions, so they find the product's code,
            // name, case value, MRP and value here by row key.
            procodehmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_code);
            prodnamehashmap.put("" + Constants.rowKey(groupPosition, childPosition), chilproname);
            casevaluehashmap.put("" + Constants.rowKey(groupPosition, childPosition), casevalue);
            mrpvaluehashmap.put( "" + Constants.rowKey(groupPosition, childPosition), mrp);
            valuehashmap.put("" + Constants.rowKey(groupPosition, childPosition), value);

            // The product's stored total comes back as balance_total_value, and "0" is used when
            // no row exists. An exception anywhere in this block is printed and swallowed, so the
            // row still renders with what was filled so far.
            Cursor cursor1 = dm.getBalanceStockProductTotalQty(pro_code);
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        balance_total_value = cursor1.getString(cursor1.getColumnIndex("balance_total_value"));

                    } while (cursor1.moveToNext());
                }
            } else {
                balance_total_value = "0";
            }

        productStockValue.put(""+Constants.rowKey(groupPosition, childPosition), balance_total_value);

            System.out.println("productStockValue------"+productStockValue.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fetches the entries already saved for this row key within the current order. Each
        // becomes a line in holder.container with its own remove icon.
        Cursor cursor_child_item = dm.checkChildViewProduct(""+Constants.rowKey(groupPosition, childPosition),order_id);

        if(cursor_child_item.getCount()>0){

            if(cursor_child_item.moveToFirst()){

                do{

                    child_manuf = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_manuf_date"));
                    child_cases = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_cases"));
                    child_piece = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_pieces"));
                    db_unique_id = cursor_child_item.getString(cursor_child_item.getColumnIndex("balance_remove_unique_id"));
                    LayoutInflater layoutInflater = (LayoutInflater)mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent. It gets default layout params when it is added to
                    // holder.container at the end of the iteration.
                    final View addView = layoutInflater.inflate(R.layout.balance_child_view_dynamic, null);
                    final TextView txt_manuf_date = (TextView)addView.findViewById(R.id.dynamic_manuf_date);
                    final TextView txt_cases = (TextView)addView.findViewById(R.id.dynamic_cases);
                    final TextView txt_pieces = (TextView)addView.findViewById(R.id.dynamic_piece);
                    final TextView txt_mrp = (TextView)addView.findViewById(R.id.dynamic_mrp);
                    final ImageView img_remove = (ImageView)addView.findViewById(R.id.dynamic_img_remove);
                    addView.setTag(holder);

                    list_manuf_date.add(txt_manuf_date);
                    list_cases.add(txt_cases);
                    list_pieces.add(txt_pieces);
                    list_img_remove.add(img_remove);

                    txt_manuf_date.setText(child_manuf);
                    txt_cases.setText(child_cases);
                    txt_pieces.setText(child_piece);
                    // The saved row's balance_remove_unique_id rides on the icon tag, so the
                    // delete call can name this exact entry.
                    img_remove.setTag(db_unique_id);

                    // When saved entries exist, the row's pending date, cases and pieces are
                    // blanked in the arrays, boxes and maps, so onGroupCollapsed finds nothing
                    // pending for it. Each pass of the loop repeats this with the same result.
                    pro_manuf_date[holder.childposition] = "";
                    holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);

                        procase[holder.childposition] = "";
                        holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);

                    propiece[holder.childposition] = "";
                    holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);
                    manuf_date_hashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);
                    casehashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);
                    piecehashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);

                    img_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String unique_id = (String)img_remove.getTag();
                            // Deletes by order, unique id and row key. The line is removed from
                            // the container only when the database reports at least one deleted
                            // row, so a delete that matches nothing leaves it on screen.
                            int delete_status = dm.deleteBalnckStock_ChildData("Balance_Stock",order_id,unique_id,""+Constants.rowKey(groupPosition, childPosition));
                            if(delete_status > 0){

                                ((LinearLayout)addView.getParent()).removeView(addView);
                                System.out.println("deletestatus_1---------"+delete_status);

                            }else{
                                System.out.println("deletestatus_1---------"+delete_status);

                            }
                        }
                    });

                    holder.container.addView(addView);
                }while (cursor_child_item.moveToNext());
            }
        }else{
            System.out.println("No Child View Items------");
        }
        cursor_child_item.close();


        holder.manuf_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                // The picker opens on today's date from Calendar.getInstance().
                DatePickerDialog datePickDiag = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker reports a zero-based month, and Validation.dateFormat
                        // receives it unchanged, in month, day, year order.
                        String date_format = Validation.dateFormat(month, day, year);
                        pro_manuf_date[holder.childposition] = date_format;
                        holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
                        // The map entry, not the shown text, is what add-more checks before saving
                        // and what onGroupCollapsed requires for every insert.
                        manuf_date_hashmap.put("" + Constants.rowKey(groupPosition, childPosition), date_format);
                        System.out.println("manuf_date_hashmap----------" + manuf_date_hashmap.toString());
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                datePickDiag.show();
            }
        });

        holder.Case.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The array always takes the new text, empty included, but the map only takes
                // non-empty text. Clearing the box therefore leaves the last typed count in
                // casehashmap.
                procase[holder.childposition] = editable.toString();
                String prodqty = holder.Case.getText().toString();
                if(!prodqty.equals("")){
                    casehashmap.put("" + Constants.rowKey(groupPosition, childPosition), prodqty);
                    System.out.println("casehashmap------------" + casehashmap.toString());
                }
            }
        });

        holder.mrp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Same rule as the case box: the array mirrors the box, while the map keeps
                    // the last non-empty value, which starts as the database MRP.
                    promrp[holder.childposition] = editable.toString();
                    String mrppro = holder.mrp.getText().toString();
                    if (!mrppro.equals("")) {
                        mrpvaluehashmap.put("" + Constants.rowKey(groupPosition, childPosition), mrppro);

                        System.out.println("piecehashmap----------" + String.valueOf(piecehashmap));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.Piece.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Same rule again: an emptied box clears the array slot but leaves the last
                    // non-empty count in piecehashmap.
                    propiece[holder.childposition] = editable.toString();
                    String prodpieces = holder.Piece.getText().toString();
                    if(!prodpieces.equals("")){
                        piecehashmap.put("" + Constants.rowKey(groupPosition, childPosition), prodpieces);

                        System.out.println("piecehashmap----------" + String.valueOf(piecehashmap));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A manufacturing date is the only required field. A missing case count, piece
                // count or case value becomes "0", and a case value of "0" makes cases add nothing
                // to the total.
                child_manuf = manuf_date_hashmap.get("" + Constants.rowKey(groupPosition, childPosition));
                if(child_manuf != null){

                    child_cases_value = casevaluehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    base_price = valuehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_cases = casehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_cases = casehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_mrp = mrpvaluehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    child_piece = piecehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    proname = prodnamehashmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    GRPNMAE = (String) getGroup(groupPosition);
                    procode = procodehmap.get(""+Constants.rowKey(groupPosition, childPosition));
                    if(child_cases == null)
                        child_cases = "0";
                    if(child_piece == null)
                        child_piece = "0";
                    if(child_cases_value == null)
                        child_cases_value = "0";

                    try{

                        long long__cases = Long.valueOf(child_cases);
                        long long_case_value = Long.valueOf(child_cases_value);
                        long long_pieces = Long.valueOf(child_piece);

                        String dealer_name = Constants.getPrefrence(mContext,"Balance_Dealer_name1");

                        // Total pieces in stock. For example, 2 cases with a case value of 12 plus
                        // 5 pieces gives 2*12+5 = 29. Non-numeric text makes Long.valueOf throw
                        // NumberFormatException, which the catch prints, leaving nothing inserted
                        // and the fields as typed.
                        long total_quantity = long__cases*long_case_value + long_pieces;
                        System.out.println("actual value"+total_quantity);

                        cv.clear();
                        cv.put("balance_dealer_id", dealer_id);
                        cv.put("balance_dealer_name", dealer_name);
                        cv.put("balance_product_name", proname);
                        cv.put("balance_manuf_date", child_manuf);
                        cv.put("balance_cases", child_cases);
                        cv.put("balance_mrp", child_mrp);
                        cv.put("balance_pieces", child_piece);
                        cv.put("balance_total_value", total_quantity);
                        // The category id here is this row's group position. insertToTable uses
                        // grpid instead, which onGroupCollapsed sets to the collapsing group.
                        cv.put("balance_catagory_id", groupPosition);
                        cv.put("balance_catagory_name", GRPNMAE);
                        cv.put("balance_product_code_", procode);
                        cv.put("basePrice", base_price);

                        cv.put("balance_order_id", order_id);
                        cv.put("balance_grpID_childId", ""+Constants.rowKey(groupPosition, childPosition));
                        cv.put("balance_current_date", Validation.getDate());
                        cv.put("balance_current_time", Validation.getTime());
                        cv.put("lat",str_lat);
                        cv.put("lng",str_lng);
                        cv.put("mcc_mnc_lac_cellId",str_mcc_mnc_lac_cellId);
                        cv.put("address",str_address);
                        cv.put("imei",strImei);

                        long int_insert = dm.InsertData("Balance_Stock", cv, "balance_order_id");
                        // Only an InsertData result above zero adds the on-screen line and resets
                        // the entry fields.
                        if (int_insert > 0) {

                            LayoutInflater layoutInflater = (LayoutInflater)mContext
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View addView = layoutInflater.inflate(R.layout.balance_child_view_dynamic, null);
                            final TextView txt_manuf_date = (TextView)addView.findViewById(R.id.dynamic_manuf_date);
                            final TextView txt_mrp = (TextView)addView.findViewById(R.id.dynamic_mrp);
                            final TextView txt_cases = (TextView)addView.findViewById(R.id.dynamic_cases);
                            final TextView txt_pieces = (TextView)addView.findViewById(R.id.dynamic_piece);
                            final ImageView img_remove = (ImageView)addView.findViewById(R.id.dynamic_img_remove);
                            addView.setTag(holder);

                            list_manuf_date.add(txt_manuf_date);
                            list_cases.add(txt_cases);
                            list_pieces.add(txt_pieces);
                            list_mrp.add(txt_mrp);
                            list_img_remove.add(img_remove);

                            txt_manuf_date.setText(child_manuf);
                            txt_cases.setText(child_cases);
                            txt_pieces.setText(child_piece);
                            txt_mrp.setText(child_mrp);
                            // The pattern runs from year to seconds, then repeats minutes and
                            // seconds, then adds milliseconds, so two inserts within one
                            // millisecond get the same string. The id goes to dm.UpdateColumn and
                            // onto the icon tag, which the remove handler passes to the delete
                            // call.
                            String unique_id = ""+new SimpleDateFormat("yyyyMMddHHmmssmsSSS").format(new Date());
                            img_remove.setTag(unique_id);

                            dm.UpdateColumn("Balance_Stock",unique_id);

                            img_remove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String unique_id  = (String)img_remove.getTag();
                                    int deletestatus = dm.deleteBalnckStock_ChildData("Balance_Stock",order_id,unique_id,""+Constants.rowKey(groupPosition, childPosition));
                                    if(deletestatus > 0){

                                        ((LinearLayout)addView.getParent()).removeView(addView);
                                        System.out.println("deletestatus_2---------"+deletestatus);

                                    }else{
                                        System.out.println("deletestatus_2---------"+deletestatus);
                                    }

                                }
                            });

                            holder.container.addView(addView);

                            // Clears the arrays, boxes and maps so the next entry for this product
                            // starts empty. setText("") fires the watchers, but they ignore empty
                            // text, so the map entries stay null.
                            pro_manuf_date[holder.childposition] = "";
                            holder.manuf_date.setText(pro_manuf_date[Constants.rowKey(groupPosition, childPosition)]);
                            manuf_date_hashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);

                            procase[holder.childposition] = "";
                            holder.Case.setText(procase[Constants.rowKey(groupPosition, childPosition)]);
                            casehashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);

                            propiece[holder.childposition] = "";
                            holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);
                            piecehashmap.put("" + Constants.rowKey(groupPosition, childPosition), null);

                            // Clears the shared scratch fields so no later read picks up this
                            // entry's values.
                            child_manuf = "";
                            child_cases = "";
                            child_piece = "";

                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                } else{
                    // Without a chosen date nothing is parsed or inserted; only this message
                    // appears.
                    ToastMessage.getInstance(mContext).showSmallMessage("Please Enter Manuf.Date");
                }

            }
        });

        System.out.println("manuf_date_hashmap-------"+ manuf_date_hashmap.toString());
        System.out.println("casehashmap-------"+ casehashmap.toString());
        System.out.println("piecehashmap-------"+ piecehashmap.toString());

        return convertView;
    }
    String prodcaseval = "",GRPNMAE = "",gpid = "";
    String procode = "",manuf_date = "",cases = "",piecesVal = "",proname = "",promrp1 = "",price = "";
    String balance_total_value = "",product_old_value = "";
    @Override
    public void onGroupCollapsed(int groupPosition) {
        // grpid must be set before insertToTable runs, because insertToTable reads it for
        // balance_catagory_id.
        grpid = groupPosition;
        super.onGroupCollapsed(groupPosition);
        boolean flag = false;
        GRPNMAE = (String) getGroup(groupPosition);
        int groupcount = getChildrenCount(groupPosition);
        // Checks every child of the collapsing group. proname, procode and GRPNMAE are fields that
        // insertToTable reads, so they are assigned before each call.
        for(int i=0;i<groupcount;i++){
            prodcaseval = casevaluehashmap.get(""+Constants.rowKey(groupPosition, i));

            procode= procodehmap.get(""+Constants.rowKey(groupPosition, i));
            cases = casehashmap.get(""+Constants.rowKey(groupPosition, i));
            proname = prodnamehashmap.get(""+Constants.rowKey(groupPosition, i));
            promrp1 = mrpvaluehashmap.get(""+Constants.rowKey(groupPosition, i));
            piecesVal = piecehashmap.get(""+Constants.rowKey(groupPosition, i));
            product_old_value = productStockValue.get("" + Constants.rowKey(groupPosition, i));
            manuf_date = manuf_date_hashmap.get(""+Constants.rowKey(groupPosition, i));

            if(cases == null)
                cases = "";
            if(piecesVal == null)
                piecesVal = "";
            if(prodcaseval == null)
                prodcaseval = "";
            if(manuf_date == null)
                manuf_date = "";
            if(promrp1 == null)
                promrp1 = "";

            try{
                // Three cases save a row. Date, cases, case value and MRP with pieces empty saves
                // pieces as "0". The same with cases empty saves cases as "0". Date, cases, pieces
                // and case value saves without needing an MRP. Any other mix, such as pieces alone
                // without a date, saves nothing.
                if(!manuf_date.equals("") && !cases.equals("") && piecesVal.equals("") && !prodcaseval.equals("") && !promrp1.equals("")){
                    piecesVal = "0";
                    flag = insertToTable(manuf_date, promrp1, cases, piecesVal, prodcaseval,""+Constants.rowKey(groupPosition, i));
                }else if(!manuf_date.equals("") && cases.equals("")  && !piecesVal.equals("") && !prodcaseval.equals("") && !promrp1.equals("")){
                        cases = "0";
                        flag = insertToTable(manuf_date, promrp1, cases, piecesVal, prodcaseval,""+Constants.rowKey(groupPosition, i));
                }
                else if(!manuf_date.equals("") && !cases.equals("") && !piecesVal.equals("") && !prodcaseval.equals("")){

                        flag = insertToTable(manuf_date, promrp1, cases, piecesVal, prodcaseval,""+Constants.rowKey(groupPosition, i));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // flag holds only the result of the last insert attempted in the loop, so the message
        // reflects that one row.
        if(flag){
            System.out.println("value Inserted");
        }
        // Clears these maps for every group, not only the collapsed one, while the date, MRP,
        // value and stock maps keep their entries. notifyDataSetChanged then rebinds visible rows,
        // and getChildView refills the product maps from the database.
        casevaluehashmap.clear();
        procodehmap.clear();
        casehashmap.clear();
        prodnamehashmap.clear();
        piecehashmap.clear();

        notifyDataSetChanged();
    }

    /**
     * Inserts one Balance_Stock row from the given entry values and from the fields proname,
     * procode, GRPNMAE and grpid, and returns true only when InsertData reports a value above
     * zero. For example, cases "3", prodvalue "6" and pieces "0" give a total of 18. Unparsable
     * text or any other exception returns false.
     */
    private boolean insertToTable(String manuf_date,String mrp,String cases,String piecesVal,
                               String prodvalue,String grpID_childId) {

        boolean insert = false;

        try {
            long long__cases = Long.valueOf(cases);
            long long_case_value = Long.valueOf(prodvalue);
            long long_pieces = Long.valueOf(piecesVal);

                String dealer_name = Constants.getPrefrence(mContext,"Balance_Dealer_name1");

            long total_quantity = long__cases*long_case_value + long_pieces;
            System.out.println("actual value"+total_quantity);

            cv.clear();
            cv.put("balance_dealer_id", dealer_id);
            cv.put("balance_dealer_name", dealer_name);
            cv.put("balance_product_name", proname);
            cv.put("balance_manuf_date", manuf_date);
            cv.put("balance_cases", cases);
            cv.put("balance_pieces", piecesVal);
            cv.put("balance_mrp", mrp);
            cv.put("balance_total_value", total_quantity);
            cv.put("balance_catagory_id", grpid);
            cv.put("balance_catagory_name", GRPNMAE);
            cv.put("balance_product_code_", procode);
            // The base price comes from valuehashmap, which onGroupCollapsed does not clear, so it
            // is still present during the collapse loop.
            cv.put("basePrice", valuehashmap.get(grpID_childId));

            cv.put("balance_order_id", order_id);
            cv.put("balance_grpID_childId", grpID_childId);
            cv.put("balance_current_date", Validation.getDate());
            cv.put("balance_current_time", Validation.getTime());
            cv.put("lat",str_lat);
            cv.put("lng",str_lng);
            cv.put("mcc_mnc_lac_cellId",str_mcc_mnc_lac_cellId);
            cv.put("address",str_address);
            cv.put("imei",strImei);


            long int_insert = dm.InsertData("Balance_Stock", cv, "balance_order_id");
            if (int_insert > 0) {
                insert = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            insert = false;
        }

        return insert;
    }

    /**
     * Views of one bound row, plus its row key in childposition, which indexes the per-row arrays.
     * One is created per getChildView call and never reused for another row.
     */
    private static class holderids {
        private TextView manuf_date ;
        private EditText Case ;
        private EditText Piece;
        private TextView  mrp;
        private TextView proname;
        private ImageView add_more;
        private int childposition;
        private LinearLayout container;
    }
}
