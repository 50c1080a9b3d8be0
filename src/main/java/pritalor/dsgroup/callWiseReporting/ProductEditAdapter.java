/*
 * Binds each row of an editable order list to a layout with a dealer spinner, quantity field,
 * value text, free-scheme text and a remove icon, reading parallel lists indexed by row position.
 * Editing a quantity works through DataBaseManipulate: it looks up the unit price and scheme rows,
 * recomputes the value and free quantity, and writes them back to the database. It then asks the
 * hosting ProductEditActivity to recompute its total, so the Context passed in must be that
 * activity. Picking a dealer writes the dealer id into the product's tempdatastore row. Removing a
 * row deletes it there and restarts ProductEditActivity to rebuild the list. A private dialog
 * method edits a damage product's quantity and value the same way, against the Damage_Product
 * table.
 */
package pritalor.dsgroup.callWiseReporting;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.damage.DamageProductPreview;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.model.DistributorMod;

public class ProductEditAdapter extends BaseAdapter
{
    private Context _context;
    private ArrayList<String> _productlist;


    /**
     * Parallel to _productlist, so entry i of each list belongs to the product at row i. Each must
     * hold at least as many entries as _productlist, because getCount uses that size and getView
     * reads every list at the same position.
     */
    private  ArrayList<String> _product_qty,_product_value,dealerid_array,mSchemeArrayList,productid;
    /**
     * Fields of the damage-quantity dialog, assigned each time showDialog runs and read by its
     * listeners.
     */
    private EditText prod_qty;
    private EditText prod_value;
    private String current_orderid="";
    /**
     * Scratch strings shared by every row's quantity watcher and by the dialog; each callback
     * overwrites enter_qty before reading it, so nothing carries over from another row.
     */
    private String enter_qty="",value_str="",prod_qty_str="";
    private String retailer_id="";
    private DataBaseManipulate db;
    ContentValues cv;
    /**
     * Formats money with at most three decimals and no trailing zeros: 4 × 12.345 = 49.38 shows as
     * "49.38", and 2 × 5 = 10.0 shows as "10".
     */
    private DecimalFormat df = new DecimalFormat("#.###");
    ArrayList<DistributorMod> arrdistribMod=null;
    SimpleCursorAdapter dealerCursorAdapter;
    Cursor dealerCursor;
    int d_code;
    int freeqty;
    /**
     * sch_buy and sch_qty hold the buy and free quantities of the last scheme row read for a
     * product; freeqty and str_freeqty hold the free quantity computed from them.
     */
    String sch_qty,sch_buy,p_qty,p_value,dealername67,dealerid67,str_freeqty;
    ArrayList<String> getmSchemeArrayList1;
    int int_quantity;


    /**
     * Per-row results of quantity edits, indexed by a holder's childposition_value; the 20000
     * slots bound that index.
     */
    private  String[] allQuntity_edit;
    private  String[] alltotalvalueedit ;
    private  String[] Allproscheme;

    /**
     * Keeps the caller's list objects themselves, so later changes to them show up in getCount and
     * getView; also opens a DataBaseManipulate on the same Context.
     */
    public ProductEditAdapter(Context context, ArrayList<String> prod_list,
                              ArrayList<String> productid, ArrayList<String> prod_qty, ArrayList<String> prod_value,
                              ArrayList<String> dealerid_array,ArrayList<String> mSchemeArrayList)
    {
        _context =context;
        _productlist = prod_list;
        this.productid=productid;
        _product_qty = prod_qty;
        _product_value = prod_value;
        this.dealerid_array = dealerid_array;
        this.mSchemeArrayList = mSchemeArrayList;


        allQuntity_edit = new String[20000];
        alltotalvalueedit = new String[20000];
        Allproscheme = new String[20000];



        db = new DataBaseManipulate(_context);

        arrdistribMod = new ArrayList<DistributorMod>();
        cv = new ContentValues();


    }
    public int getCount() {
        return _productlist.size();
    }

    public Object getItem(int position) {
        return _productlist.get(position);
    }

