package pritalor.dsgroup.reports;

import android.view.View;

/**
 * Item of a multi-level expandable list.
 */
public interface NLevelListItem
    {
    /**
     * @return The corresponding view for this list item.
     */
    View getView();

    /**
     * @return True, if this list item is expanded.
     */
    boolean isExpanded();

    /**
     * Toggle expansion of this list item.
     */
    void toggle();

    /**
     * The item this one is nested under in the multi-level list.
     */
    NLevelListItem getParent();

    }
