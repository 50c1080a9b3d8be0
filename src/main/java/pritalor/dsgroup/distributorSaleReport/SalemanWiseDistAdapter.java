/*
 * Lists SalemanWiseDistReportModel rows in layout_adapter, showing each salesperson's name and
 * already-formatted sale text. Each row is inflated once, its views are cached in a holder stored
 * as the tag, and it is rebound by position on reuse.
 */
package pritalor.dsgroup.distributorSaleReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class SalemanWiseDistAdapter extends BaseAdapter {

    Context context;
    /**
     * Replaced by the constructor argument; the caller's list is shared, so its additions show up
     * after notifyDataSetChanged.
     */
    ArrayList<SalemanWiseDistReportModel> arrmodel=new ArrayList<>();
    private ViewHolderSalemanWise viewHolderSalemanWise;
    public SalemanWiseDistAdapter(ArrayList<SalemanWiseDistReportModel> arrmodel, Context context){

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

        // Used only for freshly inflated rows; otherwise the holder in the tag replaces it.
        viewHolderSalemanWise=new ViewHolderSalemanWise();

        if(convertView==null){

            convertView = View.inflate(context, R.layout.layout_adapter, null);
            viewHolderSalemanWise.mSalemanNameTextView=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolderSalemanWise.mSalemanValueTextView = (TextView)convertView.findViewById(R.id.tv_value);

            convertView.setTag(viewHolderSalemanWise);

        }else{
            // it holds view object and saves time.
            viewHolderSalemanWise= (ViewHolderSalemanWise) convertView.getTag();

        }


        // Row order matches arrmodel order, which is what lets the activity map a tapped position
        // back to an id.
        viewHolderSalemanWise.mSalemanNameTextView.setText(arrmodel.get(position).getSalemanName());
        viewHolderSalemanWise.mSalemanValueTextView.setText(arrmodel.get(position).getSalemanValue());


        return convertView;
    }
    private class ViewHolderSalemanWise {
        TextView mSalemanNameTextView,mSalemanValueTextView;
    }
}
