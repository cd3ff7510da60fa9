/*
 * Maps a time onto a value between a start and an end: interpolate clamps the time into zero to
 * duration, turns it into a fraction, passes that through the Warper and scales the span by the
 * result; the three-argument constructor uses the linear warper.
 */
package frame.util;

import java.util.Objects;

public class Interpolator {

    private float start;
    private float value;
    private int duration;
    private Warper warper;

    public Interpolator(float start, float value, int duration) {
        this(start, value, duration, Warper::linear);
    }
    
    public Interpolator(float start, float value, int duration, Warper warper) {
        this.start = start;
        this.value = value;
        this.duration = duration;
        this.warper = Objects.requireNonNull(warper, "warper must not be null");
    }

    public float startValue() {
        return this.start;
    }

    public float endValue() {
        return this.value;
    }

    public int duration() {
        return this.duration;
    }

    public Warper warper() {
        return this.warper;
    }

    public float interpolate(int tm) {
        // Times past the duration give the value at fraction one, and negative times give the
        // value at fraction zero, whatever the warper returns there.
        if (tm > this.duration) {
            tm = this.duration;
        } else if (tm < 0) {
            tm = 0;
        }
        // The warped fraction scales the span: with start 10, end 20, duration 100, tm 25 and
        // linear, the result is 12.5. A zero duration gives the end value.
        float tr = this.duration == 0 ? 1 : tm / (float) this.duration;
        return start + (warper.warp(tr) * (value - start));
    }
}
