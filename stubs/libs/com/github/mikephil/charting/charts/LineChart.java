// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// a line chart: each data set a line through its values, with a dot and the value at each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xCenter(e.getXIndex());
                float y = yPixel(e.getVal() * mPhaseY);
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xCenter(set.getEntryForIndex(set.getEntryCount() - 1).getXIndex()), yPixel(0f));
                fill.lineTo(xCenter(set.getEntryForIndex(0).getXIndex()), yPixel(0f));
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1.5f * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xCenter(e.getXIndex());
                float y = yPixel(e.getVal() * mPhaseY);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawCircle(x, y, 3f * mDensity, mPaint);
                drawValueText(canvas, set, e.getVal() * mPhaseY, x, y - 5f * mDensity);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h) {
        Entry e = mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
        float x = xCenter(h.getXIndex());
        float y = yPixel(e.getVal() * mPhaseY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f * mDensity);
        mPaint.setColor(Color.rgb(255, 187, 115));
        canvas.drawLine(x, mPlot.top, x, mPlot.bottom, mPaint);
        canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
    }
}