    /**
     * The row position doubles as the item id.
     */
    public long getItemId(int id) {
        return id;
    }
    /**
     * With 5000 view types and getItemViewType returning position modulo 5000, a recycled view
     * only comes back for a position with the same remainder. In lists under 5000 rows, each row
     * therefore keeps its own view, holder and attached listeners.
     */
    @Override
    public int getViewTypeCount() {
        return 5000;
    }
    @Override
    public int getItemViewType(int position) {
        return position % getViewTypeCount();
    }
    /**
     * Inflates and caches the row's views on first use, then fills them from the lists at position
     * and attaches the spinner, remove and quantity listeners. Any exception while binding is
     * printed, and the view is still returned, possibly only partly filled.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewPlaceHolder holder;
        try
        {

            if (convertView == null)
            {
                //The ViewLoding Done here
                holder = new ViewPlaceHolder();
                convertView = ((LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_itemcat, null);


                holder.dealer_name=(Spinner)convertView.findViewById(R.id.dealer_name);
                holder.product_name=(TextView) convertView.findViewById(R.id.product_name);
                holder.product_qty=(EditText) convertView.findViewById(R.id.product_qty);
                holder.product_value=(TextView) convertView.findViewById(R.id.product_value);
                holder.remove_btn=(ImageView) convertView.findViewById(R.id.removebtn);
                holder.schemeqty=(TextView) convertView.findViewById(R.id.productscheme_value);


                convertView.setTag(holder);

            } else
            {
                holder = (ViewPlaceHolder) convertView.getTag();
            }

            holder.product_name.setText(_productlist.get(position));
            holder.product_qty.setText(_product_qty.get(position));
            holder.product_value.setText(_product_value.get(position));

            holder.schemeqty.setText(mSchemeArrayList.get(position));

            String srt_schqty =mSchemeArrayList.get(position);
            holder.product_qty.setTag(_product_qty.get(position));



            // Captured for the spinner listener, which stores the chosen dealer against this
            // product id.
            final String produid=productid.get(position);
            final String dealerid=dealerid_array.get(position);
            db.getdealer_value(dealerid);

            // Each bind queries all dealers afresh; the adapter maps DealerName and _id into the
            // spinner row, and its item ids come from the _id column.
            dealerCursor=db.getAllDealers();
            Validation.orderId();
            dealerCursorAdapter = new SimpleCursorAdapter(_context,
                    R.layout.deptspinnerrow, dealerCursor, new String[] {"DealerName","_id" },
                    new int[] { R.id.txtDeptName ,R.id.txtDeptID},0);
            holder.dealer_name.setAdapter(dealerCursorAdapter);
            // Every row starts at the same saved spinner index. A stored value that is not an
            // integer throws here, and the outer catch then returns the row without its listeners.
            String dealer_position = Constants.getPrefrence(_context, "dealer_position");
            holder.dealer_name.setSelection(Integer.valueOf(dealer_position));
            final ViewPlaceHolder holder1=holder;





            holder.dealer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View v, int position2, long id) {
                    try
                    {
                        // The selected item id is the dealer's _id from the cursor; it is saved as
                        // text in temp_pro_dealerid of this product's tempdatastore row.
                        d_code = (int) holder1.dealer_name.getSelectedItemId();
                        String dl=""+d_code;


                        ContentValues cv = new ContentValues();
                        cv.clear();
                        cv.put("temp_pro_dealerid",dl);
                        db.UpdateOrderStatusforProduct("tempdatastore",cv,produid);
                          db.insertStatusOfSyncData();


                    }

                    catch (Exception e)
                    {

                        e.printStackTrace();
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }


            });




            // Deletes this row's product from tempdatastore for the order saved under
            // orderid_callwise. The product id comes from ProductEditActivity's array rather than
            // this adapter's productid list. When a row is deleted, ProductEditActivity is
            // restarted with the same TAG so the list is rebuilt.
            holder.remove_btn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Log.e("postion", "dgdasdasd");
                    try
                    {
                        String current_orderid = Constants.getPrefrence(_context, "orderid_callwise");
                        String pid = ProductEditActivity.getActivityarray(position);
                        System.out.println("productid" + pid);
                        long mResult=db.deleteproductfrom_table("tempdatastore",current_orderid,pid);
                        // If no row was deleted, the screen is left as it is.
                        if (mResult > 0)
                        {

                            Intent in = new Intent(_context, ProductEditActivity.class);
                            String tag = ProductEditActivity.getActivity_Tag();
                            in.putExtra("TAG", tag);
                            _context.startActivity(in);

                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });


            holder.product_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    holder1.product_qty.getTag();

                   // The scheme display and sch_buy are reset first, so a product without scheme
                   // rows ends with a free quantity of 0.
                   holder1.schemeqty.setText("0");
                    sch_buy="0";


                        enter_qty=s.toString();

                            // An empty field counts as 0, giving a value of 0 and a free quantity
                            // of 0 instead of a parse failure.
                            if (enter_qty.equals("")){
                                enter_qty="0";
                            }


                        String produid=productid.get(position);

                        // p_id holds the unit price string returned for the product; it must parse
                        // as a number, since it is multiplied by the entered quantity.
                        String p_id=db.getproduct_value(produid);

                        double value_enterQty=Double.parseDouble(enter_qty);
                        double value_proValue=Double.parseDouble(p_id);
                        double total_value= value_enterQty * value_proValue;

                        String new_orderid= Constants.getPrefrence(_context, "new_orderid");


                        // When several scheme rows exist, the loop leaves sch_buy and sch_qty set
                        // from the last one.
                        Cursor cur = db.getAllSchemeType(produid);
                        int cursor_count = cur.getCount();
                        if(cursor_count!=0) {
                            if (cur.moveToFirst()) {
                                do {
                                    sch_buy = cur.getString(cur.getColumnIndex("buy_quantity"));
                                    sch_qty = cur.getString(cur.getColumnIndex("schm_quantity"));

                                } while (cur.moveToNext());
                            }
                        }
                        cur.close();
                        // The quantity must be a whole number here; text such as "2.5" parses as a
                        // double above but not as an int.
                        int ent_qty = Integer.parseInt(enter_qty);


                        // Integer division counts whole scheme blocks: 25 bought on a buy-10,
                        // get-2 scheme gives 25/10 = 2 blocks, times 2 = 4 free. With a buy
                        // quantity of 0, the free quantity is 0 and no division happens.
                        if(Integer.parseInt(sch_buy) !=0){

                            freeqty=ent_qty/Integer.parseInt(sch_buy)*Integer.parseInt(sch_qty);
                        }
                        else
                        freeqty=0;


                         str_freeqty=String.valueOf(freeqty);

                        String formatted_string = String.valueOf(df.format(total_value));
                        holder1.product_value.setText(formatted_string);

                        alltotalvalueedit[holder1.childposition_value] =  String.valueOf(df.format(total_value));

                        Allproscheme[holder1.childposition_value]= str_freeqty;

                        holder1.schemeqty.setText(str_freeqty);
                        String s1 = holder1.schemeqty.getText().toString();



                        // Saves quantity, free quantity and value for the product under the order
                        // saved as new_orderid. A failure here is only printed, and the host
                        // activity's total is recomputed either way.
                        try
                        {
                            db.getAllfillProduct111134(enter_qty,str_freeqty,formatted_string,produid,new_orderid);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((ProductEditActivity)_context).setTotalValue();



                }
            });



        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; childposition_value is the
     * slot used in the per-row result arrays.
     */
    class ViewPlaceHolder
    {
        Spinner dealer_name;
        TextView dsName;
        TextView product_name,schemeqty;
        EditText product_qty ;
        TextView product_value;
        ImageView remove_btn;
        int childposition_value;


    }

