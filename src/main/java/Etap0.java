/*
 * Holds the hero and a single-cell background layer, and each tick moves the background by the
 * shift the hero reports so bond stays on the same field point while the view scrolls. init must
 * run before run1 or paint1, since it builds fonPole and lm; the key methods only pass keys on to
 * the hero.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Stage 0: the field fonPole under hero's sprites; fonx and fony hold the field's position on the
 * screen.
 */
public class Etap0 {

	Hero hero = new Hero();
	boolean dvbond;
	int fonx, fony;
	TiledLayer fonPole;
	LayerManager lm;

	void setScreenSize(Graphics g, int w, int h)
	{
		hero.setScreenSize(g, w, h);
	}

	void init()
	{
		hero.init();
		// bond starts on the field's point bx, by.
		fonx = hero.bond.getX() - hero.bx;
		fony = hero.bond.getY() - hero.by;
		Image im = null;
		try {
			im = Image.createImage("/fon0.png");
		} catch (IOException e) {
		}
		fonPole = new TiledLayer(1, 1, im, 300, 200);
		fonPole.setCell(0, 0, 1);
		fonPole.setPosition(fonx, fony);
		lm = new LayerManager();
		lm.append(hero.priz);
		lm.append(hero.bond);
		// LayerManager paints the first appended layer on top, so the aim covers bond and both
		// cover the field.
		lm.append(fonPole);
	}

	void run1()
	{
		// The hero gets the current offset and leaves the scroll for this tick in peremfonx and
		// peremfony, which the next lines add.
		hero.run1(fonx, fony);
		fonx = fonx + hero.peremfonx;
		fony = fony + hero.peremfony;
		fonPole.setPosition(fonx, fony);
		// Copied so callers can see whether bond is walking without reaching into the hero.
		dvbond = hero.dvbond;
	}

	void paint1(Graphics g)
	{
		lm.paint(g, 0, 0);
	}

	protected void keyPressed(int keyCode) {
		hero.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		hero.keyReleased(keyCode);
	}
}
