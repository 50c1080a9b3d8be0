// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// told when the user taps a value of a chart, or taps where there is none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
