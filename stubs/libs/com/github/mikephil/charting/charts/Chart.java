// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// the base of the chart views: holds the data, draws the description and legend, animates the values up.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected float mPhaseY = 1f;
    protected final float mDensity;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Legend mLegend = new Legend();
    private String mDescription = "";
    private int mDescriptionColor = Color.BLACK;
    private float mDescriptionTextSize = 8f;
    private final DecimalFormat mFormat = new DecimalFormat("#,##0.0");

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
        invalidate();
    }

    /** Size in dp. */
    public void setDescriptionTextSize(float size) {
        // Any size is taken here, unlike MPAndroidChart, which clamps the description text size to
        // between 6 and 16.
        mDescriptionTextSize = size;
        invalidate();
    }

    /** Draws the values growing from zero to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Saves the chart as drawn now as a JPEG under the external storage's DCIM folder. */
    public boolean saveToGallery(String fileName, int quality) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // This stub only writes the JPEG file, unlike MPAndroidChart, which also adds the image to
        // the media store so it appears in the gallery.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // message.
        if (mData == null) {
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawDescription(canvas, area);
        drawLegend(canvas, area);
        drawChart(canvas, area);
    }

    /** Draws the data into what is left of the view once the description and legend have their room. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The legend's entries: a label and a colour each. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    protected String format(float value) {
        return mFormat.format(value);
    }

    private void drawDescription(Canvas canvas, RectF area) {
        if (mDescription == null || mDescription.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDescriptionColor);
        mPaint.setTextSize(mDescriptionTextSize * mDensity);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        String[] lines = mDescription.split("\n");
        float lineHeight = mPaint.getFontSpacing();
        float top = area.bottom - lines.length * lineHeight;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], area.right, top + i * lineHeight - mPaint.ascent(), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        area.bottom = top;
    }

    private void drawLegend(Canvas canvas, RectF area) {
        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9f * mDensity);
        float form = 8f * mDensity;
        float formToText = 5f * mDensity;
        float xSpace = mLegend.getXEntrySpace() * mDensity;
        float ySpace = mLegend.getYEntrySpace() * mDensity;
        float lineHeight = mPaint.getFontSpacing();

        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, mPaint.measureText(label));
            }
            float left = area.right - (form + formToText + width);
            for (int i = 0; i < labels.size(); i++) {
                float top = area.top + i * (lineHeight + ySpace);
                drawLegendEntry(canvas, left, top, lineHeight, form, formToText, labels.get(i), colors.get(i));
            }
            area.right = left - xSpace;
        } else {
            // lay the entries out in rows from the left, then put the rows at the bottom
            float[] xs = new float[labels.size()];
            int[] rows = new int[labels.size()];
            float x = area.left;
            int row = 0;
            for (int i = 0; i < labels.size(); i++) {
                float w = form + formToText + mPaint.measureText(labels.get(i));
                if (x > area.left && x + w > area.right) {
                    row++;
                    x = area.left;
                }
                xs[i] = x;
                rows[i] = row;
                x += w + xSpace;
            }
            float height = (row + 1) * lineHeight + row * ySpace;
            float top = area.bottom - height;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, xs[i], top + rows[i] * (lineHeight + ySpace), lineHeight, form, formToText,
                        labels.get(i), colors.get(i));
            }
            area.bottom = top - 4f * mDensity;
        }
    }

    private void drawLegendEntry(Canvas canvas, float left, float top, float lineHeight, float form,
                                 float formToText, String label, int color) {
        float formTop = top + (lineHeight - form) / 2f;
        mPaint.setColor(color);
        canvas.drawRect(left, formTop, left + form, formTop + form, mPaint);
        mPaint.setColor(Color.BLACK);
        canvas.drawText(label, left + form + formToText, top - mPaint.ascent(), mPaint);
    }
}
