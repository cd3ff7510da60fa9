package frame;

import frame.transition.EmptyTransition;
import frame.transition.Transition;
import frame.util.Clock;

import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

/**
 * An implementation of {@link Game} that handles {@link GameState} transitions.
 */
public abstract class FrameGame implements Game {
	/**
	 * Shared transition used whenever a caller passes null or no transition.
	 */
	public static final Transition NoTransition = new EmptyTransition();
	public static final long CLOSE_REQUEST_WAIT = 300;

	/**
	 * These values index updateFunctions, so they must stay 0, 1 and 2 and match that array's
	 * length.
	 */
	private final static int LEAVE_TRANSITION_STATE = 0;
	private final static int ENTER_TRANSITION_STATE = 1;
	private final static int NORMAL_STATE = 2;

	private final HashMap<String, GameState> states = new HashMap<>();

	private final String name;
	private int state;
	private boolean shouldClose = false;
	private boolean closeRequested = false;
	private final Clock closeRequestTicker = new Clock();
	/**
	 * Starts as a NullGameState and is never null, since update and render call it
	 * unconditionally.
	 */
	private GameState currentState;
	private InputListener listener;
	private Transition leaveTransition;
	private Transition enterTransition;
	private GameState nextState;
	private final Engine engine = new Engine();
	private GameContainer container;

	/**
	 * Create a new game
	 *
	 * @param name
	 *            The name of the game
	 */
	public FrameGame(String name) {
		this.name = name;
		state = NORMAL_STATE;
		currentState = new NullGameState();
	}

	/**
	 * Initialize all game states.
	 *
	 * @param container
	 *            The game container holding the game
	 * @throws SlickException
	 *             Indicates a failure to initialise the state based on a resource
	 *             that was missing
	 */
	public abstract void initStatesList(GameContainer container) throws SlickException;

	public Engine engine() {
		return engine;
	}

	/**
	 * @see org.newdawn.slick.Game#init(org.newdawn.slick.GameContainer)
	 */
	@Override
	public final void init(GameContainer container) throws SlickException {
		// Subclasses register their states here. Every registered state is then initialized in no
		// fixed order, and the container is stored only after all of them return.
		initStatesList(container);

		for (GameState st : states.values()) {
			st.init(container, this);
		}
		this.container = container;
		setState(currentState);
	}

	private static final UpdateFunction[] updateFunctions = new UpdateFunction[3];
	static {
		// Leave phase: once the leave transition finishes, the old state's leave() runs and the
		// enter transition is set up. The enter phase starts with the next frame's update.
		updateFunctions[LEAVE_TRANSITION_STATE] = (container, game, delta) -> {
			game.leaveTransition.update(container, game, delta);
			if (game.leaveTransition.isComplete()) {
				game.currentState.leave(container, game);

				game.leaveTransition = null;

				// Arguments go in as (next, current), the reverse of the order used for the leave
				// transition.
				if (game.enterTransition != null) {
					game.enterTransition.init(game.nextState, game.currentState);
				}

				game.state = ENTER_TRANSITION_STATE;
			}
		};
		// Enter phase: currentState still holds the old state, so render keeps drawing it until
		// the enter transition completes and setState switches over.
		updateFunctions[ENTER_TRANSITION_STATE] = (container, game, delta) -> {
			game.enterTransition.update(container, game, delta);
			if (game.enterTransition.isComplete()) {
				game.enterTransition = null;

				game.setState(game.nextState);
				game.nextState = null;
				game.state = NORMAL_STATE;
			}
		};
		// Paused states receive no update call, so their stats do not advance here while paused.
		updateFunctions[NORMAL_STATE] = (container, game, delta) -> {
			if (!game.currentState.isPaused()) {
				game.currentState.update(container, game, delta);
			}
		};
	}

	private void beginTransitionSequence() {
		state = LEAVE_TRANSITION_STATE;
	}

