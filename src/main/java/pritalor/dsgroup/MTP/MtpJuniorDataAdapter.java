/*
 * Renders MtpJuniorDataModel entries as rows showing dealer, total sale, total call and date,
 * reusing inflated rows through a ViewHolder kept in each view's tag. Dealer, sale and call show
 * "No Value" when null or empty, while the date is shown as it is. The adapter keeps the list
 * reference it was given and reads size and items from it on each call, so the list's current
 * contents decide what is drawn.
 */
package pritalor.dsgroup.MTP;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.R;

//Adapter For Mtp Junior Data.

public class MtpJuniorDataAdapter extends BaseAdapter {
    Context mCtx;
    MtpJuniorDataModel mtpJuniorDataModel;
    private List<MtpJuniorDataModel> mMtpListData;

    public MtpJuniorDataAdapter(Context context, ArrayList<MtpJuniorDataModel> mMtpJuniorDataArraylist) {
        this.mCtx = context;
        this.mMtpListData = mMtpJuniorDataArraylist;
    }

    @Override
    public int getCount() {
        int count = mMtpListData.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mMtpListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored in a field rather than a local, so after each call it holds only the model of the
        // row bound last.
        mtpJuniorDataModel = (MtpJuniorDataModel) getItem(position);
        ViewHolder holder;
        // Only the inflate branch looks up the views; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            convertView = inflater.inflate(R.layout.mtp_junior_listdata_item, null);
            holder = new ViewHolder();
            holder.dealerName = (TextView) convertView.findViewById(R.id.mtp_junior_dealer_textview);
            holder.totalSale = (TextView) convertView.findViewById(R.id.mtp_junior_total_sale_textview);
            holder.totalcall = (TextView) convertView.findViewById(R.id.mtp_junior_total_call_textview);
            holder.date= (TextView) convertView.findViewById(R.id.mtp_junior_date_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //setting value to individual textview.
        if (mtpJuniorDataModel.getDealer()!= null&&!mtpJuniorDataModel.getDealer().isEmpty()) {
            holder.dealerName.setText(""+mtpJuniorDataModel.getDealer().toString());
        } else {
            holder.dealerName.setText("No Value");
        }
        if (mtpJuniorDataModel.getTotalSale()!= null&&!mtpJuniorDataModel.getTotalSale().isEmpty()) {
            holder.totalSale.setText(""+mtpJuniorDataModel.getTotalSale());
        } else {
            holder.totalSale.setText("No Value");
        }
        if (mtpJuniorDataModel.getTotalCall()!= null&&!mtpJuniorDataModel.getTotalCall().isEmpty()) {
            holder.totalcall.setText(""+mtpJuniorDataModel.getTotalCall());
        } else {
            holder.totalcall.setText("No Value");
        }
        // Set without the checks used above, so an empty date leaves the field blank rather than
        // showing "No Value".
        holder.date.setText(mtpJuniorDataModel.getDate());

        return convertView;
    }

    //view holder class
    class ViewHolder {
        /**
         * Only dealerName, totalSale, totalcall and date are looked up in getView; the other views
         * stay null here, so showing them needs findViewById calls in the inflate branch.
         */
        TextView dealerName, superstockistName, totalSale, fromBeat, toBeat, travelDistance, totalcall,date;
        EditText mRemarksEditText;
        Button mApprovedBtn,mRejectedBtn;
    }
}
