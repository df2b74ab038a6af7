/*
 * Moves two sprites, priz and bond, one pixel per call of run1, driven by the direction and fire
 * flags that keyPressed and keyReleased set. init must run after setScreenSize and before run1,
 * because it builds the Ogetap0 rectangle table and both sprites. While no walk is running, run1
 * turns bond to face priz. After fire records prx and pry and sets dvbond, run1 steps bond toward
 * that point, within the limits from Ogetap0.prov, until the gap is one pixel or prov reports a
 * block.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Hero {

	int width,height;
	String adprith,adbond,adohrana,type;
	int napr,koloh;
	/**
	 * Target point taken from priz on fire. Each walk step shifts it one pixel toward bond.
	 */
	int prx,pry,klj;
	int dy,ratio;
	int dx,absDy;
	int prevNapr;
	/**
	 * Net shift of the current call on each axis. It is zeroed at the start of every run1, and
	 * each walk step or key flag adds or subtracts one.
	 */
	int peremfonx,peremfony,fonx,fony;
	int bx, by;
	String [] adim = new String[20];
	int [] por,porl;
	/**
	 * True while bond walks toward prx and pry. Fire sets it, and it is cleared when the gap
	 * closes or prov reports a block.
	 */
	boolean dvbond,qwer;
	boolean dvleft, dvright, 
			dvup, dvdown, dvfire;
	public Sprite priz;
	public Sprite bond;
	TiledLayer fonPole;
	LayerManager lm;
	Ogetap0 ogetap0;
    /**
     * Sprites are centred from width and height, which stay zero until setScreenSize has run, so
     * setScreenSize must come first.
     */
    void init()
	{
        ogetap0 = new Ogetap0();
        ogetap0.init();
        bx=ogetap0.bx;
        by=ogetap0.by;
        adbond = "/frame1.png";
        adprith = "/prith0.png";
        Image[] im = new Image[5];
        try {
            im[1] = Image.createImage(adprith);
            im[2] =
                    Image.createImage(adbond);
        } catch (IOException e) {
        }
        // The 14x14 and 18x33 frame sizes cut the images into frames, so each image's width and
        // height must be multiples of them.
        priz = new Sprite(im[1], 14, 14);
        bond = new Sprite(im[2], 18, 33);
      priz.setPosition(width / 2, height / 2);
      bond.setPosition(width / 2, height / 2);
      int[] normalAnimation =
              {
              1, 2, 3,4};
      // Frames 1 to 4 show until the first run1 replaces the sequence.
      bond.setFrameSequence(normalAnimation);
   	}


    void run1(int fx, int fy)
	{
		// While idle, the full 16-frame sequence lets setFrame pick a facing frame directly. The
		// short lists are cycled by nextFrame during a walk.
		int[] normalAnimation =
                {
                0,1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        int[] normalRight =
                {
                15, 14, 13};
        int[] normalLeft =
                {
                11, 10, 9};
        int[] normalDown =
                {
                7, 5,7,6};
         int[] normalUp =
                {
                3,1,3,2};
	    // dx and dy are forced non-zero so absDy is never zero below. ratio is ten times dx over
	    // abs(dy): dx 20 and dy 5 give 40, so napr is 1; dx 3 and dy 10 give 3, so the sign of dy
	    // decides between 2 and 4.
	    dx = priz.getX() - bond.getX();
            if(dx==0) dx=dx+1;
dy = - priz.getY() + bond.getY();
            if(dy == 0) dy=dy+1;
            if(dy<0)absDy = -1* dy;
            else absDy = dy;
            try{
                ratio = 10 * dx / absDy;
            } catch(Exception e){}
            if(!dvbond)
            {
                bond.setFrameSequence(normalAnimation);
                    // A ratio of 10 or more gives 1 and -10 or less gives 3. Otherwise dy picks 2
                    // when priz is higher on screen and 4 when lower, and each case shows its
                    // frame.
                    if(ratio>=10){napr=1; bond.setFrame(12);};
                    if(ratio<=-10){napr = 3; bond.setFrame(8);};
                    if((ratio>-10)&(ratio<10)&(dy>0)){napr=2;
                    bond.setFrame(4);};
                    if((ratio>-10)&(ratio<10)&(dy<0)){napr=4;
                    bond.setFrame(0);};
                // value matching no direction, so the next move resets the frame sequence
                prevNapr = 56456;
            }
             peremfonx = 0;
            peremfony = 0;
        if(dvbond)
        {
            // The sequence changes only when the direction changes. Resetting it on every call
            // would restart the cycle, so nextFrame would never advance it.
            if((napr==1)&(prevNapr!=napr))
                bond.setFrameSequence(normalRight);
            if((napr==3)&(prevNapr!=napr))
                bond.setFrameSequence(normalLeft);
            if((napr==2)&(prevNapr!=napr))
                bond.setFrameSequence(normalDown);
            if((napr==4)&(prevNapr!=napr))
                bond.setFrameSequence(normalUp);
            prevNapr = napr;
            bond.nextFrame();
	ogetap0.prov(bond.getX(),bond.getY(),fx,fy);
	// Each step moves bond one pixel toward the target while priz and the target move one pixel
	// the other way, so the gap shrinks by two: bond x 50 and prx 44 become 49/45, 48/46, 47/47.
	if((bond.getX()>prx)&(ogetap0.left))
	{
	    priz.move(1, 0);
            prx=prx+1;
            peremfonx = peremfonx + 1;
            bond.move(-1, 0);
	}
	if((bond.getX()<prx)&(ogetap0.right))
	{
		priz.move(-1, 0);
            prx=prx-1;
            peremfonx = peremfonx -1;
            bond.move(1, 0);
	}
	if((bond.getY()>pry)&(ogetap0.up))
	{
		priz.move(0, 1);
                pry=pry+1;
                peremfony = peremfony + 1;
                bond.move(0, -1);
	}
	if((bond.getY()<pry)&(ogetap0.down))
	{
	    priz.move(0, -1);
            pry=pry-1;
            peremfony = peremfony - 1;
            bond.move(0, 1);
	}
	// The one-pixel stop test runs after prov's result is taken, so a closed gap ends the walk
	// even when nothing blocks it.
	dvbond=ogetap0.dvbond;
	if((bond.getY()>=pry-1)&(bond.getY()<=pry+1)&(bond.getX()<=prx+1)&(bond.getX()>=prx-1))
	{
		dvbond=false;
	}
        }




        // On every call while a key is held, priz moves one pixel in the key's direction and bond
        // one pixel the other way, whether or not a walk is running.
        if (dvleft) {
             priz.move(-1, 0);
             peremfonx = peremfonx + 1;
             prx=prx+1;
              bond.move(1, 0);
        }
        if (dvright) {
             priz.move(1, 0);
             peremfonx = peremfonx - 1;
             prx=prx-1;
              bond.move(-1, 0);
        }
        if (dvup) {
             priz.move(0, -1);
             peremfony = peremfony + 1;
             pry=pry+1;
              bond.move(0, 1);
        }
        if (dvdown) {
             priz.move(0, 1);
             peremfony = peremfony - 1;
             pry=pry-1;
              bond.move(0, -1);
        }
        // Fire makes priz's position the new target. Holding fire records it again on every call.
        if (dvfire) {
                   dvbond=true;
                   prx=priz.getX();
                   pry=priz.getY();
        }
	}
void setScreenSize(Graphics g,int w, int h)
	{
		width=w;
	 	height=h;
	}
	/**
	 * Only codes -1 to -5 change state. A flag stays set until keyReleased clears it, so a held
	 * key keeps acting on every tick.
	 */
	protected void keyPressed(int keyCode) {
final int TYPE_FIRE=-5;
final int TYPE_RIGHT=-4;
final int TYPE_LEFT=-3;
final int TYPE_DOWN=-2;
final int TYPE_UP=-1;
        switch (keyCode) {
            case TYPE_UP:
                dvup = true;
                break;
            case TYPE_LEFT:
                dvleft = true;
                break;
            case TYPE_RIGHT:
                dvright = true;
                break;
            case TYPE_DOWN:
                dvdown = true;
                break;
                case TYPE_FIRE:
                dvfire =true;
                break;
        }
    }

    protected void keyReleased(int keyCode) {
final int TYPE_FIRE=-5;
final int TYPE_RIGHT=-4;
final int TYPE_LEFT=-3;
final int TYPE_DOWN=-2;
final int TYPE_UP=-1;
        switch (keyCode) {
            case TYPE_UP:
                dvup = false;
                break;
            case TYPE_LEFT:
                dvleft = false;
                break;
            case TYPE_RIGHT:
                dvright = false;
                break;
            case TYPE_DOWN:
                dvdown = false;
                break;
                case TYPE_FIRE:
                dvfire =false;
                break;
        }
    }
}
