/*
 * One step of a StepperLayout survey: the user types a suggestion, and Next stores it with today's
 * date in SuggestionGettingTable before moving on. verifyStep always returns null, so the check
 * lives in onNextClicked, which as a BlockingStep decides itself whether to call goToNextStep.
 * Back clears EssQuestionGettingTable before returning to the previous step.
 */
package pritalor.dsgroup;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import pritalor.dsgroup.common.Validation;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

/* Survey step: the employee's suggestion, kept in SuggestionGettingTable until the survey is posted */
public class SuggestionFragment extends Fragment implements BlockingStep {
    EditText ET_Suggestion;
    DataBaseManipulate dm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.suggestion_fragment, container, false);
        dm = new DataBaseManipulate(getActivity());
        ET_Suggestion = (EditText) mView.findViewById(R.id.ET_Suggestion);
        return mView;
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The text is trimmed, so input made only of spaces counts as empty and keeps the user on
        // this step with a toast.
        String suggestion = ET_Suggestion.getText().toString().trim();
        if (suggestion.isEmpty()) {
            Toast.makeText(getActivity(), "Suggestion cannot be empty", Toast.LENGTH_SHORT).show();
        } else {
            ContentValues cv = new ContentValues();
            cv.put("suggestionData", suggestion);
            cv.put("current_Date", Validation.getDate());
            // Only a positive row id records the sync status and advances. Any other result leaves
            // the user on this step with no message, and each successful Next inserts a new row.
            long msg1 = dm.InsertData("SuggestionGettingTable", cv, null);
            if (msg1 > 0) {
                dm.insertStatusOfSyncData();
                callback.goToNextStep();
            }
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Back deletes every row of EssQuestionGettingTable. Rows already stored in
        // SuggestionGettingTable stay.
        dm.deletetable("EssQuestionGettingTable");
        callback.goToPrevStep();
    }
}
