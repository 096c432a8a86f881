/*
 * Checks the running table against table.jad: the seats, scores and name lists it reads, the
 * round's phases as its thread moves through them, and the avatar's animation.
 */
package tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/**
 * The table that tiles.Core opens from the attributes of table.jad, on the default 176x220 device.
 */
public class TableTest
{
    @Test
    public void seatsThePlayersOfTheAttributes() throws Exception
    {
        GameView view = Table.start();
        assertEquals(176, view.width);
        assertEquals(220, view.height);
        String[] names = {"Ann", "Bob", "Cid", "Dee"};
        long[] scores = {1250, 98, 7, 30};
        for(int i = 0; i < 4; i++)
        {
            assertEquals(names[i], view.racks[i].getName());
            assertEquals(scores[i], view.racks[i].score);
            assertEquals(i, view.racks[i].side);
        }
        assertSame(view.racks[0], Session.user);
        // Seats 4 and 5 are built with no arguments, so they have no name, avatar or tiles.
        for(int i = 4; i < 6; i++)
        {
            assertNull(view.racks[i].name);
            assertNull(view.racks[i].avatar);
            assertNull(view.racks[i].rackTiles);
        }
        assertEquals(Arrays.asList("Ann", "Bob"), Icons.markedNames);
        assertEquals(Arrays.asList("Ann"), GameView.listedNames);
        assertEquals(Arrays.asList("Ann", "Cid"), GameView.flaggedNames);
        assertTrue(view.bonus);
    }

    @Test
    public void theRoundDealsLaysOutRevealsAndDealsAgain() throws Exception
    {
        GameView view = Table.start();
        TileRack user = view.racks[0];
        TileRack other = view.racks[1];
        // Between steps 1 and 4 the hands are dealt but not laid out, so hand[0].x is still the
        // deck spot.
        Table.waitFor(() -> view.step > 0 && view.step < 5);
        Tile[] hand = other.rackTiles;
        int deckX = hand[0].x;
        assertEquals(5, hand.length);
        assertTrue(user.fullDraw);
        assertFalse(other.fullDraw);

        Table.waitFor(() -> hand[0].x != deckX);
        // Step 6 lays seat 1's five tiles out to end 3 px from the right edge: 176 - 3 - 110 = 63.
        assertEquals(176 - 3 - 110, hand[0].x);
        // Step 16 shows every hand's faces and, with Tiles-Bonus true, picks the wide label for
        // the user.
        Table.waitFor(() -> other.fullDraw);
        assertTrue(GameView.labelShownAt > 0);
        assertTrue(Table.draw(g -> user.drawResult(g)).get(0).startsWith("wide "));

        // Three seconds after the reveal a tick resets the racks and deals again, giving a fresh
        // five-tile array with hidden faces.
        Table.waitFor(() -> other.rackTiles != hand);
        assertEquals(5, other.rackTiles.length);
        assertFalse(other.fullDraw);
    }

    @Test
    public void updateAdvancesTheAvatar() throws Exception
    {
        GameView view = Table.start();
        // Holding the lock keeps tick from also advancing the avatar between the read and the
        // check.
        synchronized(view)
        {
            int frame = view.racks[2].avatar.getFrame();
            view.racks[2].update();
            // The expected frame wraps after two, so the avatar strip is taken to hold two frames.
            assertEquals((frame + 1) % 2, view.racks[2].avatar.getFrame());
        }
    }
}
