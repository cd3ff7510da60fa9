/*
 * Checks that a ListenerManager keeps its listeners and moves them onto whichever Input it is
 * given, that its list getters fill arrays correctly, and that transition listeners are called and
 * removed. listener() is also used by FrameGameTest's states.
 */
package frame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import frame.TestContainer.TestInput;
import frame.event.TransitionEvent;
import frame.event.TransitionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.KeyListener;

class ListenerManagerTest {

	/**
	 * Returns an adapter whose isAcceptingInput is true, so Slick's Input passes events to it.
	 */
	static InputAdapter listener() {
		return new InputAdapter() {
			@Override
			public boolean isAcceptingInput() {
				return true;
			}
		};
	}

	final ListenerManager manager = new ListenerManager();

	@Test
	void listenersFollowTheInput() {
		InputAdapter both = listener();
		InputAdapter keys = listener();
		manager.addInputListener(both);
		manager.addKeyListener(keys);
		TestInput first = new TestInput();
		TestInput second = new TestInput();

		manager.setInput(first);
		// A listener added as an input listener appears three times across the Input's lists,
		// while a key listener appears once.
		assertEquals(3, first.registered(both));
		assertEquals(1, first.registered(keys));

		// Setting a new input unregisters everything from the old one. Setting the same input
		// again does not register anything twice, so the count stays at 3.
		manager.setInput(second);
		assertEquals(0, first.registered(both));
		assertEquals(0, first.registered(keys));
		assertEquals(3, second.registered(both));
		manager.setInput(second);
		assertEquals(3, second.registered(both));

		// Removing a listener takes it off the live input and out of the manager, while the key
		// listener stays.
		manager.removeInputListener(both);
		assertEquals(0, second.registered(both));
		assertEquals(0, manager.getMouseListeners().length);
		assertArrayEquals(new KeyListener[] { keys }, manager.getkeyListeners());
	}

	@Test
	void listsFillTheGivenArray() {
		InputAdapter a = listener();
		InputAdapter b = listener();
		manager.addMouseListener(a);
		manager.addMouseListener(b);

		// null gets a new array of the right size, and a one-slot array gives a result of length
		// 1. An array big enough is returned itself, with its first two slots filled and the third
		// left as it was. The order of the listeners is not fixed, so they are compared as sets.
		assertEquals(2, manager.getMouseListeners(null).length);
		assertEquals(1, manager.getMouseListeners(new InputAdapter[1]).length);
		InputAdapter old = listener();
		InputAdapter[] longer = { null, null, old };
		assertSame(longer, manager.getMouseListeners(longer));
		assertSame(old, longer[2]);
		assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(Arrays.asList(longer[0], longer[1])));
	}

	@Test
	void transitionListenersAreKeptForTheCaller() {
		List<TransitionEvent> seen = new ArrayList<>();
		TransitionListener listener = seen::add;
		manager.addTransitionListener(listener);
		// Each listener in turn is passed to the action; after removal the listener is no longer
		// called.
		TransitionEvent event = new TransitionEvent(this).setParams(300, null, null, null, null, true);

		manager.forEachTransitionListener(l -> l.transitionStart(event));
		assertEquals(1, seen.size());
		assertSame(listener, manager.getTransitionListeners()[0]);

		manager.removeTransitionListener(listener);
		manager.forEachTransitionListener(l -> l.transitionStart(event));
		assertEquals(1, seen.size());
	}
}
