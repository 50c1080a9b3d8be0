/*
 * Lists the lines of the current damage order and lets the user remove one. Each row shows the
 * name, quantity, MRP and value of a DamageProductPreviewModel. The remove button deletes the line
 * from Damage_Product using the order id kept in the "damage_orderid" preference and the product
 * code. It then restarts DamageProductPreview, so the list is rebuilt from the database rather
 * than edited in mProductList. Damage_Dealer_Activity sets that preference to a yyyyMMddHHmmss
 * timestamp when a distributor is chosen.
 */
package pritalor.dsgroup.damage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/** The damaged products of the current damage order in DamageProductPreview, each with a remove button. */
public class DamageProductPreviewAdapterNew extends BaseAdapter {

    private Context _context;
    private ArrayList<DamageProductPreviewModel> mProductList;
    /**
     * One database helper per adapter; the helper opens the database lazily, on the first click
     * that deletes.
     */
    private DataBaseManipulate db;

    public DamageProductPreviewAdapterNew(Context context, ArrayList<DamageProductPreviewModel> productList) {
        this._context = context;
        this.mProductList = productList;
        db = new DataBaseManipulate(_context);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the product name string, not the model.
        return mProductList.get(position).getProductName();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewPlaceHolder holder;
        if (convertView == null) {
            holder = new ViewPlaceHolder();
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.damage_product_preview_adapter_new, parent, false);
            holder.product_name = (TextView) convertView.findViewById(R.id.damage_preview_product_name);
            holder.product_qty = (TextView) convertView.findViewById(R.id.damage_preview_product_qty);
            holder.product_mrp = (TextView) convertView.findViewById(R.id.damage_preview_product_mrp);
            holder.product_value = (TextView) convertView.findViewById(R.id.damage_preview_product_value);
            holder.remove_btn = (Button) convertView.findViewById(R.id.damage_preview_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewPlaceHolder) convertView.getTag();
        }

        final DamageProductPreviewModel model = mProductList.get(position);
        holder.product_name.setText(model.getProductName());
        holder.product_qty.setText(model.getProductQty());
        holder.product_mrp.setText(model.getProductMrp());
        holder.product_value.setText(model.getProductValue());

        // The listener is set on every call, because a recycled button would otherwise keep the
        // listener of the row it showed before; the final model ties the click to this row's
        // product.
        holder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read at click time, so the delete uses whatever order id is
                // current then.
                String current_orderid = Constants.getPrefrence(_context, "damage_orderid");
                // Only a delete that removed at least one row restarts the screen; 0 rows leaves
                // the screen as it is. The context must be an Activity, because it is cast to one
                // to finish the screen.
                if (db.deleteproductfrom_damagetable("Damage_Product", current_orderid, model.getProductId()) > 0) {
                    _context.startActivity(new Intent(_context, DamageProductPreview.class));
                    ((Activity) _context).finish();
                }
            }
        });
        return convertView;
    }

    public static class ViewPlaceHolder {
        TextView product_name, product_qty, product_mrp, product_value;
        Button remove_btn;
    }
}
