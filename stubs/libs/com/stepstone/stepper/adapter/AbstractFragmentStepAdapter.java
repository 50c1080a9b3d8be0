// Stand-in for material-stepper (com.stepstone.stepper), not served by the registries here:
// makes the steps (support Fragments) of a StepperLayout, each once, and names the FragmentManager that shows them.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.stepstone.stepper.Step;

public abstract class AbstractFragmentStepAdapter {

    private final FragmentManager mFragmentManager;
    protected final Context context;
    private final SparseArray<Step> mSteps = new SparseArray<Step>();

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        mFragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    public Step findStep(int position) {
        Step step = mSteps.get(position);
        if (step == null) {
            step = createStep(position);
            mSteps.put(position, step);
        }
        return step;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }
}
