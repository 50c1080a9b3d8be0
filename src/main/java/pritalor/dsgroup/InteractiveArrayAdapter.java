/*
 * Adapts a list of review questions into rows for a sticky-header list. Each row shows the
 * question text and five radio buttons labelled from the options list, and each header shows a
 * question type name read from the database. getHeaderId groups questions by their type id, so
 * questions with equal ids share one header. Rows are recycled, so one RadioGroup listener per
 * inflated row reads the row position from the group's tag, which getView sets, and writes the
 * chosen index into that question item. list12 exposes the backing list holding those answers.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InteractiveArrayAdapter extends ArrayAdapter<ESSReviewQuestionListItem> implements StickyListHeadersAdapter {

    private final Context context;
    private final List<ESSReviewQuestionListItem> list;
    /**
     * Labels for the five radio buttons, read by index 0 to 4 in getView; when it is non-empty it
     * needs at least five entries, or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<ESSReviewOptionListItem> Options = new ArrayList<ESSReviewOptionListItem>();

    public InteractiveArrayAdapter(Context context, List<ESSReviewQuestionListItem> list, ArrayList<ESSReviewOptionListItem> Options) {
        super(context, R.layout.ess_review_custom_list, list);
        this.context = context;
        this.list = list;
        this.Options = Options;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A holder is built only when a fresh header is inflated; a recycled header already
        // carries one in its tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sticky_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.stickyheader_textview);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // header text is the name of the question's type
        DataBaseManipulate mDBForDataSet = new DataBaseManipulate(context);
        // A new database helper is opened for every header bind; the cursor and then the helper
        // are closed below.
        Cursor mCursor = mDBForDataSet.getQuestionTypeName((list.get(position).getQuestionTypeId()));

        // When no row matches the type id, the text is not set, so a recycled header keeps its
        // previous text.
        if (mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                String headerText = mCursor.getString(mCursor.getColumnIndex("questionTypeName"));
                holder.text.setText(headerText);
            }
        }
        mCursor.close();
        mDBForDataSet.close();

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The string type id is parsed as the header id, so "3" gives 3 and every question of that
        // type shares a header; a non-numeric id throws NumberFormatException.
        return Long.parseLong(list.get(position).getQuestionTypeId());
    }

    class HeaderViewHolder {
        TextView text;
    }

    /*
        To make the value of each radio button distinct, the following convention has been adopted:
        StronglyAgree == 0;
        Agree == 1;
        Disagree == 2;
        StronglyDisagree == 3;
        UnabletoRate == 4;
        All other values and the absence of a selection is represented by 1000;
    */
    class ViewHolder {
        TextView t;
        RadioGroup group;
        RadioButton RadioButton1;
        RadioButton RadioButton2;
        RadioButton RadioButton3;
        RadioButton RadioButton4;
        RadioButton RadioButton5;

        /**
         * Looks the child views up once per inflated row so later binds reuse them.
         */
        ViewHolder(View v) {
            t = (TextView) v.findViewById(R.id.QuestionText);
            group = (RadioGroup) v.findViewById(R.id.ess_RG);
            RadioButton1 = (RadioButton) v.findViewById(R.id.StronglyAgree_RadioButton);
            RadioButton2 = (RadioButton) v.findViewById(R.id.Agree_RadioButton);
            RadioButton3 = (RadioButton) v.findViewById(R.id.Disagree_RadioButton);
            RadioButton4 = (RadioButton) v.findViewById(R.id.StronglyDisagree_RadioButton);
            RadioButton5 = (RadioButton) v.findViewById(R.id.UnabletoRate_RadioButton);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.ess_review_custom_list, null);
            // set up the ViewHolder and store the reference
            holder = new ViewHolder(v);
            v.setTag(holder);

            // set up a listener for the radio group, not for individual radio buttons
            holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // retrieve the stored position from the tag
                    Integer pos = (Integer) group.getTag();

                    // The same position is read both from the field and through the adapter, and
                    // the chosen index is written to each.
                    ESSReviewQuestionListItem element = list.get(pos);
                    ESSReviewQuestionListItem item = getItem(pos);
                    switch (checkedId) {
                        case R.id.StronglyAgree_RadioButton:
                            element.current = 0;
                            item.setCurrent(0);
                            break;
                        case R.id.Agree_RadioButton:
                            element.current = 1;
                            item.setCurrent(1);
                            break;
                        case R.id.Disagree_RadioButton:
                            element.current = 2;
                            item.setCurrent(2);
                            break;
                        case R.id.StronglyDisagree_RadioButton:
                            element.current = 3;
                            item.setCurrent(3);
                            break;
                        case R.id.UnabletoRate_RadioButton:
                            element.current = 4;
                            item.setCurrent(4);
                            break;
                        // clearCheck below fires this listener with an id of -1, which lands here
                        // and marks the question as unanswered with 1000.
                        default:
                            element.current = 1000;
                            break;
                    }
                }
            });
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // set or update the tag to the current position so that the listener has access
        holder.group.setTag(Integer.valueOf(position));

        // update the TextView and RadioGroup to reflect the data
        holder.t.setText(list.get(position).questionName);

        // 1000 means no option is selected for this question
        if (list.get(position).current != 1000) {
            // The stored value is used as a child index, so the group's children must follow the
            // convention order; for example 2 selects the third child, Disagree.
            RadioButton r = (RadioButton) holder.group.getChildAt(list.get(position).current);
            r.setChecked(true);
        } else {
            holder.group.clearCheck();
        }

        ESSReviewQuestionListItem essReviewQuestionListItem = list.get(position);
        holder.t.setText(essReviewQuestionListItem.getQuestionName());

        // With no options loaded, the buttons keep the labels from the layout.
        if (Options.size() > 0) {

            holder.RadioButton1.setText(Options.get(0).getOptionName());
            holder.RadioButton2.setText(Options.get(1).getOptionName());
            holder.RadioButton3.setText(Options.get(2).getOptionName());
            holder.RadioButton4.setText(Options.get(3).getOptionName());
            holder.RadioButton5.setText(Options.get(4).getOptionName());
        }


        return v;
    }

    /**
     * Returns the backing list itself, whose items hold each question's selected value.
     */
    public List<ESSReviewQuestionListItem> list12() {
        return list;
    }
}
