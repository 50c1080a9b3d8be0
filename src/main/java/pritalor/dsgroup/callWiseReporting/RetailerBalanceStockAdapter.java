/*
 * Backs an expandable list in which each group is a heading and each child is a product row with
 * an editable piece count, and saves those counts to a local database table when a group is
 * collapsed. getChildView binds each row, looks up the product's code, value, case value and
 * category id in the database, and records them with the typed piece count in maps keyed by the
 * string form of Constants.rowKey for that group and child. onGroupCollapsed walks the collapsed
 * group's children, copies those entries into shared fields and calls insertToTable, which
 * replaces any earlier record for the same row key and order. insertToTable reads fields the loop
 * has just set, so it must run inside that loop, and the maps are emptied afterwards.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class RetailerBalanceStockAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private HashMap<String, List<String>> alldata;
    private List<String> prodheader;
    /**
     * Per-row text held across row rebuilds, indexed by Constants.rowKey(group, child); the
     * constructor sizes them with Constants.rowSlots, so every key used as an index must stay
     * below that size.
     */
    private String[] procase, propiece, proScheme;
    String schemeQty = "", schemeQty1 = "";
    /**
     * Scratch values written by the database lookup in getChildView and copied into the per-row
     * maps right after; they are shared by all rows.
     */
    private String value = "", pro_code = "";
    private DataBaseManipulate db;
    private ContentValues cv;
    int grpid;
    private LinearLayout group_header;
    private String casevalue = "";
    private String headerproid = "";
    /**
     * Each map below is keyed by the decimal string of Constants.rowKey, so a row's details in
     * different maps line up under the same key.
     */
    private HashMap<String, String> casehashmap = new HashMap<String, String>();
    private HashMap<String, String> procodehmap = new HashMap<String, String>();
    private HashMap<String, String> piecehashmap = new HashMap<String, String>();
    private HashMap<String, String> proScheme34 = new HashMap<String, String>();
    private HashMap<String, String> prodnamehashmap = new HashMap<String, String>();
    private HashMap<String, String> valuehashmap = new HashMap<String, String>();
    private HashMap<String, String> casevaluehashmap = new HashMap<String, String>();
    private HashMap<String, String> prodheaderids = new HashMap<String, String>();
    private String dealer_id = "", order_id = "";
    private String current_date = "", current_time = "";
    /**
     * Shared fields filled for one child at a time by onGroupCollapsed and read by insertToTable,
     * which writes proname, procode, grpid and GRPNMAE from here rather than from its parameters.
     */
    String prodcaseval = "";
    String gpid = "";
    String procode = "";
    String cases = "";
    String piecesVal = "";
    String proname = "";
    String price = "";
    String GRPNMAE = "";


    /**
     * Leaves every field unset; the data, arrays and database handle are only set up by the other
     * constructor.
     */
    public RetailerBalanceStockAdapter(Context context) {
    }

    public RetailerBalanceStockAdapter(Context context, List<String> dataheader, HashMap<String, List<String>> allcategorystore, String dealerid, String orderid, String current_date, String current_time) {
        mContext = context;
        alldata = allcategorystore;
        prodheader = dataheader;
        // The slot count must cover every rowKey any child can produce, because getChildView and
        // the text watcher index the arrays with it.
        int slots = Constants.rowSlots(prodheader, alldata);
        procase = new String[slots];
        propiece = new String[slots];
        proScheme = new String[slots];
        db = new DataBaseManipulate(mContext);
        cv = new ContentValues();
        this.dealer_id = dealerid;
        this.order_id = orderid;
        this.current_date = current_date;
        this.current_time = current_time;
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        return alldata.get(prodheader.get(arg0)).get(arg1);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);

    }

    @Override
    public long getChildId(int arg0, int childposition) {
        return childposition;
    }

    @Override
    public int getChildrenCount(int arg0) {
        return alldata.get(prodheader.get(arg0)).size();
    }

    @Override
    public Object getGroup(int arg0) {
        return prodheader.get(arg0);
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
    public View getGroupView(int grouppositiom, boolean isexpendable, View convertView, ViewGroup parent) {


        String headerprodnamename = (String) getGroup(grouppositiom);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.primaryheader, parent, false);
        }


        TextView prodheaderid = (TextView) convertView.findViewById(R.id.header);

        ImageView im = (ImageView) convertView.findViewById(R.id.image);
        group_header = (LinearLayout) convertView.findViewById(R.id.groupheader);

        prodheaderid.setText(headerprodnamename);

        // The flag is the expanded state: an expanded group shows the collapse icon and a
        // collapsed one shows the expand icon.
        if (isexpendable) {
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collapse));
        } else {
            im.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expand));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String chilproname = (String) getChild(groupPosition, childPosition);
        final holderids holder = new holderids();

        // A fresh row is inflated every time so each row gets its own text watcher.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.retailerstocklistitem, parent, false);
        view.setTag(holder);
        holder.proname = (TextView) view.findViewById(R.id.retailer_stock_child);
        holder.Piece = (EditText) view.findViewById(R.id.retailer_pro_piece);
        // The row's array index is saved in the holder so the watcher below writes to the same
        // slot this row reads from.
        holder.childposition = Constants.rowKey(groupPosition, childPosition);
        // Restores a count typed earlier, since the row view is always rebuilt and would otherwise
        // come up empty.
        holder.Piece.setText(propiece[Constants.rowKey(groupPosition, childPosition)]);

        holder.proname.setText(chilproname);

        try {

            Cursor cursor1 = db.check_product_code(chilproname);

            if (cursor1 != null) {

                if (cursor1.moveToFirst()) {

                    // Each pass overwrites the shared fields, so when several rows match the
                    // product name, the last row's values are the ones recorded.
                    do {

                        pro_code = cursor1.getString(cursor1.getColumnIndex("p_code"));

                        value = cursor1.getString(cursor1.getColumnIndex("p_value"));

                        casevalue = cursor1.getString(cursor1.getColumnIndex("casevalue"));

                        headerproid = cursor1.getString(cursor1.getColumnIndex("categoryid"));

                    } while (cursor1.moveToNext());
                }

            }


            // Re-recorded on every bind, which also restores entries after onGroupCollapsed has
            // cleared the maps.
            procodehmap.put("" + Constants.rowKey(groupPosition, childPosition), pro_code);

            prodnamehashmap.put("" + Constants.rowKey(groupPosition, childPosition), chilproname);

            casevaluehashmap.put("" + Constants.rowKey(groupPosition, childPosition), casevalue);

            prodheaderids.put("" + Constants.rowKey(groupPosition, childPosition), headerproid);

            valuehashmap.put("" + Constants.rowKey(groupPosition, childPosition), value);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.Piece.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {


                try {

                    // Every edit, including one that empties the field, lands in propiece, while
                    // piecehashmap is what onGroupCollapsed reads when saving.
                    propiece[holder.childposition] = s.toString();
                    if (!s.equals("")) {
                        piecehashmap.put("" + Constants.rowKey(groupPosition, childPosition), s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        return view;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        boolean flag = false;
        // Kept in a field because insertToTable stores it as the category id, so the saved
        // category id is the group's position.
        grpid = groupPosition;
        super.onGroupCollapsed(groupPosition);

        GRPNMAE = (String) getGroup(groupPosition);

        System.out.println("GRPNMAE------" + GRPNMAE);

        int groupChild_count = getChildrenCount(groupPosition);

        System.out.println("groupChild_count-----------"+groupChild_count);

        for (int i = 0; i < groupChild_count; i++) {


            prodcaseval = casevaluehashmap.get("" + Constants.rowKey(groupPosition, i));
            procode = procodehmap.get("" + Constants.rowKey(groupPosition, i));
            cases = casehashmap.get("" + Constants.rowKey(groupPosition, i));
            piecesVal = piecehashmap.get("" + Constants.rowKey(groupPosition, i));
            schemeQty = proScheme34.get("" + Constants.rowKey(groupPosition, i));
            proname = prodnamehashmap.get("" + Constants.rowKey(groupPosition, i));
            price = valuehashmap.get("" + Constants.rowKey(groupPosition, i));

            if (cases == null) {
                cases = "";
            }

            if (piecesVal == null) {
                piecesVal = "";
            }
            if (prodcaseval == null) {
                prodcaseval = "";
            }
            try {
                if (schemeQty != null && !schemeQty.isEmpty()) {
                    schemeQty1 = schemeQty;
                } else {
                    schemeQty1 = schemeQty;
                }
                // A row with a case count but no piece count is still saved, with pieces set to
                // "0". For example, cases "2", pieces "" and case value "24" becomes pieces "0"
                // and an insert; with pieces "" otherwise, insertToTable rejects the row.
                if (!cases.equals("") && piecesVal.equals("") && !prodcaseval.equals("")) {
                    piecesVal = "0";
                    // The row key string doubles as the record's lookup key, so each list position
                    // maps to at most one saved record per order.
                    flag = insertToTable(cases, piecesVal, prodcaseval, "" + Constants.rowKey(groupPosition, i), price, schemeQty);
                } else {

                    flag = insertToTable(cases, piecesVal, prodcaseval, "" + Constants.rowKey(groupPosition, i), price, schemeQty1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Clears the entries of every group, not only the collapsed one; they return only when
        // getChildView binds those rows again.
        casevaluehashmap.clear();
        procodehmap.clear();
        casehashmap.clear();
        piecehashmap.clear();
        proScheme34.clear();
        prodnamehashmap.clear();
        valuehashmap.clear();

        // Rebuilt rows get their typed counts back from propiece, which is not cleared here.
        notifyDataSetChanged();
    }

    /**
     * A new holder is made for each rebuilt row, and childposition is that row's index into the
     * per-row arrays.
     */
    private static class holderids {

        TextView proname;
        EditText Case;
        EditText Piece;
        EditText SchemeQty;
        int childposition;
    }

    private boolean insertToTable(String cases, String piecesVal, String prodcaseval, String grpID_childId, String price, String schemeQty) {
        boolean insert = false;
        try {
            // Non-numeric piece counts throw here and skip the insert.
            Long.valueOf(piecesVal);

            Cursor cur = db.checkPreviousrRetailerStockproduct(grpID_childId, order_id);

            // Removing the earlier record for this row key and order first means repeated
            // collapses replace the saved count instead of adding another record.
            if (cur.getCount() > 0) {
                db.previousdatadelete(grpID_childId, order_id);
                System.out.println("Delete data----------");
            }

                cv.clear();

                cv.put("retailer_dealer_id", dealer_id);
                cv.put("retailer_product_name", proname);
                cv.put("retailer_pieces", piecesVal);
                // Fields, not parameters, supply the product name, code and group here, so they
                // must have been set for this child just before the call.
                cv.put("retailer_catagory_id", grpid);
                cv.put("retailer_catagory_name", GRPNMAE);
                cv.put("retailer_product_code", procode);
                cv.put("retailer_order_id", order_id);
                cv.put("retailer_current_date", current_date);
                cv.put("retailer_current_time", current_time);
                cv.put("retailer_grpId_childId", grpID_childId);
                cv.put("retailer_pro_case_value", prodcaseval);


                long id = db.InsertData("retailerbalancestock", cv, "id");

                // Only an id above zero counts as success; anything else leaves the result false.
                if (id > 0) {
                    insert = true;
                    Log.e("PrimarySaleAdapter", "inserted Primary Sale");

                }


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the piece-count parse above, makes the method report false
            // without stopping the caller's loop over the remaining children.
            insert = false;
            System.out.println("Problem in Insertion");
        }
        return insert;
    }
}
