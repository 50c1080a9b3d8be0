/*
 * Adapts a list of SalesHeadNotificationModel items to a ListView, one row per item, using the
 * ViewHolder pattern. A row view is inflated and its TextViews are looked up only when no recycled
 * view is passed in. The holder is stored as the view's tag so later calls can reuse it, and each
 * call then writes seven of the model's fields into the row.
 */
package pritalor.dsgroup.notPunched;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.services.SalesHeadNotificationModel;

public class SalesHeadAdapter extends BaseAdapter {
    /**
     * This initial list is replaced by the constructor's argument, so the adapter reads the
     * caller's list directly.
     */
    ArrayList<SalesHeadNotificationModel> arrsalesHeadModel = new ArrayList<SalesHeadNotificationModel>();
    Context context;
    ViewHolder viewHolder;

    public SalesHeadAdapter(ArrayList<SalesHeadNotificationModel> arrsalesHeadModel,
                            Context context) {
        super();
        this.arrsalesHeadModel = arrsalesHeadModel;
        this.context = context;

    }

    @Override
    public int getCount() {
        return arrsalesHeadModel.size();
    }

    @Override
    public Object getItem(int position) {
        return arrsalesHeadModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // On the recycled branch this fresh holder is dropped in favour of the one saved in the
        // view's tag.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            // Inflated with no parent. The setTag call below ties the found views to this row, so
            // the else branch can fetch them without calling findViewById again.
            convertView = View.inflate(context, R.layout.layout_salesheadadapter, null);
            viewHolder.mFullNameTextView = (TextView) convertView.findViewById(R.id.tv_fullName_SalesHeadAdapter);
            viewHolder.mMobileTextView = (TextView) convertView.findViewById(R.id.tv_mobile_SalesHeadAdapter);
            viewHolder.mSeniorTextView = (TextView) convertView.findViewById(R.id.tv_senior_SalesHeadAdapter);
            viewHolder.mCheckInTextView = (TextView) convertView.findViewById(R.id.tv_checkIn_SalesHeadAdapter);
            viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date_SalesHeadAdapter);
            viewHolder.mRoleNameTextView = (TextView) convertView.findViewById(R.id.tv_role_SalesHeadAdapter);
            viewHolder.mCheckOutTextView = (TextView) convertView.findViewById(R.id.tv_checkout_SalesHeadAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row would otherwise still show the
        // previous item's text.
        viewHolder.mFullNameTextView.setText(arrsalesHeadModel.get(position).getFullName());
        viewHolder.mRoleNameTextView.setText(arrsalesHeadModel.get(position).getRoleName());
        viewHolder.mMobileTextView.setText(arrsalesHeadModel.get(position).getMobile());
        viewHolder.mSeniorTextView.setText(arrsalesHeadModel.get(position).getSenior());
        viewHolder.mDate.setText(arrsalesHeadModel.get(position).getDate());
        viewHolder.mCheckInTextView.setText(arrsalesHeadModel.get(position).getCheckIn());
        viewHolder.mCheckOutTextView.setText(arrsalesHeadModel.get(position).getCheckOut());

        return convertView;
    }

    /**
     * Caches a row's TextViews so that binding a recycled row skips the view lookups.
     */
    class ViewHolder {
        TextView mFullNameTextView, mEmpCodeTextView, mRoleNameTextView, mMobileTextView,
                mSeniorTextView, mDate, mSalesHeadTextView, mCheckInTextView, mCheckOutTextView;
    }

}
