// Stand-in for material-stepper (com.stepstone.stepper), not served by the registries here:
// a page of a StepperLayout (a support Fragment that implements this).
package com.stepstone.stepper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Step {

    /** null when the user may go on from this step. */
    @Nullable
    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
