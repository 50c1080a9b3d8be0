/*
 * An empty activity with no layout, state or behaviour of its own.
 */
package pritalor.dsgroup.dealerChallan;

import android.support.v7.app.AppCompatActivity;

public class DealerDirectChallan extends AppCompatActivity {
}
