package frame;

import frame.util.FloatConsumer;
import frame.util.Warper;

/**
 * Drives float animations. Each update advances every queued interpolation by delta and passes the
 * current value to its consumer. Durations and deltas share one unit, milliseconds.
 */
public interface InterpolatorEngine {

	/**
	 * Queues the given consumer.
	 *
	 * @param consumer
	 *        The property to manipulate
	 * @param start
	 *        The float-point starting value
	 * @param value
	 *        The float-point goal value
	 * @param duration
	 *        The duration that interpolating will take place
	 */
	void interpolate(FloatConsumer consumer, float start, float value, int duration);

	/**
	 * Queues the given float consumer given a start, value, and duration.
	 *
	 * @param consumer
	 *        The property to manipulate
	 * @param start
	 *        The float-point starting value
	 * @param value
	 *        The float-point goal value
	 * @param duration
	 *        The duration that interpolating will take place
	 * @param warper
	 *        The <i>interpolator animation</i> to be used
	 */
	void interpolate(FloatConsumer consumer, float start, float value, int duration, Warper warper);

	/**
	 * Updates interpolations.
	 *
	 * @param delta
	 *        The amount of time in milliseconds that has passed since last update
	 */
	void update(int delta);

	/**
	 * @return The number of active interpolators in this engine
	 */
	int activeInterpolators();

	/**
	 * @return The number of inactive interpolators in this engine
	 */
	int inactiveInterpolators();

}
