package frame;

import org.newdawn.slick.Input;
import org.newdawn.slick.InputListener;

/**
 * An adapting implementation of {@link InputListener} making it possible to use
 * lambda expressions.
 */
@FunctionalInterface
public interface InputAdapter extends InputListener {

	/**
	 * @see InputListener#mouseWheelMoved(int)
	 */
	@Override
	default void mouseWheelMoved(int change) {
	}

	/**
	 * @see InputListener#mouseClicked(int, int, int, int)
	 */
	@Override
	default void mouseClicked(int button, int x, int y, int clickCount) {
	}

	/**
	 * @see InputListener#mousePressed(int, int, int)
	 */
	@Override
	default void mousePressed(int button, int x, int y) {
	}

	/**
	 * @see InputListener#mouseReleased(int, int, int)
	 */
	@Override
	default void mouseReleased(int button, int x, int y) {
	}

	/**
	 * @see InputListener#mouseMoved(int, int, int, int)
	 */
	@Override
	default void mouseMoved(int oldx, int oldy, int newx, int newy) {
	}

	/**
	 * @see InputListener#mouseDragged(int, int, int, int)
	 */
	@Override
	default void mouseDragged(int oldx, int oldy, int newx, int newy) {
	}

	/**
	 * @see InputListener#setInput(Input)
	 */
	@Override
	default void setInput(Input input) {
	}

	/**
	 * @see InputListener#inputEnded()
	 */
	@Override
	default void inputEnded() {
	}

	/**
	 * @see InputListener#inputStarted()
	 */
	@Override
	default void inputStarted() {
	}

	/**
	 * @see InputListener#keyPressed(int, char)
	 */
	@Override
	default void keyPressed(int key, char c) {
	}

	/**
	 * @see InputListener#keyReleased(int, char)
	 */
	@Override
	default void keyReleased(int key, char c) {
	}

	/**
	 * @see InputListener#controllerLeftPressed(int)
	 */
	@Override
	default void controllerLeftPressed(int controller) {
	}

	/**
	 * @see InputListener#controllerLeftReleased(int)
	 */
	@Override
	default void controllerLeftReleased(int controller) {
	}

	/**
	 * @see InputListener#controllerRightPressed(int)
	 */
	@Override
	default void controllerRightPressed(int controller) {
	}

	/**
	 * @see InputListener#controllerRightReleased(int)
	 */
	@Override
	default void controllerRightReleased(int controller) {
	}

	/**
	 * @see InputListener#controllerUpPressed(int)
	 */
	@Override
	default void controllerUpPressed(int controller) {
	}

	/**
	 * @see InputListener#controllerUpReleased(int)
	 */
	@Override
	default void controllerUpReleased(int controller) {
	}

	/**
	 * @see InputListener#controllerDownPressed(int)
	 */
	@Override
	default void controllerDownPressed(int controller) {
	}

	/**
	 * @see InputListener#controllerDownReleased(int)
	 */
	@Override
	default void controllerDownReleased(int controller) {
	}

	/**
	 * @see InputListener#controllerButtonPressed(int, int)
	 */
	@Override
	default void controllerButtonPressed(int controller, int button) {
	}

	/**
	 * @see InputListener#controllerButtonReleased(int, int)
	 */
	@Override
	default void controllerButtonReleased(int controller, int button) {
	}
}
