/*
 * Stand-in for the PointerSpeedometer of the SpeedView gauge library, which no public registry
 * serves: a small working gauge. A 270-degree track opening at the bottom, a coloured arc up to
 * the current value, a pointer from the centre and the value as text. setSpeedAt sets the value
 * (clamped to the range) and redraws, without animation. The range is -100 to 0, the dBm scale of
 * the Wi-Fi screen, whose floor reading is -100.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View
{
    private static final float MIN_SPEED = -100f;
    private static final float MAX_SPEED = 0f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private float speed = MIN_SPEED;

    private final Paint trackpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcbounds = new RectF();

    public PointerSpeedometer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;

        trackpaint.setStyle(Paint.Style.STROKE);
        trackpaint.setStrokeCap(Paint.Cap.ROUND);
        trackpaint.setColor(Color.argb(255, 218, 218, 218));

        speedpaint.setStyle(Paint.Style.STROKE);
        speedpaint.setStrokeCap(Paint.Cap.ROUND);
        speedpaint.setColor(Color.rgb(0, 150, 136));

        pointerpaint.setStyle(Paint.Style.STROKE);
        pointerpaint.setStrokeCap(Paint.Cap.ROUND);
        pointerpaint.setStrokeWidth(3f * density);
        pointerpaint.setColor(Color.DKGRAY);

        textpaint.setTextAlign(Paint.Align.CENTER);
        textpaint.setColor(Color.DKGRAY);
    }

    /** Sets the value the pointer shows, clamped to -100 .. 0, and redraws. */
    public void setSpeedAt(float speed)
    {
        this.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        invalidate();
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
        float stroke = size / 12f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = (size - stroke) / 2f;
        arcbounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        trackpaint.setStrokeWidth(stroke);
        speedpaint.setStrokeWidth(stroke);
        canvas.drawArc(arcbounds, START_ANGLE, SWEEP_ANGLE, false, trackpaint);

        float share = (speed - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
        float angle = START_ANGLE + SWEEP_ANGLE * share;
        if (share > 0f)
            canvas.drawArc(arcbounds, START_ANGLE, SWEEP_ANGLE * share, false, speedpaint);

        double radians = Math.toRadians(angle);
        float pointerlength = radius - stroke;
        canvas.drawLine(cx, cy,
                cx + (float) (Math.cos(radians) * pointerlength),
                cy + (float) (Math.sin(radians) * pointerlength),
                pointerpaint);
        canvas.drawCircle(cx, cy, stroke / 2f, textpaint);

        textpaint.setTextSize(size / 8f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + radius * 0.6f, textpaint);
    }
}
