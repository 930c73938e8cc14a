/*
 * Stand-in for the SeriesItem of the DecoView arc-chart library, which no public registry serves:
 * one arc of a DecoView, with its colour, value range, starting value, line width and whether it
 * shows before an EVENT_SHOW.
 */
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem
{
    private final int color;
    private final float minvalue;
    private final float maxvalue;
    private final float initialvalue;
    private final boolean initialvisibility;
    private final float linewidth;

    private SeriesItem(Builder builder)
    {
        this.color = builder.color;
        this.minvalue = builder.minvalue;
        this.maxvalue = builder.maxvalue;
        this.initialvalue = builder.initialvalue;
        this.initialvisibility = builder.initialvisibility;
        this.linewidth = builder.linewidth;
    }

    public int getColor()
    {
        return color;
    }

    public float getMinValue()
    {
        return minvalue;
    }

    public float getMaxValue()
    {
        return maxvalue;
    }

    public float getInitialValue()
    {
        return initialvalue;
    }

    public boolean getInitialVisibility()
    {
        return initialvisibility;
    }

    /** Line width in pixels. */
    public float getLineWidth()
    {
        return linewidth;
    }

    public static class Builder
    {
        private final int color;
        private float minvalue = 0f;
        private float maxvalue = 100f;
        private float initialvalue = 0f;
        private boolean initialvisibility = true;
        private float linewidth = 30f;

        public Builder(int color)
        {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue)
        {
            this.minvalue = minValue;
            this.maxvalue = maxValue;
            this.initialvalue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible)
        {
            this.initialvisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth)
        {
            this.linewidth = lineWidth;
            return this;
        }

        public SeriesItem build()
        {
            return new SeriesItem(this);
        }
    }
}
