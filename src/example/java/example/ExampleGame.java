package example;

import frame.BasicGameState;
import frame.FrameGame;
import frame.InputAdapter;
import frame.transition.TimedTransition;
import frame.util.Warper;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

/**
 * An example game of two states: a title that any key leaves, and a state that moves a ball,
 * pauses on P and goes back on Escape. Closing the window ends the game.
 */
public class ExampleGame extends FrameGame {

	/**
	 * Creates the game.
	 */
	public ExampleGame() {
		super("Frame example");
	}

	@Override
	public void initStatesList(GameContainer container) {
		addState(new TitleState());
		addState(new BallState());
	}

	/**
	 * Starts the game in a window.
	 *
	 * @param args unused
	 * @throws SlickException if the window cannot be made
	 */
	public static void main(String[] args) throws SlickException {
		AppGameContainer container = new AppGameContainer(new ExampleGame(), 640, 480, false);
		container.setTargetFrameRate(60);
		container.start();
	}

	/**
	 * A state that prints its enter, leave and cleanUp calls.
	 */
	abstract static class ExampleState extends BasicGameState {
		private final String id;
		FrameGame game;

		ExampleState(String id) {
			this.id = id;
		}

		/**
		 * Handles a key pressed while this state is current.
		 */
		abstract void keyPressed(int key) throws SlickException;

		@Override
		public String getID() {
			return id;
		}

		@Override
		public void init(GameContainer container, FrameGame game) {
			this.game = game;
		}

		@Override
		public void enter(GameContainer container, FrameGame game) {
			System.out.println(id + ": enter");
		}

		@Override
		public void leave(GameContainer container, FrameGame game) {
			System.out.println(id + ": leave");
		}

		@Override
		public void cleanUp(GameContainer container, FrameGame game) {
			System.out.println(id + ": cleanUp");
		}

		@Override
		public InputListener getInputListener() {
			return new InputAdapter() {
				@Override
				public boolean isAcceptingInput() {
					return true;
				}

				@Override
				public void keyPressed(int key, char c) {
					try {
						ExampleState.this.keyPressed(key);
					} catch (SlickException e) {
						throw new IllegalStateException(e);
					}
				}
			};
		}
	}

	/**
	 * Draws its name and a hint; a key press moves to the ball.
	 */
	static class TitleState extends ExampleState {
		TitleState() {
			super("title");
		}

		@Override
		public void render(GameContainer container, FrameGame game, Graphics g) {
			g.drawString(game.getTitle(), 240, 200);
			g.drawString("Press any key", 250, 240);
		}

		@Override
		void keyPressed(int key) {
			game.transition("ball", new TimedTransition(300), new TimedTransition(300));
		}
	}

	/**
	 * Moves a ball to and fro; P pauses it, Escape goes back to the title.
	 */
	static class BallState extends ExampleState {
		private float x = 40;
		private boolean right = true;

		BallState() {
			super("ball");
		}

		@Override
		public void update(GameContainer container, FrameGame game, int delta) throws SlickException {
			super.update(container, game, delta);
			if (game.engine().activeInterpolators() == 0) {
				game.engine().interpolate(v -> x = v, x, right ? 600 : 40, 1500, Warper::easeOut);
				right = !right;
			}
		}

		@Override
		public void render(GameContainer container, FrameGame game, Graphics g) {
			g.fillOval(x - 20, 220, 40, 40);
			g.drawString("P pauses, Escape goes back", 20, 40);
			g.drawString("total " + getStats().getTotalUpdateTime() + " ms, active "
					+ getStats().getLastActiveTime() + " ms", 20, 60);
		}

		@Override
		void keyPressed(int key) throws SlickException {
			if (key == Input.KEY_P) {
				setPaused(!isPaused());
			} else if (key == Input.KEY_ESCAPE) {
				game.transition("title");
			}
		}
	}
}