    /**
     * Opens a full-width dialog with no title to edit one damage product's quantity, prefilled
     * with p_qty1; p_value1 is the unit price used to recompute the value field.
     */
    private void showDialog(String p_id1, String p_value1, String p_qty1)
    {
            final String p_id = p_id1;
            final String p_value = p_value1;
            final String p_qty = p_qty1;

            final Dialog dialog = new Dialog(_context, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_qty_layout);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            prod_qty = (EditText) dialog.findViewById(R.id.edit_qty1);
            prod_value = (EditText) dialog.findViewById(R.id.edit_valu1);
            Button Yes = (Button) dialog.findViewById(R.id.btn_yes1);
            prod_qty.setText(p_qty);

            // Each quantity change rewrites the value field as quantity × unit price, with empty
            // text counted as 0.
            prod_qty.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                    enter_qty = s.toString();
                    if (enter_qty.equals(""))
                    {
                        enter_qty = "0";
                    }

                    double value_enterQty = Double.parseDouble(enter_qty);
                    double value_proValue = Double.parseDouble(p_value);
                    double total_value = value_enterQty * value_proValue;
                    prod_value.setText(String.valueOf(df.format(total_value)));

                }
            });

            // Saves only when both fields hold text, updating the row for p_id under the order
            // saved as damage_orderid, and opens DamageProductPreview if a row was updated. The
            // dialog closes after any save attempt; empty fields leave it open.
            Yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    current_orderid = Constants.getPrefrence(_context, "damage_orderid");
                    ContentValues cv = new ContentValues();
                    value_str = prod_value.getText().toString();
                    prod_qty_str = prod_qty.getText().toString();

                    if (!prod_qty_str.equals("") && (!value_str.equals("")))
                    {

                        System.out.println(value_str + " \n " + prod_qty_str);
                        cv.clear();
                        cv.put("damage_product_quantity", prod_qty_str);
                        cv.put("damage_product_sale_value", value_str);
                        long mResult = db.UpdateDamageProduct("Damage_Product", cv, current_orderid, p_id);

                        if (mResult > 0 )
                        {
                            Intent in = new Intent(_context, DamageProductPreview.class);
                            _context.startActivity(in);
                        }
                        dialog.dismiss();

                    }

                }
            });
            dialog.show();

    }



}
