// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXIndex(int xIndex);

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();

    float getValueTextSize();
}
