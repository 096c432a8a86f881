/*
 * Images drawn beside seat names, and the names that show the mark icon.
 */
package tiles;

import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Icons
{
    static Vector markedNames = new Vector();
    static Image markIcon;
    static Image selfIcon;
    static Image listedIcon;
    static Image flaggedIcon;
}
