/*
 * Measures elapsed milliseconds from the LWJGL timer; each instance keeps its own start time,
 * while the cached resolution and refresh counter are static and shared by all instances.
 */
package frame.util;

import org.lwjgl.Sys;

public class Clock {

    private static long resolution = Sys.getTimerResolution();
    private static final int UPDATE_INTERVAL = 50;
    private static int update = 0;
    public static final long RESOLUTION = 1000;

    private long startTime;

    public Clock() {
        this.startTime = getTime();
    }

    public long elapsed() {
        return getTime() - this.startTime;
    }

    public long restart() {
        long now = getTime();
        long elapsed = now - this.startTime;
        this.startTime = now;
        return elapsed;
    }

    public static long getTime() {
        if (++update > UPDATE_INTERVAL) {
            resolution = Sys.getTimerResolution();
            update = 0;
        }
        // Ticks times 1000 divided by ticks per second gives milliseconds; the cached resolution
        // is reread on every 51st call.
        return (Sys.getTime() * RESOLUTION) / resolution;
    }
}
