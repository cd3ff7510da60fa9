/*
 * Checks Frame's static platform flags, its list of registered system paths, the message it prints
 * when it refuses a path, and where the save and game directories lie.
 */
package frame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrameTest {

	@Test
	void directoriesAreRegisteredAndListed(@TempDir Path dir) {
		assertTrue(Frame.LINUX || Frame.WINDOWS || Frame.MACOSX);
		// The registered paths are static and persist across tests, so the counts are compared
		// against this snapshot.
		String[] before = Frame.getRegisteredPaths();
		assertTrue(Frame.addSystemPath(dir.toString()));

		String[] all = Frame.getRegisteredPaths();
		assertEquals(before.length + 1, all.length);
		assertEquals(dir.toFile().getAbsolutePath(), all[all.length - 1]);

		// The short array only needs to start with the first path. A longer array is filled from
		// the start, and the slot right after the last path is set to null.
		String[] shorter = Frame.getRegisteredPaths(new String[1]);
		assertEquals(all[0], shorter[0]);
		String[] longer = Frame.getRegisteredPaths(new String[all.length + 2]);
		assertArrayEquals(all, Arrays.copyOf(longer, all.length));
		assertNull(longer[all.length]);
	}

	@Test
	void aPlainFileIsRefusedOnALineOfItsOwn(@TempDir Path dir) throws Exception {
		Path file = Files.createFile(dir.resolve("plain.txt"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = Frame.out;
		// Frame.out is swapped to capture the message and restored in finally, so later output
		// goes back to the old stream.
		Frame.out = new PrintStream(out, true);
		try {
			assertFalse(Frame.addSystemPath(file.toString()));
		} finally {
			Frame.out = old;
		}
		assertEquals("path '" + file + "' not registered, reason: not a directory\n", out.toString());
	}

	@Test
	void saveDirectoryLiesUnderTheUsersHome() {
		File save = Frame.getSaveDirectory();
		assertTrue(save.getPath().startsWith(System.getProperty("user.home")), save.getPath());
		assertEquals(Frame.FRAME_BASE_DEFAULT, save.getName());
		// The game directory is the working directory.
		assertEquals(new File("").getAbsoluteFile(), Frame.getGameDirectory());
	}
}
