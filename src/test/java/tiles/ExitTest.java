/*
 * Starts the table, ends the MIDlet through the emulator, then reads TileRack's private int
 * statics by reflection and expects Static.clearClasses to have zeroed each one.
 */
package tiles;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void destroyAppClearsTheStaticsOfTileRack() throws Exception
    {
        Table.start();
        MIDletBridge.getMIDletAccess().destroyApp(true);
        for(String name : new String[] {"iconSize", "baseY", "altY", "topY"})
        {
            Field field = TileRack.class.getDeclaredField(name);
            field.setAccessible(true);
            assertEquals(name, 0, field.getInt(null));
        }
    }
}
