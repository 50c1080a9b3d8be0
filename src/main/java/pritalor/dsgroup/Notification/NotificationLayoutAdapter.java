/*
 * Binds a list of notification records to list rows, each showing a numbered title, date, time,
 * message and an optional bitmap. getView inflates the row layout only when no recycled view is
 * passed in, keeps the child views in a ViewHolder stored as the view's tag, then fills them from
 * the record at that position. Each row's delete icon removes the record from the database and, if
 * that succeeds, from the backing list before refreshing. The share icon sends the title and
 * message, plus the image when a path exists, through an ACTION_SEND intent aimed at the
 * com.whatsapp package.
 */
package pritalor.dsgroup.Notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class NotificationLayoutAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing list is the same object the caller passed in, so delete clicks that remove items
     * here also shrink the caller's list.
     */
    ArrayList<NotificationLayoutModel> arrayList;
    /**
     * Reassigned on every getView call; it only serves the bind in progress, since click listeners
     * read the record list directly.
     */
    ViewHolder viewHolder;
    /**
     * Recreated on each getView call; delete listeners use whichever instance this field holds at
     * the moment of the click.
     */
    DataBaseManipulate dm;

    public NotificationLayoutAdapter(ArrayList<NotificationLayoutModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift after a delete moves later rows up.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        viewHolder = new ViewHolder();

        // One-based number shown before the title, e.g. position 0 is displayed as "1 :- title".
        final int pos = position + 1;
        dm = new DataBaseManipulate(context);
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once and kept in the tag; a recycled view reuses the holder from its tag
        // instead.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_notificationadapter, null);
            viewHolder.mTitleTextview = (TextView) view.findViewById(R.id.tv_title_NotificationAdapter);
            viewHolder.mDateTextview = (TextView) view.findViewById(R.id.tv_datetime_NotificationAdapter);
            viewHolder.mMessageTextview = (TextView) view.findViewById(R.id.tv_message_NotificationAdapter);
            viewHolder.mTimeTextview = (TextView) view.findViewById(R.id.tv_time_NotificationAdapter);
            viewHolder.mShareDataImageview = (ImageView) view.findViewById(R.id.iv_shareData_NotificationAdapter);
            viewHolder.mDeleteDataImageview = (ImageView) view.findViewById(R.id.iv_delete_NotificationAdapter);
            viewHolder.mAllDataImageview = (ImageView) view.findViewById(R.id.iv_allData_12);
            viewHolder.mBackgroundColor = (CardView) view.findViewById(R.id.cardlist_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTimeTextview.setText(arrayList.get(position).getTime());
        viewHolder.mTitleTextview.setText(pos + " :- " + arrayList.get(position).getTitle());
        viewHolder.mDateTextview.setText(arrayList.get(position).getDate());

        // The bitmap is shown only when the image path is non-null and non-empty; otherwise the
        // view is set to GONE so a recycled row doesn't keep a previous row's picture.
        if (!(arrayList.get(position).getImage_path() == null) && !(arrayList.get(position).getImage_path().isEmpty())) {

            viewHolder.mAllDataImageview.setVisibility(View.VISIBLE);
            viewHolder.mAllDataImageview.setImageBitmap(arrayList.get(position).getBitmap());
        } else {
            viewHolder.mAllDataImageview.setVisibility(View.GONE);

        }
        viewHolder.mDeleteDataImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a positive delete count removes the item, so a failed delete leaves the row
                // visible. notifyDataSetChanged rebinds all rows, so rows after the removed one
                // get listeners with their new positions.
                long update_status = dm.deleteNotification(arrayList.get(position).getId());
                if (update_status > 0) {
                    arrayList.remove(position);
                    notifyDataSetChanged();
                    Toast.makeText(context, "Data deleted", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHolder.mShareDataImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same path test as the image preview to choose between sharing image
                // plus text and sharing text only.
                if (!(arrayList.get(position).getImage_path() == null) && !(arrayList.get(position).getImage_path().isEmpty())) {
                    shareImageAndTextData(arrayList.get(position).getImageName1(), arrayList.get(position).getImage_path(), arrayList.get(position).getTitle(), arrayList.get(position).getMsg());

                } else {
                    shareTextData(arrayList.get(position).getTitle(), arrayList.get(position).getMsg());
                }
            }
        });
        viewHolder.mMessageTextview.setText(arrayList.get(position).getMsg());
        if (arrayList.get(position).getFlag().equals("0")) {
        }

        return view;
    }

    /**
     * Builds an image/png send intent whose stream is the stored path parsed as a Uri and whose
     * text reads "Title:<title>" then "Message:<msg>" on the next line. It opens a chooser limited
     * to com.whatsapp only when isPackageInstalled finds that package; otherwise it shows a toast.
     */
    public void shareImageAndTextData(String Image_Name, String path, String title, String msg) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");

        Uri uri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        String text = "Title:" + title + "\n" + "Message:" + msg;
        share.putExtra(Intent.EXTRA_TEXT, text);


        if (isPackageInstalled("com.whatsapp", context)) {
            share.setPackage("com.whatsapp");
            context.startActivity(Intent.createChooser(share, "Share Image"));
        } else {

            Toast.makeText(context, "Please Install Whatsapp", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Sends the title and message as text/plain, in the same two-line format as the image share,
     * through a chooser limited to the com.whatsapp package.
     */
    public void shareTextData(String title, String msg) {
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        PackageManager pm = context.getPackageManager();

        String text = "Title:" + title + "\n" + "Message:" + msg;

        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        waIntent.setPackage("com.whatsapp");

        waIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(waIntent, "Share with"));

    }

    /**
     * Looks the package up through the package manager and treats NameNotFoundException as "not
     * installed", returning false.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Caches a row's child views so recycled rows skip findViewById; one instance is stored in
     * each inflated view's tag.
     */
    public class ViewHolder {
        TextView mTimeTextview, mTitleTextview, mDateTextview, mMessageTextview;
        ImageView mDeleteDataImageview, mShareDataImageview;
        ImageView mAllDataImageview;
        CardView mBackgroundColor;
    }
}
