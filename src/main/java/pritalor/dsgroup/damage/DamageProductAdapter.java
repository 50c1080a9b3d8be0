/*
 * Binds parallel lists of product ids, names, quantities and values to ListView rows, each with an
 * editable quantity, a computed value and a remove button. Typing a quantity multiplies it by the
 * product's unit value from the database and shows the result. It then writes the quantity and
 * value to the Damage_Product table for the current damage order and asks the hosting
 * DamageProductPreview to refresh its total. Removing a row deletes it from the same table and
 * restarts DamageProductPreview. The four lists must be index-aligned, and the context must be a
 * DamageProductPreview.
 */
package pritalor.dsgroup.damage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DamageProductAdapter extends BaseAdapter{

    private Context _context;
    private ArrayList<String> prod_id;
    private ArrayList<String> _productlist;
    private ArrayList<String> _product_qty;
    private ArrayList<String> _product_value;
    private EditText prod_qty,prod_value;
    private DataBaseManipulate db;
    /**
     * Formats computed values with at most three fraction digits and no trailing zeros. For
     * example, 3 × 12.5 = 37.5 gives "37.5".
     */
    private DecimalFormat df = new DecimalFormat("#.###");
    /**
     * Shared by every row's watcher; each edit overwrites the order id and quantity here before
     * using them.
     */
    private String current_orderid = "";
    private String enter_qty = "";
    private String value_str="";
    private String prod_qty_str="";
    private  String retailer_id = "";

    public DamageProductAdapter(Context context,ArrayList<String> prod_id,ArrayList<String> prod_list, ArrayList<String> prod_qty, ArrayList<String> prod_value) {
        this._context = context;
        this.prod_id = prod_id;
        this._productlist = prod_list;
        this._product_qty = prod_qty;
        this._product_value =prod_value;
        db = new DataBaseManipulate(_context);
    }

    @Override
    public int getCount() {
        // Row count follows the name list. The id, quantity and value lists are read at the same
        // positions, so they must be at least as long.
        return _productlist.size();
    }

    @Override
    public Object getItem(int position) {
        return _productlist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewPlaceHolder holder;

        // The holder is stored as the view's tag so a recycled row brings back the watcher
        // installed at its previous binding.
        if (convertView == null){
            holder = new ViewPlaceHolder();
            LayoutInflater inflater = (LayoutInflater)this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.damageproductadapterlist, parent, false);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        holder.product_name = (TextView) convertView.findViewById(R.id.damage_product_name);
        holder.product_qty  =(EditText) convertView.findViewById(R.id.damage_product_qty);
        holder.product_value = (TextView) convertView.findViewById(R.id.damage_product_value);
        holder.remove_btn = (ImageView) convertView.findViewById(R.id.damage_removebtn);
        holder.product_name.setText(_productlist.get(position));
        // The previous binding's watcher is detached before setText. Otherwise setting this row's
        // quantity would fire it and write the text to the database under the old row's product
        // id.
        if (holder.qty_watcher != null) {
            holder.product_qty.removeTextChangedListener(holder.qty_watcher);
        }
        holder.product_qty.setText(_product_qty.get(position));
        holder.product_value.setText(_product_value.get(position));

        // The product id to delete comes from DamageProductPreview's static id list, not this
        // adapter's prod_id, so both lists must be in the same order. A positive delete result
        // reopens the preview so it reloads from the table.
        holder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String current_orderid = Constants.getPrefrence(_context,"damage_orderid");
                    String pid = DamageProductPreview.getActivityarray(position);
                    System.out.println("productid"+pid);
                    if (db.deleteproductfrom_damagetable("Damage_Product", current_orderid, pid) > 0L) {
                        Intent in = new Intent(_context,DamageProductPreview.class);
                        _context.startActivity(in);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Final copy so the watcher can update this row's value view.
        final ViewPlaceHolder holder1 = holder;
        holder.qty_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                ContentValues cv = new ContentValues();
                enter_qty = s.toString();

                // An emptied field counts as zero, so both the shown and the stored value become
                // "0".
                if(enter_qty.equals("")){
                    enter_qty ="0";
                }

                String produid =prod_id.get(position);
                current_orderid = Constants.getPrefrence(_context,"damage_orderid");
                String productvalue = db.getproduct_value(produid);
                double enter_qty_ = Double.parseDouble(enter_qty);
                double p_id_ = Double.parseDouble(productvalue);
                // The value is quantity times the stored unit value; for example, quantity 4 at
                // 2.5 gives 10.
                double calculated_value = enter_qty_*p_id_;
                String t = String.valueOf(df.format(calculated_value));
                holder1.product_value.setText(t);
                cv.clear();
                cv.put("damage_product_quantity",enter_qty);
                cv.put("damage_product_sale_value", t);
                db.UpdateDamageProduct("Damage_Product", cv, current_orderid, produid);
                ((DamageProductPreview)_context).setTotalValue();
            }
        };
        // Attached only after the quantity text is set, so binding the row does not itself cause a
        // database write.
        holder.product_qty.addTextChangedListener(holder.qty_watcher);
        return convertView;
    }
    /**
     * Caches a row's views and the watcher currently attached to its quantity field.
     */
    public static class ViewPlaceHolder{
        TextView product_name,product_value;
        EditText product_qty;
        ImageView remove_btn;
        TextWatcher qty_watcher;
    }
}
