package frame;

import java.util.Collection;

public final class FrameUtil {

	/**
	 * Copies elements of the collection into the array until either runs out.
	 */
	public static <T> T[] fillArray(final T[] arr, final Collection<T> collection) {
		// Slots beyond the collection's size keep their old contents. Returns arr itself.
		int n = 0;
		for (T e : collection) {
			if (n >= arr.length) {
				break;
			}
			arr[n++] = e;
		}
		return arr;
	}

	private FrameUtil() {
	}

}
