package com.eldetec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar view of the received levels: a fixed number of columns, each a bar rising from baseY, the
 * newest on the right. A level of 50 (full scale as the sound screen sends it) reaches the top;
 * levels outside 0..50 are drawn as 0 or 50.
 */
public class visualizerview extends View {

    private static final int columns = 30;
    private static final float maxlevel = 50f;

    private final int[] levels = new int[columns];
    private final Paint barpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int baseY;

    public visualizerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        barpaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    /**
     * The line, in pixels from the top of the view, the bars rise from.
     */
    public void setBaseY(int baseY) {
        this.baseY = baseY;
        invalidate();
    }

    /**
     * Shifts in one level and redraws.
     */
    public void receive(int level) {
        System.arraycopy(levels, 1, levels, 0, columns - 1);
        levels[columns - 1] = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnwidth = getWidth() / (float) columns;
        float gap = columnwidth / 4f;
        for (int i = 0; i < columns; i++) {
            float fraction = Math.max(0f, Math.min(1f, levels[i] / maxlevel));
            float left = i * columnwidth + gap / 2f;
            canvas.drawRect(left, baseY - fraction * baseY, left + columnwidth - gap, baseY, barpaint);
        }
    }
}
