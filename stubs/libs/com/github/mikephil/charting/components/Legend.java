// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by the registries here:
// where a chart puts its legend and how far apart its entries are (in dp).
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * MPAndroidChart has more positions, such as BELOW_CHART_CENTER; this stub has only two.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT, RIGHT_OF_CHART
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
