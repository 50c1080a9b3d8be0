/*
 * Binds each ComplaintStatusModel row to a list item showing name, date, complaint id and type.
 * Tapping the name saves that row's complaint id and status in instance fields, then opens a
 * dialog with a three-step progress bar set from the status and a list for history entries. The
 * dialog starts a request for the complaint's history, and the AsyncTask fills the dialog's list
 * view when the response arrives. The click, showStatus and the task share juniorMtpId, status11
 * and mSchemeListView, so these must be set in that order before the task completes.
 */
package pritalor.dsgroup.complaint;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kofigyan.stateprogressbar.StateProgressBar;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.JSON.JSONParser;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.common.Variables;
import pritalor.dsgroup.connectivity.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintStatusAdapter extends BaseAdapter {
    private List<ComplaintStatusModel> mListData1;
    private ComplaintStatusModel mtpJuniorModel;
    private Context mCtx;
    private ListView mSchemeListView;
    private ConnectionDetector mConnectionDetector;
    private String juniorMtpId;
    private String userUrl;
    private JSONArray user = null;
    private ArrayList<ComplaintStatusDatamodel> mMtpJuniorListData1;
    private ComplaintStatusDatamodel mComplaintStatusdataModel;
    private ComplaintStatusDataListAdapter mtpJuniorAdapter1;
    private String status11;

    /**
     * Keeps the caller's list reference, so it sees the same rows that ComplaintStatus.getType
     * reads by position.
     */
    ComplaintStatusAdapter(Context context, ArrayList<ComplaintStatusModel> mMtpJuniorListData) {
        mCtx = context;
        mListData1 = mMtpJuniorListData;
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
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        mtpJuniorModel = (ComplaintStatusModel) getItem(position);
        // A holder is created on every call, but when a view is recycled it is replaced by the one
        // saved in the view's tag.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.complaitlist, null);
            holder.date = (TextView) convertView.findViewById(R.id.complaint_date);
            holder.name = (TextView) convertView.findViewById(R.id.complaint_junior_name);
            holder.complaintid = (TextView) convertView
                    .findViewById(R.id.complaint_junior_complaintid);
            holder.type = (TextView) convertView.findViewById(R.id.complaint_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mtpJuniorModel.getDealerretailername());
        holder.date.setText(mtpJuniorModel.getDate());
        holder.complaintid.setText(mtpJuniorModel.getPersonid());
        holder.type.setText(mtpJuniorModel.getType());
        // Re-attached on every bind so the captured position matches the row the recycled view now
        // shows.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The activity keeps only rows with a non-empty complaint id, so the null check
                // passes for any row it loaded.
                juniorMtpId = ((ComplaintStatusModel) getItem(position)).getPersonid();
                Constants.getPrefrence(mCtx, "crntdate");
                if (juniorMtpId!=null) {
                    // Status text comes from the activity's static list at the same position,
                    // which is this adapter's list.
                    status11 = ComplaintStatus.getType(position);
                    showStatus();
                }
            }
        });
        return convertView;
    }

    private void showStatus() {
        final Dialog dialog = new Dialog(mCtx, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schemedialog);
        String descriptionData[] = { "INITIATE", "ON PROGRESS", "CLOSED" };
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        StateProgressBar complaint__progress = (StateProgressBar) dialog
                .findViewById(R.id.complaint_progress);
        complaint__progress.setVisibility(View.VISIBLE);
        // Only the exact strings INITIATE, ON PROGRESS and CLOSED move the bar, to steps one, two
        // and three; any other status leaves the current step unset here.
        if (status11.equals("INITIATE")){
        complaint__progress.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);}
        if (status11.equals("ON PROGRESS")){
            complaint__progress.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);}
        if (status11.equals("CLOSED")){
            complaint__progress.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);}
        complaint__progress.setMaxStateNumber(StateProgressBar.StateNumber.THREE);
        complaint__progress.setStateDescriptionData(descriptionData);
        // Must be assigned before mtpJunior runs, because the task's onPostExecute sets its
        // adapter on this view.
        mSchemeListView = (ListView) dialog.findViewById(R.id.schemeList);
        // The history request starts before the dialog is shown; rows appear in the dialog's list
        // when the response arrives.
        mtpJunior();
        Button Yes = (Button) dialog.findViewById(R.id.scheme_cancel_btn);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the history of the complaint saved in juniorMtpId. With no connection it does
     * nothing and the dialog's list stays empty.
     */
    private void mtpJunior() {
        mConnectionDetector = new ConnectionDetector(mCtx);
        if (mConnectionDetector.isConnectingToInternet()) {
            try {
                userUrl = Variables.main_url + "complaint_history.php?complaint_id=" + juniorMtpId;
                new MTPJuniorAsyncTask().execute(userUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ViewHolder {
        TextView date;
        TextView type;
        TextView name;
        TextView complaintid;
    }

    private class MTPJuniorAsyncTask extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mCtx);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(userUrl);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A null response ends here and leaves the dialog's list empty.
            pDialog.dismiss();
            if (json == null) {
                return;
            }
            try {
                // A missing "result" throws and is caught below, which also leaves the list empty.
                user = json.getJSONArray("result");
                mMtpJuniorListData1 = new ArrayList<>();
                if (user != null) {
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject mtpjuniorObj = user.getJSONObject(i);
                        mComplaintStatusdataModel = new ComplaintStatusDatamodel();
                        String date = mtpjuniorObj.getString("date");
                        // The value is not kept, but getString throws when the key is absent, so
                        // such an entry stops the parse before any adapter is set.
                        mtpjuniorObj.getString("complaint_id");
                        String text = mtpjuniorObj.getString("msg");
                        mComplaintStatusdataModel.setDate(date);
                        mComplaintStatusdataModel.setText(text);
                        mMtpJuniorListData1.add(mComplaintStatusdataModel);
                    }
                    mtpJuniorAdapter1 = new ComplaintStatusDataListAdapter(mCtx, mMtpJuniorListData1);
                    // Fills the list view of the dialog most recently opened by showStatus.
                    mSchemeListView.setAdapter(mtpJuniorAdapter1);
                } else {
                    Toast.makeText(mCtx, "No Complaint", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
