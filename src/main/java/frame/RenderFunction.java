/*
 * GameState extends this single render callback, which FrameGame calls between transition pre- and
 * post-rendering.
 */
package frame;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

/**
 * Rendering operation.
 */
@FunctionalInterface
public interface RenderFunction {
	void render(GameContainer container, FrameGame game, Graphics g) throws SlickException;
}
