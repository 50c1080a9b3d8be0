/*
 * Offers two buttons, one starting Damage and the other DamageReplace_Report. Each starts its
 * screen with a slide-in animation and then finishes this one. Back goes to MainActivity the same
 * way, using the exit animation.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pritalor.dsgroup.damageReplace.Damage;
import pritalor.dsgroup.damageReplace.DamageReplace_Report;

/** Damage and replacement at a retailer, and its report. */
public class DamageNaviagation extends Activity {
    Button mDamageButton, mDamageReportButton;
    Context mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.damagenaviagation);
        mCtx = this;
        mDamageButton = (Button) findViewById(R.id.damage_navigation_damage);
        mDamageReportButton = (Button) findViewById(R.id.damage_navigation_report);

        mDamageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(mCtx, Damage.class));
                // overridePendingTransition must follow startActivity to apply to this switch.
                // finish drops this menu, so leaving the next screen does not come back here on
                // its own.
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });
        mDamageReportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(mCtx, DamageReplace_Report.class));
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mCtx, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