	/**
	 * @see org.newdawn.slick.Game#update(org.newdawn.slick.GameContainer, int)
	 */
	@Override
	public final void update(GameContainer container, int delta)
			throws SlickException {

		// closeRequested() restarts the ticker on each call. The exit happens only once
		// CLOSE_REQUEST_WAIT ms pass after the latest request with no ignoreCloseRequest() in
		// between. shouldClose is set first so the next closeRequested() returns true.
		if (closeRequested && closeRequestTicker.elapsed() - CLOSE_REQUEST_WAIT >= 0) {
			shouldClose = true;
			performCleanup();
			container.exit();
		}

		// The interpolator engine advances every frame, even during transitions or while the
		// current state is paused.
		engine.update(delta);

		preUpdateState(container, delta);

		updateFunctions[state].update(container, this, delta);

		postUpdateState(container, delta);
	}

	/**
	 * Called every frame prior to update(), but called in all circumstances
	 * regardless of the current state of the game. This can be used to update
	 * logic that should be updated when the game is paused, such as an option
	 * menu.
	 *
	 * @see FrameGame#update(GameContainer, int)
	 * @param container The game container holding this game.
	 * @param delta Time passed since last frame (in milliseconds).
	 * @throws SlickException if updating fails
	 */
	protected void preUpdateState(GameContainer container, int delta) throws SlickException {
	}

	/**
	 * Called every frame following update(), but called in all circumstances
	 * regardless of the current state of the game. This can be used to update
	 * logic that should be updated when the game is paused, such as an option
	 * menu.
	 *
	 * @see FrameGame#update(GameContainer, int)
	 * @param container The game container holding this game.
	 * @param delta Time passed since last frame (in milliseconds).
	 * @throws SlickException if updating fails
	 */
	protected void postUpdateState(GameContainer container, int delta) throws SlickException {

	}

	final public void render(GameContainer container, Graphics g)
			throws SlickException {
		preRenderState(container, g);

		// The leave transition takes precedence. enterTransition is already set during the leave
		// phase, so the else keeps only one transition drawing per frame.
		if (leaveTransition != null) {
			leaveTransition.preRender(container, this, g);
		} else if (enterTransition != null) {
			enterTransition.preRender(container, this, g);
		}

		currentState.render(container, this, g);

		if (leaveTransition != null) {
			leaveTransition.postRender(container, this, g);
		} else if (enterTransition != null) {
			enterTransition.postRender(container, this, g);
		}

		postRenderState(container, g);
	}

	/**
	 * Called every frame prior to render(), but called in all circumstances
	 * regardless of the current state of the game. This can be used to render
	 * logic that should be rendered when the game is paused, such as an option
	 * menu.
	 *
	 * @see FrameGame#render(GameContainer, Graphics)
	 * @param container The game container holding the game
	 * @param graphics Graphics context used for all rendering into the container
	 * @throws SlickException Indicates a failure to render an resource to the game.
	 */
	protected void preRenderState(GameContainer container, Graphics graphics) throws SlickException {

	}

	/**
	 * Called every frame following render(), but called in all circumstances
	 * regardless of the current state of the game. This can be used to render
	 * logic that should be rendered when the game is paused, such as an option
	 * menu.
	 *
	 * @see FrameGame#render(GameContainer, Graphics)
	 * @param container The game container holding the game
	 * @param graphics Graphics context used for all rendering into the container
	 * @throws SlickException Indicates a failure to render an resource to the game.
	 */
	protected void postRenderState(GameContainer container, Graphics graphics) throws SlickException {

	}

	/**
	 * Cancels a pending close request. After {@link #closeRequested()} the game
	 * waits {@link #CLOSE_REQUEST_WAIT} milliseconds before cleaning up and
	 * exiting; calling this method within that time keeps the game running.
	 */
	public void ignoreCloseRequest() {
		closeRequested = false;
		shouldClose = false;
	}

	/**
	 * Calls {@link GameState#cleanUp(GameContainer, FrameGame)} for each state
	 * added.
	 */
	protected void performCleanup() {
		// Each state receives the game's container.
		states.values().forEach(st -> st.cleanUp(container, this));
	}

