/*
 * Stand-in for the AVLoadingIndicatorView of the AVLoadingIndicatorView library, which no public
 * registry serves: a small working busy indicator. It draws a ring of eight dots whose brightest
 * dot goes round while the view is shown; show() makes it visible, hide() removes it from the
 * layout (GONE).
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View
{
    private static final int DOTS = 8;
    private static final long STEP_MS = 100;

    private final Paint dotpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dotpaint.setStyle(Paint.Style.FILL);
    }

    public void show()
    {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide()
    {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0)
            return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float dotradius = size / 12f;
        float ringradius = size / 2f - dotradius;

        // The lead dot advances one place each step; the ones behind it fade.
        int lead = (int) ((SystemClock.uptimeMillis() / STEP_MS) % DOTS);
        for (int i = 0; i < DOTS; i++)
        {
            int behind = (lead - i + DOTS) % DOTS;
            int alpha = 255 - behind * (200 / DOTS);
            dotpaint.setColor(Color.argb(alpha, 97, 97, 97));
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            canvas.drawCircle(cx + (float) (Math.cos(angle) * ringradius),
                    cy + (float) (Math.sin(angle) * ringradius), dotradius, dotpaint);
        }

        // Redraws only while shown, so a hidden or detached indicator costs nothing.
        if (isShown())
            postInvalidateDelayed(STEP_MS);
    }
}
