/*
 * Drives TileRack through the seats of the running table and checks it by the Graphics calls it
 * records, each a string of image, source rectangle, transform, position and anchor. Tests that
 * move the screen size or the seats put back 240x320 with seats 0 and 1 in place, because the view
 * and its racks live on for later tests and for the round's own thread. Anchors are Graphics sums:
 * 20 top-left, 36 bottom-left, 40 bottom-right, 33 bottom-centre, 17 top-centre.
 */
package tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The jobs of the table's own racks, on a 240x320 device. Each test holds the table's lock, so
 * the round waits while it works.
 */
public class RackTest
{
    /**
     * Table.start launches the MIDlet only when none is running, so the 240x320 device applies
     * only to the first start in the VM; the tests set the size they need through Table.screen.
     */
    private final GameView view = Table.start("--resizableDevice", "240", "320");
    private final TileRack ann = view.racks[0];
    private final TileRack bob = view.racks[1];

    public RackTest() throws Exception
    {
    }

    /**
     * A rack's seat place as posX, posY and anchor, the form of the expected strings in
     * setSideAndLayoutTilesPlaceTheSeats.
     */
    private static String at(TileRack rack)
    {
        return rack.posX + " " + rack.posY + " " + rack.anchor;
    }

    /**
     * The first entry is the label on seat 0 once selectFrame has run, and otherwise the count
     * digit.
     */
    private static List<String> result(TileRack rack)
    {
        return Table.draw(g -> rack.drawResult(g));
    }

    @Test
    public void loadTilesReadsTheCodes()
    {
        // GameView.tick is synchronized on the view, so holding this lock keeps the round from
        // dealing, laying out or resetting these racks mid-test.
        synchronized(view)
        {
            Table.screen(240, 320);
            // Codes 0 and -3 read as count 0 and rotation 0, and every tile waits at the deck
            // spot: x 105 = (240 - 30) / 2 and y GameView.rackY.
            bob.loadTiles(new byte[] {4, 9, 14, 15, 0, -3});
            assertEquals(6, bob.rackTiles.length);
            int[] counts = {1, 2, 3, 3, 0, 0};
            int[] rotations = {0, 1, 3, 2, 0, 0};
            for(int i = 0; i < 6; i++)
            {
                assertEquals(counts[i], bob.rackTiles[i].count);
                assertEquals(rotations[i], bob.rackTiles[i].rotation);
                assertEquals(105, bob.rackTiles[i].x);
                assertEquals(GameView.rackY, bob.rackTiles[i].y);
            }
            // The count digit's row is the folded count less one.
            assertEquals("count 0 144 16 18 0 167 276 40", result(bob).get(0));
            // Row 8 above comes from the counts 1, 2, 3, 3 adding to 9, at 18 px a row; these
            // three hands expect rows 2, 9 and 9, so the lone 0 tile shares the last row.
            byte[][] hands = {{52, 40}, {40, 40}, {0}};
            int[] rows = {2, 9, 9};
            for(int i = 0; i < hands.length; i++)
            {
                bob.loadTiles(hands[i]);
                assertEquals("count 0 " + rows[i]*18 + " 16 18 0 167 276 40", result(bob).get(0));
            }
            // The bonus state shows in the wide label's row: 9 plus the state at a count of 10.
            byte[][] bonusHands = {{7, 39}, {39, 7}, {39, 4}, {39}, {7, 4}};
            // {39, 7} gives the same row as {7, 39}, so the order of the pair does not change the
            // state; 39 with 4 gives state 2, row 11, and the lone 39 and the pair 7, 4 read rows
            // 8 and 1.
            int[] labelRows = {10, 10, 11, 8, 1};
            for(int i = 0; i < bonusHands.length; i++)
            {
                ann.loadTiles(bonusHands[i]);
                ann.selectFrame(true);
                assertTrue(result(ann).get(0).startsWith("wide 0 " + labelRows[i]*18 + " "));
            }
        }
    }

    @Test
    public void selectFramePicksThePlainOrTheBonusStrip()
    {
        synchronized(view)
        {
            Table.screen(240, 320);
            ann.setSide(0);
            // Code 12 expects count-digit row 2 at 73, 276, bottom-left, and no label until
            // selectFrame runs.
            ann.loadTiles(new byte[] {12});
            assertEquals(Arrays.asList("count 0 36 16 18 0 73 276 36"), result(ann));
            // selectFrame stamps GameView.labelShownAt, which tick reads to deal again 3000 ms
            // after the reveal.
            long before = System.currentTimeMillis();
            ann.selectFrame(false);
            assertTrue(GameView.labelShownAt >= before);
            // The narrow label is 51 px wide and the wide one 102 px, both in 18 px rows and
            // centred on x 120, the middle of 240.
            assertEquals("narrow 0 36 51 18 0 120 42 17", result(ann).get(0));
            ann.selectFrame(true);
            assertEquals("wide 0 36 102 18 0 120 42 17", result(ann).get(0));
        }
    }

