package tiles;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Tile
{
    // 13 columns (count 1..13) by 4 rows (rotation 0..3) of faces, and the back.
    static Image faces;
    static Image back;

    byte code;
    int count;
    int rotation;
    int x;
    int y;
    boolean dirty;

    public static int getWidth()
    {
        return 30;
    }

    public static int getHeight()
    {
        return 40;
    }

    final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the face at x, y. A tile whose code is 0 or below has no face and shows its back.
     */
    final void drawFull(Graphics g)
    {
        if(code <= 0)
        {
            drawPlain(g);
            return;
        }
        g.drawRegion(faces, (count-1)*getWidth(), rotation*getHeight(), getWidth(), getHeight(), Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.TOP);
    }

    final void drawPlain(Graphics g)
    {
        g.drawImage(back, x, y, Graphics.LEFT | Graphics.TOP);
    }
}
