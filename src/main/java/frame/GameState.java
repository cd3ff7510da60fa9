package frame;

import java.io.Serializable;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

/**
 * A state of the game which may be active (by invoking {@code enter()} and
 * {@code leave()} ), and render a visual representation of the game to the
 * screen. An individual state can also be paused/resumed to maintain updates
 * but stop logical updates.
 * <p>
 * See also {@link BasicGameState}.
 */
public interface GameState extends RenderFunction, UpdateFunction {

	/**
	 * Gets the stats for this {@link GameState} which monitors the amount of
	 * time the state has taken and the amount of logical time that has passed
	 * to update it.
	 *
	 * @return An object holding direct access to this state's stats
	 */
	Stats getStats();

	/**
	 * Returns the unique identifier of this {@link GameState}, used for indexing purposes.
	 * @return This state's ID
	 */
	String getID();

	/**
	 * Initialize the state elements such as background images and music.
	 *
	 * @param container The game container holding the game
	 * @param game The game holding this state
	 * @throws SlickException Indicates a failure to initialise the state based on a resource that was missing
	 */
	void init(GameContainer container, FrameGame game) throws SlickException;

	/**
	 * Reset everything in the GameState to its original state, meaning you
	 * should reload any graphics and re-initialise any variables to their original values.
	 * This allows the same configurable state to be reused several times. If no such
	 * function is needed for your game, then it can safely be left blank.
	 * @param container The game container holding the game
	 * @param game The game holding this state
	 * @throws SlickException Indicates a failure to reset this state to its original, default
	 * state.
	 */
	void reset(GameContainer container, FrameGame game) throws SlickException;

	/**
	 * Invoked for each registered state when the game closes. This method
	 * can be used to release resources or remove elements from memory.
	 * <i>Note that this method does not have to perform cleanup. If you do not
	 * need this method then an empty body is all you need.</i>
	 *
	 * @param container
	 *            The game container holding the game
	 * @param game
	 *            The game holding this state
	 */
	void cleanUp(GameContainer container, FrameGame game);

	/**
	 * Is the current state paused?
	 *
	 * @return {@code true} If and only if the current state is paused
	 */
	boolean isPaused();

	/**
	 * Pauses/resumes the current state.
	 *
	 * @param pause
	 *            What the state should be operating as
	 *
	 * @throws SlickException
	 */
	void setPaused(boolean pause) throws SlickException;

	/**
	 * Enter the state. This will start music, start timers, reset the game
	 * variables, and anything else relating to starting the state over again.
	 *
	 * @param container The game container holding the game
	 * @param game The game holding this state
	 * @throws SlickException Indicates a failure to enter the state based on a resource that was missing
	 */
	void enter(GameContainer container, FrameGame game) throws SlickException;

	/**
	 * Leave the state. This will stop the music, stop timers, and get any lingering
	 * objects out of memory.
	 *
	 * @param container The game container holding the game
	 * @param game The game holding this state
	 * @throws SlickException Indicates a failure when trying to leave the game
	 */
	void leave(GameContainer container, FrameGame game) throws SlickException;

	/**
	 * Supplies an InputListener which is attached to the input while this
	 * state is the current state. If this method returns null then no
	 * listener is attached.
	 * @return A reference of some {@link InputListener} or <code>null</code>
	 */
	InputListener getInputListener();

	/**
	 * Record keeps the time that a state has been active and the time elapsed
	 * over the course of its lifetime.
	 */
	public interface Stats extends Serializable {
		/**
		 * The number of milliseconds that this game state has taken in total
		 * to run.
		 *
		 * @return The total update time
		 */
		long getTotalUpdateTime();

		/**
		 * The number of milliseconds that this game state has been updated
		 * since last time it was made active.
		 *
		 * @return The time since last active
		 */
		long getLastActiveTime();

		/**
		 * The number of milliseconds that this game state has been updated
		 * since last time it was made inactive.
		 *
		 * @return The time since last inactive
		 */
		long getLastInactiveTime();

	}

}
