/*
 * Keeps the amplitudes in a list capped at the number of bars that fit the width, and draws them
 * from the right edge leftwards, newest first. addAmplitude and onSizeChanged both trim the list
 * to the cap. Until the first onSizeChanged the cap is 0, so amplitudes added before layout are
 * not kept.
 */
package com.eldetec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Waveform of the recent microphone amplitudes: one vertical bar per amplitude, centred on the
 * middle line, newest on the right. Only as many as fit the width are kept.
 */
public class visualizeraudiorecorder extends View {

    /**
     * 32767 is full scale for a 16-bit sample. The min in onDraw clamps anything above it, such as
     * the 32768 noise can return, to the full height.
     */
    private static final float maxamplitude = 32767f;

    private final List<Integer> amplitudes = new ArrayList<>();
    private final Paint linepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float linewidth;
    /**
     * The bar pitch is 3 dp and each bar is 2 dp wide, which leaves a 1 dp gap between bars.
     */
    private final float linestep;
    private int maxlines;

    public visualizeraudiorecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linewidth = 2 * density;
        linestep = 3 * density;
        linepaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        linepaint.setStrokeWidth(linewidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a width of 1080 px at density 3 gives a step of 9 px and so 120 bars. The
        // cast drops a partial bar at the left.
        maxlines = (int) (w / linestep);
        // When the view shrinks, the oldest amplitudes beyond the new cap are dropped here.
        trim();
    }

    /**
     * Adds one amplitude (0 to 32767); the caller invalidates the view.
     */
    public void addAmplitude(int amplitude) {
        amplitudes.add(amplitude);
        trim();
    }

    public void clear() {
        amplitudes.clear();
        invalidate();
    }

    private void trim() {
        while (amplitudes.size() > maxlines) {
            // Index 0 holds the oldest amplitude, so trimming always removes from the left of the
            // drawing.
            amplitudes.remove(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        // The first x is half a stroke in from the right edge, so the newest bar is not clipped.
        float x = getWidth() - linewidth / 2f;
        for (int i = amplitudes.size() - 1; i >= 0; i--) {
            // On a 200 px tall view, middle is 100, and 16384/32767 × 100 ≈ 50, so that bar spans
            // from y 50 to y 150.
            float half = Math.min(1f, amplitudes.get(i) / maxamplitude) * middle;
            canvas.drawLine(x, middle - half, x, middle + half, linepaint);
            x -= linestep;
        }
    }
}
