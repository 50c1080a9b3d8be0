/*
 * List adapter that shows retailers with name, shop name, mobile number and a checkbox, and
 * records the selection in each model's first-checked flag. getView binds a row and stores the
 * current model in the checkbox tag. The click listener writes the checkbox state back to that
 * model, and getAllCheckedData later collects the checked ones.
 */
package pritalor.dsgroup.newRetailerReport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pritalor.dsgroup.R;

public class NewRetailerRetailerWiseAdapter extends BaseAdapter{
    ArrayList<NewRetailerRetailerWiseModel> arrmodel = new ArrayList<>();
    Context context;
    ViewHolder viewholder;
    String attendance_status[];
    HashMap<String, NewRetailerRetailerWiseModel> arrhashmap;
    String approvalvar="approval";
    String rejectedvar="rejected";
    public NewRetailerRetailerWiseAdapter(ArrayList<NewRetailerRetailerWiseModel> arrmodel,
                                          Context context){
        this.arrmodel=arrmodel;
        this.context=context;
        attendance_status=new String[arrmodel.size()];
        arrhashmap=new HashMap<String, NewRetailerRetailerWiseModel>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but it is replaced by the cached one from the tag
        // when a row is recycled.
        viewholder=new ViewHolder();
        if(convertView==null){
            convertView= View.inflate(context,R.layout.layout_newretailerretailerwise,null);
            viewholder.mRetailerNameTextView=(TextView)convertView.findViewById(R.id.retailername_value_tv);
            viewholder.mRetailerShopNameTextView=(TextView)convertView.findViewById(R.id.retailershop_name_value_tv);
            viewholder.mRetailerMobileNumberTextView=(TextView)convertView.findViewById(R.id.retailermobile_value_tv);
            viewholder.mCheckbox = (CheckBox)convertView.findViewById(R.id.retailer_selection_chk);
            // Attached once per inflated row; it reads the model from the checkbox tag at click
            // time, so after recycling it updates whichever model the row is then bound to.
            // OnClickListener fires only on user clicks, not on the setChecked call during
            // binding.
            viewholder.mCheckbox .setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox ch = (CheckBox) v;
                    NewRetailerRetailerWiseModel dataModel = (NewRetailerRetailerWiseModel) ch.getTag();
                    if(ch.isChecked()){
                        dataModel.setFirstChecked(true);}else{
                        dataModel.setFirstChecked(false);
                    }
                }
            });
            convertView.setTag(viewholder);


        }else {
            viewholder=(ViewHolder)convertView.getTag();
        }
        viewholder.mRetailerNameTextView.setText(arrmodel.get(position).getRetailerName());
        viewholder.mRetailerMobileNumberTextView.setText(arrmodel.get(position).getMobileNo());
        viewholder.mRetailerShopNameTextView.setText(arrmodel.get(position).getRetailershopname());
        // Restores the check state from the model, because a recycled row still shows the previous
        // item's state.
        viewholder.mCheckbox.setChecked(arrmodel.get(position).isFirstChecked());
        // The tag must be refreshed on every bind so the listener writes to this position's model
        // and not a previous one.
        viewholder.mCheckbox.setTag(arrmodel.get(position));
        return convertView;
    }
    /**
     * Returns the checked models in list order, or an empty list if none are checked; they are the
     * same instances held in arrmodel.
     */
    public ArrayList<NewRetailerRetailerWiseModel> getAllCheckedData()
    {
        ArrayList<NewRetailerRetailerWiseModel> dataModels= new ArrayList<NewRetailerRetailerWiseModel>();
        for(NewRetailerRetailerWiseModel cb: arrmodel)
        {
            if(cb.isFirstChecked()){
                dataModels.add(cb);
            }
        }
        return dataModels;
    }

    public class  ViewHolder{
        TextView mRetailerNameTextView,mRetailerShopNameTextView,mStatusTextView,mRetailerMobileNumberTextView;
        CheckBox mCheckbox;
    }
}
