package tiles;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The table: six seats, and the round that deals, lays out, reveals and deals again.
 */
public final class GameView extends Canvas implements Runnable
{
    static Image wideLabels;
    static Image narrowLabels;
    static Image countDigits;
    static long labelShownAt;
    // The y of the deck spot in the middle of the table.
    static int rackY;
    static Vector listedNames;
    static Vector flaggedNames;

    public int width;
    public int height;
    final TileRack[] racks = new TileRack[6];
    // The seated racks are racks[0] up to racks[players-1].
    int players;
    boolean bonus;
    // Ticks since the deal: 1..5 deal a tile each, 6 lays the hands out, 16 reveals them.
    int step;
    private final Random random = new Random();

    public GameView()
    {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    /**
     * Loads the art, seats the players of the table attributes and starts the round.
     */
    final void start(MIDlet midlet) throws IOException
    {
        wideLabels = Image.createImage("/wide_labels.png");
        narrowLabels = Image.createImage("/narrow_labels.png");
        countDigits = Image.createImage("/count_digits.png");
        Tile.faces = Image.createImage("/faces.png");
        Tile.back = Image.createImage("/back.png");
        Avatar.frames = Image.createImage("/avatar.png");
        Fonts.scoreFont = new Fonts(Image.createImage("/digits.png"));
        Icons.markIcon = Image.createImage("/mark.png");
        Icons.selfIcon = Image.createImage("/self.png");
        Icons.listedIcon = Image.createImage("/listed.png");
        Icons.flaggedIcon = Image.createImage("/flagged.png");

        Icons.markedNames = words(midlet.getAppProperty("Tiles-Marked"));
        listedNames = words(midlet.getAppProperty("Tiles-Listed"));
        flaggedNames = words(midlet.getAppProperty("Tiles-Flagged"));
        bonus = "true".equals(midlet.getAppProperty("Tiles-Bonus"));
        rackY = (height - Tile.getHeight()) >> 1;

        Vector entries = words(midlet.getAppProperty("Tiles-Players"));
        players = Math.min(entries.size(), racks.length);
        for(int i = 0; i < racks.length; i++)
        {
            if(i < players)
            {
                String entry = (String)entries.elementAt(i);
                int colon = entry.indexOf(':');
                racks[i] = new TileRack(entry.substring(0, colon), Long.parseLong(entry.substring(colon + 1)),
                        0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xFFFFFF, 0, (byte)0, (byte)0);
                racks[i].setSide(i);
            }
            else
            {
                racks[i] = new TileRack();
            }
        }
        Session.user = racks[0];
        deal();
        new Thread(this).start();
    }

    /**
     * The words of an attribute, separated by spaces. A missing attribute has none.
     */
    static Vector words(String text)
    {
        Vector words = new Vector();
        int begin = 0;

        text = (text == null) ? "" : text + ' ';
        for(int i = 0; i < text.length(); i++)
        {
            if(text.charAt(i) == ' ')
            {
                if(i > begin)
                {
                    words.addElement(text.substring(begin, i));
                }
                begin = i + 1;
            }
        }
        return words;
    }

    /**
     * Shuffles the 52 tile codes 4..55 and gives each seated rack five. Only the user sees faces.
     */
    final void deal()
    {
        byte[] deck = new byte[52];

        for(int i = 0; i < deck.length; i++)
        {
            deck[i] = (byte)(i + 4);
        }
        for(int i = deck.length - 1; i > 0; i--)
        {
            int j = random.nextInt(i + 1);
            byte code = deck[i];
            deck[i] = deck[j];
            deck[j] = code;
        }
        for(int i = 0; i < players; i++)
        {
            byte[] hand = new byte[5];
            System.arraycopy(deck, i*5, hand, 0, 5);
            racks[i].loadTiles(hand);
            racks[i].fullDraw = (racks[i] == Session.user);
        }
        step = 0;
    }

    /**
     * One tick of the round; the round's thread calls it about every 100 ms.
     */
    final synchronized void tick()
    {
        for(int i = 0; i < racks.length; i++)
        {
            racks[i].update();
        }
        step++;
        if(step == 6)
        {
            for(int i = 0; i < players; i++)
            {
                racks[i].layoutTiles();
            }
        }
        else if(step == 16)
        {
            for(int i = 0; i < players; i++)
            {
                racks[i].fullDraw = true;
                racks[i].selectFrame(bonus);
            }
        }
        else if(step > 16 && System.currentTimeMillis() - labelShownAt >= 3000)
        {
            for(int i = 0; i < players; i++)
            {
                racks[i].reset();
            }
            deal();
        }
    }

    public void run()
    {
        while(Core.screen == this)
        {
            tick();
            repaint();
            try
            {
                Thread.sleep(100);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    /**
     * Draws every hand, then every name and score over them, then after the reveal the labels
     * and count digits on top, so that no seat hides another's.
     */
    protected synchronized void paint(Graphics g)
    {
        g.setColor(0x006000);
        g.fillRect(0, 0, width, height);
        for(int i = 0; i < racks.length; i++)
        {
            if(step < 6)
            {
                racks[i].drawTilesUpTo(g, step);
            }
            else
            {
                racks[i].drawTiles(g);
            }
        }
        for(int i = 0; i < racks.length; i++)
        {
            racks[i].drawLabel(g);
        }
        for(int i = 0; i < racks.length && step >= 16; i++)
        {
            racks[i].drawResult(g);
        }
    }
}
