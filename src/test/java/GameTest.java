/*
 * Plays the game and checks bond, the aim and the field in field coordinates, which are screen
 * positions minus the field offset, so scrolling does not change the expected numbers. Every wait
 * polls a condition instead of sleeping a fixed time: keys are held until a position is reached,
 * and walks are awaited through dvbond. Each test starts from the same point, with bond at field
 * point 41,56.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way MicroEmulator's headless host does, a fresh game for each test, and
 * plays it through the phone's key and command events.
 */
public class GameTest {

    /**
     * Negative key codes passed to the phone; the test with SOFT checks that this key neither
     * moves the aim nor starts a walk.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, SOFT = -6;

    interface Condition {
        boolean holds();
    }

    DisplayAccess phone;
    MyGameCanvas canvas;
    Etap0 stage;
    Hero hero;

    @Before
    public void startGame() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // Kept so the wait below picks up the MIDlet started here and not one left over from an
        // earlier test.
        Object before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--appclassloader", "system", "semg"});
        // lm is set inside Etap0.init, so once it is non-null the stage has built its sprites and
        // field layer.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != before && current() != null
                && current().etap0 != null && current().etap0.lm != null);
        phone = MIDletBridge.getMIDletAccess().getDisplayAccess();
        canvas = current();
        stage = canvas.etap0;
        hero = stage.hero;
    }

    /**
     * Returns null while nothing is shown yet, so waitFor can keep polling instead of failing.
     */
    static MyGameCanvas current() {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return display != null && display.getCurrent() instanceof MyGameCanvas
                ? (MyGameCanvas) display.getCurrent() : null;
    }

    /**
     * Checks every 5 ms and fails with "timed out" after 30 seconds.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /**
     * Example: at the start, the field offset is the screen centre minus 41, so this returns 41.
     */
    int bondFieldX() {
        return hero.bond.getX() - stage.fonx;
    }

    int bondFieldY() {
        return hero.bond.getY() - stage.fony;
    }

    int aimFieldX() {
        return hero.priz.getX() - stage.fonx;
    }

    int aimFieldY() {
        return hero.priz.getY() - stage.fony;
    }

    /** Holds a key until the condition holds. */
    void hold(int keyCode, Condition until) throws InterruptedException {
        // The aim keeps moving until release, so it can pass the target; tests read the aim's
        // position again after this returns.
        phone.keyPressed(keyCode);
        waitFor(until);
        phone.keyReleased(keyCode);
    }

    /** Fires at the aim's point and waits until bond's walk has ended. */
    void fireAndWalk() throws InterruptedException {
        // dvbond becomes true when the walk starts and false when it ends, so waiting for both
        // shows the whole walk ran.
        hold(FIRE, () -> stage.dvbond);
        waitFor(() -> !stage.dvbond);
    }

    /** Lets the loop run on long enough for a few ticks. */
    static void pause() throws InterruptedException {
        Thread.sleep(300);
    }

    /** Lets the last tick end, then holds LEFT on the canvas: the aim stays where it is. */
    void assertTheLoopStopsWithLeftHeld() throws InterruptedException {
        waitFor(() -> !canvas.running);
        pause();
        int aimX = hero.priz.getX();
        canvas.keyPressed(LEFT);
        pause();
        assertEquals("the loop has stopped", aimX, hero.priz.getX());
    }

    @Test
    public void startShowsBondAndAimAtTheCentreOnTheStartPoint() {
        assertTrue(phone.isFullScreenMode());
        assertEquals(canvas.getWidth() / 2, hero.bond.getX());
        assertEquals(canvas.getHeight() / 2, hero.bond.getY());
        assertEquals(hero.bond.getX(), hero.priz.getX());
        assertEquals(hero.bond.getY(), hero.priz.getY());
        assertEquals(41, bondFieldX());
        assertEquals(56, bondFieldY());
        assertEquals(stage.fonx, stage.fonPole.getX());
    }

