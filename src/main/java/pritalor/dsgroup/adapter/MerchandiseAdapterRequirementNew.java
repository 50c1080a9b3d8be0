/*
 * Works like the plain merchandise list adapter, but each row also has a remarks field, so a
 * quantity and a free-text remark are kept per item in the shared ModelMerchandise list. Holders
 * are inflated from the requirement row layout, and one watcher per holder listens to both fields.
 * An edit in either field rewrites both qty and remarks of the bound row. Binding also copies both
 * fields into the model, so after each edit or bind the model matches the two fields the row
 * shows.
 */
package pritalor.dsgroup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.model.ModelMerchandise;

public class MerchandiseAdapterRequirementNew extends RecyclerView.Adapter<MerchandiseAdapterRequirementNew.CustomViewHolder> {

    private ArrayList<ModelMerchandise> modelMerchandisesList;
    private Context mContext;

    public MerchandiseAdapterRequirementNew(Context context, ArrayList<ModelMerchandise> modelMerchandises) {
        this.mContext = context;
        this.modelMerchandisesList = modelMerchandises;
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only rebound to its own row, which keeps
        // typed quantities and remarks from showing up under another item.
        return position;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchandiserequirement, parent, false);
        CustomViewHolder vh = new CustomViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder CustomViewHolder, int i) {
        final ModelMerchandise dataModelMerchandise = modelMerchandisesList.get(i);
        CustomViewHolder.mMerchandiseTextView.setText(dataModelMerchandise.getGiftname());
        CustomViewHolder.mMerchandiseEditText.getText().toString();
        dataModelMerchandise.setQty(CustomViewHolder.mMerchandiseEditText.getText().toString());
        // Remarks follow the same rule as qty: on bind the field's text overwrites the model's
        // value, so a newly created row stores the layout's initial text for both.
        dataModelMerchandise.setRemarks(CustomViewHolder.edittext_remarks.getText().toString());


    }


    @Override
    public int getItemCount() {
        return modelMerchandisesList.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView mMerchandiseTextView;
        EditText mMerchandiseEditText, edittext_remarks;


        public CustomViewHolder(View view) {
            super(view);

            this.mMerchandiseTextView = (TextView) view.findViewById(R.id.textView_merchandise);
            this.mMerchandiseEditText = (EditText) view.findViewById(R.id.edittext_merchandise);
            this.edittext_remarks = (EditText) view.findViewById(R.id.edittext_remarks);
            // Both fields share this single watcher. It ignores the Editable it is given and reads
            // both fields directly, so it makes no difference which field triggered it.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // getAdapterPosition gives the row this holder currently shows. For example,
                    // typing in the remarks of the item at index 3 rewrites both qty and remarks
                    // of index 3.
                    ModelMerchandise model = modelMerchandisesList.get(getAdapterPosition());
                    model.setQty(mMerchandiseEditText.getText().toString());
                    model.setRemarks(edittext_remarks.getText().toString());
                }
            };
            this.mMerchandiseEditText.addTextChangedListener(watcher);
            this.edittext_remarks.addTextChangedListener(watcher);


        }
    }


}
