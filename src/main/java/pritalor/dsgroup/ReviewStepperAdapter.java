/*
 * Supplies the four review stepper steps, creating a new fragment for each requested position.
 * Position 0 gives ReviewFragment, and positions 1 to 3 give SuggestionFragment,
 * EmployeeDetailFragment and HODDetailFragment. Each fragment receives its own position in its
 * arguments bundle.
 */
package pritalor.dsgroup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class ReviewStepperAdapter extends AbstractFragmentStepAdapter {

    /**
     * Argument key under which each created step gets its position.
     */
    private String CURRENT_STEP_POSITION_KEY = "step_position";
    /**
     * Base offset for the position checks; with 0, positions 1, 2 and 3 pick the three later
     * steps.
     */
    private int FRAGMENT_POSITION = 0;
    public ReviewStepperAdapter (FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        Step step;

        Bundle bundle = new Bundle();

        // Any position not matched by these checks, including 0, falls through to the final branch
        // and gets a ReviewFragment.
        if (position == FRAGMENT_POSITION + 1) {
            SuggestionFragment suggestionFragment = new SuggestionFragment();
            step = suggestionFragment;
            bundle.putInt(CURRENT_STEP_POSITION_KEY, position);
            suggestionFragment.setArguments(bundle);
        }else if(position == FRAGMENT_POSITION + 2) {
            EmployeeDetailFragment employeeDetailFragment = new EmployeeDetailFragment();
            step = employeeDetailFragment;
            bundle.putInt(CURRENT_STEP_POSITION_KEY, position);
            employeeDetailFragment.setArguments(bundle);
        }

        else if(position == FRAGMENT_POSITION + 3) {
            HODDetailFragment hodDetailFragment = new HODDetailFragment();
            step = hodDetailFragment;
            bundle.putInt(CURRENT_STEP_POSITION_KEY, position);
            hodDetailFragment.setArguments(bundle);
        }else {
            ReviewFragment reviewFragment = new ReviewFragment();
            step = reviewFragment;
            bundle.putInt(CURRENT_STEP_POSITION_KEY, position);
            reviewFragment.setArguments(bundle);
        }

        return step;
    }

    @Override
    public int getCount() {
        // Must agree with the positions createStep handles; 4 covers positions 0 through 3.
        return 4;
    }
}
