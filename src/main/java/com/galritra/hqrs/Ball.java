/*
 * Holds one ball's state: position in two forms, velocity, table status and sprite frame counters.
 * Fixed-point table coordinates (iX, iY, with y growing upward) and integer screen coordinates
 * (xx, yy, with y growing downward) are kept in step by setXY, setBallXY and XY. The draw methods
 * read the shared BallTable.bt for the table offset, the radius and the number images. setBorn
 * must come before init, because init places the ball at the stored born point.
 */
package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ball {
	/**
	 * Fixed-point table position; the y value counts up from the bottom of the screen.
	 */
	int iX;
	int iY;
	/**
	 * Integer screen position, found as xx = toInt(iX) and yy = SCREEN_H - toInt(iY).
	 */
	int xx;
	int yy;
	int bornX;
	int bornY;
	int inX;
	int inY;

	/**
	 * Fixed-point speed and its x and y parts; updateSpeed derives iV, sinarc and cosarc from iVx
	 * and iVy.
	 */
	int iV;
	int iVx;
	int iVy;
	int sinarc;
	int cosarc;

	boolean onTable;
	boolean isInHole;
	int color;
	int score;
	protected Image ballDownImg;
	protected Image ballImg;
	/**
	 * Matches the 12-pixel frame width used in every ball sprite draw.
	 */
	static final int dia = 12;

	int play_x = 48;
	int NPC_x = 265;
	int inNPCX;

	int inPlayerX;
	boolean setStopFrame = false;
	int sleepFrame;
	int curFrame = 0;
	int moveFrame;
	int downFrame = 0;
	int bNo;
	int IDFrame = 0;

	/**
	 * Takes fixed-point table coordinates and flips y for the screen, so iY = toFP(50) gives yy =
	 * SCREEN_H - 50.
	 */
	void setXY(int ix, int iy) {
		this.iX = ix;
		this.iY = iy;
		this.xx = MathFP.toInt(this.iX);
		this.yy = BallTable.SCREEN_H - MathFP.toInt(this.iY);
	}

	/**
	 * The reverse of setXY: it takes screen pixels and stores their fixed-point table form.
	 */
	void setBallXY(int x, int y) {
		this.xx = x;
		this.yy = y;
		this.iX = MathFP.toFP(x);
		this.iY = MathFP.toFP(BallTable.SCREEN_H - y);
	}

	/**
	 * Ball 0 always uses its image. Any other ball uses its image unless BallTable.bt.isDrawNum is
	 * set, and then it is drawn as a number made of 7-pixel-wide digits from imgNum, where digit d
	 * starts at x = 7 * d.
	 */
	void draw(Graphics g) {
		if (this.bNo == 0) {
			// Each IDFrame row holds 5 frames 12 pixels wide, so IDFrame 2 with curFrame 3 reads
			// from x = 12 * 13 = 156. Subtracting the radius turns the centre into the top-left
			// corner.
			Tools.drawPartImage(g, this.ballImg, 12 * (this.IDFrame * 5 + this.curFrame), 0, 12, 12, BallTable.bt.addTable + this.xx
					- MathFP.toInt(BallTable.bt.rFP), this.yy -
					MathFP.toInt(BallTable.bt.rFP));
		} else if (!BallTable.bt.isDrawNum) {
			drawImg(g);
		} else {
			// Resets the clip to the full 480 by 320 area before the digits are drawn.
			g.setClip(0, 0, 480, 320);
			switch (this.bNo) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				Tools.drawPartImage(g, BallTable.bt.imgNum, this.bNo * 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 3, this.yy - 4);
				break;
			// For 10 to 15, a "1" goes 7 pixels left of xx and the second digit goes at xx; for 12
			// that digit is read from x = 14, which is digit 2. Any number above 15 draws nothing.
			case 10:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 0, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
				break;
			case 11:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
				break;
			case 12:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 14, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
				break;
			case 13:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 21, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
				break;
			case 14:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 28, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
				break;
			case 15:
				Tools.drawPartImage(g, BallTable.bt.imgNum, 7, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx - 7, this.yy - 4);
				Tools.drawPartImage(g, BallTable.bt.imgNum, 35, 0, 7, BallTable.bt.imgNum.getHeight(),
						BallTable.bt.addTable + this.xx, this.yy - 4);
			}
		}
	}

	void drawImg(Graphics g) {
		Tools.drawPartImage(g, this.ballImg, 12 * (this.IDFrame * 5 + this.curFrame), 0, 12, 12, BallTable.bt.addTable + this.xx
				- MathFP.toInt(BallTable.bt.rFP), this.yy -
				MathFP.toInt(BallTable.bt.rFP));
	}

	void drawShadow(Graphics g) {
		// The shadow is 14 pixels wide, so it sits one pixel further left than the 12-pixel ball.
		Tools.drawPartImage(g, BallTable.bt.imgBallShadow, 0, 0, 14, 14, BallTable.bt.addTable + this.xx
				- MathFP.toInt(BallTable.bt.rFP) - 1, this.yy -
				MathFP.toInt(BallTable.bt.rFP));
	}

	void drawDown(Graphics g) {
		// The sinking frames start at the sixth 12-pixel frame, so downFrame 0 reads from x = 60.
		int x = 12 * (this.downFrame + 5);
		g.drawRegion(this.ballDownImg, x, 0, 12, 12, 0, this.xx - MathFP.toInt(BallTable.bt.rFP) + BallTable.bt.addTable,
				this.yy - MathFP.toInt(BallTable.bt.rFP), 0);
	}

	/**
	 * For vx = 3 and vy = 4, iV = 5, sinarc = 0.8 and cosarc = 0.6, all in fixed point. The
	 * division is skipped when the ball is still, and the old direction is kept.
	 */
	void updateSpeed() {
		this.iV = MathFP.sqrt(MathFP.add(MathFP.mul(this.iVx, this.iVx), MathFP.mul(this.iVy, this.iVy)));
		if (this.iV != 0) {
			this.sinarc = MathFP.div(this.iVy, this.iV);
			this.cosarc = MathFP.div(this.iVx, this.iV);
		}
	}

	/**
	 * Recomputes the screen position after iX or iY has been changed directly.
	 */
	void XY() {
		this.xx = MathFP.toInt(this.iX);
		this.yy = BallTable.SCREEN_H - MathFP.toInt(this.iY);
	}

	void clear() {
		this.iV = 0;
		this.iVx = 0;
		this.iVy = 0;
		this.sinarc = 0;
		this.cosarc = 4096;
	}

	/**
	 * Takes the born point as table coordinates with y counting upward, because it runs through
	 * toFP and setXY.
	 */
	void init() {
		this.onTable = true;
		this.isInHole = false;
		setXY(MathFP.toFP(this.bornX), MathFP.toFP(this.bornY));
	}

	void setBorn(int x, int y) {
		this.bornX = x;
		this.bornY = y;
	}
}
