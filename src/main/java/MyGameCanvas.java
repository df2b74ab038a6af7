/*
 * Runs the game loop on its own thread: each tick updates the current stage, repaints and sleeps
 * 20 ms, so the loop runs at most about 50 ticks a second. Only stage 0, an Etap0, is handled; it
 * is built on the first tick, and key events are passed straight to it. start and stop toggle
 * running, and the loop ends after the tick in progress.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MyGameCanvas extends GameCanvas implements Runnable {

    boolean running;
    boolean dvbond;
    Image im, im1, im2;
    int etap = 0;
    Etap0 etap0;
    boolean dostup = false;
    public MyGameCanvas() throws IOException {
        // false keeps key events coming to keyPressed and keyReleased instead of suppressing them.
        super(false);
    }
    public void start() {
        running = true;
        new Thread(this).start();
    }
    public void stop() {
        running = false;
    }

    public void run() {
        Graphics g = getGraphics();
        while (running) {
            switch (etap) {
                case 0:
                    // The first tick builds the stage. dostup is set before init0, so setScreenSize
                    // gets the size before etap0.init needs it.
                    if (perek) {
                        etap0 = new Etap0();
                        dostup=true;
                        init0(g);
                        etap0.init();
                        perek = false;
                    }
                    etap0.run1();
                    dvbond = etap0.dvbond;
                    break;
                default:
                    break;
            }
            paintFrame(g);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }
    public void paintFrame(Graphics g) {
        g.setColor(0xffffff);
        // The canvas is cleared to white every frame. The stage is drawn only once dostup is set,
        // so the screen stays white until the first build.
        g.fillRect(0, 0, getWidth(), getHeight());
        
        if(dostup)
        switch (etap) {
                case 0:
                    etap0.paint1(g);
                    break;
                default:
                    break;
            }
        // flushGraphics copies the off-screen buffer to the display.
        flushGraphics();
    }
    boolean perek = true;
    int prx,pry;
    public void init0(Graphics g) {
        // The size is read from the clip of the canvas graphics.
        int w = g.getClipWidth();
        int h = g.getClipHeight();
        if(dostup)
        switch (etap) {
            case 0:
                    etap0.setScreenSize(g,w,h);
                
                break;
            default:
                break;
        }
        flushGraphics();
    }
    protected void keyPressed(int keyCode) {
        switch (etap) {
            case 0:
                etap0.keyPressed(keyCode);
                break;
            default:
                break;
        }
    }
    protected void keyReleased(int keyCode) {
        switch (etap) {
            case 0:
                etap0.keyReleased(keyCode);
                break;
            default:
                break;
        }
    }
}
