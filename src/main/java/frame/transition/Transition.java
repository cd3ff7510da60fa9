package frame.transition;

import frame.FrameGame;
import frame.GameState;
import frame.RenderFunction;
import frame.UpdateFunction;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

/**
 * A transition draws beneath everything in preRender and above everything in postRender, and
 * reports through isComplete whether it has finished on this tick. isComplete may already be true
 * before the first update. Zero-duration timed transitions and EmptyTransition both do this. init
 * receives the leaving and entering states.
 */
public interface Transition extends UpdateFunction, RenderFunction {

    /**
     * This is called when the transition should render underlying graphics that
     * are rendered under everything. This generally will be used for drawing 
     * the left game state.
     * 
     * @param container Contains all the game-specific information
     * @param game The game to render
     * @param g The graphic context that's rendering
     */
    public void preRender(GameContainer container, FrameGame game, Graphics g) throws SlickException;

    /**
     * This is called when the transition should render graphics that
     * are rendered over everything else. This generally concerns the entering
     * state.
     * 
     * @param container Contains all the game-specific information
     * @param game The game to render
     * @param g The graphic context that's rendering
     */
    public void postRender(GameContainer container, FrameGame game, Graphics g) throws SlickException;

    /**
     * This is called to determine whether the transition has finished on this
     * tick. True expresses that it's finished, while false expresses that it 
     * is not.
     *
     * @return True if the transition is complete
     */
    public boolean isComplete();

    /**
     * This is called to reset the transition, and potentially change the game
     * states that its transitioning between.
     * 
     * @param from The state the transition is leaving.
     * @param to The state the transition is entering.
     */
    public void init(GameState from, GameState to);
}
