/*
 * Shows DistributorMod names in both the closed spinner and its dropdown. getView and
 * getDropDownView both pass to getCustomView, which inflates detailfullfillment_listitem for a new
 * row or reuses a recycled one through the ViewHolder kept in its tag. Item ids are list
 * positions, so a selection has to be mapped back through getItem to reach the distributor.
 */
package pritalor.dsgroup.counterSale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.model.DistributorMod;

public class SpinnerCounterSaleAdapter extends BaseAdapter {
    Context context;
    ArrayList<DistributorMod> arrmodel = new ArrayList<>();
    ViewHolder viewHolder = null;
    /**
     * Replaces the empty list from the field initializer with the caller's list, kept by
     * reference.
     */
    public SpinnerCounterSaleAdapter(Context context, ArrayList<DistributorMod> arrmodel) {
        this.context=context;
        this.arrmodel=arrmodel;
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
    public View getView(int position, View convertview, ViewGroup parent) {
        return getCustomView(position, convertview, parent);
    }

                       @Override
                       public View getDropDownView(int position, View convertView, ViewGroup parent) {
                           return getCustomView(position, convertView, parent);
                       }

                       public View getCustomView(int position, View convertview, ViewGroup parent) {
                           // viewHolder is a single field overwritten on every call, so it
                           // describes only the row being bound in the current call.
                           viewHolder = new ViewHolder();
                           if (convertview == null) {
                               convertview = View.inflate(context, R.layout.detailfullfillment_listitem, null);
                               viewHolder.tv_textspinner = (TextView) convertview.findViewById(R.id.groupview_tv);
                               convertview.setTag(viewHolder);
                           } else {
                               // A recycled view already carries its holder, so findViewById is
                               // skipped for it.
                               viewHolder = (ViewHolder) convertview.getTag();
                           }
                           viewHolder.tv_textspinner.setText(arrmodel.get(position).getDistributorname());
                           notifyDataSetChanged();
                           return convertview;
                       }

                       private class ViewHolder {
                           TextView tv_textspinner;
                       }
                   }
