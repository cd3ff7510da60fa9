/*
 * Shapes a progress fraction, normally zero to one, into another fraction; the static float
 * methods work as Warpers through method references, and the three factory methods wrap an
 * existing Warper.
 */
package frame.util;

import org.newdawn.slick.util.FastTrig;

@FunctionalInterface
public interface Warper {
    
    static Warper flash(Warper warper) {
        // A warped 0.25 gives 0.5, 0.5 gives 1 and 1 gives 0, so an Interpolator goes to its end
        // value and back.
        return v -> (0.5f - Math.abs(0.5f - warper.warp(v))) * 2;
    }
    
    static Warper reverse(Warper warper) {
        return v -> 1 - warper.warp(v);
    }
    
    static Warper inverse(Warper warper) {
        return v -> -warper.warp(v);
    }
    
    public float warp(float v);
    
    public static float linear(float v) {
        return v;
    }
    
    public static float reverse(float v) {
        return 1 - v;
    }
    
    public static float inverse(float v) {
        return -v;
    }
    
    public static float pause(float v) {
        // don't "pause" before one if you want the value to exit properly.
        return v < 1 ? 0 : 1;
    }
    
    public static float easeIn(float v) {
        // Matches linear at the ends: 0 maps to about cos of half pi, 0, and 1 maps to cos 0, 1.
        return (float) FastTrig.cos((1 - v) * Math.PI / 2);
    }
    
    public static float easeOut(float v) {
        return (float) (1 - FastTrig.cos(v * Math.PI / 2));
    }
    
    public static float ease(float v) {
        // Gives 0 at 0, 0.5 at 0.5 and 1 at 1.
        return (float) (0.5 - (FastTrig.cos(v * Math.PI) / 2));
    }
}
