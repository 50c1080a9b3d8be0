/*
 * Binds each dealer name to a reused row view and, on tapping the name, stores that dealer's id,
 * name and position as preferences before opening PaymentCollectionDistributorWise. The id and
 * name are read back from DistributorPayment's static lists by position, so this adapter depends
 * on being given that activity's name list and on that activity as its context. It also shows a
 * toast once the last row of a list of at least eight dealers is bound.
 */
package pritalor.dsgroup.Payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.ToastMessage;

public class DistributorPaymentAdapter extends BaseAdapter {
    private Context _context;
    private ArrayList<String> _dealername_list;
    /**
     * Not read anywhere in this adapter.
     */
    int myPosition=0;

    public DistributorPaymentAdapter(Context context,ArrayList<String> dealername_list) {

        _context = context;
        _dealername_list = dealername_list;

    }

    public static class ViewPlaceHolder {

        TextView dealer_name;
    }
    public int getCount() {

        return _dealername_list.size();

    }

    public Object getItem(int position) {

        return _dealername_list.get(position);

    }

    /**
     * Uses the row position as the item id.
     */
    public long getItemId(int id) {

        return id;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is created with a new row and stored as its tag, so a recycled row returns
        // the same holder.
        ViewPlaceHolder holder = null;
        if (convertView == null) {

            holder = new ViewPlaceHolder();
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.common_adapter_list, parent,false);
            convertView.setTag(holder);

        }
        else {

            holder = (ViewPlaceHolder) convertView.getTag();

        }

        // The text view is looked up again on every bind, including for recycled rows.
        holder.dealer_name =  (TextView)convertView.findViewById(R.id.listview_text);
        holder.dealer_name.setText(_dealername_list.get(position));

        // Last item of a longer list reached
        if (position == _dealername_list.size() - 1 && position >= 7) {
            ToastMessage.getInstance(_context).showSmallMessage("No More Dealer !!");
        }

        holder.dealer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is captured per bind, so a recycled row's click uses the position
                // it was last bound to.
                final String D_id = DistributorPayment.getDealerId(position);
                final String D_name = DistributorPayment.getDealerName(position);

                // An empty id skips navigation entirely and nothing is saved.
                if(!D_id.equals("")){
                    Intent in = new Intent(_context,PaymentCollectionDistributorWise.class);
                    Constants.setPrefrence(_context,"DEALERID",D_id);
                    Constants.setPrefrence(_context,"DEALERNAME",D_name);
                    // The position is stored as text.
                    Constants.setPrefrence(_context,"dealer_position",""+position);
                    _context.startActivity(in);
                    ((Activity)_context).overridePendingTransition(R.anim.animation_enter_from_right,R.anim.animation_leave_out_to_left);
                }
            }
        });
        return convertView;
    }

}
