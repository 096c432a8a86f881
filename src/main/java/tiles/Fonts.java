package tiles;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap digit font over a strip of the ten digits, and the font names are written in.
 */
public final class Fonts
{
    static final Font nameFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static Fonts scoreFont;

    private final Image digits;
    private final int digitWidth;

    Fonts(Image digits)
    {
        this.digits = digits;
        digitWidth = digits.getWidth() / 10;
    }

    final int getHeight()
    {
        return digits.getHeight();
    }

    /**
     * Writes value with its top at y: align 0 starts it at x, 1 centres it on x, 2 ends it at x.
     */
    final void draw(Graphics g, long value, int x, int y, int align)
    {
        String text = Long.toString(value);
        int width = text.length() * digitWidth;

        if(align == 1)
        {
            x -= width >> 1;
        }
        else if(align == 2)
        {
            x -= width;
        }
        for(int i = 0; i < text.length(); i++)
        {
            g.drawRegion(digits, (text.charAt(i) - '0') * digitWidth, 0, digitWidth, getHeight(), Sprite.TRANS_NONE, x + i*digitWidth, y, Graphics.LEFT | Graphics.TOP);
        }
    }
}