	/**
	 * @see org.newdawn.slick.Game#closeRequested()
	 */
	@Override
	public boolean closeRequested() {
		// Returns false until update() has begun the exit. The actual exit happens later, in
		// update().
		closeRequested = true;
		closeRequestTicker.restart();
		return shouldClose;
	}

	/**
	 * @see org.newdawn.slick.Game#getTitle()
	 */
	@Override
	public String getTitle() {
		return name;
	}

	/**
	 * Enters a new state without transition. This also removes the existing
	 * InputListener and attaches the new state's listener, if it has one.
	 *
	 * @param state In instance of the new state to be entered
	 * @throws SlickException If entering the state fails
	 */
	protected void setState(GameState state) throws SlickException {
		// Requires init() to have run, since the container is used. The old listener is detached
		// before the new state's listener is attached, so at most one listener set by this method
		// is active.
		if (listener != null) {
			container.getInput().removeListener(listener);
		}
		listener = state.getInputListener();
		if (listener != null) {
			container.getInput().addListener(listener);
		}
		currentState = state;

		currentState.enter(container, this);
	}

	/**
	 * Adds a GameState to this game.
	 *
	 * @param state The game state to be added
	 * @return The GameState previously registered with the same ID or
	 *         <code>null</code> if there was none
	 */
	public GameState addState(GameState state) {
		state = Objects.requireNonNull(state, "state must not be null");
		// A current state with an empty ID is replaced directly; init() then enters it and attaches
		// its listener. A duplicate ID replaces the earlier state in the map.
		if (currentState.getID().equals("")) {
			currentState = state;
		}
		return states.put(state.getID(), state);
	}

	public GameState getState(String id) {
		return states.get(id);
	}

	/**
	 * Retrieves a state from this game using ID.
	 *
	 * @param id The ID of the state to retrieve
	 * @return The state requested
	 * @throws NoSuchElementException
	 *             Indicates no state with that ID exists
	 */
	public GameState stateFromID(String id) {
		GameState state = states.get(id);
		if (state == null) {
			throw new NoSuchElementException("No registered game state with id (" + id + ")");
		}
		return state;
	}

	/**
	 * Do game contain game state with given id?
	 *
	 * @param id The ID of the state in question
	 * @return <code>true</code> If and only if game contains game state with
	 *         id
	 */
	public boolean hasState(String id) {
		return states.containsKey(id);
	}

	/**
	 * Returns the number of registered GameStates
	 * @return Number of registered GameStates
	 */
	public int getStateCount() {
		return states.size();
	}

	/**
	 * returns {@code true} if the game is currently in transition mode. Meaning
	 * either entering or leaving a state.
	 *
	 * @return {@code true} If and only if the game is transitioning
	 */
	public boolean isTransitioning() {
		return state != NORMAL_STATE;
	}

	/**
	 * Perform a transition from one state to another with empty leaving and
	 * entrance transitions.
	 *
	 * @param id The ID of the state to transition to
	 */
	public void transition(String id) {
		transition(id, NoTransition, NoTransition);
	}

	/**
	 * Perform a transition from one state to another defined using two
	 * {@link Transition}s
	 *
	 * @param id Ther ID of the target state
	 * @param leave The method to use when leaving the current state, or
	 *            <code>null</code> for no special transition
	 * @param enter The method to use when entering the new state, or
	 *            <code>null</code> for no special transition
	 */
	public void transition(String id, Transition leave, Transition enter) {
		if (leave == null) {
			leave = NoTransition;
		}
		if (enter == null) {
			enter = NoTransition;
		}
		leaveTransition = leave;
		enterTransition = enter;
		// An unknown ID throws NoSuchElementException here, before the phase changes. A call
		// during a transition restarts at the leave phase with the new target.
		nextState = stateFromID(id);

		leaveTransition.init(currentState, nextState);
		beginTransitionSequence();
	}

}
