/*
 * Starts the game as a MIDlet. startApp creates the full-screen canvas once, starts its loop,
 * attaches the exit command and shows it, and pauseApp and destroyApp stop the loop.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class semg extends MIDlet implements CommandListener{

    private Command exitMidlet = new Command("Выход", Command.EXIT, 0);
    private MyGameCanvas mr;
    public semg() {
    }

    public void startApp() {
        try {
            // A resume goes on with the paused game rather than starting a new one.
            if (mr == null) {
 mr = new MyGameCanvas();
mr.setFullScreenMode(true);
            }
 // start runs on every startApp, so each resume starts a new loop thread.
 mr.start();
     mr.addCommand(exitMidlet);
     mr.setCommandListener(this);
     Display.getDisplay(this).setCurrent(mr);
        } catch (IOException ex) {
        }
    }

    public void pauseApp() {
        mr.stop();
    }

    public void destroyApp(boolean unconditional) {
        mr.stop();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == exitMidlet) {
            destroyApp(false);
            // The platform does not call destroyApp after notifyDestroyed, so it is called
            // directly first.
            notifyDestroyed();
        }
    }
}
