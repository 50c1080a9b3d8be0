/*
 * Lists RetailerWiseDistReportModel rows in layout_adapter, filling only the name and value views
 * and leaving the quantity view as the layout has it. Each row is inflated once, its views are
 * cached in a holder kept as the view tag, and it is rebound by position when reused.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class RetailerWiseDistReportAdapter extends BaseAdapter{

    Context context;
    /**
     * Replaced by the constructor argument, and the caller's list is used directly, not copied.
     */
    ArrayList<RetailerWiseDistReportModel> arrmodel=new ArrayList<>();
    ViewHolderRetailerWise holderRetailerWise;

    public RetailerWiseDistReportAdapter(ArrayList<RetailerWiseDistReportModel> arrmodel, Context context){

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

        // A new holder is made each call, but only kept when a row is inflated; recycled rows use
        // the holder from their tag.
        holderRetailerWise=new ViewHolderRetailerWise();

        if(convertView==null){

            convertView = View.inflate(context, R.layout.layout_adapter, null);
            holderRetailerWise.mRetailerNameTextView =(TextView)convertView.findViewById(R.id.tv_name);
            holderRetailerWise.mSaleValueTextView = (TextView)convertView.findViewById(R.id.tv_value);

            convertView.setTag(holderRetailerWise);

        }else{
            // it holds view object and saves time.
            holderRetailerWise= (ViewHolderRetailerWise) convertView.getTag();

        }

        // Position indexes arrmodel directly, so it must be below getCount, which is the list
        // size.
        holderRetailerWise.mRetailerNameTextView.setText(arrmodel.get(position).getRetName());
        holderRetailerWise.mSaleValueTextView.setText(arrmodel.get(position).getRetValue());


        return convertView;
    }
    /**
     * Holds the name and value views of one row.
     */
    public class ViewHolderRetailerWise {
        TextView mRetailerNameTextView,mSaleValueTextView;
    }
}
