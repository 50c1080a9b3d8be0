/*
 * Binds retailers to rows that each show a name and an editable fulfillment amount, and keeps
 * typed text in arrtemp by row position so it survives row recycling. getView reuses rows through
 * a tag-stored holder, detaches the shared watcher before writing saved text back, records the
 * focused row in editingPosition and re-attaches the watcher. The single watcher copies each edit
 * into arrtemp at editingPosition.
 */
package pritalor.dsgroup.reports;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class RetailerFulfillmentAdapter extends BaseAdapter {


    ArrayList<DetailFullFillmentModel> groupList = new ArrayList<DetailFullFillmentModel>();
    Context context;
    ViewHoder holder;
    /**
     * One saved amount per row, sized once from the list in the constructor; entries stay null
     * until typed, and setText(null) shows an empty field.
     */
    String[] arrtemp;
    /**
     * Row whose field last gained focus; it starts at 0, so text arriving before any focus event
     * is stored for the first row.
     */
    private int editingPosition = 0;

    public RetailerFulfillmentAdapter(ArrayList<DetailFullFillmentModel> groupList, Context context) {
        this.groupList = groupList;
        this.context = context;
        arrtemp = new String[groupList.size()];
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        holder = new ViewHoder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_detailretailerfulfillmentinfo,
                    null);
            holder.mRetailerNameTextView = (TextView) convertView
                    .findViewById(R.id.tv_retailerName);

            holder.mRetailerFulfillmentValueEditText = (EditText) convertView
                    .findViewById(R.id.et_retailerFulfillmentAmount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        /**
         * remember the row position in the holder
         * */
        holder.ref = position;


        // Without removing the watcher first, the setText below would fire onTextChanged and
        // overwrite the focused row's slot; with editingPosition 2, rebinding a recycled row to
        // position 7 would copy row 7's value into arrtemp[2].
        holder.mRetailerFulfillmentValueEditText.removeTextChangedListener(watcher);
        holder.mRetailerNameTextView.setText(groupList.get(position).getName());
        /*
         * get the editext values according to
		 * position in temp array
		 */
        holder.mRetailerFulfillmentValueEditText.setText(arrtemp[position]);


        holder.mRetailerFulfillmentValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editingPosition = position;
                }
            }
        });


        // A recycled field that already holds focus gets no new focus event, so the position is
        // set directly here.
        if (holder.mRetailerFulfillmentValueEditText.hasFocus()) {
            editingPosition = position;
        }
        holder.mRetailerFulfillmentValueEditText.addTextChangedListener(watcher);

        return convertView;
    }

    // store the edittext in the temp array
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            // saving the new value entered by the user to the correct array index
            arrtemp[editingPosition] = s.toString();
            Log.e("adapter", "arrtemp[" + editingPosition + "]" + arrtemp[editingPosition]);
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };


    public class ViewHoder {


        int ref;
        TextView mRetailerNameTextView;
        EditText mRetailerFulfillmentValueEditText;

    }


}
