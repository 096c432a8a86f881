package tiles;

import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet: opens the table and starts its round.
 */
public final class Core extends MIDlet
{
    public static GameView screen;

    protected void startApp() throws MIDletStateChangeException
    {
        if(screen == null)
        {
            // The racks read Core.screen, so it is set before the table builds them.
            screen = new GameView();
            try
            {
                screen.start(this);
            }
            catch(IOException e)
            {
                throw new MIDletStateChangeException(e.toString());
            }
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        // Ends the round's thread, then clears the statics of the registered classes.
        screen = null;
        Static.clearClasses();
    }
}
