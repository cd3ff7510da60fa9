package frame.event;

import frame.GameState;
import frame.transition.Transition;

import java.util.EventObject;

/**
 * This class represents a transition start or end event that occurs when the
 * renderer begins transitioning between states and when a transition ends.
 */
public class TransitionEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new transition event with the specified source.
     *
     * @param source Event source
     */
    public TransitionEvent(Object source)
    {
        // EventObject throws IllegalArgumentException for a null source.
        super(source);
    }

    /**
     * Sets parameters for this event object.
     *
     * @param transitionTime   Total transition time
     * @param leaveTransition  Transition used by leaving state
     * @param enterTransition  Transition used by entering state
     * @param transitionFrom   State that is transitioning off screen
     * @param transitionTo     State that is transitioning onto screen
     * @param transitionStart  {@code true} for start events, {@code false} for
     *                         end events
     * @return Self reference
     */
    public TransitionEvent setParams(int transitionTime, Transition leaveTransition,
                                     Transition enterTransition, GameState transitionFrom,
                                     GameState transitionTo, boolean transitionStart)
    {
        this.transitionTime = transitionTime;
        this.leaveTransition = leaveTransition;
        this.enterTransition = enterTransition;
        this.transitionFrom = transitionFrom;
        this.transitionTo = transitionTo;
        // isCompleted is the inverse of transitionStart, so a start event reports false and an end
        // event reports true.
        this.isCompleted = !transitionStart;
        // setParams overwrites every field, so one instance can be refilled for each event and
        // chained after construction.
        return this;
    }

    /**
     * Gets total time in milliseconds it will take for this transition to
     * complete. This does not include post-transition wait time.
     *
     * @return Time in milliseconds
     */
    public int getTransitionTime()
    {
        return transitionTime;
    }

    /**
     * Obtains transition associated with transitioning the "from"
     * state.
     *
     * @return The {@code Transition} instance
     */
    public Transition getLeaveTransition()
    {
        return leaveTransition;
    }

    /**
     * Obtains transition associated with transitioning the "to"
     * state.
     *
     * @return The {@code Transition} instance
     */
    public Transition getEnterTransition()
    {
        return enterTransition;
    }

    /**
     * Obtains the state moving off-screen.
     *
     * @return The {@code GameState} instance
     */
    public GameState getTransitionFrom()
    {
        return transitionFrom;
    }

    /**
     * Obtains the state moving on-screen.
     *
     * @return The {@code GameState} instance
     */
    public GameState getTransitionTo()
    {
        return transitionTo;
    }

    /**
     * Tests if the transition is completed.
     *
     * @return {@code true} if this transition has completed
     */
    public boolean isCompleted()
    {
        return isCompleted;
    }

    // fields
    private int transitionTime;
    /**
     * Until setParams runs, the transitions and states read as null, the time as 0 and isCompleted
     * as false.
     */
    private Transition leaveTransition;
    private Transition enterTransition;
    private GameState transitionFrom;
    private GameState transitionTo;
    private boolean isCompleted;
}
