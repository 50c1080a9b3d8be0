// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// a pie chart: one ring slice per entry, sized by its share of the total, with its value;
// the legend names the slices by their x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mHoleTransparent = false;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColorTransparent(boolean enable) {
        mHoleTransparent = enable;
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        for (int j = 0; j < set.getEntryCount(); j++) {
            int x = set.getEntryForIndex(j).getXIndex();
            labels.add(x < xVals.size() ? xVals.get(x) : "");
            colors.add(set.getColor(j));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int j = 0; j < set.getEntryCount(); j++) {
            total += Math.abs(set.getEntryForIndex(j).getVal());
        }
        float radius = Math.min(area.width(), area.height()) / 2f - 4f * mDensity;
        if (total == 0 || radius <= 0) {
            return;
        }
        // The hole is always half the radius here; MPAndroidChart's hole radius is settable and 50
        // percent by default.
        float hole = radius * 0.5f;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);

        float angle = 270f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            float sweep = Math.abs(e.getVal()) / total * 360f * mPhaseY;
            Path slice = new Path();
            if (sweep >= 360f) {
                // a whole ring: an arc of 360 degrees draws nothing
                slice.setFillType(Path.FillType.EVEN_ODD);
                slice.addOval(outer, Path.Direction.CW);
                slice.addOval(inner, Path.Direction.CW);
            } else {
                slice.arcTo(outer, angle, sweep);
                slice.arcTo(inner, angle + sweep, -sweep);
                slice.close();
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(j));
            canvas.drawPath(slice, mPaint);

            double middle = Math.toRadians(angle + sweep / 2f);
            float r = (radius + hole) / 2f;
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(set.getValueTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(format(e.getVal()), cx + (float) (r * Math.cos(middle)),
                    cy + (float) (r * Math.sin(middle)) - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            angle += sweep;
        }
        if (!mHoleTransparent) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }
    }
}
