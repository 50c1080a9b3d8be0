/*
 * List adapter that shows each approval model's retailer name, shop name and mobile number in an
 * inflated row, reusing rows through a holder stored in the view tag.
 */
package pritalor.dsgroup.newRetailerReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class SalemanRetailerApprovAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the caller's list in the constructor; getCount and
     * getView read that list directly.
     */
    ArrayList<SalemanRetailerApprovModel> arrmodel=new ArrayList<>();
    Context context;
    Viewholder holder;
    public SalemanRetailerApprovAdapter(ArrayList<SalemanRetailerApprovModel> arrmodel,Context context){
        this.arrmodel=arrmodel;
        this.context=context;
    }
    @Override
    public int getCount() {
        return arrmodel.size();
    }

    @Override
    public Object getItem(int position) {
        return arrmodel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call; on recycled rows it is replaced by the one saved in
        // the tag, so view lookups happen only when a row is inflated.
        holder=new Viewholder();
        if(convertView==null){
            convertView=View.inflate(context,R.layout.layout_retailerapprovaladapter56,null);
            holder.mRetailerNameTextView=(TextView)convertView.findViewById(R.id.tv_retailerName_SalemanRetailerApprovedAdapter);
            holder.mShopNameTextView=(TextView)convertView.findViewById(R.id.tv_retailershop__SalemanRetailerApprovedAdapter);
            holder.mMobileTextView=(TextView)convertView.findViewById(R.id.tv_mobileNo_SalemanRetailerApprovedAdapter);
            holder.mMobileTextView=(TextView)convertView.findViewById(R.id.tv_mobileNo_SalemanRetailerApprovedAdapter);
            convertView.setTag(holder);
        }else {
            holder=(Viewholder)convertView.getTag();
        }
        // Text is set on every bind, since a recycled row still holds the previous item's values.
        holder.mRetailerNameTextView.setText(arrmodel.get(position).getRetailerName());
        holder.mShopNameTextView.setText(arrmodel.get(position).getRetailerShopName());
        holder.mMobileTextView.setText(arrmodel.get(position).getMobileNo());
        // The status view is never looked up in the layout
        if(holder.mStatusTextView!=null){
            holder.mStatusTextView.setText(arrmodel.get(position).getStatus());
        }
        return convertView;
    }

    public class Viewholder{
        TextView mRetailerNameTextView,mShopNameTextView,mMobileTextView,mStatusTextView;
    }
}