    @Test
    public void heldArrowMovesTheAimAgainstBondAndTheField() throws InterruptedException {
        int aimX = hero.priz.getX(), bondX = hero.bond.getX(), fonx = stage.fonx;
        hold(LEFT, () -> hero.priz.getX() < aimX - 10);
        pause();
        int aimStop = hero.priz.getX();
        // Moving the aim left scrolls bond and the field right by the same amount, so bond's field
        // point stays 41,56.
        assertTrue(hero.bond.getX() > bondX);
        assertTrue(stage.fonx > fonx);
        assertEquals(stage.fonx, stage.fonPole.getX());
        assertEquals(41, bondFieldX());
        assertEquals(56, bondFieldY());
        pause();
        assertEquals("release stops the aim", aimStop, hero.priz.getX());

        phone.keyPressed(SOFT);
        pause();
        phone.keyReleased(SOFT);
        assertEquals(aimStop, hero.priz.getX());
        assertFalse(stage.dvbond);
    }

    @Test
    public void fireWalksBondToTheAimsPointOnTheField() throws InterruptedException {
        // Puts the aim at field point 31,26 or a little beyond, up and to the left of the start
        // point.
        hold(LEFT, () -> aimFieldX() <= 31);
        hold(UP, () -> aimFieldY() <= 26);
        int aimFieldX = aimFieldX(), aimFieldY = aimFieldY();
        fireAndWalk();
        assertTrue(Math.abs(bondFieldX() - aimFieldX) <= 1);
        assertTrue(Math.abs(bondFieldY() - aimFieldY) <= 1);
        // The walk moves bond and the field together, so the aim's field point stays the same.
        assertEquals(aimFieldX, aimFieldX());
    }

    @Test
    public void theLeftWallEndsTheWalkBeforeBondEntersIt() throws InterruptedException {
        // The left wall spans field x 2 to 19.
        hold(LEFT, () -> aimFieldX() < -10);
        fireAndWalk();
        // Bond stops between the wall's right edge at 19 and its start at 41.
        assertTrue(bondFieldX() > 19);
        assertTrue(bondFieldX() < 41);
    }

    @Test
    public void aRectangleBelowEndsTheWalkBeforeBondsFeetEnterIt() throws InterruptedException {
        // The rectangle below the start spans field y 99 to 121; bond's feet are 33 pixels down.
        hold(DOWN, () -> aimFieldY() > 140);
        fireAndWalk();
        assertEquals(41, bondFieldX());
        assertTrue(bondFieldY() > 56);
        // Bond's feet are at bondFieldY() + 33 and must stay above the rectangle's top at 99.
        assertTrue(bondFieldY() + 33 < 99);
    }

    @Test
    public void pauseStopsTheLoopAndResumeGoesOnWithTheSameGame() throws Exception {
        MIDletAccess app = MIDletBridge.getMIDletAccess();
        app.pauseApp();
        assertTheLoopStopsWithLeftHeld();

        int aimX = hero.priz.getX();
        app.startApp();
        // LEFT is still held from the check above, so the aim moving again shows that the loop
        // restarted with the same canvas.
        waitFor(() -> hero.priz.getX() < aimX - 10);
        canvas.keyReleased(LEFT);
        assertSame(canvas, phone.getCurrent());
    }

    @Test
    public void exitStopsTheLoopAndOtherCommandsDoNot() throws Exception {
        // The MIDlet's own exit command is read through reflection, so the test sends that exact
        // instance.
        Field exit = semg.class.getDeclaredField("exitMidlet");
        exit.setAccessible(true);
        Command exitCommand = (Command) exit.get(MIDletBridge.getCurrentMIDlet());

        // This is a new Command with an EXIT type and the same label; the loop must keep running
        // after it.
        phone.commandAction(new Command("Выход", Command.EXIT, 0), canvas);
        pause();
        assertTrue(canvas.running);
        assertSame(canvas, phone.getCurrent());

        phone.commandAction(exitCommand, canvas);
        assertTheLoopStopsWithLeftHeld();
    }
}
