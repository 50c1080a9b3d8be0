/*
 * Shows a read-only order list of product name, quantity and value from three parallel lists
 * indexed by row position, with a remove icon on each row. Removing deletes the product from
 * tempdatastore for the order saved under orderid_callwise, using the id from
 * ProductEditActivity2's array. If a row was deleted, it restarts ProductEditActivity2 with its
 * TAG so the list is rebuilt from the database.
 */
package pritalor.dsgroup.callWiseReporting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class ProductEditAdapter2 extends BaseAdapter {
    private Context _context;
    private ArrayList<String> _productlist;


    /**
     * Each must be at least as long as _productlist, since getView reads them at the same
     * position.
     */
    private  ArrayList<String> _product_qty,_product_value;
    private DataBaseManipulate db;

    public ProductEditAdapter2(Context context, ArrayList<String> prod_list, ArrayList<String> prod_qty, ArrayList<String> prod_value)
    {
        _context =context;
        _productlist = prod_list;
        _product_qty = prod_qty;
        _product_value = prod_value;

        //Database call
        db = new DataBaseManipulate(_context);

    }
    @Override
    public int getCount() {
        return _productlist.size();
    }

    @Override
    public Object getItem(int position) {
        return _productlist.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The item id is the row position.
        return id;
    }


    /**
     * Rows are recycled across positions, so the views are looked up again and the click listener
     * is set anew on every bind. setOnClickListener replaces the earlier listener, so the captured
     * position matches the row on screen.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_itemcat, parent,
                    false);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
        holder.product_qty = (TextView) convertView.findViewById(R.id.product_qty);
        holder.product_value=(TextView) convertView.findViewById(R.id.product_value);
        holder.remove_btn=(ImageView) convertView.findViewById(R.id.removebtn);

        holder.product_name.setText(_productlist.get(position));
        holder.product_qty.setText(_product_qty.get(position));
        holder.product_value.setText(_product_value.get(position));




        //this line of code is used to remove the particular item from the list..
        holder.remove_btn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                try
                {
                    String current_orderid = Constants.getPrefrence(_context, "orderid_callwise");
                    String pid = ProductEditActivity2.getActivityarray(position);
                    System.out.println("productid" + pid);

                    long mResult=db.deleteproductfrom_table("tempdatastore",current_orderid,pid);
                    // If no row was deleted, nothing changes on screen.
                    if (mResult > 0)
                    {

                        Intent in = new Intent(_context, ProductEditActivity2.class);
                        String tag = ProductEditActivity2.getActivity_Tag();

                        in.putExtra("TAG", tag);
                        _context.startActivity(in);

                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
        );




        return convertView;
    }

    /**
     * Holds the row's views; they are reassigned on every bind, not only when the row is inflated.
     */
    public static class ViewPlaceHolder {
        TextView product_name, product_qty;
        TextView product_value;
        ImageView remove_btn;


    }



}
