/*
 * Provides a transition that ends at once and draws nothing: every hook is empty, so init, update
 * and the render calls change no state, and completion never depends on elapsed ticks.
 */
package frame.transition;

import frame.FrameGame;
import frame.GameState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class EmptyTransition implements Transition {

    @Override
    public void preRender(GameContainer container, FrameGame game, Graphics g) throws SlickException {
    }

    @Override
    public void postRender(GameContainer container, FrameGame game, Graphics g) throws SlickException {
        
    }

    @Override
    public boolean isComplete() {
        // Reporting true even before init or update runs lets a state switch end on its first
        // completion check.
        return true;
    }

    @Override
    public void init(GameState from, GameState to) {
        
    }

    @Override
    public void update(GameContainer container, FrameGame game, int delta) throws SlickException {
        
        
    }

    @Override
    public void render(GameContainer container, FrameGame game, Graphics g) throws SlickException {
        
    }

}
