/*
 * Lists ProductWiseDistributorModel rows in layout_adapter, showing name, quantity and value text
 * for each. The adapter keeps the list reference it was given, so rows the activity adds show
 * after notifyDataSetChanged or a rebind.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class ProductWiseDistReportAdapter extends BaseAdapter{

    Context context;
    /**
     * This empty list is replaced by the constructor argument.
     */
    ArrayList<ProductWiseDistributorModel> arrmodel=new ArrayList<>();
    ViewHolderProductWise viewHolderProductWise;

    public ProductWiseDistReportAdapter(ArrayList<ProductWiseDistributorModel> arrmodel, Context context){

        this.arrmodel=arrmodel;
        this.context=context;


    }


    @Override
    public int getCount() {
        return arrmodel.size();
    }

    @Override
    public Object getItem(int position) {
        //returns item at this position
        return arrmodel.get(position);

    }

    @Override
    public long getItemId(int position) {
        //returns position
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call but dropped for recycled rows, where the holder
        // stored in the tag is used instead.
        viewHolderProductWise=new ViewHolderProductWise();

        if(convertView==null){

            convertView = View.inflate(context, R.layout.layout_adapter, null);
            viewHolderProductWise.mNameTextView=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolderProductWise.mQuantityTextView = (TextView)convertView.findViewById(R.id.tv_qty);
            viewHolderProductWise.mValueTextView = (TextView)convertView.findViewById(R.id.tv_value);

            // Storing the holder as the tag lets a reused row skip its findViewById lookups.
            convertView.setTag(viewHolderProductWise);

        }else{
            // it holds view object and saves time.
            viewHolderProductWise= (ViewHolderProductWise) convertView.getTag();

        }

        // Set visible on every bind; the retailer and salesman adapters inflate the same
        // layout_adapter and never touch tv_qty.
        viewHolderProductWise.mQuantityTextView.setVisibility(View.VISIBLE);


        //Here we setText to our all list TextView
        viewHolderProductWise.mNameTextView.setText(arrmodel.get(position).getProductName());
        viewHolderProductWise.mQuantityTextView.setText(arrmodel.get(position).getQuantity());
        viewHolderProductWise.mValueTextView.setText(arrmodel.get(position).getProductValue());


        return convertView;
    }
    /**
     * Caches a row's three text views so they are looked up only when the row is first inflated.
     */
    private class ViewHolderProductWise {
        TextView mNameTextView,mQuantityTextView,mValueTextView;
    }

}
