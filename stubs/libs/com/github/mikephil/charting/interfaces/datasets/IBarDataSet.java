// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// a data set a BarChart draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
