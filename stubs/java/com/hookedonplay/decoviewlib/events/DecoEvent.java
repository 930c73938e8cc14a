/*
 * Stand-in for the DecoEvent of the DecoView arc-chart library, which no public registry serves:
 * an event a DecoView runs after its delay. EVENT_SHOW reveals the series (the one at its index,
 * or every series when no index is set); EVENT_MOVE moves the series at its index to a value over
 * its duration.
 */
package com.hookedonplay.decoviewlib.events;

public class DecoEvent
{
    public enum EventType
    {
        EVENT_SHOW,
        EVENT_MOVE
    }

    private final EventType eventtype;
    private final boolean show;
    private final float endposition;
    private final int index;
    private final long delay;
    private final long duration;

    private DecoEvent(Builder builder)
    {
        this.eventtype = builder.eventtype;
        this.show = builder.show;
        this.endposition = builder.endposition;
        this.index = builder.index;
        this.delay = builder.delay;
        this.duration = builder.duration;
    }

    public EventType getEventType()
    {
        return eventtype;
    }

    /** For EVENT_SHOW: true to show, false to hide. */
    public boolean getShow()
    {
        return show;
    }

    /** For EVENT_MOVE: the value the series moves to. */
    public float getEndPosition()
    {
        return endposition;
    }

    /** The series index, or -1 when none was set. */
    public int getIndex()
    {
        return index;
    }

    /** Milliseconds from addEvent until the event runs. */
    public long getDelay()
    {
        return delay;
    }

    /** Milliseconds the event's change takes, or -1 for the view's default. */
    public long getDuration()
    {
        return duration;
    }

    public static class Builder
    {
        private final EventType eventtype;
        private final boolean show;
        private final float endposition;
        private int index = -1;
        private long delay = 0;
        private long duration = -1;

        /** An EVENT_SHOW event (show true) or its opposite (show false). */
        public Builder(EventType eventType, boolean show)
        {
            this.eventtype = eventType;
            this.show = show;
            this.endposition = 0f;
        }

        /** An EVENT_MOVE event to the given value. */
        public Builder(float endPosition)
        {
            this.eventtype = EventType.EVENT_MOVE;
            this.show = true;
            this.endposition = endPosition;
        }

        public Builder setIndex(int index)
        {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay)
        {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration)
        {
            this.duration = duration;
            return this;
        }

        public DecoEvent build()
        {
            return new DecoEvent(this);
        }
    }
}
