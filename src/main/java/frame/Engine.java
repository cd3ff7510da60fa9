/*
 * Forwards each InterpolatorEngine call unchanged to one privately held FrameInterpolatorEngine.
 * FrameGame owns one Engine and calls its update(delta) every frame before updating the current
 * state.
 */
package frame;

import frame.util.FloatConsumer;
import frame.util.Warper;

public class Engine implements InterpolatorEngine {
	/**
	 * Built with the no-argument constructor, so it starts at capacity sixteen. Because the field
	 * is typed as the interface, trim and capacity are not reachable through this class.
	 */
	private final InterpolatorEngine interpolatorEngine = new FrameInterpolatorEngine();

	@Override
	public void interpolate(FloatConsumer consumer, float start, float value, int duration) {
		interpolatorEngine.interpolate(consumer, start, value, duration);
	}

	@Override
	public void interpolate(FloatConsumer consumer, float start, float value, int duration, Warper warper) {
		interpolatorEngine.interpolate(consumer, start, value, duration, warper);
	}

	@Override
	public void update(int delta) {
		interpolatorEngine.update(delta);
	}

	@Override
	public int activeInterpolators() {
		return interpolatorEngine.activeInterpolators();
	}

	@Override
	public int inactiveInterpolators() {
		return interpolatorEngine.inactiveInterpolators();
	}

}
