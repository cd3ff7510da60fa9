/*
 * Tests the interpolator engine in two ways: through a FrameGame's own engine, which game.update
 * advances, and on its own. The checks cover argument validation, zero-length runs, and how the
 * worker pool grows, reuses idle workers and is trimmed.
 */
package frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import frame.util.Warper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.GameContainer;

class FrameInterpolatorEngineTest {

	@Test
	void gameEngineDeliversWarpedValuesAndTheEndValueLast() throws Exception {
		FrameGame game = new FrameGame("engine") {
			@Override
			public void initStatesList(GameContainer container) {
			}
		};
		TestContainer container = new TestContainer(game);
		game.init(container);
		List<Float> values = new ArrayList<>();

		game.engine().interpolate(values::add, 10, 20, 100, Warper::easeIn);
		// At 50 of 100 ms it delivers 10 + 10 * easeIn(0.5). The next 70 ms pass the end, so it
		// delivers exactly 20 and the worker goes idle. The last update delivers nothing, which
		// leaves two values.
		game.update(container, 50);
		game.update(container, 70);
		game.update(container, 10);

		assertEquals(2, values.size());
		assertEquals(10 + 10 * Warper.easeIn(0.5f), values.get(0), 1e-4);
		assertEquals(20f, values.get(1));
		assertEquals(0, game.engine().activeInterpolators());
	}

	@Test
	void badArgumentsAreRefusedAndZeroDurationEndsAtOnce() {
		FrameInterpolatorEngine engine = new FrameInterpolatorEngine();
		assertThrows(IllegalArgumentException.class, () -> engine.interpolate(v -> { }, 0, 1, -1));
		assertThrows(NullPointerException.class, () -> engine.interpolate(v -> { }, 0, 1, 10, null));

		float[] got = { 0 };
		// A zero duration hands over the end value at once, and no worker stays active.
		engine.interpolate(v -> got[0] = v, 0, 5, 0);
		assertEquals(5f, got[0]);
		assertEquals(0, engine.activeInterpolators());

		// A null target is accepted and still runs for its full 10 ms.
		engine.interpolate(null, 0, 5, 10);
		assertEquals(1, engine.activeInterpolators());
		engine.update(10);
		assertEquals(0, engine.activeInterpolators());
	}

	@Test
	void workersAreCountedReusedGrownAndTrimmed() {
		// Starting from 4, adding the fifth worker raises the capacity to 6.
		FrameInterpolatorEngine engine = new FrameInterpolatorEngine(4);
		for (int i = 1; i <= 5; i++) {
			engine.interpolate(v -> { }, 0, 1, 10 * i);
		}
		assertEquals(5, engine.size());
		assertEquals(6, engine.capacity());

		// The durations are 10 to 50 ms, so after 20 ms the first two are idle. trim(2) keeps all
		// 5 workers, and the next interpolate reuses an idle one instead of adding a sixth. After
		// 50 more ms all are idle, and trim(2) cuts the size to 2 and the capacity to 4.
		engine.update(20);
		assertEquals(3, engine.activeInterpolators());
		assertEquals(2, engine.inactiveInterpolators());
		engine.trim(2);
		assertEquals(5, engine.size());

		engine.interpolate(v -> { }, 0, 1, 10);
		assertEquals(4, engine.activeInterpolators());
		assertEquals(5, engine.size());

		engine.update(50);
		engine.trim(2);
		assertEquals(2, engine.size());
		assertEquals(4, engine.capacity());
		assertEquals(2, engine.inactiveInterpolators());
	}
}
