package tiles;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A seat's 32x32 animated picture over a strip of 32x32 frames.
 */
public final class Avatar extends Sprite
{
    static Image frames;

    Avatar()
    {
        super(frames, 32, 32);
        // The reference pixel is the centre, so mirroring keeps the avatar where setPosition put it.
        defineReferencePixel(16, 16);
    }

    final void animate()
    {
        nextFrame();
    }

    /**
     * A Sprite transform: TRANS_MIRROR for the seats on the right, TRANS_NONE for the others.
     */
    final void setOrientation(int orientation)
    {
        setTransform(orientation);
    }

    final void draw(Graphics g, int dx, int dy)
    {
        move(dx, dy);
        paint(g);
        move(-dx, -dy);
    }
}
