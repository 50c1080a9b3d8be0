/*
 * Backs an expandable list in which each group shows a name and each child row shows an item's
 * name, quantity and sale value, plus an editable dispatch value. Groups come straight from
 * parentList, and each group's children come from its getItems() list. Text typed into a dispatch
 * field is kept in arrtemp at the slot Constants.rowKey(group, child), and each child row is
 * filled from that slot when it is bound.
 */
package pritalor.dsgroup.reports;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<DetailFullFillmentModel> parentList;
    private ArrayList<DetailFullFillmentChildModel> childList;
    /**
     * Overwritten on every group and child bind, so these hold only the model most recently bound.
     */
    DetailFullFillmentModel groupModel;
    DetailFullFillmentChildModel childModel;
    private Holder holder;
    private ViewHolder viewHolder;
    // Dispatch values typed by the user, indexed by Constants.rowKey of group and child positions
    private String[] arrtemp;

    public ExpandListAdapter(Context context, ArrayList<DetailFullFillmentModel> parentList, ArrayList<DetailFullFillmentChildModel> childList) {
        super();
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
        // Sizes arrtemp to at least 4000 slots, or more when a group's rowKey(g, item count) would
        // pass that; for example, a key of 4500 makes the array 4501 long.
        int slots = 4000;
        for (int g = 0; g < parentList.size(); g++)
            slots = Math.max(slots, Constants.rowKey(g, parentList.get(g).getItems().size()) + 1);
        arrtemp = new String[slots];
        // Asks any attached list to redraw from the new data.
        notifyDataSetChanged();
    }

    @Override
    public DetailFullFillmentChildModel getChild(int groupPosition, int childPosition) {
        // Side effect: childList is replaced by this group's items on each call, so the field
        // tracks the last group queried.
        childList = parentList.get(groupPosition).getItems();
        return childList.get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call and stored in the adapter field; nothing is
        // attached to convertView with setTag.
        viewHolder = new ViewHolder();
        // Reaches the same element that getChild returns on the next line.
        DetailFullFillmentChildModel objModel = (DetailFullFillmentChildModel) parentList.get(groupPosition).getItems().get(childPosition);
        childModel = getChild(groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater viewInflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when no recycled row is offered; a recycled row keeps its views and is
            // refilled below.
            convertView = viewInflate.inflate(R.layout.detailfullfillment_childlistitem, null);
        }

        viewHolder.mProductName = (TextView) convertView.findViewById(R.id.detailfullfillment_productname_tv);
        viewHolder.mProductQty = (TextView) convertView.findViewById(R.id.detailfullfillment_productqty_tv);
        viewHolder.mProductSaleValue = (TextView) convertView.findViewById(R.id.detailfullfillment_productvalue_tv);
        viewHolder.mProductDispatchValue = (EditText) convertView.findViewById(R.id.detailfullfillment_productdispatchvalue_edt);

        viewHolder.childposition_value = Constants.rowKey(groupPosition, childPosition);

        viewHolder.mProductName.setText(objModel.getChildName());
        viewHolder.mProductSaleValue.setText(childModel.getSale_value().toString().trim());
        viewHolder.mProductQty.setText(childModel.getQuantity().toString());
        // An unfilled slot is null, which setText shows as an empty field.
        viewHolder.mProductDispatchValue.setText(arrtemp[Constants.rowKey(groupPosition, childPosition)]);
        Log.e("ExpandableListAdapter", "arrtemp[" + "Integer.parseint(" + groupPosition + childPosition + ")" + "=" + arrtemp[Constants.rowKey(groupPosition, childPosition)]);

        // A new watcher is added on each bind, so a recycled EditText collects one watcher per
        // bind.
        viewHolder.mProductDispatchValue.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Reads childposition_value from the adapter's viewHolder field at the moment the
                // text changes, not from the holder made when this watcher was created.
                arrtemp[viewHolder.childposition_value] = s.toString();
                Log.e("In TextWatcher", "arrtemp[" + viewHolder.childposition_value + "]==" + arrtemp[viewHolder.childposition_value]);
            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Like getChild, this also reassigns childList.
        childList = parentList.get(groupPosition).getItems();
        return childList.size();
    }

    @Override
    public DetailFullFillmentModel getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder is rebuilt per call and kept only in the field; the row's TextView is looked up
        // again each time.
        holder = new Holder();
        groupModel = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater viewInflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflate.inflate(R.layout.detailfullfillment_listitem, null);
        }
        holder.mRetailerName = (TextView) convertView.findViewById(R.id.groupview_tv);
        holder.mRetailerName.setText(groupModel.getName());
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class Holder {
        TextView mRetailerName;
    }

    /**
     * Child views for one bind, plus the rowKey slot in arrtemp that the dispatch field writes to.
     */
    class ViewHolder {
        TextView mProductName;
        TextView mProductQty;
        TextView mProductSaleValue;
        EditText mProductDispatchValue;
        int childposition_value;
    }


}
