/*
 * Binds a list of MtpJuniorModel entries to rows that each show one name, and turns a tap on a
 * name into a move to MTPJuniorDataActivity. Before starting that activity it stores the tapped
 * entry's id under "junior_Id" and copies the "crntdate" preference into "cur_date", so both
 * values travel through preferences while the intent carries no extras. The context given to the
 * constructor must be an Activity, because the click handler casts it to finish the current screen
 * and set the transition.
 */
package pritalor.dsgroup.MTP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;

//Adapter For MTP Junior Code.
public class MtpJuniorAdapter extends BaseAdapter {
    private Context mCtx;
    private MtpJuniorModel mtpJuniorModel;
    private List<MtpJuniorModel> mListData1;

    MtpJuniorAdapter(Context context, ArrayList<MtpJuniorModel> mMtpJuniorListData) {
        this.mCtx = context;
        this.mListData1 = mMtpJuniorListData;
    }

    @Override
    public int getCount() {
        return mListData1.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous listener below captures this row's own model; each bind
        // sets a new listener, replacing the one a recycled row had for another position.
        final MtpJuniorModel mtpJuniorModel = (MtpJuniorModel) getItem(position);
        ViewHolder holder;
        // Rows are recycled: a new row gets a ViewHolder stored in its tag, and a reused row gets
        // its holder back from the tag without another lookup.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            convertView = inflater.inflate(R.layout.mtp_junior_list, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.mtp_junior_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name is shown as blank text, so a recycled row never keeps the previous
        // row's name.
        if (mtpJuniorModel.getName() != null && !mtpJuniorModel.getName().isEmpty()) {
            holder.name.setText(mtpJuniorModel.getName());
        } else {
            holder.name.setText("");
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String juniorMtpId = mtpJuniorModel.getId();
                String CurrentDate=Constants.getPrefrence(mCtx,"crntdate");
                // With a null id the tap does nothing: no preference is written and no screen
                // opens.
                if (juniorMtpId != null) {
                    Intent mtpjuniorIntent=new Intent(mCtx,MTPJuniorDataActivity.class);

                    // Both preferences are written before startActivity so they are already stored
                    // when the new activity starts.
                    Constants.setPrefrence(mCtx, "junior_Id", juniorMtpId);
                    Constants.setPrefrence(mCtx,"cur_date",CurrentDate);
                    mCtx.startActivity(mtpjuniorIntent);
                    ((Activity)mCtx).finish();
                    ((Activity) mCtx).overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                }
            }
        });
        return convertView;
    }

    //view holder class
    class ViewHolder {
        TextView name;
    }
}
