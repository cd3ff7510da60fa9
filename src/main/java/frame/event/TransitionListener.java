package frame.event;

/**
 * This object is an event handler for a transition beginning event. The
 * transition event is sent by a {@code GameState} when it begins to transition
 * on screen.
 */
public interface TransitionListener
{
    /**
     * Fires when a {@code Frame} begins transitioning from one {@code GameState}
     * to another.
     *
     * @param tevt The transition event object
     */
    void transitionStart(TransitionEvent tevt);
}
