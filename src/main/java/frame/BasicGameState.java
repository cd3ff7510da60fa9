package frame;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

/**
 * Basic implementation of {@link GameState}. An empty implementation is
 * provided for the optional operations {@link #reset(GameContainer, FrameGame)},
 * {@link #cleanUp(GameContainer, FrameGame)}, and {@link #getInputListener()},
 * these can be overidden by implementing classes. This class also
 * provides an optional {@link #pause()} and {@link #resume()} method that
 * derived classes can implement.
 */
public abstract class BasicGameState implements GameState {
	/**
	 * Counters in milliseconds, fed by update(). totalUpdateTime is never reset; the other two
	 * restart when the paused flag actually changes.
	 */
	private final StatsObj stats = new StatsObj();
	private boolean paused = false;

	@Override
	public Stats getStats() {
		return stats;
	}

	/**
	 * Optional method run each time this state is made active/inactive to
	 * pause/resume.
	 */
	protected void pause() {
	}

	protected void resume() {
	}

	@Override
	public void reset(GameContainer container, FrameGame game)
			throws SlickException {
	}

	@Override
	public void cleanUp(GameContainer container, FrameGame game) {
	}

	/**
	 * This method can be overloaded to supply an InputListener which is
	 * attached to the input while this state is the current state. If this
	 * method returns null then no listener is attached.
	 *
	 * @return InputListener
	 */
	@Override
	public InputListener getInputListener() {
		return null;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	/**
	 * Counters and hooks react only to a real change, so repeating the current value does nothing
	 * but reassign the flag. The hook runs before the flag flips, so isPaused() inside pause() or
	 * resume() still reports the old value.
	 */
	@Override
	public void setPaused(boolean pause) throws SlickException {
		if (pause) {
			if (!isPaused()) {
				// Pausing restarts the inactive counter; resuming restarts the active one.
				stats.lastInactiveTime = 0;
				pause();
			}
		} else if (isPaused()) {
			stats.lastActiveTime = 0;
			resume();
		}
		paused = pause;
	}

	/**
	 * Delta goes to whichever counter matches the paused flag, and always to the total.
	 */
	@Override
	public void update(GameContainer container, FrameGame game, int delta)
			throws SlickException {
		if (isPaused()) {
			stats.lastInactiveTime += delta;
		} else {
			stats.lastActiveTime += delta;
		}
		stats.totalUpdateTime += delta;
	}

	private class StatsObj implements Stats {
		private static final long serialVersionUID = 1L;
		long totalUpdateTime;
		long lastActiveTime;
		long lastInactiveTime;

		@Override
		public long getTotalUpdateTime() {
			return totalUpdateTime;
		}

		@Override
		public long getLastActiveTime() {
			return lastActiveTime;
		}

		@Override
		public long getLastInactiveTime() {
			return lastInactiveTime;
		}
	}
}
