/*
 * Feeds a list of DailyOnlineReportModel rows to a ListView, using one row layout with four text
 * fields per entry. getView inflates the layout only when the list passes in no recycled view. It
 * caches the looked-up TextViews in a ViewHolder stored as the view's tag, and on every call fills
 * them from the model at that position. The adapter keeps a reference to the caller's list rather
 * than a copy, so rows show what that list holds at draw time.
 */
package pritalor.dsgroup.dailyReportingOnline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pritalor.dsgroup.R;

public class DailyOnlineReportAdapter extends BaseAdapter
{

	Context mCtx;
	ArrayList<DailyOnlineReportModel> mList;

	/**
	 * The list must be non-null, because getCount calls size on it as soon as the ListView asks
	 * for rows.
	 */
	public DailyOnlineReportAdapter(Context mctx,
			 ArrayList<DailyOnlineReportModel> mlist) {
		this.mCtx = mctx;
		this.mList = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies a row while the list order
		// stays the same.
		return position;
	}
	DailyOnlineReportModel model;
    ViewHolder mViewHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 mViewHolder = null;
        mViewHolder = new ViewHolder();
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// views are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mCtx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.layout_dailyonlinereportadapter, parent,false);

            mViewHolder.mUserNameTextView = (TextView) convertView.findViewById(R.id.userName_tv45);
			mViewHolder.mDealerNameTextView = (TextView) convertView.findViewById(R.id.dealerName_tv45);
			mViewHolder.mWorkStatusTextView = (TextView) convertView.findViewById(R.id.workingStatus_tv45);
			mViewHolder.mRemarksTextView =(TextView)convertView.findViewById(R.id.remarks_tv45);

			convertView.setTag(mViewHolder);
		} else
			mViewHolder = (ViewHolder) convertView.getTag();

		// Each cell joins two fields with "/" and a line break, e.g. user "u1" and date "d1" show
		// as "u1/" above "d1".
		mViewHolder.mUserNameTextView.setText(mList.get(position).getUserName() +"/\n"+ mList.get(position).getDate());

		mViewHolder.mDealerNameTextView.setText(
				mList.get(position).getDealerName() +"/\n"+ mList.get(position).getBeat());
		mViewHolder.mWorkStatusTextView.setText(
				mList.get(position).getWorkStatus() +"/\n"+ mList.get(position).getWorkWith());

		mViewHolder.mRemarksTextView.setText(
				mList.get(position).getRemarks());
		return convertView;
	}

    /**
     * Holds a row's TextViews so that refilling a recycled row needs no findViewById lookups.
     */
    class ViewHolder {
        TextView mUserNameTextView;
		TextView mDealerNameTextView;
		TextView mBeatNameTextView;
		TextView mWorkingDateTextView;
		TextView mWorkStatusTextView;
		TextView mWorkingWithTextView;
		TextView mRemarksTextView;
}
}
