/*
 * Drives a FrameGame holding two counting states through a TestContainer, with no display, by
 * calling init, update and render by hand and then checking which hooks each state received. JUnit
 * builds a new instance for each test, so every test gets a fresh game, and the @BeforeEach init
 * leaves first entered with its listener registered. The tests cover timed transitions, unknown
 * IDs, pausing and the close-request wait.
 */
package frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import frame.transition.TimedTransition;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.InputListener;

class FrameGameTest {

	/**
	 * Counts the calls it gets and hands out its own input listener.
	 */
	static class CountingState extends BasicGameState {
		final String id;
		final InputListener listener = ListenerManagerTest.listener();
		int inits, enters, leaves, updates, renders, cleanUps;
		GameContainer cleanUpContainer;

		CountingState(String id) {
			this.id = id;
		}

		@Override
		public String getID() {
			return id;
		}

		@Override
		public void init(GameContainer container, FrameGame game) {
			inits++;
		}

		@Override
		public void enter(GameContainer container, FrameGame game) {
			enters++;
		}

		@Override
		public void leave(GameContainer container, FrameGame game) {
			leaves++;
		}

		@Override
		public void update(GameContainer container, FrameGame game, int delta) throws org.newdawn.slick.SlickException {
			super.update(container, game, delta);
			updates++;
		}

		@Override
		public void render(GameContainer container, FrameGame game, Graphics g) {
			renders++;
		}

		@Override
		public void cleanUp(GameContainer container, FrameGame game) {
			cleanUps++;
			// Stores the container so the close test can check that cleanUp got the game's own
			// container.
			cleanUpContainer = container;
		}

		@Override
		public InputListener getInputListener() {
			return listener;
		}
	}

	final CountingState first = new CountingState("first");
	final CountingState second = new CountingState("second");
	/**
	 * First is added before second, so after init first is current: first.enters is 1 and
	 * second.enters is 0.
	 */
	final FrameGame game = new FrameGame("Test game") {
		@Override
		public void initStatesList(GameContainer container) {
			addState(first);
			addState(second);
		}
	};
	final TestContainer container = new TestContainer(game);
	/**
	 * The cast holds because TestContainer's constructor stores a TestInput as its input.
	 */
	final TestContainer.TestInput input = (TestContainer.TestInput) container.getInput();

	@BeforeEach
	void init() throws Exception {
		game.init(container);
	}

	@Test
	void firstStateIsEnteredAndReachedEveryFrame() throws Exception {
		assertEquals("Test game", game.getTitle());
		assertEquals(2, game.getStateCount());
		assertEquals(1, first.inits);
		assertEquals(1, second.inits);
		assertEquals(1, first.enters);
		assertEquals(0, second.enters);
		assertTrue(input.registered(first.listener) > 0);

		game.update(container, 16);
		game.render(container, null);
		assertEquals(1, first.updates);
		assertEquals(1, first.renders);
		assertEquals(0, second.updates);
	}

	@Test
	void transitionRunsLeaveThenEnterAndSwapsListeners() throws Exception {
		// Both phases take 20 ms. After 10 ms first has not left. After 10 more ms the out phase
		// is used up, so first leaves, but second is not entered yet. The in phase then needs its
		// own 20 ms before second is entered and the listeners are swapped.
		game.transition("second", new TimedTransition(20), new TimedTransition(20));
		assertTrue(game.isTransitioning());

		game.update(container, 10);
		assertEquals(0, first.leaves);
		game.update(container, 10);
		assertEquals(1, first.leaves);
		assertEquals(0, second.enters);
		assertTrue(game.isTransitioning());
		game.update(container, 20);

		assertFalse(game.isTransitioning());
		assertEquals(1, second.enters);
		assertEquals(0, input.registered(first.listener));
		assertTrue(input.registered(second.listener) > 0);
		game.update(container, 16);
		assertEquals(1, second.updates);
	}

	@Test
	void oneTimedTransitionServesAgain() throws Exception {
		TimedTransition timed = new TimedTransition(20);
		game.transition("second", timed, timed);
		game.update(container, 20);
		assertTrue(game.isTransitioning());
		game.update(container, 20);
		assertFalse(game.isTransitioning());

		game.transition("first", timed, null);
		assertTrue(game.isTransitioning());
		game.update(container, 10);
		assertEquals(0, second.leaves);
	}

	@Test
	void unknownStateIsRefused() throws Exception {
		// The unknown ID is refused before anything changes, so first keeps updating and never
		// leaves.
		assertThrows(NoSuchElementException.class, () -> game.transition("nowhere"));
		game.update(container, 16);
		assertEquals(1, first.updates);
		assertEquals(0, first.leaves);
	}

	@Test
	void pausedStateIsNotUpdated() throws Exception {
		game.update(container, 10);
		first.setPaused(true);
		game.update(container, 10);
		assertEquals(1, first.updates);
		// The 10 ms that passed while paused is not added, so the total stays at 10.
		assertEquals(10, first.getStats().getTotalUpdateTime());

		first.setPaused(false);
		game.update(container, 10);
		assertEquals(2, first.updates);
		// The last active time is the delta of the one update since resuming.
		assertEquals(10, first.getStats().getLastActiveTime());
	}

	@Test
	void closeRequestCleansUpAfterTheWaitUnlessIgnored() throws Exception {
		assertFalse(game.closeRequested());
		// The first request returns false and starts the wait. Even after the wait has passed,
		// ignoreCloseRequest drops the request, so the next update keeps the container running.
		Thread.sleep(FrameGame.CLOSE_REQUEST_WAIT + 50);
		game.ignoreCloseRequest();
		game.update(container, 16);
		assertTrue(container.isRunning());
		assertEquals(0, first.cleanUps);

		game.closeRequested();
		game.update(container, 16);
		assertTrue(container.isRunning());
		// An update straight after a new request keeps running. Once CLOSE_REQUEST_WAIT has
		// passed, the update stops the container and cleans up both states. After that, a further
		// request returns true.
		Thread.sleep(FrameGame.CLOSE_REQUEST_WAIT + 50);
		game.update(container, 16);
		assertFalse(container.isRunning());
		assertEquals(1, first.cleanUps);
		assertEquals(1, second.cleanUps);
		assertSame(container, second.cleanUpContainer);
		assertTrue(game.closeRequested());
	}
}
