/*
 * Shows the products of an order as editable list rows and writes every row change straight to the
 * local database. getView binds a product model to a row holding a dealer spinner, a quantity
 * field, value and free-quantity texts, and a remove button. Typing a quantity runs MyTextWatcher,
 * which reprices the row from its rate, works out the free quantity from the product's scheme
 * rows, and stores both in the model and the database. It then asks the hosting
 * ProductEditActivity to refresh its total. Choosing a dealer writes that dealer's id for the
 * product, and removing a product deletes it and reopens ProductEditActivity.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

// THIS ADAPTER IS USING FOR SHOW ORDERNEW BY DATE WISE
 
public class DatewiseBookingpreviewAdapter extends BaseAdapter { 
    private Context mCtx;         //Context Activity
    /**
     * The caller's list object itself is held, and MyTextWatcher writes quantity, value and scheme
     * back into its models, so later getView calls show the edited figures.
     */
    ArrayList<ProductEditAdapterNewModel> mProductArraylist ;
    DataBaseManipulate db;
    /**
     * One holder object serves the whole adapter; getView and MyTextWatcher reassign its view
     * fields each time before using them.
     */
    ViewPlaceHolder holder =new ViewPlaceHolder();
    /**
     * These are scratch values written by MyTextWatcher on every quantity change; sch_buy is reset
     * to "0" at the start of each change, so a product without scheme rows gets no free quantity.
     */
    int int_quantity;
    String sch_buy;
    int freeqty;
    String sch_qty,str_freeqty;
    /**
     * Formats row values with at most three decimals and no trailing zeros, so 312.50 becomes
     * "312.5".
     */
    private  DecimalFormat df = new DecimalFormat("#.###");

    //Constructor Used
    DatewiseBookingpreviewAdapter(Context context,ArrayList<ProductEditAdapterNewModel> productArraylist) {
        mCtx = context;
        this.mProductArraylist=productArraylist;
        db =  new DataBaseManipulate(mCtx);
    }

    @Override
    public int getCount() {
        return mProductArraylist.size();
    }

    @Override
    public Object getItem(int position) { 
        return mProductArraylist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // With 500 view types a recycled row is only handed back for a position with the same
        // remainder modulo 500, so in lists shorter than 500 rows each position keeps its own row
        // view.
        return position % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return 500;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

       final   ProductEditAdapterNewModel childModel=mProductArraylist.get(position);
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) mCtx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_itemcat, parent, false);

            holder.dealer_name=(Spinner)convertView.findViewById(R.id.dealer_name);
            holder.product_name=(TextView) convertView.findViewById(R.id.product_name);
            holder.product_qty=(EditText) convertView.findViewById(R.id.product_qty);
            holder.product_value=(TextView) convertView.findViewById(R.id.product_value);
            holder.remove_btn=(ImageView) convertView.findViewById(R.id.removebtn);
            holder.schemeqty=(TextView) convertView.findViewById(R.id.productscheme_value);


            // The watcher is created once per inflated row and keeps that row, so it always looks
            // up the quantity, value and scheme views of the row it belongs to.
            holder.product_qty.addTextChangedListener(new MyTextWatcher(convertView));
            convertView.setTag(holder);


        } else
        {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        // Views are looked up again on every bind because the shared holder may last have been
        // filled from another row.
        holder.dealer_name=(Spinner)convertView.findViewById(R.id.dealer_name);
        holder.product_name=(TextView) convertView.findViewById(R.id.product_name);
        holder.product_qty=(EditText) convertView.findViewById(R.id.product_qty);
        holder.product_value=(TextView) convertView.findViewById(R.id.product_value);
        holder.remove_btn=(ImageView) convertView.findViewById(R.id.removebtn);
         holder.schemeqty=(TextView) convertView.findViewById(R.id.productscheme_value);


        // The tag must be set before setText below, because setText fires the row's watcher, which
        // reads the model from this tag; binding a row therefore also recalculates and stores it.
        holder.product_qty.setTag(childModel);


        // Null or empty fields are shown as blank text, so a reused row never keeps the previous
        // product's figures.
        if (childModel.getProductqty() != null && !childModel.getProductqty().isEmpty())
        {
            holder.product_qty.setText(childModel.getProductqty());
        }
        else
        {
            holder.product_qty.setText("");
        }

        if (childModel.getProductname()!= null&& !childModel.getProductname().isEmpty())
        {
            holder.product_name.setText(childModel.getProductname());
        }
        else
        {
            holder.product_name.setText("");
        }

        if (childModel.getProductvalue() != null && !childModel.getProductvalue().isEmpty())
        {
            holder.product_value.setText(childModel.getProductvalue());
        }
        else
        {
            holder.product_value.setText("");
        }
        if (childModel.getProductscheme() != null && !childModel.getProductscheme().isEmpty())
        {
            holder.schemeqty.setText(childModel.getProductscheme());
        }
        else
        {
            holder.schemeqty.setText("");
        }



        // A new dealer cursor is queried on every bind; changeCursor(null) on the old
        // SimpleCursorAdapter closes the cursor it held before the new adapter replaces it.
        Cursor c = db.getAllDealers();
        if (holder.dealer_name.getAdapter() instanceof SimpleCursorAdapter)
        {
            ((SimpleCursorAdapter) holder.dealer_name.getAdapter()).changeCursor(null);
        }
        // Item ids come from the _id column, which the selection listener later reads back as the
        // dealer code.
        SimpleCursorAdapter ca= new SimpleCursorAdapter(mCtx, R.layout.deptspinnerrow,c,new String[]{"DealerName", "_id"}, new int[]{R.id.txtDeptName, R.id.txtDeptID}, 0);
        holder.dealer_name.setAdapter(ca);

        // The stored position must parse as an int, or Integer.valueOf throws
        // NumberFormatException and the row is not bound.
        String dealer_position=Constants.getPrefrence(mCtx,"dealer_position");

/***************** Set value of dealer initially  ********************************************/

        holder.dealer_name.setSelection(Integer.valueOf(dealer_position));


/**********************   Remove Button   *****************************************************/
        holder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("postion", "dgdasdasd");

                try {
                    // The order id comes from the "orderid_callwise" preference, so removal only
                    // touches rows of the order saved there.
                    String current_orderid=Constants.getPrefrence(mCtx,"orderid_callwise");
                    String pid=childModel.getProductid();
                    System.out.println("productid" + pid);
                    long message=db.deleteproductfrom_table("tempdatastore",current_orderid,pid);
                    // ProductEditActivity is restarted only when the delete reports a positive
                    // result, with its current tag passed on in the TAG extra.
                    if (message>0){
                        Intent in=new Intent(mCtx,ProductEditActivity.class);
                        String tag=ProductEditActivity.getActivity_Tag();
                        in.putExtra("TAG",tag);
                        mCtx.startActivity(in);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        /*********  Click on  spinner item ******************/
        holder.dealer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position1, long id) {
                // On selecting a spinner item

                try {

                // For a SimpleCursorAdapter the selected item id is the row's _id, cast to int and
                // stored as text, so an _id of 7 becomes "7".
                int d_code = (int) adapterView.getSelectedItemId();
                String dl=""+d_code;
                    ContentValues cv = new ContentValues();
                    cv.clear();
                    cv.put("temp_pro_dealerid", dl);
                String produid = childModel.getProductid();
                    // The dealer id is written to the tempdatastore rows matching this product id,
                    // and insertStatusOfSyncData is called after every dealer change.
                    db.UpdateOrderStatusforProduct("tempdatastore", cv,produid);
                    db.insertStatusOfSyncData();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        return convertView;
    }

    /***************   Recalculate value and scheme qty when quantity changes ******************/
    class MyTextWatcher implements TextWatcher
    {
        View view;
        MyTextWatcher(View view)
        {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // This ends by casting the adapter's context to ProductEditActivity, so the adapter
            // must be created with that activity as its context.
            String str_quantity =s.toString();
            // The views are found from the row this watcher was built for, not from whatever row
            // getView last bound into the shared holder.
            holder.product_qty1=(EditText) view.findViewById(R.id.product_qty);
            holder.product_value1=(TextView) view.findViewById(R.id.product_value);
            holder.schemeqty1=(TextView) view.findViewById(R.id.productscheme_value);

            // The model comes from the quantity field's tag, which getView sets to the product
            // currently shown in this row.
            ProductEditAdapterNewModel childModel2=(ProductEditAdapterNewModel)holder.product_qty1.getTag();
            sch_buy="0";

            // An emptied field counts as quantity 0, so clearing it zeroes the value and free
            // quantity; any non-digit text makes Integer.valueOf throw NumberFormatException.
            if (str_quantity.equals(""))
            {
                str_quantity="0";
            }
            if (!str_quantity.isEmpty())
            {
                int_quantity =Integer.valueOf(str_quantity);
            }

            String produid = childModel2.getProductid();
            String productvalue=childModel2.getProductrate();

            // The value is quantity times the product rate, so 25 at rate 12.5 gives 312.5; a rate
            // that does not parse as a number throws here.
            double enter_qty_=Double.valueOf(str_quantity);

            double p_id_=Double.valueOf(productvalue);

            double calculated_value=enter_qty_ * p_id_;

            String new_orderid=Constants.getPrefrence(mCtx,"new_orderid");

            //Calculate scheme qty

            Cursor cur=db.getAllSchemeType(produid);
            int cursor_count=cur.getCount();

            // When the product has several scheme rows, the loop keeps only the last row's buy and
            // free quantities.
            if(cursor_count != 0)
            {
                if(cur.moveToFirst()) {
                    do {

                        sch_buy = cur.getString(cur.getColumnIndex("buy_quantity"));
                        sch_qty = cur.getString(cur.getColumnIndex("schm_quantity"));

                    } while (cur.moveToNext());

                }
            }
            cur.close();

            int p=Integer.parseInt(str_quantity);


            // Integer division grants the free quantity once per full buy lot: buying 25 under a
            // scheme of 2 free per 10 gives 25 / 10 = 2 lots, times 2 = 4 free; a buy quantity of
            // 0 means no scheme applies.
            if(Integer.parseInt(sch_buy) != 0) {
                freeqty=((p / Integer.parseInt(sch_buy))* Integer.parseInt(sch_qty));
            }
            else {
                freeqty=0;
            }

            str_freeqty= String.valueOf(freeqty);
            String t=String.valueOf(df.format(calculated_value));
            // The model is updated before the database call, so if that call throws, the list
            // keeps the new figures while the row's texts stay unchanged.
            childModel2.setProductscheme(str_freeqty);
            childModel2.setProductqty(str_quantity);
            childModel2.setProductvalue(t);


            String sch=holder.schemeqty1.getText().toString();


            try {

                // Saves quantity, free quantity and value for this product under the order id from
                // the "new_orderid" preference.
                db.getAllfillProduct111134(str_quantity,str_freeqty,t,produid,new_orderid);
                holder.schemeqty1.setText(childModel2.getProductscheme());
                holder.product_value1.setText(childModel2.getProductvalue());


            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Call activity method to show  total value
            ((ProductEditActivity) mCtx).setTotalValue();
        }
    }
    /****************** Class For View Holder Methods   ***********************************/
    public class ViewPlaceHolder
    {
       /**
        * product_qty1, product_value1 and schemeqty1 are filled only by MyTextWatcher, separately
        * from the fields getView binds.
        */
       TextView dsName,product_name,product_value,product_value1,schemeqty,schemeqty1;
        int childposition_value;
        EditText product_qty,product_qty1;
        ImageView remove_btn;
        Spinner dealer_name;
    }
}
