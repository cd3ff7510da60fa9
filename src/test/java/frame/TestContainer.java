/*
 * Gives tests a GameContainer with no window. Its screen is a fixed 640x480, it always has focus,
 * and it ignores calls for icons and cursors. A TestInput is placed in Slick's protected input
 * field so tests can count how often a listener is registered.
 */
package frame;

import java.util.List;

import org.lwjgl.input.Cursor;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.opengl.ImageData;

/**
 * A container with no display, holding a real Input, for driving a game by hand.
 */
class TestContainer extends GameContainer {

	TestContainer(Game game) {
		super(game);
		// Replaces the input, so getInput returns this TestInput, which FrameGameTest and others
		// rely on when casting.
		input = new TestInput();
	}

	boolean isRunning() {
		// Exposes Slick's running flag, which the close test expects to be cleared once the game
		// has closed.
		return running;
	}

	/**
	 * An Input that tells how often a listener is registered with it.
	 */
	static class TestInput extends Input {
		TestInput() {
			// 480 matches getScreenHeight and is passed as the display height Slick's Input takes.
			super(480);
		}

		int registered(Object listener) {
			int n = 0;
			// Compares by identity across the five lists, including the pending -ToAdd lists, so a
			// listener that is not yet moved in still counts. A listener held in several lists is
			// counted once for each list.
			for (List<?> list : new List<?>[] { keyListeners, keyListenersToAdd, mouseListeners,
					mouseListenersToAdd, controllerListeners }) {
				for (Object l : list) {
					n += l == listener ? 1 : 0;
				}
			}
			return n;
		}
	}

	@Override
	public int getScreenWidth() {
		return 640;
	}

	@Override
	public int getScreenHeight() {
		return 480;
	}

	@Override
	public void setIcon(String ref) {
	}

	@Override
	public void setIcons(String[] refs) {
	}

	@Override
	public void setMouseCursor(String ref, int hotSpotX, int hotSpotY) {
	}

	@Override
	public void setMouseCursor(ImageData data, int hotSpotX, int hotSpotY) {
	}

	@Override
	public void setMouseCursor(Image image, int hotSpotX, int hotSpotY) {
	}

	@Override
	public void setMouseCursor(Cursor cursor, int hotSpotX, int hotSpotY) {
	}

	@Override
	public void setDefaultMouseCursor() {
	}

	@Override
	public void setMouseGrabbed(boolean grabbed) {
	}

	@Override
	public boolean isMouseGrabbed() {
		return false;
	}

	@Override
	public boolean hasFocus() {
		return true;
	}
}