    @Test
    public void drawResultShowsTheLabelOnSeatZeroAndShiftsTheDigit()
    {
        synchronized(view)
        {
            Table.screen(240, 320);
            bob.setSide(1);
            bob.loadTiles(new byte[] {8});
            // Seat 1 still draws only its count digit after selectFrame, so the label shows on
            // seat 0 alone.
            bob.selectFrame(false);
            assertEquals(Arrays.asList("count 0 18 16 18 0 167 276 40"), result(bob));

            // In landscape seat 0's label is centred at 160, 105 and its digit moves to y 206,
            // while seat 4's digit is centred on 160 at y 130.
            Table.screen(320, 240);
            ann.setSide(0);
            ann.loadTiles(new byte[] {8});
            ann.selectFrame(false);
            assertEquals(Arrays.asList("narrow 0 18 51 18 0 160 105 17", "count 0 18 16 18 0 73 206 36"), result(ann));
            bob.setSide(4);
            assertEquals(Arrays.asList("count 0 18 16 18 0 160 130 33"), result(bob));
            // After reset the rack draws no result at all.
            ann.reset();
            assertEquals(Arrays.asList(), result(ann));
            Table.screen(240, 320);
            ann.setSide(0);
            bob.setSide(1);
        }
    }

    @Test
    public void drawLabelWritesNameScoreAndIcons()
    {
        synchronized(view)
        {
            Table.screen(240, 320);
            ann.setSide(0);
            bob.setSide(1);
            // The avatar's frame source moves on with its animation; its place and mirroring do not.
            List<String> left = Table.draw(g -> ann.drawLabel(g));
            List<String> right = Table.draw(g -> bob.drawLabel(g));
            // The source x follows the animation frame and is matched by \d+; the left avatar is
            // drawn unmirrored at 0, 224, the right one with transform 2, TRANS_MIRROR, at 208 =
            // 240 - 32.
            assertTrue(left.remove(0).matches("avatar \\d+ 0 32 32 0 0 224 20"));
            assertTrue(right.remove(0).matches("avatar \\d+ 0 32 32 2 208 224 20"));
            // Ann's name and score start at x 35, the score 1250 as four 7 px digits whose source
            // x is the digit times 7; her icons step 13 px from x 3 because she is marked, the
            // user, listed and flagged.
            assertEquals(Arrays.asList("Ann 35 241 36",
                    "digits 7 0 7 10 0 35 242 20", "digits 14 0 7 10 0 42 242 20", "digits 35 0 7 10 0 49 242 20",
                    "digits 0 0 7 10 0 56 242 20",
                    "mark 3 219 36", "self 16 219 36", "listed 29 219 36", "flagged 42 219 36"),
                    left);
            // Bob mirrors this from the right: the name ends at 205, the score 98 is right-aligned
            // there at 205 - 2 * 7 = 191, and only the mark icon applies, at 237 bottom-right.
            assertEquals(Arrays.asList("Bob 205 241 40", "digits 63 0 7 10 0 191 242 20", "digits 56 0 7 10 0 198 242 20",
                    "mark 237 219 40"), right);

            Table.screen(320, 240);
            ann.setSide(4);
            List<String> centred = Table.draw(g -> ann.drawLabel(g));
            // Landscape seat 4 centres its name on 160 and its score too: 160 - 4 * 7 / 2 = 146.
            assertEquals("Ann 160 68 33", centred.get(1));
            assertEquals("digits 7 0 7 10 0 146 107 20", centred.get(2));
            // No avatar is drawn at 200 px or less.
            Table.screen(176, 220);
            bob.setSide(1);
            // 189 is seat 1's posY on 176x220, as the setSide test shows; the name sits 15 px
            // above it and is the first call because no avatar is drawn.
            assertEquals("Bob 141 " + (189 - 15) + " 40", Table.draw(g -> bob.drawLabel(g)).get(0));
            // Seat 5 has no player in table.jad, so it draws nothing.
            assertEquals(Arrays.asList(), Table.draw(g -> view.racks[5].drawLabel(g)));
            Table.screen(240, 320);
            ann.setSide(0);
            bob.setSide(1);
        }
    }

