// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// a bar chart: at each x label one bar per data set, side by side, with its value on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private final RectF mBar = new RectF();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        for (int k = 0; k < sets.size(); k++) {
            IBarDataSet set = sets.get(k);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                barRect(e, k, sets.size());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(mBar, mPaint);
                drawValueText(canvas, set, e.getVal() * mPhaseY, mBar.centerX(),
                        Math.min(mBar.top, mBar.bottom) - 2f * mDensity);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h) {
        List<IBarDataSet> sets = mData.getDataSets();
        BarEntry e = sets.get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
        barRect(e, h.getDataSetIndex(), sets.size());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawRect(mBar, mPaint);
    }

    private void barRect(BarEntry e, int setIndex, int setCount) {
        float slot = slotWidth();
        float width = slot * 0.8f / setCount;
        float left = xCenter(e.getXIndex()) - slot * 0.4f + setIndex * width;
        float top = yPixel(e.getVal() * mPhaseY);
        float bottom = yPixel(0f);
        mBar.set(left, Math.min(top, bottom), left + width, Math.max(top, bottom));
    }
}
