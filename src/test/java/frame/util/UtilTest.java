/*
 * Tests Interpolator's clamping, the Warper shapes and combinators, and Clock's millisecond
 * counts.
 */
package frame.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void interpolatorClampsToItsRange() {
		Interpolator in = new Interpolator(10, 20, 100);
		// 25 of 100 ms gives 10 + 10 * 0.25 = 12.5. Times past the end or below zero clamp to 20
		// and 10, and a zero duration gives the end value. Reversed linear at 50 is 1 - 0.5, which
		// gives 15.
		assertEquals(12.5f, in.interpolate(25));
		assertEquals(20f, in.interpolate(150));
		assertEquals(10f, in.interpolate(-5));
		assertEquals(20f, new Interpolator(10, 20, 0).interpolate(0));
		assertEquals(15f, new Interpolator(10, 20, 100, Warper.reverse(Warper::linear)).interpolate(50));
	}

	@Test
	void warpersKeepTheirEndPoints() {
		for (Warper w : new Warper[] { Warper::linear, Warper::easeIn, Warper::easeOut, Warper::ease,
				Warper::pause }) {
			assertEquals(0f, w.warp(0), 1e-3);
			assertEquals(1f, w.warp(1), 1e-3);
		}
		// pause stays at 0 until the very end. reverse is 1 - t and inverse is -t. flash rises to
		// 1 at the half and falls back to 0 at the end.
		assertEquals(0f, Warper.pause(0.99f));
		assertEquals(1f, Warper.reverse(0));
		assertEquals(0.25f, Warper.reverse(Warper::linear).warp(0.75f));
		assertEquals(-1f, Warper.inverse(1));
		assertEquals(-0.5f, Warper.inverse(Warper::linear).warp(0.5f));
		Warper flash = Warper.flash(Warper::linear);
		assertEquals(0f, flash.warp(0));
		assertEquals(1f, flash.warp(0.5f));
		assertEquals(0f, flash.warp(1));
	}

	@Test
	void clockCountsMilliseconds() throws Exception {
		Clock clock = new Clock();
		Thread.sleep(50);
		// restart returns the time so far and starts counting again, so the next elapsed is
		// smaller. The bounds leave room for sleep inaccuracy.
		long elapsed = clock.restart();
		assertTrue(elapsed >= 40 && elapsed < 1000, "elapsed " + elapsed);
		assertTrue(clock.elapsed() < elapsed);
	}
}
