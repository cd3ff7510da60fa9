package frame;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

/**
 * The current state of a {@link FrameGame} before any state is added. Its ID is
 * empty, so the first added state replaces it; every hook does nothing.
 */
class NullGameState extends BasicGameState {

	@Override
	public String getID() {
		return "";
	}

	@Override
	public void init(GameContainer container, FrameGame game) {
	}

	@Override
	public void enter(GameContainer container, FrameGame game) {
	}

	@Override
	public void leave(GameContainer container, FrameGame game) {
	}

	@Override
	public void update(GameContainer container, FrameGame game, int delta) {
	}

	@Override
	public void render(GameContainer container, FrameGame game, Graphics g) {
	}
}
