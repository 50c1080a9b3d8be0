// Stand-in for material-stepper (com.stepstone.stepper), not served by the registries here:
// shows the adapter's current step above a bar with Back, "Step n of m" and Next (Complete on the last step).
// Next and Complete go on only when the step's verifyStep() returns null; a BlockingStep then decides
// through the callback it is handed.
package com.stepstone.stepper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

import java.util.HashSet;
import java.util.Set;

public class StepperLayout extends LinearLayout {

    public class OnNextClickedCallback {
        public void goToNextStep() {
            if (mCurrentStepPosition + 1 < mAdapter.getCount()) {
                selectStep(mCurrentStepPosition + 1);
            }
        }
    }

    /**
     * Empty in this stub, while the library's callback has a complete() method that ends the
     * stepper.
     */
    public class OnCompleteClickedCallback {
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (mCurrentStepPosition > 0) {
                selectStep(mCurrentStepPosition - 1);
            }
        }
    }

    private final FrameLayout mContainer;
    private final Button mBackButton;
    private final TextView mProgressText;
    private final Button mNextButton;
    private AbstractFragmentStepAdapter mAdapter;
    private int mCurrentStepPosition = -1;
    private final Set<Integer> mAddedSteps = new HashSet<Integer>();

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContainer = new FrameLayout(context);
        mContainer.setId(View.generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new Button(context);
        mBackButton.setText("Back");
        mProgressText = new TextView(context);
        mProgressText.setGravity(Gravity.CENTER);
        mNextButton = new Button(context);
        bar.addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(mProgressText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mNextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextOrComplete();
            }
        });
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        mAdapter = adapter;
        mAddedSteps.clear();
        mCurrentStepPosition = -1;
        selectStep(0);
    }

    private void onNextOrComplete() {
        Step step = mAdapter.findStep(mCurrentStepPosition);
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            return;
        }
        boolean last = mCurrentStepPosition == mAdapter.getCount() - 1;
        // On the last step, a step that is not a BlockingStep ends nothing in this stub, whereas
        // the library would report completion to its StepperListener.
        if (last) {
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            }
        } else {
            OnNextClickedCallback callback = new OnNextClickedCallback();
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onNextClicked(callback);
            } else {
                callback.goToNextStep();
            }
        }
    }

    private void onBack() {
        Step step = mAdapter.findStep(mCurrentStepPosition);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    private void selectStep(int position) {
        FragmentTransaction transaction = mAdapter.getFragmentManager().beginTransaction();
        if (mCurrentStepPosition >= 0) {
            transaction.hide((Fragment) mAdapter.findStep(mCurrentStepPosition));
        }
        Fragment fragment = (Fragment) mAdapter.findStep(position);
        if (mAddedSteps.add(position)) {
            transaction.add(mContainer.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        mCurrentStepPosition = position;

        int count = mAdapter.getCount();
        mBackButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        mNextButton.setText(position == count - 1 ? "Complete" : "Next");
        // The library shows dots, tabs or a progress bar as its XML type sets, while this stub
        // always shows this plain text.
        mProgressText.setText("Step " + (position + 1) + " of " + count);
        mAdapter.findStep(position).onSelected();
    }
}
