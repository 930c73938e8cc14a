/*
 * Stand-in for the DecoView of the DecoView arc-chart library, which no public registry serves: a
 * small working arc chart. Each series (SeriesItem) is a ring drawn from the top, clockwise, in its
 * colour, covering the share of its range that its current value reaches; series added later draw
 * on top. Events (DecoEvent) run on the main thread after their delay: EVENT_SHOW shows the series
 * at its index (every series when it has none), EVENT_MOVE moves the series at its index to a
 * value over the event's duration.
 */
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View
{
    private static final long DEFAULT_MOVE_DURATION = 1000;

    /** One added series and its state. */
    private static final class Series
    {
        final SeriesItem item;
        float value;
        boolean visible;
        ValueAnimator animator;

        Series(SeriesItem item)
        {
            this.item = item;
            this.value = item.getInitialValue();
            this.visible = item.getInitialVisibility();
        }
    }

    private final List<Series> serieslist = new ArrayList<>();
    private final Handler mainhandler = new Handler(Looper.getMainLooper());
    private final Paint arcpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcbounds = new RectF();

    public DecoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        arcpaint.setStyle(Paint.Style.STROKE);
        arcpaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /** Adds a series on top of the others and returns its index, for DecoEvent.Builder.setIndex. */
    public int addSeries(SeriesItem item)
    {
        serieslist.add(new Series(item));
        invalidate();
        return serieslist.size() - 1;
    }

    /** Runs the event on the main thread once its delay has passed. */
    public void addEvent(final DecoEvent event)
    {
        mainhandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                runevent(event);
            }
        }, Math.max(0, event.getDelay()));
    }

    private void runevent(DecoEvent event)
    {
        int index = event.getIndex();
        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW)
        {
            for (int i = 0; i < serieslist.size(); i++)
            {
                if (index < 0 || index == i)
                    serieslist.get(i).visible = event.getShow();
            }
            invalidate();
        }
        else if (index >= 0 && index < serieslist.size())
        {
            long duration = event.getDuration() >= 0 ? event.getDuration() : DEFAULT_MOVE_DURATION;
            moveseries(serieslist.get(index), event.getEndPosition(), duration);
        }
    }

    private void moveseries(final Series series, float target, long duration)
    {
        float end = Math.max(series.item.getMinValue(), Math.min(series.item.getMaxValue(), target));
        series.visible = true;
        if (series.animator != null)
            series.animator.cancel();
        if (duration == 0)
        {
            series.value = end;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(series.value, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                series.value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        series.animator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float widest = 0f;
        for (Series series : serieslist)
            widest = Math.max(widest, series.item.getLineWidth());

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - widest;
        if (size <= 0)
            return;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        arcbounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        for (Series series : serieslist)
        {
            if (!series.visible)
                continue;
            float min = series.item.getMinValue();
            float range = series.item.getMaxValue() - min;
            float share = range > 0 ? (series.value - min) / range : 0f;
            float sweep = 360f * Math.max(0f, Math.min(1f, share));
            if (sweep <= 0f)
                continue;
            arcpaint.setColor(series.item.getColor());
            arcpaint.setStrokeWidth(series.item.getLineWidth());
            canvas.drawArc(arcbounds, -90f, sweep, false, arcpaint);
        }
    }
}
