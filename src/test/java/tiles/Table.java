/*
 * Launches the MIDlet headless once per VM, waits for the round to tick, and lets a test change
 * the table's size fields. Its Graphics subclass records drawRegion, drawImage, drawString and
 * setClip calls as strings, naming each image by the static that holds it, while setColor and
 * setFont record nothing, so expected lists hold only what lands on screen.
 */
package tiles;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * Starts tiles.Core once in MicroEmulator's headless launcher with src/test/resources/table.jad,
 * and records what a rack draws.
 */
final class Table extends Graphics
{
    private final List<String> calls = new ArrayList<>();

    static GameView start(String... device) throws Exception
    {
        if(Core.screen == null)
        {
            // The system class loader makes the MIDlet run on the same classes, and so the same
            // statics, that the tests read; any device arguments follow the jad.
            List<String> args = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system", "tiles.Core",
                    "--propertiesjad", "src/test/resources/table.jad"));
            args.addAll(Arrays.asList(device));
            Headless.main(args.toArray(new String[0]));
        }
        // step > 0 means the round's thread has ticked at least once after the first deal.
        waitFor(() -> Core.screen != null && Core.screen.step > 0);
        return Core.screen;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 10 ms and fails with "timed out" after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Sets the screen size that the racks read.
     */
    static void screen(int width, int height)
    {
        // Only these fields change; the device size and GameView.rackY stay as they were at start.
        Core.screen.width = width;
        Core.screen.height = height;
    }

    static List<String> draw(Consumer<Graphics> drawing)
    {
        Table g = new Table();
        drawing.accept(g);
        return g.calls;
    }

    private static String name(Image image)
    {
        Image[] images = {GameView.narrowLabels, GameView.wideLabels, GameView.countDigits, Tile.faces, Tile.back,
            Icons.markIcon, Icons.selfIcon, Icons.listedIcon, Icons.flaggedIcon, Avatar.frames};
        String[] names = {"narrow", "wide", "count", "faces", "back", "mark", "self", "listed", "flagged", "avatar"};
        for(int i = 0; i < images.length; i++)
        {
            if(images[i] == image)
            {
                return names[i];
            }
        }
        // The score font's digit strip is held privately by Fonts, so any image not listed above
        // is named digits.
        return "digits";
    }

    public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
    {
        calls.add(name(image) + " " + sx + " " + sy + " " + w + " " + h + " " + transform + " " + x + " " + y + " " + anchor);
    }

    public void drawImage(Image image, int x, int y, int anchor)
    {
        calls.add(name(image) + " " + x + " " + y + " " + anchor);
    }

    public void drawString(String text, int x, int y, int anchor)
    {
        calls.add(text + " " + x + " " + y + " " + anchor);
    }

    public void setClip(int x, int y, int w, int h)
    {
        calls.add("clip " + x + " " + y + " " + w + " " + h);
    }

    public void setColor(int color)
    {
    }

    public void setFont(Font font)
    {
    }
}
