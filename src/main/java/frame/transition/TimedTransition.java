/*
 * Ends a transition after a fixed amount of tick time without drawing anything: update adds each
 * tick's delta to a counter, isComplete compares that counter with the duration, and init zeroes
 * it so one instance can be reused.
 */
package frame.transition;

import frame.FrameGame;
import frame.GameState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class TimedTransition implements Transition {

    private int duration;
    private int elapsed;

    public TimedTransition(int duration) {
        // Zero is allowed and makes the transition complete before any update.
        if (duration < 0) {
            throw new IllegalArgumentException("duration must be >= 0");
        }
        this.duration = duration;
        this.elapsed = 0;
    }

    @Override
    public void preRender(GameContainer container, FrameGame game, Graphics g) throws SlickException {
    }

    @Override
    public void postRender(GameContainer container, FrameGame game, Graphics g) throws SlickException {
    }

    @Override
    public boolean isComplete() {
        // With duration 300 and a delta of 16, the 18th update gives 288 (not complete) and the
        // 19th gives 304, so completion can overshoot by up to one delta.
        return this.elapsed >= this.duration;
    }

    @Override
    public void init(GameState from, GameState to) {
        this.elapsed = 0;
    }

    @Override
    public void update(GameContainer container, FrameGame game, int delta) throws SlickException {
        this.elapsed += delta;
    }

    @Override
    public void render(GameContainer container, FrameGame game, Graphics g) throws SlickException {
    }
}
