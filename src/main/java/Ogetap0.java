/**
 * Keeps a table of obstacle rectangles and reports which one-pixel moves stay clear from a given
 * sprite position. Rows 1 to ogrkol of ogr hold left, top, right and bottom in columns 1 to 4; row
 * and column 0 are not used. init fills six rows and a start point, and prov must run before the
 * direction flags and dvbond are read.
 */
public class Ogetap0 {

	int width,height;
    int bx,by;
    int ogrkol;
    String adprith,adbond,adohrana;
    boolean left, right, up, down;
    boolean dvbond;
    int [] []ogr;
    public Ogetap0()
    {
        ogr = new int[20][5];
    }
    void init()
{
        // ogrkol bounds the prov loop, so it must match the filled rows and stay below 20.
        ogrkol=6;
        ogr[1][1] = 0;                                  ogr[1][2] = 0;
        ogr[1][3] = 299;                                ogr[1][4] = 20;
        ogr[2][1] = 1;                                  ogr[2][2] = 179;
        ogr[2][3] = 297;                                ogr[2][4] = 199;
        ogr[3][1] = 280;                                ogr[3][2] = 16;
        ogr[3][3] = 299;                                ogr[3][4] = 189;
        ogr[4][1] = 2;                                  ogr[4][2] = 11;
        ogr[4][3] = 19;                                 ogr[4][4] = 184;
                ogr[5][1] = 61;                                                       ogr[5][2] = 60;
                ogr[5][3] = 239;                                            ogr[5][4] = 139;
        ogr[6][1] = 13;                                    ogr[6][2] = 99;
        ogr[6][3] = 71;                                               ogr[6][4] = 121;
        bx=41; by=56;
}

	
	
	// tests the sprite against every obstacle rectangle and blocks the directions that would enter one
	void prov(int bx,int by,int fx,int fy)
	{
		// All flags start true on each call, so they describe only this position. Any blocking
		// rectangle also clears dvbond.
		left=true;
		right=true;
		up=true;
		down=true;
		dvbond=true;
		for(int i=1;i<=ogrkol;i++)
		{
			int fromRight,fromLeft,fromTop,fromBottom;
			fromRight =  bx-fx-ogr[i][3];
			fromLeft = bx-fx-ogr[i][1];
			fromTop =  by-fy-ogr[i][2] ;
			fromBottom = by-fy-ogr[i][4];
			// Relative to fx and fy, overlap means x between left-9 and right and y between top-33
			// and bottom-33. Each test widens by 3 pixels the side its move approaches.
			if((fromRight-3<0)&(fromLeft+9>0)&(fromTop+33>0)&(fromBottom+33<0))
			{
				left=false;
				dvbond=false;
			}
			if((fromRight<0)&(fromLeft+3+9>0)&(fromTop+33>0)&(fromBottom+33<0))
			{
				right=false;
				dvbond=false;
			}
			if((fromRight<0)&(fromLeft+9>0)&(fromTop+3+33>0)&(fromBottom+33<0))
			{
				down=false;
				dvbond=false;
			}
			if((fromRight<0)&(fromLeft+9>0)&(fromTop+33>0)&(fromBottom-3+33<0))
			{
				up=false;
				dvbond=false;
			}
		}
	}
}