    @Test
    public void setSideAndLayoutTilesPlaceTheSeats()
    {
        synchronized(view)
        {
            int[][] screens = {{240, 320}, {176, 220}, {320, 240}};
            // Seats 0, 3 and 5 sit on the left with bottom-left anchors and 1, 2 and 4 on the
            // right with bottom-right; in landscape seats 4 and 5 move to the centre column at x
            // 160, seat 5 one name height below 176.
            String[] expected = {
                "0 256 36|240 256 40|240 68 40|0 68 36|240 186 40|0 186 36",
                "0 189 36|176 189 40|176 50 40|0 50 36|176 154 40|0 154 36",
                "0 176 36|320 176 40|320 100 40|0 100 36|160 100 33|160 " + (176 + Fonts.nameFont.getHeight()) + " 33"};
            for(int i = 0; i < screens.length; i++)
            {
                Table.screen(screens[i][0], screens[i][1]);
                String seats = "";
                for(int side = 0; side < 6; side++)
                {
                    bob.setSide(side);
                    seats += (side > 0 ? "|" : "") + at(bob);
                }
                assertEquals(expected[i], seats);
            }
            // Landscape centres seat 5's row of five tiles (110 px) on posX.
            bob.loadTiles(new byte[] {4, 4, 4, 4, 4});
            bob.layoutTiles();
            assertEquals(105, bob.rackTiles[0].x);
            assertEquals(125, bob.rackTiles[1].x);
            // Seat 5's tiles sit 3 px below its posY of 176 plus the name height.
            assertEquals(179 + Fonts.nameFont.getHeight(), bob.rackTiles[0].y);

            Table.screen(240, 320);
            bob.setSide(1);
            // getX is the avatar's left edge, 240 - 32.
            assertEquals(208, bob.avatar.getX());
            bob.layoutTiles();
            // On the right a row of five runs from 127 to 207 + 30 = 237, 3 px short of the edge;
            // on the left the first tile starts 3 px in, at x 3.
            assertEquals(127, bob.rackTiles[0].x);
            assertEquals(207, bob.rackTiles[4].x);
            assertEquals(259, bob.rackTiles[0].y);
            ann.setSide(0);
            ann.loadTiles(new byte[] {4, 4});
            ann.layoutTiles();
            assertEquals(3, ann.rackTiles[0].x);

            Table.screen(176, 220);
            bob.setSide(1);
            bob.layoutTiles();
            assertEquals(186, bob.rackTiles[0].y);
            Table.screen(240, 320);
            bob.setSide(1);
        }
    }

    @Test
    public void drawTilesShowsFacesOrBacks()
    {
        synchronized(view)
        {
            Table.screen(240, 320);
            bob.setSide(1);
            bob.loadTiles(new byte[] {4, 9, 15, 0});
            bob.layoutTiles();
            bob.fullDraw = true;
            // Face source x is (count - 1) * 30 and y is rotation * 40, so codes 4, 9 and 15 read
            // counts 1 to 3 with rotations 0 to 2, and code 0 shows the back.
            assertEquals(Arrays.asList("faces 0 0 30 40 0 147 259 20", "faces 30 40 30 40 0 167 259 20",
                    "faces 60 80 30 40 0 187 259 20", "back 207 259 20"), Table.draw(g -> bob.drawTiles(g)));
            bob.fullDraw = false;
            // While hidden, drawTilesUpTo(g, 2) draws the backs of the first two tiles, the second
            // one first; at 5 this hand draws none.
            assertEquals(Arrays.asList("back 167 259 20", "back 147 259 20"), Table.draw(g -> bob.drawTilesUpTo(g, 2)));
            assertEquals(Arrays.asList(), Table.draw(g -> bob.drawTilesUpTo(g, 5)));

            Table.screen(176, 220);
            bob.setSide(1);
            List<String> clipped = Table.draw(g -> bob.drawTilesUpTo(g, 1));
            // On 176x220 the dealt tile is drawn inside a clip 209 px tall, and the clip is set
            // back to the full screen afterwards.
            assertEquals(Arrays.asList("clip 0 0 176 209", "back 147 259 20", "clip 0 0 176 220"), clipped);
            // drawTiles records six calls for these four tiles.
            assertEquals(6, Table.draw(g -> bob.drawTiles(g)).size());
            Table.screen(240, 320);
            bob.setSide(1);
        }
    }
}
