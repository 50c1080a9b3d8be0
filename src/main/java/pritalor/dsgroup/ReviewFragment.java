/*
 * Shows the review step of a stepper. It loads survey questions and one shared list of answer
 * options from DataBaseManipulate, hands both to an InteractiveArrayAdapter inside a sticky-header
 * list and, when Next is pressed, writes one row per question into EssQuestionGettingTable. Each
 * question's getCurrent() value is used as an index into the single Options list, so the order of
 * options read from the database fixes what each stored answer means. A successful run records
 * sync status and advances the stepper, while a halted or empty run goes through onError, which
 * clears that table. A blinking info icon opens a modal explanation dialog.
 */
package pritalor.dsgroup;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReviewFragment extends Fragment implements BlockingStep, View.OnClickListener {
    StickyListHeadersListView ReviewQuestionsList;
    /**
     * Filled by getAllSurveyQuestions and passed to the adapter, which is built from it in
     * onCreateView.
     */
    ArrayList<ESSReviewQuestionListItem> question = new ArrayList<>();
    /**
     * Option list shared by every question; in onNextClicked a question's getCurrent() value is a
     * position in this list.
     */
    ArrayList<ESSReviewOptionListItem> Options = new ArrayList<>();
    DataBaseManipulate dm;
    InteractiveArrayAdapter adapter;

    public ReviewFragment() {
    }

    /**
     * Order matters here: dm must exist before the two loaders query it, and both lists must be
     * filled before the adapter is built from them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_review, container, false);
        //   Back Press Code Here
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        // The fragment itself handles the navigation click; onClick passes it on to the activity's
        // back handling.
        toolbar.setNavigationOnClickListener(this);

        ReviewQuestionsList = (StickyListHeadersListView) v.findViewById(R.id.ReviewQuestionsList);
        ImageView ess_information_dailog_icon = (ImageView) v.findViewById(R.id.ess_information_dailog_icon);
        // step1 : Object initialization
        dm = new DataBaseManipulate(getActivity());

        //step-2 : load questions and options from the database
        getAllSurveyQuestions();
        getAllOptions();
        // STEP-3 SET ADAPTER DATA

        Animation startAnimation = new AlphaAnimation(1, 0); // Change alpha
        // from fully
        // visible to
        // invisible
        startAnimation.setDuration(500); // duration - half a second
        startAnimation.setInterpolator(new LinearInterpolator()); // do not
        // alter
        // animation
        // rate
        startAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        startAnimation.setRepeatMode(Animation.REVERSE);
        // Alpha runs from 1 to 0 over 500 ms and then reverses, repeating forever, so the icon
        // fades out and back in once every second.
        ess_information_dailog_icon.startAnimation(startAnimation);
        adapter = new InteractiveArrayAdapter(getActivity(), question, Options);
        ReviewQuestionsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.v("Number of Questions", "onCreateView()");

        // Tapping the blinking icon opens the explanation dialog built in dialogForEss.
        ess_information_dailog_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogForEss();
            }
        });

        return v;

    }

    /*
     * step-2 : get all survey questions
     */
    private void getAllSurveyQuestions() {
        // Rows are appended to the question field without clearing it, so a second call adds
        // another copy of every question; an empty cursor leaves the list unchanged.
        Cursor cur = dm.getSurveyQuestion();
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {
                    // Columns are looked up by name on every row, and each row becomes one item of
                    // id, type and name.
                    String id = cur
                            .getString(cur.getColumnIndex("questionId"));
                    String type = cur.getString(cur
                            .getColumnIndex("questionType"));
                    String name = cur.getString(cur
                            .getColumnIndex("questionName"));
                    question.add(new ESSReviewQuestionListItem(id, type, name));
                } while (cur.moveToNext());
            }
        }
    }

    /**
     * Appends one option per row in cursor order, and that position is what each question's
     * getCurrent() refers to later; only the id and short name are kept in the item.
     */
    private void getAllOptions() {
        Cursor cur = dm.getQuestionOption();
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {
                    String id = cur.getString(cur
                            .getColumnIndex("questionOptionId"));
                    String sname = cur.getString(cur
                            .getColumnIndex("questionOptionShortName"));
                    String name = cur.getString(cur
                            .getColumnIndex("questionOptionDescription"));
                    Options.add(new ESSReviewOptionListItem(id, sname));

                } while (cur.moveToNext());
            }
        }
    }

    /**
     * Returning null tells the stepper the step is valid, so the real checks happen in
     * onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {
//update UI when selected
    }

    @Override
    public void onError(@NonNull VerificationError error) {
        // Acts only on a non-empty message; the one caller here passes "message", so it always
        // calls deletetable on EssQuestionGettingTable, including rows inserted earlier in the
        // same run, and then shows the toast.
        if (!error.getErrorMessage().isEmpty())
        {  dm.deletetable("EssQuestionGettingTable");
            Toast.makeText(getActivity(), "Please submit all questions", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Walks the adapter's list in order and inserts one row per question, while row_id keeps only
     * the result of the last insert. Example: selections 2, 0, 1 insert three rows, row_id holds
     * the third id and the step advances. Selections 2, 1000, 1 insert one row, reset row_id to 0
     * and stop, which leads to onError. An empty list also leaves row_id at 0.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        List<ESSReviewQuestionListItem> questionArra = adapter.list12();
        long row_id = 0l;
        for (ESSReviewQuestionListItem ESSReviewQuestionListItem : questionArra) {
            // A getCurrent() of 1000 ends the loop and forces the failure path, whatever rows were
            // already inserted.
            if (ESSReviewQuestionListItem.getCurrent() == 1000) {
                row_id = 0l;
                break;
            } else {
                Log.e("MainActivity", "ques==" + ESSReviewQuestionListItem.getQuestionName() + ",option="
                        + ESSReviewQuestionListItem.getCurrent());
                String quesname = ESSReviewQuestionListItem.getQuestionName();
                String quesId = ESSReviewQuestionListItem.getQuestionId();
                String questypeId = ESSReviewQuestionListItem.getQuestionTypeId();
                // getCurrent() is used directly as a position in Options, so it must lie in
                // 0..Options.size()-1 or get throws.
                String optionsName = Options.get(
                        ESSReviewQuestionListItem.getCurrent()).getOptionName();
                String optionsId = Options.get(
                        ESSReviewQuestionListItem.getCurrent()).getOptionID();
                ContentValues cv = new ContentValues();
                cv.put("questionId", quesId);
                cv.put("questionTypeId", questypeId);
                cv.put("optionId", optionsId);
                cv.put("current_Date", Validation.getDate());
                row_id = dm.InsertData("EssQuestionGettingTable", cv, null);
            }
        }

        if (row_id == 0) {
            onError(new VerificationError("message"));
        }
        // Only a positive last row id records sync status and moves the stepper forward; otherwise
        // the callback is never called and the user stays on this step.
        if (row_id > 0) {
            dm.insertStatusOfSyncData();
            callback.goToNextStep();
        }

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        //Update UI when completed
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    /**
     * Returns the on-screen row for a visible position and asks the adapter for a new view, with
     * nothing to recycle, for any other. Example: first visible 5 with 4 children covers 5..8, so
     * position 7 returns child 2 and position 10 builds a fresh view.
     */
    public View getViewByPosition(int pos, StickyListHeadersListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the OK button is the only way
     * to close it.
     */
    public void dialogForEss() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ess_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings while only the
        // width and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        Button Ok_optionFor_ESS = (Button) dialog
                .findViewById(R.id.Ok_optionFor_ESS);
        Ok_optionFor_ESS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Used by the toolbar's navigation icon, which is registered with this fragment as its
        // listener.
        getActivity().onBackPressed();
    }
}
