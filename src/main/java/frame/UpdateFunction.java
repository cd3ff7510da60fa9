package frame;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

/**
 * This callback function is run within the update function after Frame updates.
 */
@FunctionalInterface
public interface UpdateFunction
{
    /**
     * Executes the callback whenever Frame is updating.
     *
     * @param container Slick container
     * @param game      The game being updated
     * @param delta     Number of milliseconds between updates
     * @throws SlickException if something bad happens
     */
    void update(GameContainer container, FrameGame game, int delta)
            throws SlickException;
}
