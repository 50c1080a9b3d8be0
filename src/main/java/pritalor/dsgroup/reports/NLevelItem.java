/*
 * One node of a multi-level list: wraps any object, links to its parent and keeps its own expanded
 * flag, which toggle flips; getView delegates to the NLevelView given at construction.
 */
package pritalor.dsgroup.reports;

import android.view.View;

public class NLevelItem implements NLevelListItem {

    private Object wrappedObject;
    private NLevelItem parent;
    private NLevelView nLevelView;
    private boolean isExpanded = false;

    public NLevelItem(Object wrappedObject, NLevelItem parent, NLevelView nLevelView) {
        this.wrappedObject = wrappedObject;
        this.parent = parent;
        this.nLevelView = nLevelView;
    }

    @Override
    public View getView() {
        return nLevelView.getView(this);
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void toggle() {
        isExpanded = !isExpanded;
    }

    @Override
    public NLevelListItem getParent() {
        return parent;
    }
}
