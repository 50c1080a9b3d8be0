/*
 * Binds a list of junior sale models to rows showing each junior's full name and sale. Row views
 * are reused through a ViewHolder kept as the view's tag. The list is held by reference, so
 * changes to the caller's list appear after notifyDataSetChanged.
 */
package pritalor.dsgroup.juniorReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pritalor.dsgroup.R;

public class JuniorSalesRetailerWiseAdapter extends BaseAdapter
{

    private List<JuniorSalesRetailerWiseModel> mListData;
    Context mCtx;
    JuniorSalesRetailerWiseModel mJuniorSaleModel;
    String mCheckIn,mCheckOut;


    public JuniorSalesRetailerWiseAdapter(Context context,List<JuniorSalesRetailerWiseModel> mList)
    {
        mCtx = context;
        mListData =mList;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The current item is kept in a field that every getView call overwrites.
        mJuniorSaleModel =(JuniorSalesRetailerWiseModel) getItem(position);
        ViewHolder vHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied against the list.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.juniorsaleretailerwise_listitem, null);
            vHolder = new ViewHolder();
            vHolder.name = (TextView) convertView.findViewById(R.id.juniorsaleretailerwise_usernamelistitem_txtview);
            vHolder.sale = (TextView)convertView.findViewById(R.id.juniorsaleretailerwise_totalsalelistitem_txtview);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty value sets the text to empty, so a recycled row does not keep the
        // previous item's name or sale.
        if (mJuniorSaleModel.getFullname() != null && !mJuniorSaleModel.getFullname().isEmpty()) {
            vHolder.name.setText(mJuniorSaleModel.getFullname());
        }else {
            vHolder.name.setText("");
        }
        if (mJuniorSaleModel.getSale() != null && !mJuniorSaleModel.getSale().isEmpty()) {
            vHolder.sale.setText(mJuniorSaleModel.getSale());
        }else {
            vHolder.sale.setText("");
        }
        return convertView;
    }
    class ViewHolder
    {
        TextView name,sale;
    }


}
