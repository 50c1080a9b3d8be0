// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// the axes shared by the bar and line charts (a value axis on the left, the x labels below),
// and the tap that selects the value under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final RectF mPlot = new RectF();
    private float mYMin;
    private float mYMax;
    private Highlight mHighlight;
    private OnChartValueSelectedListener mListener;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setData(T data) {
        mHighlight = null;
        super.setData(data);
    }

    /** Draws the data sets into mPlot. */
    protected abstract void drawData(Canvas canvas);

    /** Marks the highlighted value. */
    protected abstract void drawHighlight(Canvas canvas, Highlight h);

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int count = mData.getXValCount();
        if (count == 0) {
            return;
        }
        mYMin = Math.min(0f, mData.getYMin());
        mYMax = Math.max(0f, mData.getYMax());
        if (mYMax == mYMin) {
            mYMax = mYMin + 1f;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9f * mDensity);
        float lineHeight = mPaint.getFontSpacing();
        int steps = 5;
        String[] yLabels = new String[steps + 1];
        float yLabelWidth = 0;
        for (int k = 0; k <= steps; k++) {
            yLabels[k] = format(mYMin + k * (mYMax - mYMin) / steps);
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[k]));
        }
        mPlot.set(area.left + yLabelWidth + 4f * mDensity, area.top + lineHeight + 4f * mDensity,
                area.right - 4f * mDensity, area.bottom - lineHeight - 2f * mDensity);
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }

        // value axis: grid lines with their values
        for (int k = 0; k <= steps; k++) {
            float y = yPixel(mYMin + k * (mYMax - mYMin) / steps);
            mPaint.setColor(Color.LTGRAY);
            mPaint.setStrokeWidth(1f);
            canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yLabels[k], mPlot.left - 2f * mDensity, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
        mPaint.setColor(Color.DKGRAY);
        canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mPaint);
        canvas.drawLine(mPlot.left, yPixel(0f), mPlot.right, yPixel(0f), mPaint);

        // x labels, skipping some where they would overlap
        List<String> xVals = mData.getXVals();
        float widest = 0;
        for (String label : xVals) {
            widest = Math.max(widest, mPaint.measureText(label));
        }
        float slot = mPlot.width() / count;
        int every = Math.max(1, (int) Math.ceil((widest + 4f * mDensity) / slot));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i += every) {
            canvas.drawText(xVals.get(i), xCenter(i), mPlot.bottom + 2f * mDensity - mPaint.ascent(), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);

        drawData(canvas);
        if (mHighlight != null) {
            drawHighlight(canvas, mHighlight);
        }
    }

    /** Middle of the slot of an x index. */
    protected float xCenter(int xIndex) {
        return mPlot.left + (xIndex + 0.5f) * mPlot.width() / mData.getXValCount();
    }

    protected float slotWidth() {
        return mPlot.width() / mData.getXValCount();
    }

    protected float yPixel(float value) {
        return mPlot.bottom - (value - mYMin) / (mYMax - mYMin) * mPlot.height();
    }

    protected void drawValueText(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(set.getValueTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(format(value), x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Only a finger lift is handled here, selecting the nearest value or clearing the selection;
     * this stub has no dragging or pinch zoom, unlike MPAndroidChart, whose bar and line charts
     * pan and zoom by touch by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mPlot.width() <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int xIndex = (int) Math.floor((event.getX() - mPlot.left) / slotWidth());
        Highlight h = null;
        Entry selected = null;
        float nearest = Float.MAX_VALUE;
        if (xIndex >= 0 && xIndex < mData.getXValCount()) {
            List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
            for (int k = 0; k < sets.size(); k++) {
                IDataSet<? extends Entry> set = sets.get(k);
                Entry e = set.getEntryForXIndex(xIndex);
                if (!set.isHighlightEnabled() || e == null) {
                    continue;
                }
                float distance = Math.abs(yPixel(e.getVal()) - event.getY());
                if (distance < nearest) {
                    nearest = distance;
                    h = new Highlight(xIndex, k);
                    selected = e;
                }
            }
        }
        mHighlight = h;
        invalidate();
        if (mListener != null) {
            if (h != null) {
                mListener.onValueSelected(selected, h.getDataSetIndex(), h);
            } else {
                mListener.onNothingSelected();
            }
        }
        return true;
    }
}
