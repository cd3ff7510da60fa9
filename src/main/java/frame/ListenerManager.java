/*
 * Keeps four listener sets: mouse, key, controller and transition. The first three are mirrored
 * into an optional Slick Input, so registrations made before an Input exists still take effect
 * once one is set. setInput moves every mirrored listener from the old Input to the new one.
 * Transition listeners are only stored and handed out through the getters and
 * forEachTransitionListener.
 */
package frame;

import frame.event.TransitionListener;

import java.util.HashSet;
import java.util.function.Consumer;

import org.newdawn.slick.ControllerListener;
import org.newdawn.slick.Input;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.MouseListener;

/**
 * Initializes and manages the listener support in Frame.
 */
public class ListenerManager {
	/**
	 * Never forwarded to the Input; setInput and the add and remove calls leave these out of it.
	 */
	private final HashSet<TransitionListener> transitionListeners = new HashSet<>();
	private final HashSet<MouseListener> mouseListeners = new HashSet<>();
	private final HashSet<KeyListener> keyListeners = new HashSet<>();
	private final HashSet<ControllerListener> controllerListeners = new HashSet<>();
	/**
	 * Null until setInput is given one. While it is null, add and remove only change the sets.
	 */
	private Input input = null;

	/**
	 * @see Input#addMouseListener(MouseListener)
	 */
	public void addMouseListener(MouseListener listener) {
		// The set records the listener even without an Input, which lets setInput attach it later.
		// Adding a listener that is already present leaves the set unchanged, but the call still
		// reaches the Input.
		mouseListeners.add(listener);
		if (input != null) {
			input.addMouseListener(listener);
		}
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.add(listener);
		if (input != null) {
			input.addKeyListener(listener);
		}
	}

	public void addControllerListener(ControllerListener listener) {
		controllerListeners.add(listener);
		if (input != null) {
			input.addControllerListener(listener);
		}
	}

	/**
	 * One InputListener is passed to all three add methods, so it lands in the mouse, key and
	 * controller sets. removeInputListener undoes all three.
	 */
	public void addInputListener(InputListener listener) {
		addMouseListener(listener);
		addKeyListener(listener);
		addControllerListener(listener);
	}

	public void addTransitionListener(TransitionListener listener) {
		transitionListeners.add(listener);
	}

	public void removeMouseListener(MouseListener listener) {
		// Removing a listener that was never added leaves the set unchanged but is still passed on
		// to the Input.
		mouseListeners.remove(listener);
		if (input != null) {
			input.removeMouseListener(listener);
		}
	}

	public void removeKeyListener(KeyListener listener) {
		keyListeners.remove(listener);
		if (input != null) {
			input.removeKeyListener(listener);
		}
	}

	public void removeControllerListener(ControllerListener listener) {
		controllerListeners.remove(listener);
		if (input != null) {
			input.removeControllerListener(listener);
		}
	}

	public void removeInputListener(InputListener listener) {
		removeMouseListener(listener);
		removeKeyListener(listener);
		removeControllerListener(listener);
	}

	public void removeTransitionListener(TransitionListener listener) {
		transitionListeners.remove(listener);
	}

	public MouseListener[] getMouseListeners() {
		return getMouseListeners(null);
	}

	public KeyListener[] getkeyListeners() {
		return getkeyListeners(null);
	}

	public ControllerListener[] getControllerListeners() {
		return getControllerListeners(null);
	}

	public TransitionListener[] getTransitionListeners() {
		return getTransitionListeners(null);
	}

	/**
	 * With a null dest the array is sized exactly. A shorter dest receives only its length's
	 * worth, in HashSet order. With three listeners and a dest of length five, slots 0 to 2 are
	 * filled and slots 3 and 4 keep their old values.
	 */
	public MouseListener[] getMouseListeners(MouseListener[] dest) {
		if (dest == null) {
			dest = new MouseListener[mouseListeners.size()];
		}
		return FrameUtil.fillArray(dest, mouseListeners);
	}

	public KeyListener[] getkeyListeners(KeyListener[] dest) {
		if (dest == null) {
			dest = new KeyListener[keyListeners.size()];
		}
		return FrameUtil.fillArray(dest, keyListeners);
	}

	public ControllerListener[] getControllerListeners(ControllerListener[] dest) {
		if (dest == null) {
			dest = new ControllerListener[controllerListeners.size()];
		}
		return FrameUtil.fillArray(dest, controllerListeners);
	}

	public TransitionListener[] getTransitionListeners(TransitionListener[] dest) {
		if (dest == null) {
			dest = new TransitionListener[transitionListeners.size()];
		}
		return FrameUtil.fillArray(dest, transitionListeners);
	}

	public void setInput(Input input) {
		// The same or an equal Input returns early, which avoids detaching and reattaching every
		// listener.
		if (this.input == input || (this.input != null && this.input.equals(input))) {
			return;
		}
		// Listeners are detached from the old Input before being attached to the new one. Passing
		// null detaches them all but keeps the sets, ready for a later Input.
		if (this.input != null) {
			mouseListeners.forEach(this.input::removeMouseListener);
			keyListeners.forEach(this.input::removeKeyListener);
			controllerListeners.forEach(this.input::removeControllerListener);
		}
		if (input != null) {
			mouseListeners.forEach(input::addMouseListener);
			keyListeners.forEach(input::addKeyListener);
			controllerListeners.forEach(input::addControllerListener);
		}
		this.input = input;
	}

	public Input getInput() {
		return input;
	}

	/**
	 * Iteration follows HashSet order. Adding or removing mouse listeners inside the consumer
	 * modifies the set mid-iteration and causes ConcurrentModificationException.
	 */
	public void forEachMouseListener(Consumer<MouseListener> consumer) {
		mouseListeners.forEach(consumer);
	}

	public void forEachKeyListener(Consumer<KeyListener> consumer) {
		keyListeners.forEach(consumer);
	}

	public void forEachControllerListener(Consumer<ControllerListener> consumer) {
		controllerListeners.forEach(consumer);
	}

	public void forEachTransitionListener(Consumer<TransitionListener> consumer) {
		transitionListeners.forEach(consumer);
	}
}
