package tiles;

import java.util.Vector;

/**
 * Keeps the ids of the classes that have loaded, so that their statics can be cleared when the
 * MIDlet ends and a MIDlet started again in the same VM begins from clean statics.
 */
public final class Static
{
    private static final Vector classes = new Vector();

    static void regClass(int id)
    {
        classes.addElement(new Integer(id));
    }

    static void clearClasses()
    {
        for(int i = 0; i < classes.size(); i++)
        {
            switch(((Integer)classes.elementAt(i)).intValue())
            {
                case 33:
                    TileRack.clearStatics();
                    break;
            }
        }
    }
}
