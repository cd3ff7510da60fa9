package frame;

import java.io.File;
import java.io.PrintStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Provides user with system information and an abstraction for cross platform
 * file retrieval.
 */
public final class Frame {
	public static final String PROP_PATHS = "frame.paths";
	public static final int PLATFORM_WINDOWS = 1;
	public static final int PLATFORM_LINUX = 2;
	public static final int PLATFORM_MACOSX = 3;
	/** Holds the platform specifying either 1, 2, or 3 */
	public static int PLATFORM;
	public static final boolean WINDOWS;
	public static final boolean LINUX;
	public static final boolean MACOSX;
	public static final String FRAME_BASE_DEFAULT = "Frame";
	public static final String FILE_SEPARATOR;
	/**
	 * Output stream used by Frame in place of {@link System#out}; may be
	 * reassigned.
	 */
	public static PrintStream out = System.out;
	/**
	 * Error stream used by Frame in place of {@link System#err}; may be
	 * reassigned.
	 */
	public static PrintStream err = System.err;

	private final static LinkedList<File> PATHS = new LinkedList<File>();
	private static final String FRAME_BASE;
	private static File SAVE_DIR;
	private static File GAME_DIR;

	static {
		boolean windows, linux, osx;
		windows = linux = osx = false;

		// The platform is chosen by the os.name prefix. Any other system throws a LinkageError
		// from this initializer, so Frame cannot be used at all there.
		String os = getPrivilegedProperty("os.name");

		if (os.startsWith("Windows")) {
			windows = true;
			PLATFORM = PLATFORM_WINDOWS;
		} else if (os.startsWith("Linux") || os.startsWith("FreeBSD")
				|| os.startsWith("SunOS") || os.startsWith("Unix")) {
			linux = true;
			PLATFORM = PLATFORM_LINUX;
		} else if (os.startsWith("Mac OS X") || os.startsWith("Darwin")) {
			osx = true;
			PLATFORM = PLATFORM_MACOSX;
		} else {
			throw new LinkageError("Unknown platform: " + os);
		}
		WINDOWS = windows;
		LINUX = linux;
		MACOSX = osx;

		FILE_SEPARATOR = getPrivilegedProperty("file.separator");

		// attempt to read system variable frame.paths;
		String path = getPrivilegedProperty(PROP_PATHS);

		// Entries are split on the platform path separator. Each goes through addSystemPath, which
		// drops entries that are not existing directories.
		if (path != null) {
			String[] vals = path
					.split(getPrivilegedProperty("path.separator"));
			for (String s : vals) {
				addSystemPath(s);
			}
		}

		// The idea here is that all in all all configuration properties are
		// optional and will have default values given.

		// gets the base frame directory
		String base = getPrivilegedProperty("frame.paths.framebase");
		// gets the save directory
		File save = directoryOrNull(getPrivilegedProperty("frame.paths.savedir"));
		// gets the game directory
		File dir = directoryOrNull(getPrivilegedProperty("frame.paths.gamedir"));

		// Unset properties fall back to defaults. A save or game directory that is not an existing
		// directory counts as unset; the game directory then becomes the absolute working
		// directory.
		FRAME_BASE = base != null ? base : FRAME_BASE_DEFAULT;
		SAVE_DIR = save;
		GAME_DIR = dir != null ? dir : new File("").getAbsoluteFile();
	}

	private static String getPrivilegedProperty(String property_name) {
		return AccessController
				.doPrivileged((PrivilegedAction<String>) () -> System
						.getProperty(property_name));
	}

	/**
	 * Null for a null name or for a path that is not an existing directory.
	 */
	private static File directoryOrNull(String dir) {
		if (dir != null) {
			File file = new File(dir);
			return file.isDirectory() ? file
					: null;
		} else {
			return null;
		}
	}

	/**
	 * Adds the given directory to the list of paths to search for.
	 *
	 * @param path
	 *            The directory to be search
	 * @return True if and only if the directory is registered.
	 *
	 * @throws NullPointerException
	 *             If path is null
	 */
	public static boolean addSystemPath(String path) {
		// Registered paths keep insertion order and duplicates are not filtered. A directory check
		// denied by a security manager is reported and yields false instead of throwing.
		if (path != null) {
			try {
				File dir = new File(path);
				if (dir.isDirectory()) {
					PATHS.add(dir);
					return true;
				}
				Frame.out.format("path '%s' not registered, reason: not a directory\n", path);
			} catch (SecurityException ex) {
				Frame.out.format("path '%s' not registered, reason: %s\n", path, ex.getMessage());
			}
			return false;
		}
		throw new NullPointerException("path must not be null");
	}

	/**
	 * A null dest yields an array holding every registered path. Otherwise paths are copied into
	 * dest from index 0.
	 */
	public static String[] getRegisteredPaths(String[] dest) {
		if (dest == null) {
			dest = new String[PATHS.size()];
		}
		int i = 0;
		Iterator<File> iter = PATHS.subList(0, Math.min(dest.length, PATHS.size())).iterator();
		while (iter.hasNext()) {
			dest[i++] = iter.next().getAbsolutePath();
		}
		return dest;
	}

	public static File getSaveDirectory() {
		if (SAVE_DIR == null) {
			String home = getPrivilegedProperty("user.home");
			switch (PLATFORM) {
			case PLATFORM_WINDOWS:
				SAVE_DIR = new File(new File(home, "Frame"), FRAME_BASE);
				break;
			case PLATFORM_LINUX:
				SAVE_DIR = new File(new File(home, ".frame"), FRAME_BASE);
				break;
			case PLATFORM_MACOSX:
				SAVE_DIR = new File(new File(home, "Library/Frame"), FRAME_BASE);
				break;
			}
		}
		return SAVE_DIR;
	}

	public static File getGameDirectory() {
		return GAME_DIR;
	}

	public static String[] getRegisteredPaths() {
		return getRegisteredPaths(null);
	}

	/**
	 * Is given file writable?
	 *
	 * @param file
	 *            The path to file you are wanting to test
	 * @return True if and only if the given file exists and is writable.
	 */
	private static boolean isWritable(String file) {
		try {
			return new File(file).canWrite();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Is given file readable?
	 *
	 * @param file
	 *            The path to file you are wanting to test
	 * @return True if and only if the given file exists and is readable.
	 */
	private static boolean isReadable(String file) {
		try {
			return new File(file).canRead();
		} catch (SecurityException ex) {
			return false;
		}
	}

	private Frame() {
	}
}
