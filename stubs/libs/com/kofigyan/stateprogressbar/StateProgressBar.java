// Stand-in for StateProgressBar (com.kofigyan.stateprogressbar), not served by the registries here:
// numbered circles joined by a line, those up to the current state filled, each state's description below.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {

    public enum StateNumber {
        /**
         * Only three states exist in this stub, while the library's StateNumber goes up to FIVE.
         */
        ONE(1), TWO(2), THREE(3);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int DONE_COLOR = Color.rgb(56, 142, 60);
    private static final int TODO_COLOR = Color.rgb(219, 219, 219);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String[] mDescriptions = new String[0];
    private int mCurrentState = 1;
    private int mMaxState = 0;

    /**
     * The library's own XML attributes for state count, current state, colours and sizes are not
     * read in this stub, so only the setters change what is drawn.
     */
    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setStateDescriptionData(String[] descriptions) {
        mDescriptions = descriptions;
        requestLayout();
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber state) {
        mCurrentState = state.getValue();
        invalidate();
    }

    public void setMaxStateNumber(StateNumber state) {
        mMaxState = state.getValue();
        invalidate();
    }

    /** The states drawn: the maximum set, else one per description. */
    private int stateCount() {
        return mMaxState > 0 ? mMaxState : mDescriptions.length;
    }

    private float radius() {
        return 12f * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(12f * mDensity);
        int height = (int) Math.ceil(getPaddingTop() + 2 * radius() + 6f * mDensity
                + mPaint.getFontSpacing() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = stateCount();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float r = Math.min(radius(), cell / 2f - 2f * mDensity);
        float cy = getPaddingTop() + radius();

        mPaint.setStrokeWidth(3f * mDensity);
        for (int i = 1; i < count; i++) {
            mPaint.setColor(i + 1 <= mCurrentState ? DONE_COLOR : TODO_COLOR);
            canvas.drawLine(left + (i - 0.5f) * cell, cy, left + (i + 0.5f) * cell, cy, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float cx = left + (i + 0.5f) * cell;
            boolean reached = i + 1 <= mCurrentState;
            mPaint.setColor(reached ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, r, mPaint);

            mPaint.setTextSize(12f * mDensity);
            mPaint.setColor(reached ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);

            if (i < mDescriptions.length) {
                mPaint.setColor(reached ? DONE_COLOR : Color.GRAY);
                canvas.drawText(mDescriptions[i], cx, cy + radius() + 6f * mDensity - mPaint.ascent(), mPaint);
            }
        }
    }
}
