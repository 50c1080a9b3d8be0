/*
 * Declares one method that returns the View to show for a given NLevelItem.
 */
package pritalor.dsgroup.reports;

import android.view.View;

public interface NLevelView
    {
    View getView(NLevelItem item);
    }
