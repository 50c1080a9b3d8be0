/*
 * Hosts a StepperLayout whose steps come from ReviewStepperAdapter, built with this activity's
 * fragment manager and the activity itself. Back does not step the stepper back; it starts
 * MainActivity with the exit animation and finishes this screen.
 */
package pritalor.dsgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.stepstone.stepper.StepperLayout;

/* The employee self review (survey): the steps of ReviewStepperAdapter, the last one posts the answers */
public class ESSActivity extends AppCompatActivity {
    StepperLayout mStepperLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ess_activity);
        mStepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
        mStepperLayout.setAdapter(new ReviewStepperAdapter(getSupportFragmentManager(), this));
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(ESSActivity.this, MainActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
