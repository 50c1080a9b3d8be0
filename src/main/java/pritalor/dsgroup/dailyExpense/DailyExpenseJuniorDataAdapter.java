/*
 * Lists a junior's daily expense entries, showing each MtpJuniorDataModel's route and its three
 * allowance amounts in a recycled row. getView reads the item through getItem and reuses the
 * ViewHolder from the row's tag. Every field passes through valueOf, so a missing value reads as a
 * fixed placeholder instead of a blank.
 */
package pritalor.dsgroup.dailyExpense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.MTP.MtpJuniorDataModel;
import pritalor.dsgroup.R;

/**
 * A junior's daily expenses in DailyExpenseApproval. DailyExpenseApproval fills MtpJuniorDataModel with
 * start_journey/end_journey as From/To, travelling_allowance as TotalSale, drawing_allowance as SuperStockist
 * and other_expense as TotalCall.
 */
public class DailyExpenseJuniorDataAdapter extends BaseAdapter {
    Context mCtx;
    /**
     * Kept by reference, so changes to the list passed in show up after notifyDataSetChanged.
     */
    private List<MtpJuniorDataModel> mExpenseListData;

    public DailyExpenseJuniorDataAdapter(Context context, ArrayList<MtpJuniorDataModel> mMtpJuniorDataArraylist) {
        this.mCtx = context;
        this.mExpenseListData = mMtpJuniorDataArraylist;
    }

    @Override
    public int getCount() {
        return mExpenseListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mExpenseListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, hence the cast; the position must be inside the list or get
        // throws.
        MtpJuniorDataModel expense = (MtpJuniorDataModel) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            // The row is inflated with no parent, so its layout params come from the ListView when
            // the row is added, not from its XML root.
            convertView = inflater.inflate(R.layout.daily_expense_junior_data_adapter, null);
            holder = new ViewHolder();
            holder.from = (TextView) convertView.findViewById(R.id.daily_expense_junior_from_textview);
            holder.to = (TextView) convertView.findViewById(R.id.daily_expense_junior_to_textview);
            holder.travelling = (TextView) convertView.findViewById(R.id.daily_expense_junior_travelling_textview);
            holder.drawing = (TextView) convertView.findViewById(R.id.daily_expense_junior_drawing_textview);
            holder.other = (TextView) convertView.findViewById(R.id.daily_expense_junior_other_textview);
            // The holder rides in the tag, so a recycled row skips the five findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All five fields are set on every call, because a recycled row still holds the values of
        // the entry it showed before.
        holder.from.setText(valueOf(expense.getFrom()));
        holder.to.setText(valueOf(expense.getTo()));
        holder.travelling.setText(valueOf(expense.getTotalSale()));
        holder.drawing.setText(valueOf(expense.getSuperStockist()));
        holder.other.setText(valueOf(expense.getTotalCall()));
        return convertView;
    }

    private String valueOf(String value) {
        // Both null and "" become the text "No Value". A value made only of spaces is neither, so
        // it is shown as it is.
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return "No Value";
    }

    class ViewHolder {
        TextView from, to, travelling, drawing, other;
    }
}
