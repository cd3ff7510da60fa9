package frame;

import frame.util.FloatConsumer;
import frame.util.Warper;

import java.util.Arrays;

/**
 * An engine for animating property interpolation in user interfaces. It keeps
 * a pool of reusable workers in an effort to save memory usage. This class is
 * not <i>synchronized</i>.
 */
public class FrameInterpolatorEngine implements InterpolatorEngine {

	private static final FloatConsumer DUMMY_CONSUMER = v -> {};
	private static final int MIN_CAPACITY = 16;
	private static final int MAX_ELEMENTS = Integer.MAX_VALUE - 8;

	private final int minCapacity;
	/**
	 * Slots [0, activeWorkers) hold running workers and [activeWorkers, size) idle ones ready for
	 * reuse. activeWorkers <= size <= workers.length.
	 */
	private Worker[] workers;
	private int size;
	private int activeWorkers;

	public FrameInterpolatorEngine() {
		this(MIN_CAPACITY);
	}

	public FrameInterpolatorEngine(int initialCapacity) {
		this(initialCapacity, Math.min(initialCapacity, MIN_CAPACITY));
	}

	private FrameInterpolatorEngine(int capacity, int minCapacity) {
		workers = new Worker[capacity];
		this.minCapacity = minCapacity;
		size = 0;
		initializeElements(0, capacity);
	}

	/**
	 * @see InterpolatorEngine#interpolate(FloatConsumer, float, float, int)
	 */
	@Override
	public void interpolate(FloatConsumer consumer, float start, float value, int duration) {
		interpolate(consumer, start, value, duration, Warper::linear);
	}

	/**
	 * @see InterpolatorEngine#interpolate(FloatConsumer, float, float, int,
	 *      Warper)
	 */
	@Override
	public void interpolate(FloatConsumer consumer, float start, float value, int duration, Warper warper) {
		if (duration < 0) {
			throw new IllegalArgumentException("duration must be >= 0");
		}
		if (warper == null) {
			throw new NullPointerException("warper must not be null");
		}
		// A null consumer is replaced by a no-op, so the worker still runs to completion.
		if (consumer == null) {
			consumer = DUMMY_CONSUMER;
		}
		// Zero duration delivers the goal value at once and uses no worker, which also keeps
		// Worker.interpolate from dividing by zero.
		if (duration == 0) {
			consumer.accept(value);
			return;
		}
		Worker w = getNextAvailableWorker();
		w.init(consumer, start, value, duration, warper);
		++activeWorkers;
	}

	private Worker getNextAvailableWorker() {
		return size - activeWorkers > 0 ? workers[activeWorkers] : createWorker();
	}

	/**
	 * Updates all interpolations.
	 *
	 * @param delta
	 *            The amount of time that has passed in milli-seconds
	 */
	@Override
	public void update(int delta) {
		// A finished worker is swapped with the last active one, and the same index is checked
		// again so the swapped-in worker is still updated this frame. Active order is therefore
		// not preserved.
		for (int i = 0; i < activeWorkers;) {
			Worker w = workers[i];
			w.update(delta);
			if (w.isCompleted()) {
				--activeWorkers;
				/* ONLY if there is more than one */
				if (i + 1 <= activeWorkers) {
					Worker last = workers[activeWorkers];
					workers[activeWorkers] = w;
					workers[i] = last;
					/* the continue means that i should not increment */
					continue;
				}
			}
			++i;
		}
	}

	/**
	 * Returns the length of the internal array.
	 *
	 * @return The length of the internal array.
	 */
	public int capacity() {
		return workers.length;
	}

	/**
	 * Returns the number of added workers in this engine.
	 *
	 * @return The number of visible interpolators
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns the number of active interpolators at any given time.
	 *
	 * @return The number of active interpolators in this engine
	 */
	@Override
	public int activeInterpolators() {
		return activeWorkers;
	}

	/**
	 * Returns the number of unused interpolators.
	 *
	 * @return The number of unused interpolators
	 */
	@Override
	public int inactiveInterpolators() {
		return size - activeWorkers;
	}

	/**
	 * Trims the unused interpolators allowing the JVM to garbage collect the
	 * extra storage.
	 *
	 * @param size
	 *            The number of interpolators allowed to be stored in memory
	 */
	public void trim(int size) {
		// Only idle workers can be dropped. A size below activeWorkers, or not below the current
		// size, does nothing.
		if (size < this.size && size >= activeWorkers) {
			cutStorage(size);
		}
	}

	private void cutStorage(int newsize) {
		Worker[] newbuf = new Worker[Math.max(newsize, minCapacity)];
		System.arraycopy(workers, 0, newbuf, 0, newbuf.length);
		workers = newbuf;
		if (newsize < size) {
			size = newsize;
		}
	}

	private void initializeElements(int start, int end) {
		for (int i = start; i < end; ++i) {
			workers[i] = new Worker();
		}
	}

	private Worker createWorker() {
		if (size >= workers.length) {
			int oldsize = workers.length;
			// Grows by half, and by at least one slot: 16 becomes 24, and 1 becomes 2.
			int newsize = Math.max(oldsize + (oldsize >> 1), oldsize + 1);
			workers = Arrays.copyOf(workers, newsize);
		}
		return workers[size++] = new Worker();
	}

	/**
	 * Encapsulates the amount of time it should take to wait, the property to
	 * manipulate, and the <i>interpolator animation</i>.
	 */
	private static class Worker {
		FloatConsumer consumer;
		int elapsed;
		float start;
		float value;
		int duration;
		Warper warper;

		void init(FloatConsumer consumer, float start, float value, int duration, Warper warper) {
			this.consumer = consumer;
			this.elapsed = 0;
			this.start = start;
			this.value = value;
			this.duration = duration;
			this.warper = warper;
		}

		/**
		 * tr is elapsed over duration, within [0, 1]: 50 of 200 gives 0.25. The warped ratio then
		 * scales the distance from start to value.
		 */
		float interpolate(int tm) {
			float tr = (float) tm / duration;
			return start + warper.warp(tr) * (value - start);
		}

		void update(int delta) {
			elapsed += delta;
			// Clamping makes the last call report the value at a ratio of exactly 1 and lets
			// isCompleted() test equality.
			if (elapsed > duration) {
				elapsed = duration;
			}
			consumer.accept(interpolate(elapsed));
		}

		boolean isCompleted() {
			return elapsed == duration;
		}
	}
}
