/*
 * Runs the per-frame ball physics and pocket scoring for the table held in BallTable.bt. It works
 * in MathFP fixed point, where 4096 is 1.0 and y grows upward, while xx and yy hold the pixel
 * position with y growing downward. move slows and advances one ball, first applying the zhangai
 * effects when BallCanvas.iszhangai is set; sideHit bounces a ball off the cushions. holesHit
 * deflects a ball at the pocket jaws and, once it drops, updates counters, fouls and the tray
 * through goalJudge and goalJudge2; ballHit separates two touching balls and swaps their velocity
 * along the line of centres. Most rule state lives in static fields of BallTable and BallCanvas,
 * so these calls change what the rest of the game reads.
 */
package com.galritra.hqrs;

public class Engine {
	/**
	 * Scratch values for ballHit, zhangaiqiu, propHit, zhangaiball and holesHit. Every call
	 * overwrites the ones it uses, so they carry nothing between calls, and two calls running at
	 * once on one instance would overwrite each other's values.
	 */
	private int dy_k;
	private int acos;
	private int asin;
	private int velX1;
	private int velY1;
	private int dx_k;
	private int bcos;
	private int bsin;
	private int velX2;
	private int velY2;
	/**
	 * Squared distance in fixed point; ballHit replaces it with its square root before it
	 * normalises the contact direction.
	 */
	private int distSq;
	private int ncos;
	private int nsin;
	/**
	 * Holds the last value returned by calcRadians.
	 */
	private int radians;
	private int tempAsin ;
	private int temv;
    /**
     * Advances b by one frame of its speed iV along (cosarc, sinarc). Each frame removes 90 from
     * iV, so a ball at 1000 moves 910 along its direction, then 820, and so on. When iV is already
     * zero or below, the else branch stops the ball and rebuilds the fixed-point position from the
     * pixel position xx, yy.
     */
    void move(Ball b,int screenIndex){
    	// Runs before the friction step, so in zhangai case 0 the ball loses 500 plus 90 in the
    	// same frame.
    	if(BallCanvas.iszhangai)
    		zhangai(b);
		if (b.iV > 0) {
			b.iV = MathFP.sub(b.iV, 90);// 减速度
			b.setStopFrame = false;

			// MathFP.mul scales by 4096, so with cosarc 4096 and sinarc 0 (heading along +x), iVx
			// equals iV and iVy stays 0.
			b.iVx =MathFP.mul(b.iV, b.cosarc);
			b.iVy =MathFP.mul(b.iV, b.sinarc);

			b.iX = MathFP.add(b.iX, b.iVx);
			b.iY = MathFP.add(b.iY, b.iVy);
			// Clamp region: x between 109 and 209 px, or y between 54 and 287 px, excluding y
			// strictly between 158 and 182 px. Outside it the ball moves without a clamp.
			if(((b.iX>=MathFP.toFP(109)&&b.iX<=MathFP.toFP(209)) || ((b.iY<=MathFP.toFP(287))&&(b.iY>=MathFP.toFP(54))))
			&&(b.iY<=MathFP.toFP(158)||b.iY>=MathFP.toFP(182))){
				// If friction has just taken iV to zero or below, this returns before the clamp
				// and b.XY(). The position has already moved this frame, and the next call takes
				// the stop branch.
				if(b.iV<=0)return;
				// Only the SHAHU modes clamp here. The else-if chain below corrects at most one
				// side per frame, so a ball past two cushions at once is pulled back on one axis
				// only.
				if(BallTable.bt.gameType==BallTable.SHAHU||(BallTable.bt.gameType==BallTable.DOUBLE_PLAYER&&BallTable.bt.subGameType==BallTable.subSHAHU)){
					// keep the ball inside the cushions (101, 216, 294 and 46 px in fixed point)
					if(b.iX<=413696){
						b.iX = 413696;
					}else if(b.iX>=884736){
						b.iX = 884736;
					}else if(b.iY>=1204224){
						b.iY = 1204224;
					}else if(b.iY<=188416){
						b.iY = 188416;
					}
				}
			}
			b.XY();	
		} else {
			// Stop branch: the speed is cleared, the pixel y is flipped into the y-up fixed-point
			// frame with SCREEN_H - yy, and the direction is reset to cos 1 (4096), sin 0.
			b.iV = 0;
			b.iX = MathFP.toFP(b.xx);
			b.iY = MathFP.toFP(BallTable.SCREEN_H - b.yy);
			b.sinarc = 0;
			b.cosarc = 4096;
		}
    }
    /**
     * Tests the ball's next position (x, y) against the obstacle ball. Within 20 px the ball takes
     * the table's preset direction, gains 2000 speed before and after updateSpeed(), and is placed
     * one step from (x, y). The result is always false; the effect is on b1.
     */
    boolean zhangaiqiu(Ball b1, int x, int y){
		if (b1.onTable && BallTable.bt.zhangaiqiu.onTable) {
			// x and y are the position the caller predicts for the next frame, so the contact test
			// runs one step ahead of the ball.
			dy_k = MathFP.sub(BallTable.bt.zhangaiqiu.iY, y);
			dx_k = MathFP.sub(BallTable.bt.zhangaiqiu.iX, x);
			distSq = MathFP.add(MathFP.mul(dy_k, dy_k),MathFP.mul(dx_k, dx_k));
			// 20 px squared in fixed point
			if (distSq <= 1638400 ){
				b1.iV+=2000;
				BallCanvas.zhangai_z=1;
				b1.cosarc=BallTable.bt.zaqiu_cos;
				b1.sinarc=BallTable.bt.zaqiu_sin;
				b1.iVx =MathFP.mul(b1.iV, b1.cosarc);
				b1.iVy =MathFP.mul(b1.iV, b1.sinarc);
				b1.updateSpeed();
				b1.iV+=2000;
                b1.iVx = MathFP.mul(b1.iV, b1.cosarc);
                b1.iVy = MathFP.mul(b1.iV, b1.sinarc);
				// The ball is placed from the predicted point (x, y), not from its current
				// position, so it lands a full step past that point in the new direction.
				b1.iX=MathFP.add(x, b1.iVx);
				b1.iY=MathFP.add(y, b1.iVy);
			}
		}
		return false;
    }
    public void zhangai(Ball b){
    	// BallCanvas.zhangai_i picks the effect: 0 slows the ball inside the image rectangle, 1
    	// runs zhangaiqiu on the predicted next position, and 2 bends the path inside a circle.
    	// Any other value does nothing.
    	switch (BallCanvas.zhangai_i) {
		// The image bounds are pixels with y down; SCREEN_H minus the image's bottom and top edges
		// gives the y-up range compared with iY.
		case 0:
				// slow the ball down while it moves over the obstacle
				if((b.iX >= MathFP.toFP(BallCanvas.zhangai_x)&&b.iX <= MathFP.toFP(BallCanvas.zhangai_x+BallCanvas.zhangai[0].getWidth()))
				 &&(b.iY >= MathFP.toFP(BallTable.SCREEN_H-(BallCanvas.zhangai_y+BallCanvas.zhangai[0].getHeight()))&&b.iY <= MathFP.toFP(BallTable.SCREEN_H-BallCanvas.zhangai_y))
				 &&b.iV>0){
					// Takes 500 off iV for each frame the ball stays inside, floored at 0.
					// Together with move's own 90, a ball at 1000 drops to 410 in one frame.
					b.iV-=500;
					if(b.iV<0)
						b.iV=0;
				}
			break;
		case 1:
			zhangaiqiu(b, MathFP.add(b.iX, b.iVx), MathFP.add(b.iY, b.iVy));
			break;
		case 2:
			// Circle of half the image width around the image centre. Direction parts are nudged
			// by side, clockwise round the centre with y up (left up, right down, above +x, below
			// -x); only the cue ball gets the left-side nudge and 200 more speed.
			if(calcDis(b.iX, b.iY, MathFP.toFP(BallCanvas.zhangai_x+(BallCanvas.zhangai[0].getWidth()>>1)),MathFP.toFP(BallTable.SCREEN_H-(BallCanvas.zhangai_y+(BallCanvas.zhangai[0].getHeight()>>1))))<=MathFP.toFP(BallCanvas.zhangai[0].getWidth()>>1)){
					// This check runs on every frame the ball is inside the circle, so the nudges
					// add up: three frames right of centre take 3000 off sinarc.
					if(b.bNo==0){
						if(b.iX<MathFP.toFP(BallCanvas.zhangai_x+(BallCanvas.zhangai[0].getWidth()>>1))){
						b.sinarc+=1000;
						}
					}
					if(b.iX>MathFP.toFP(BallCanvas.zhangai_x+(BallCanvas.zhangai[0].getWidth()>>1)))
					b.sinarc-=1000;		
					if(b.iY>MathFP.toFP(BallTable.SCREEN_H-(BallCanvas.zhangai_y+(BallCanvas.zhangai[0].getHeight()>>1))))
					b.cosarc+=300;
					if(b.iY<MathFP.toFP(BallTable.SCREEN_H-(BallCanvas.zhangai_y+(BallCanvas.zhangai[0].getHeight()>>1))))
					b.cosarc-=300;
					if(b.bNo==0)
					b.iV+=200;					
			}
			break;
		default:
			break;
		}
    }
	/**
	 * Bounces b off the first cushion it has passed and snaps it back onto that line. Returns true
	 * only when the pixel test below fails; a bounce, or no contact at all, returns false.
	 */
	public boolean sideHit(Ball b){
		boolean flag=false;
		// Pixel region with y down: x in 109..209 or y in 33..266, and y not strictly between 138
		// and 162.
		if(((b.xx>=109&&b.xx<=209)||(b.yy>=33&&b.yy<=266))&&(b.yy>=162||b.yy<=138)){
			if (b.onTable) {
				// cushions at 103, 216, 294 and 46 px in fixed point
				if (b.iX <= 421888) {
					// Reflecting the cushion's normal part flips both iVx and cosarc, so the
					// velocity and the direction stay in agreement.
					b.iVx *= -1;
					b.cosarc *= -1;
					b.iX = 421888;
					b.XY();
					// Cue ball only: side spin from dropIndex bends the rebound. dropIndex 3 and 4
					// use factor 15, and 7 and 8 use factor 30, so rateFP 100 on this cushion
					// takes 1500 (or 3000) off sinarc. rateFP is cleared for every dropIndex, so
					// the spin acts on the first cushion contact only.
					if (b.bNo == 0) {
						switch (BallTable.bt.dropIndex) {
						case 3:
						case 4:
							b.sinarc += -5*BallTable.bt.rateFP*3;//转向
							break;
						case 7:
						case 8:
							b.sinarc += -5*BallTable.bt.rateFP*6;//转向
							break;
						}
						BallTable.bt.rateFP= 0;
					}
				} else if (b.iX >= 884736) {
					b.iVx *= -1;
					b.cosarc *= -1;
					b.iX = 884736;
					b.XY();
					if (b.bNo == 0) {
						switch (BallTable.bt.dropIndex) {
						case 3:
						case 4:
							b.sinarc += 5*BallTable.bt.rateFP*3;//转向
							break;
						case 7:
						case 8:
							b.sinarc += 5*BallTable.bt.rateFP*6;//转向
							break;
						}
						BallTable.bt.rateFP = 0;
					}
				} else if (b.iY >= 1204224) {
					b.iVy *= -1;
					b.sinarc *= -1;
					b.iY = 1204224;
					b.XY();
					if (b.bNo == 0) {
						switch (BallTable.bt.dropIndex) {
						case 3:
						case 4:
							b.cosarc += -5*BallTable.bt.rateFP*3;//转向
							break;
						case 7:
						case 8:
							b.cosarc += -5*BallTable.bt.rateFP*6;//转向
							break;
						}
						BallTable.bt.rateFP = 0;
					}
				} else if (b.iY <= 188416) {
					b.iVy *= -1;
					b.sinarc *= -1;
					b.iY = 188416;
					b.XY();
					if (b.bNo == 0) {
						switch (BallTable.bt.dropIndex) {
						case 3:
						case 4:
							b.cosarc += 5*BallTable.bt.rateFP*3;//转向
							break;
						case 7:
						case 8:
							b.cosarc += 5*BallTable.bt.rateFP*6;//转向
							break;
						}
						BallTable.bt.rateFP = 0;
					}
				}
			}
		}else{
			flag=true;
		}
		return flag;
	}
	/**
	 * Deflects b off the jaws of a nearby pocket and, once the ball has dropped, applies the drop.
	 * That means the rule and foul checks for each game type, the ball counters, the shooter's
	 * tally and tray position, the goalJudge logging and the sound.
	 */
	void holesHit(Ball b) {
		if (b.onTable) {

			// Pocket indices into holesX (column 0..1) and holesY (row 0..2). They stay 0 when no
			// pocket is near, so the drop test then measures to pocket (0,0) and only its edge
			// limits can drop the ball.
			int holeColumn = 0;
			int holeRow = 0;
			// calcDisPixel gives squared pixels, so 400 means within 20 px of the pocket. Each
			// branch tests two jaw segments with checkClogHole; for this corner a hit sets (cos,
			// sin) to (-sin, -cos), a mirror about the line y = -x.
			if (calcDisPixel(BallTable.holesX[0],BallTable.holesY[0],b.xx,b.yy) <= 400) {
				

				if (checkClogHole(MathFP.toFP(85),MathFP.toFP(BallTable.SCREEN_H - 20),MathFP.toFP(85 + 10),MathFP.toFP(BallTable.SCREEN_H - 30),b)) {
					// tempAsin keeps the old sine because sinarc is overwritten before cosarc
					// reads it.
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				if (checkClogHole(MathFP.toFP(98),MathFP.toFP(BallTable.SCREEN_H - 10),MathFP.toFP(98 + 10),MathFP.toFP(BallTable.SCREEN_H - 20),b)) {
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				holeColumn = 0;
				holeRow = 0;
			} else if (calcDisPixel(BallTable.holesX[0],BallTable.holesY[2],b.xx,b.yy) <= 400) {

				// Here the swap without signs mirrors the direction about the line y = x.
				if (checkClogHole(MathFP.toFP(87),MathFP.toFP(BallTable.SCREEN_H - 277),MathFP.toFP(87 + 8),MathFP.toFP(BallTable.SCREEN_H - 268),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=tempAsin;
				}
				if (checkClogHole(MathFP.toFP(98),MathFP.toFP(BallTable.SCREEN_H - 289),MathFP.toFP(98 + 10),MathFP.toFP(BallTable.SCREEN_H - 280),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=tempAsin;
				}
				holeColumn = 0;
				holeRow = 2;
			} else if (calcDisPixel(BallTable.holesX[1],BallTable.holesY[0],b.xx,b.yy) <= 400) {
				if (checkClogHole(MathFP.toFP(230),MathFP.toFP(BallTable.SCREEN_H - 22),MathFP.toFP(230 - 8),MathFP.toFP(BallTable.SCREEN_H - 30),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=tempAsin;
				}
				if (checkClogHole(MathFP.toFP(220),MathFP.toFP(BallTable.SCREEN_H - 11),MathFP.toFP(220 - 10),MathFP.toFP(BallTable.SCREEN_H - 20),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=tempAsin;
				}
				holeColumn = 1;
				holeRow = 0;
			} else if (calcDisPixel(BallTable.holesX[1],BallTable.holesY[2],b.xx,b.yy) <= 400) {
				if (checkClogHole(MathFP.toFP(230),MathFP.toFP(BallTable.SCREEN_H - 278),MathFP.toFP(230 - 8),MathFP.toFP(BallTable.SCREEN_H - 268),b)) {
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				if (checkClogHole(MathFP.toFP(221),MathFP.toFP(BallTable.SCREEN_H - 289),MathFP.toFP(221 - 11),MathFP.toFP(BallTable.SCREEN_H - 280),b)) {
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				holeColumn = 1;
				holeRow = 2;
			} else if (calcDisPixel(BallTable.holesX[0],BallTable.holesY[1],b.xx,b.yy) <= 400) {
				// The middle pockets mix two maps: (cos, sin) to (-sin, cos) is a quarter turn
				// counter-clockwise, and (-sin, -cos) is the y = -x mirror.
				if (checkClogHole(MathFP.toFP(90),MathFP.toFP(BallTable.SCREEN_H - 141),MathFP.toFP(90 + 5),MathFP.toFP(BallTable.SCREEN_H - 137),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=-tempAsin;
				}
				if (checkClogHole(MathFP.toFP(90),MathFP.toFP(BallTable.SCREEN_H - 158),MathFP.toFP(90 + 5),MathFP.toFP(BallTable.SCREEN_H - 161),b)) {
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				holeColumn = 0;
				holeRow = 1;
			} else if (calcDisPixel(BallTable.holesX[1],BallTable.holesY[1],b.xx,b.yy) <= 400) {
				if (checkClogHole(MathFP.toFP(230),MathFP.toFP(BallTable.SCREEN_H - 141),MathFP.toFP(230 - 9),MathFP.toFP(BallTable.SCREEN_H - 137),b)) {
					tempAsin = b.sinarc;
					b.sinarc=-b.cosarc;
					b.cosarc=-tempAsin;
				}
				if (checkClogHole(MathFP.toFP(230),MathFP.toFP(BallTable.SCREEN_H - 158),MathFP.toFP(230 - 9),MathFP.toFP(BallTable.SCREEN_H - 161),b)) {
					tempAsin = b.sinarc;
					b.sinarc=b.cosarc;
					b.cosarc=-tempAsin;
				}
				holeColumn = 1;
				holeRow = 1;
			}

			// distance from the ball to the nearest pocket
			int holeX = MathFP.toFP(BallTable.holesX[holeColumn]);
			// holesY is in pixels with y down, so SCREEN_H minus it gives the y-up fixed-point
			// centre of the pocket.
			int holeY = MathFP.toFP(BallTable.SCREEN_H - BallTable.holesY[holeRow]);

			int distance_d = calcDis(holeX,holeY,b.iX,b.iY);

			// The ball drops when it is within 10 px (40960) of the pocket centre, or when its
			// pixel position reaches 95 or 222 in x, or 20 or 280 in y.
			if (distance_d <= 40960 || b.xx <= 95 || b.yy <= 20
					|| b.yy >= 280 || b.xx >= 222) {
				// Rules by mode: SHAHU, NORMAL and BLACK_EIGHT record nothing here; the snooker
				// modes mark color 1 and color 2 drops; the nine-ball modes only foul a pocketed
				// cue ball.
				switch (BallTable.bt.gameType) {
				case BallTable.DOUBLE_PLAYER:
					switch (BallTable.bt.subGameType) {
					case BallTable.subSHAHU:
					case BallTable.subNORMAL:
						break;
					case BallTable.subSNOOKER:
						if (b.color == 1) {
							b.onTable = false;
							BallTable.bt.redBallin = true;
							BallTable.bt.redInNum++;
						} else if (b.color == 2) {
							BallTable.bt.colorBallin = true;
							if (BallTable.bt.player[0].canHit)
								BallTable.bt.player_in = true;
							else
								BallTable.bt.NPC_in = true;
						}
						// Foul when any of these hold: a non-color-1 ball drops after a color-1
						// ball this shot; the cue ball drops; a non-color-1 ball other than
						// hitFirst drops; a color-1 ball drops while the shooter's color is not 1;
						// or, once allRedIn is set, any ball not of the shooter's color drops.
						if ((BallTable.bt.redBallin && b.color != 1) || b.bNo == 0
								|| (b.bNo != BallTable.bt.hitFirst && b.color != 1)
								|| (b.color == 1 && BallTable.playerNow.color != 1)
								|| (BallTable.bt.allRedIn && b.color != BallTable.playerNow.color))
							BallTable.playerNow.isFoul = true;
						break;
					case BallTable.subNINE:
						if (b.bNo == 0)
							BallTable.playerNow.isFoul = true;
						break;
					}
					break;
				case BallTable.SNOOKER:
					if (b.color == 1) {
						b.onTable = false;
						BallTable.bt.redBallin = true;
						BallTable.bt.redInNum++;
					} else if (b.color == 2) {
						BallTable.bt.colorBallin = true;
						if (BallTable.bt.player[0].canHit)
							BallTable.bt.player_in = true;
						else
							BallTable.bt.NPC_in = true;
					}
					// Prints these values to standard output on each drop in this mode.
					System.out.println("BallTable.bt.allRedIn == " + BallTable.bt.allRedIn);
					System.out.println("b.color == " + b.color);
					System.out.println("BallTable.playerNow.color == " + BallTable.playerNow.color);
					System.out.println("是否在桌子上 --- " + b.onTable);
					// Same test as the two-player snooker branch. With no break, control falls
					// into the BLACK_EIGHT case, whose break ends the switch.
					if ((BallTable.bt.redBallin && b.color != 1) || b.bNo == 0 
							|| (b.bNo != BallTable.bt.hitFirst && b.color != 1)
							|| (b.color == 1 && BallTable.playerNow.color != 1) 
							|| (BallTable.bt.allRedIn && b.color != BallTable.playerNow.color))
						BallTable.playerNow.isFoul = true;
				case BallTable.BLACK_EIGHT:break;
				case BallTable.NINE:
					if (b.bNo == 0)
						BallTable.playerNow.isFoul = true;
					break;
				}

				// //////////////球落袋 开始////////////////////////////
				if (b.bNo != 8 && b.color == 2) {
					BallTable.bt.fullBallNum--;
					if (BallTable.bt.fullBallNum <= 0)
						BallTable.bt.fullBallNum = 0;
				} else if (b.bNo != 8 && b.color == 1) {
					BallTable.bt.halfBallNum--;
					if (BallTable.bt.halfBallNum <= 0)
						BallTable.bt.halfBallNum = 0;
				} 
				// nBallsOn counts every ball except the cue ball.
				if (b.bNo != 0)
					BallTable.bt.nBallsOn--;
				if (b.color == 1) {
					BallTable.bt.half = true;
				} else if (b.color == 2) {
					BallTable.bt.full = true;
				}
				b.onTable = false;
				b.isInHole = true;
				// Credits the drop to whichever player can hit. player_inno uses 0 as an empty
				// slot, so the first zero slot takes bNo; when none is free the number is not
				// stored, but PlayerinNum still rises.
				if (b.bNo != 0) {
					if (BallTable.bt.player[0].canHit) {
						if (!(BallTable.bt.gameType == BallTable.SNOOKER
								|| (BallTable.bt.gameType == BallTable.DOUBLE_PLAYER && BallTable.bt.subGameType == BallTable.subSNOOKER))) {
							BallTable.bt.PlayerinNum++;
							for (int c = 0; c < BallTable.player_inno.length; c++) {
								if (BallTable.player_inno[c] == 0) {
									BallTable.player_inno[c] = b.bNo;
									break;
								}
							}
						} else {
							// In the snooker modes a drop is not credited when the shooter's color
							// is below 3 and the ball's color is 2, or when the shot is a foul and
							// the ball's color is 2 or more.
							if (BallTable.bt.player[0].color <3 && b.color == 2
							||(BallTable.playerNow.isFoul&&b.color >= 2)){
								
							}else{
								BallTable.bt.PlayerinNum++;
								for (int c = 0; c < BallTable.player_inno.length; c++) {
									if (BallTable.player_inno[c] == 0) {
										BallTable.player_inno[c] = b.bNo;
										break;
									}
								}
							}
						}
					} else if (BallTable.bt.player[1].canHit) {
						// The second player only keeps a count; no ball numbers are stored.
						if (!(BallTable.bt.gameType == BallTable.SNOOKER
								|| (BallTable.bt.gameType == BallTable.DOUBLE_PLAYER && BallTable.bt.subGameType == BallTable.subSNOOKER))) {
							BallTable.bt.NPCinNum++;
						} else {
							if (BallTable.bt.player[1].color <3 && b.color == 2
							||(BallTable.playerNow.isFoul&&b.color >= 2)){
								
							}else{
								BallTable.bt.NPCinNum++;
							}
						}
					}
					BallTable.bt.noBallIn = false;
				}

				// In the snooker modes the cue ball goes back to (110, 240). Balls that match the
				// no-credit test above stop and return early, which skips the tray, goalJudge,
				// goalJudge2 and the sound.
				if (BallTable.bt.gameType == BallTable.SNOOKER
						|| (BallTable.bt.gameType == BallTable.DOUBLE_PLAYER && BallTable.bt.subGameType == BallTable.subSNOOKER)) {
					if (b.bNo == 0) {
						b.setBallXY(0 + 110, 0 + 240);
					}

					if (BallTable.bt.player[1].canHit) {
						if (BallTable.bt.player[1].color <3 && b.color == 2
								||(BallTable.playerNow.isFoul&&b.color >= 2)){
							b.iVx = 0;
							b.iVy = 0;
							b.iV = 0;
							b.sinarc = 0;
							b.cosarc = 4096;
							return;
						}
					}
					if (BallTable.bt.player[0].canHit) {
						if (BallTable.bt.player[0].color <3 && b.color == 2
								||(BallTable.playerNow.isFoul&&b.color >= 2)){
							b.iVx = 0;
							b.iVy = 0;
							b.iV = 0;
							b.sinarc = 0;
							b.cosarc = 4096;
							return;
						}
					}

				}
				b.iVx = 0;
				b.iVy = 0;
				b.iV = 0;
				b.sinarc = 0;
				b.cosarc = 4096;

				if (BallTable.bt.player[0].canHit) {
					// Each tray slot is 12 px wide, capped at the ninth slot: PlayerinNum 3 gives
					// 36, and 12 gives 108.
					b.inPlayerX = (BallTable.bt.PlayerinNum > 8 ? 9: BallTable.bt.PlayerinNum) * 12;
				} else if (BallTable.bt.player[1].canHit) {
					b.inNPCX = (BallTable.bt.NPCinNum > 8 ? 9: BallTable.bt.NPCinNum) * 12;
				}

				// Numbered balls go to the shooter's tray at y 310; the cue ball returns to (110,
				// 240).
				if (b.bNo != 0) {
					if (BallTable.bt.player[0].canHit) {
						b.setBallXY(b.play_x, 310);
					} else if (BallTable.bt.player[1].canHit) {
						b.setBallXY(b.NPC_x, 310);
					}

				} else {
					b.setBallXY(0 + 110, 0 + 240);
				}
				// goalJudge acts only while player 0 can hit and goalJudge2 only while player 1
				// can, so calling both covers either shooter.
				goalJudge(b);//得到入洞顺序
				goalJudge2(b);
				// shift the pocketed-ball rows once more than 8 balls are shown
				for (int i = 1; i < BallTable.bt.nballs; i++) {
					if(!BallTable.bt.ball[i].onTable){
						boolean player = false;
						for(int j = 0;j<BallTable.player_inno.length;j++){
							if (BallTable.bt.ball[i].bNo==BallTable.player_inno[j]) {
								player = true;
								break;
							}
						}
						if(player){
							// The shift counts only the growth since the last drop, because
							// Playermoreball holds the previous excess over 8. For example,
							// PlayerinNum 10 with Playermoreball 1 moves each tray ball 12 px
							// left, and Playermoreball then becomes 2.
							if(BallTable.bt.PlayerinNum-BallTable.bt.Playermoreball > 8){
								int shift = ((BallTable.bt.PlayerinNum-BallTable.bt.Playermoreball)-8)*12;
								BallTable.bt.ball[i].inPlayerX -= shift;
								BallTable.bt.ball[i].isInHole = true;
							}
						}else if(BallTable.bt.NPCinNum-BallTable.bt.NPCmoreball > 8){
							int shift = ((BallTable.bt.NPCinNum-BallTable.bt.NPCmoreball)-8)*12;
							BallTable.bt.ball[i].inNPCX -= shift;
							BallTable.bt.ball[i].isInHole = true;
						}
					}
				}
				// Stores each side's excess over 8 for the next drop's shift.
				BallTable.bt.Playermoreball = BallTable.bt.PlayerinNum-8>0?BallTable.bt.PlayerinNum-8:0;
				BallTable.bt.NPCmoreball = BallTable.bt.NPCinNum-8>0?BallTable.bt.NPCinNum-8:0;
				BallCanvas.Sound_volumControl(BallCanvas.Sound_vol, 3);
			}
		}
	}

	/* 记录玩家击球时的入袋球 */
	void goalJudge(Ball b) {
		// Logs a drop made while player 0 can hit; the cue ball 0 and ball 8 are never logged. The
		// three tests are independent, so while player 0's color is still 0, a ball of player 1's
		// color lands in inWrongNo, inNo and beforColorIn.
		if (BallTable.bt.player[0].canHit) {
			// Opponent's color: stores the number at inN and takes 10 from score. The snooker
			// sub-mode skips this.
			if (b.color == BallTable.bt.player[1].color&& b.bNo != 0 && b.bNo != 8) {
				switch (BallTable.bt.gameType) {
				case BallTable.BLACK_EIGHT:
				case BallTable.NINE:
					BallTable.bt.inWrongNo[BallTable.bt.inN] = b.bNo;	
					BallTable.bt.inN++;
					BallTable.bt.score -= 10;
					break;
				case BallTable.DOUBLE_PLAYER:
					if (BallTable.bt.subGameType != BallTable.subSNOOKER) {
						BallTable.bt.inWrongNo[BallTable.bt.inN] = b.bNo;	
						BallTable.bt.inN++;
						BallTable.bt.score -= 10;
					}
					break;
				}
			}
			// Own color, or no color assigned yet: appends the number to row inRi of inNo at
			// curInNum.
			if ((b.color == BallTable.bt.player[0].color || BallTable.bt.player[0].color == 0)
					&&b.bNo != 0 && b.bNo != 8) {
					switch (BallTable.bt.gameType) {
					case BallTable.BLACK_EIGHT:
					case BallTable.NINE:
						BallTable.bt.inNo[BallTable.bt.inRi][BallTable.bt.curInNum] = b.bNo;
						BallTable.bt.curInNum++;
						break;
					case BallTable.DOUBLE_PLAYER:
						if (BallTable.bt.subGameType != BallTable.subSNOOKER) {
							BallTable.bt.inNo[BallTable.bt.inRi][BallTable.bt.curInNum] = b.bNo;
							BallTable.bt.curInNum++;
						}
						break;
					}
			}
			// Before colors are assigned, each drop also goes into beforColorIn. The snooker
			// sub-mode, and any game type not listed, return without logging.
			if (BallTable.bt.player[0].color == 0 && b.bNo != 0 && b.bNo != 8) {
					switch (BallTable.bt.gameType) {
					case BallTable.BLACK_EIGHT:
					case BallTable.NINE:
						break;
					case BallTable.DOUBLE_PLAYER:
						if (BallTable.bt.subGameType == BallTable.subSNOOKER) {
							return;
						}
						break;
					default:
						return;
					}
					BallTable.bt.beforColorIn[BallTable.bt.bCN] = b.bNo;
					BallTable.bt.bCN++;
			}
		}
	}

	/**
	 * Mirrors goalJudge for player 1, using inWrongNo2, inNo2 and scoreNPC.
	 */
	void goalJudge2(Ball b) {
		if (BallTable.bt.player[1].canHit) {
			if (b.color == BallTable.bt.player[0].color&& b.bNo != 0 && b.bNo != 8) {
				switch (BallTable.bt.gameType) {
				case BallTable.BLACK_EIGHT:
				case BallTable.NINE:
					BallTable.bt.inWrongNo2[BallTable.bt.inN2] = b.bNo;	
					BallTable.bt.inN2++;
					BallTable.bt.scoreNPC -= 10;
					break;
				case BallTable.DOUBLE_PLAYER:
					if (BallTable.bt.subGameType != BallTable.subSNOOKER) {
						BallTable.bt.inWrongNo2[BallTable.bt.inN2] = b.bNo;	
						BallTable.bt.inN2++;
						BallTable.bt.scoreNPC -= 10;
					}
					break;
				}
			}
			if ((b.color == BallTable.bt.player[1].color|| BallTable.bt.player[1].color == 0)
					&&b.bNo != 0 && b.bNo != 8) {
					switch (BallTable.bt.gameType) {
					case BallTable.BLACK_EIGHT:
					case BallTable.NINE:
						BallTable.bt.inNo2[BallTable.bt.inRi2][BallTable.bt.curInNum2] = b.bNo;
						BallTable.bt.curInNum2++;
						break;
					case BallTable.DOUBLE_PLAYER:
						if (BallTable.bt.subGameType != BallTable.subSNOOKER) {
							BallTable.bt.inNo2[BallTable.bt.inRi2][BallTable.bt.curInNum2] = b.bNo;
							BallTable.bt.curInNum2++;
						}
						break;
					}
			}
			if (BallTable.bt.player[0].color == 0) {
					switch (BallTable.bt.gameType) {
					case BallTable.BLACK_EIGHT:
					case BallTable.NINE:
						break;
					case BallTable.DOUBLE_PLAYER:
						if (BallTable.bt.subGameType == BallTable.subSNOOKER) {
							return;
						}
						break;
					default:
						return;
					}
					BallTable.bt.beforColorIn2[BallTable.bt.bCN2] = b.bNo;
					BallTable.bt.bCN2++;
			}
		}
	}

	/**
	 * Resolves contact between b1 and b2. Returns true when both balls sit on exactly the same
	 * point, or when they touch while both are still; velocities are left alone in those cases.
	 * Returns false after a resolved collision, and when the balls are apart or off the table.
	 */
	boolean ballHit(Ball b1, Ball b2) {
		boolean hit2 = false;
		// hit2 and hit2FirstId remember the first ball the cue ball touched this shot, for the
		// relocation at the end.
		int hit2FirstId = 0;
		if (b1.onTable && b2.onTable) {
			// Exact overlap gives no direction to work with, so only the first-hit bookkeeping
			// runs. In NINE, playerNow.color is compared with bNo; the other modes compare it with
			// color.
			if (b2.iX == b1.iX && b2.iY == b1.iY) {
				if (BallTable.bt.gameType == BallTable.NINE) {
					if (b1.bNo == 0 && BallTable.bt.isHitFirst && b2.bNo != 0) {// 记录第一次打的球
						BallTable.bt.hitFirst = (byte) b2.bNo;
						if (BallTable.playerNow.color != b2.bNo)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						// With jn_i[2] set, the first ball hit is moved to (0, 0) and the flag is
						// cleared.
						if (BallTable.bcT.jn_i[2]) {
							BallTable.bcT.jn_i[2] = false;
							b2.setBallXY(0, 0);
						}

					} else if (b2.bNo == 0 && BallTable.bt.isHitFirst && b1.bNo != 0) {// 记录第一次打的球
						BallTable.bt.hitFirst = (byte) b1.bNo;
						if (BallTable.playerNow.color != b1.bNo)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						if (BallTable.bcT.jn_i[2]) {
							BallTable.bcT.jn_i[2] = false;
							b1.setBallXY(0, 0);
						}
					}
					// Contact with any ball other than idAim (player side) or endScore[0][0][0]
					// (npc side) ends the side-hit mode for both sides.
					if (b2.bNo != BallTable.bt.idAim && BallTable.bt.playerHitSide && BallTable.bt.idAim!=0) {
						BallTable.bt.playerHitSide = false;
						BallTable.bt.npcHitSide = false;
					}
					if (b2.bNo != BallTable.bt.endScore[0][0][0] && BallTable.bt.npcHitSide) {
						BallTable.bt.playerHitSide = false;
						BallTable.bt.npcHitSide = false;
					}
					return true;
				} else {
					if (b1.bNo == 0 && BallTable.bt.isHitFirst && b2.bNo != 0) {// 记录第一次打的球
						BallTable.bt.hitFirst = (byte) b2.bNo;
						if (BallTable.playerNow.color != b2.color)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						if (BallTable.bcT.jn_i[2]) {
							BallTable.bcT.jn_i[2] = false;
							b2.setBallXY(0, 0);
						}

					} else if (b2.bNo == 0 && BallTable.bt.isHitFirst && b1.bNo != 0) {// 记录第一次打的球
						BallTable.bt.hitFirst = (byte) b1.bNo;
						if (BallTable.playerNow.color != b1.color)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						if (BallTable.bcT.jn_i[2]) {
							BallTable.bcT.jn_i[2] = false;
							b1.setBallXY(0, 0);
						}
					}
					if (b2.bNo != BallTable.bt.idAim
							&& BallTable.bt.playerHitSide &&BallTable.bt.idAim!=0) {
						BallTable.bt.playerHitSide = false;
						BallTable.bt.npcHitSide = false;
					}
					if (b2.bNo != BallTable.bt.endScore[0][0][0] && BallTable.bt.npcHitSide) {
						BallTable.bt.playerHitSide = false;
						BallTable.bt.npcHitSide = false;
					}
					return true;
				}
			}
			dy_k = MathFP.sub(b2.iY, b1.iY);
			dx_k = MathFP.sub(b2.iX, b1.iX);
			distSq = MathFP.add(MathFP.mul(dy_k, dy_k), MathFP.mul(dx_k, dx_k));
			if (distSq <= 692224) {// 13*13 in fixed point
				if (b2.bNo != BallTable.bt.idAim && BallTable.bt.playerHitSide && BallTable.bt.idAim!=0) {
					BallTable.bt.playerHitSide = false;
					BallTable.bt.npcHitSide = false;
				}
				if (b2.bNo != BallTable.bt.endScore[0][0][0] && BallTable.bt.npcHitSide) {
					BallTable.bt.playerHitSide = false;
					BallTable.bt.npcHitSide = false;
				}
				// distSq becomes the distance here. For a positive value, ncos and nsin are dx and
				// dy divided by it, a unit normal pointing from b1 to b2.
				if (distSq > 0)
					distSq = MathFP.sqrt(distSq);
				// On the first contact of a side-hit shot, the preset bt.sin and bt.cos replace
				// the measured normal.
				if (BallTable.bt.isHitFirst && BallTable.bt.playerHitSide) {
					nsin = BallTable.bt.sin;
					ncos = BallTable.bt.cos;
				} else {
					nsin = MathFP.div(dy_k, distSq);
					ncos = MathFP.div(dx_k, distSq);
				}

				// Two still balls only report contact, with no separation and no change of
				// velocity.
				if (b1.iV == 0 && b2.iV == 0) {
					return true;
				} else if ((b1.iV != 0 || b2.iV != 0)
						&& BallTable.bt.state != BallTable.NPC) { // 撞击火花
					// The spark appears at the faster ball's next position (b2 on a tie) and is
					// skipped in the NPC state. A b1 speed of 25000 or more picks sound 0; a
					// slower one picks 2.
					BallCanvas.zhuangji = true;
					BallCanvas.huohua_i = 0;
					if (b1.iV > b2.iV) {
						BallCanvas.huohua_x = MathFP.toInt(b1.iX + b1.iVx);
						BallCanvas.huohua_y =MathFP. toInt(b1.iY + b1.iVy);
					} else {
						BallCanvas.huohua_x = MathFP.toInt(b2.iX + b2.iVx);
						BallCanvas.huohua_y =MathFP. toInt(b2.iY + b2.iVy);
					}
					if (b1.iV >= 25000)
						BallCanvas.Sound_volumControl(BallCanvas.Sound_vol, 0);// 撞音效
					else
						BallCanvas.Sound_volumControl(BallCanvas.Sound_vol, 2);// 撞音效
				}

				/* 记录第一次打的球 */
				if (BallTable.bt.gameType == BallTable.NINE) {
					// Same first-hit rule as above, but it also sets hit2 so the ball can be
					// relocated after the bounce.
					if (b1.bNo == 0 && BallTable.bt.isHitFirst) {
						BallTable.bt.hitFirst = (byte) b2.bNo;
						if (BallTable.playerNow.color != b2.bNo)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						hit2 = true;
						hit2FirstId = b2.bNo;
					} else if (b2.bNo == 0 && BallTable.bt.isHitFirst) {
						BallTable.bt.hitFirst = (byte) b1.bNo;
						if (BallTable.playerNow.color != b1.bNo)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;
						hit2 = true;
						hit2FirstId = b1.bNo;
					}
				} else {
					if (b1.bNo == 0 && BallTable.bt.isHitFirst) {
						BallTable.bt.hitFirst = (byte) b2.bNo;
						if (BallTable.playerNow.color != b2.color)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;// 记得把isHitFirst_赋值为false
																			// 也就是不是第一次打的球
						hit2 = true;
						hit2FirstId = b2.bNo;
					} else if (b2.bNo == 0 && BallTable.bt.isHitFirst) {
						BallTable.bt.hitFirst = (byte) b1.bNo;
						if (BallTable.playerNow.color != b1.color)
							BallTable.playerNow.isFoul = true;
						BallTable.bt.isHitFirst = false;// 记得把isHitFirst_赋值为false
																			// 也就是不是第一次打的球
						hit2 = true;
						hit2FirstId = b1.bNo;
					}
				}
				// separate the balls along the collision normal, both from the old midpoint
				int oldX = b1.iX, oldY = b1.iY;
				// 2048 is 0.5 and 28672 is 7 px, so each ball ends 7 px from the old midpoint.
				// With b1 at x 100, b2 at 110 and ncos 4096, they move to 98 and 112: 14 px apart,
				// just over the 13 px contact limit. oldX and oldY keep b1's position because
				// b1.iX is overwritten before b2's lines read it.
				b1.iX = MathFP.sub(MathFP.mul(2048, MathFP.add(b1.iX, b2.iX))
						,MathFP.mul(28672, ncos));
				b1.iY = MathFP.sub(MathFP.mul(2048, MathFP.add(b1.iY, b2.iY))
						,MathFP.mul(28672, nsin));
				b2.iX = MathFP.add(MathFP.mul(2048, MathFP.add(oldX, b2.iX))
						,MathFP.mul(28672, ncos));
				b2.iY = MathFP.add(MathFP.mul(2048, MathFP.add(oldY, b2.iY))
						,MathFP.mul(28672, nsin));
				b1.XY();
				b2.XY();
				 // Rotates each direction into the contact frame: acos is the part along the
				 // normal, and asin the part across it.
				 asin = MathFP.sub(MathFP.mul(b1.sinarc, ncos)
							,MathFP.mul(b1.cosarc, nsin));
				 acos = MathFP.add(MathFP.mul(b1.cosarc, ncos)
							,MathFP.mul(b1.sinarc, nsin));
				 bsin = MathFP.sub(MathFP.mul(b2.sinarc, ncos)
							,MathFP.mul(b2.cosarc, nsin));
				 bcos = MathFP.add(MathFP.mul(b2.cosarc, ncos)
							,MathFP.mul(b2.sinarc, nsin));

				// Multiplying by speed turns those parts into velocities. Only the normal parts
				// swap next, as in an elastic hit between equal masses.
				velX1 = MathFP.mul(b1.iV, acos);
				velY1 = MathFP.mul(b1.iV, asin);
				 velX2 = MathFP.mul(b2.iV, bcos);
				 velY2 = MathFP.mul(b2.iV, bsin);

				// exchange the velocity components along the normal
				temv = velX1;
				velX1 = velX2;
				velX2 = temv;

				 // Rotates back to table axes. Example: b1 at 8192 along +x hits a still b2
				 // head-on with normal (4096, 0); after the swap b1 has 0 and b2 has 8192 along
				 // +x.
				 b1.iVx = MathFP.sub(MathFP.mul(velX1, ncos)
							,MathFP.mul(velY1, nsin));
				 b2.iVx = MathFP.sub(MathFP.mul(velX2, ncos)
							,MathFP.mul(velY2, nsin));

				 b1.iVy = MathFP.add(MathFP.mul(velX1, nsin)
							,MathFP.mul(velY1, ncos));
				 b2.iVy = MathFP.add(MathFP.mul(velX2, nsin)
							,MathFP.mul(velY2, ncos));

				// Cue ball spin from dropIndex: 1 and 5 add half of b2's new velocity times
				// power·rateFP, while 2 and 6 subtract the full amount. rateFP is then cleared, so
				// the spin acts once.
				if (b1.bNo == 0) {
					switch (BallTable.bt.dropIndex) {
					case 1:
						b1.iVy += MathFP.mul(MathFP.div(b2.iVy, MathFP.toFP(2))
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						b1.iVx += MathFP.mul(MathFP.div(b2.iVx, MathFP.toFP(2))
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						break;
					case 2:
						b1.iVy -= MathFP.mul(b2.iVy
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						b1.iVx -= MathFP.mul(b2.iVx
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						break;
					case 5:
						b1.iVy += MathFP.mul(MathFP.div(b2.iVy, MathFP.toFP(2))
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						b1.iVx += MathFP.mul(MathFP.div(b2.iVx, MathFP.toFP(2))
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						break;
					case 6:
						b1.iVy -= MathFP.mul(b2.iVy
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						b1.iVx -= MathFP.mul(b2.iVx
								,MathFP.mul(MathFP.toFP(BallTable.bt.power), BallTable.bt.rateFP));
						break;
					}
					BallTable.bt.rateFP= 0;
				}
				b1.updateSpeed();
				b2.updateSpeed();

				// When the cue ball hits the aimed ball in a side-hit shot, setBallHitPointXY
				// receives that ball's number.
				if (b1.bNo == BallTable.bt.idAim && b2.bNo == 0 && BallTable.bt.playerHitSide 
						&& BallTable.bt.idAim!=0) {
					BallTable.bt.setBallHitPointXY(b1.bNo);
				}
				if (b2.bNo == BallTable.bt.idAim&& b1.bNo == 0 && BallTable.bt.playerHitSide
						&& BallTable.bt.idAim!=0) {
					BallTable.bt.setBallHitPointXY(b2.bNo);
				}
				if (b1.bNo == BallTable.bt.endScore[0][0][0] 
						&& b2.bNo == 0 && BallTable.bt.npcHitSide) {
					BallTable.bt.setBallHitPointXY(b1.bNo);
				}
				if (b2.bNo == BallTable.bt.endScore[0][0][0] 
						&& b1.bNo == 0 && BallTable.bt.npcHitSide) {
					BallTable.bt.setBallHitPointXY(b2.bNo);
				}

			}
		}

		// Moves the first ball hit to (0, 0) when jn_i[2] is on; unlike the overlap branch, this
		// one leaves the flag set.
		if (BallTable.bcT.jn_i[2] && hit2 && hit2FirstId != 0) {
			if (hit2FirstId == b2.bNo)
				b2.setBallXY(0, 0);
			if (hit2FirstId == b1.bNo)
				b1.setBallXY(0, 0);
		}
		return false;
	}
    /**
     * Converts degrees in fixed point to radians: toFP(90) gives PI / 2 in MathFP units.
     */
    int calcRadians(int d){
    	radians =MathFP.div(MathFP.mul(MathFP.PI,d) , MathFP.toFP(180));
    	return radians;
    }

    /**
     * Contact test with no response: true when both balls are on the table and either share a
     * point or are strictly closer than 13 px.
     */
    boolean propHit(Ball b1,Ball b2){
		if (b1.onTable && b2.onTable) {
			
			if (b2.iX == b1.iX && b2.iY == b1.iY )
				return true;
			
				dy_k = MathFP.sub(b2.iY, b1.iY);
				dx_k = MathFP.sub(b2.iX, b1.iX);
				distSq = MathFP.add(MathFP.mul(dy_k, dy_k),MathFP.mul(dx_k, dx_k));
				if (distSq < 692224)
					return true;
		}
		return false;
    }

    /**
     * Same test as propHit with a 20 px limit, inclusive.
     */
    boolean zhangaiball(Ball b1,Ball b2){
		if (b1.onTable && b2.onTable) {
			
			if (b2.iX == b1.iX && b2.iY == b1.iY )
				return true;
			
				dy_k = MathFP.sub(b2.iY, b1.iY);
				dx_k = MathFP.sub(b2.iX, b1.iX);
				distSq = MathFP.add(MathFP.mul(dy_k, dy_k),MathFP.mul(dx_k, dx_k));
				if (distSq <= 1638400)
					return true;
		}
		return false;
    }

    /**
     * Distance between two fixed-point points, itself in fixed point.
     */
    int calcDis(int x1,int y1,int x2,int y2){
    	return MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.sub(x2, x1), MathFP.sub(x2, x1))
    			,MathFP.mul(MathFP.sub(y2, y1), MathFP.sub(y2, y1))));
}

    /**
     * Squared distance in whole pixels, with no square root, so compare it with a squared limit:
     * (0,0) to (3,4) gives 25.
     */
    static int calcDisPixel(int x1,int y1,int x2,int y2){
    	return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
}
   /**
    * Tangent of the angle between lines of slope k1 and k2, |(k2 - k1) / (1 + k1·k2)|, with 4096
    * as 1. Returns 0 when k1·k2 is exactly -1, where the denominator would be 0. Example: k1 0 and
    * k2 4096 give 4096, which is tan 45°.
    */
   int calcTan(int k1,int k2){
    	return MathFP.mul(k1, k2)!=MathFP.toFP(-1)?Math.abs(MathFP.div(MathFP.sub(k2, k1),MathFP.add(4096, MathFP.mul(k2, k1)))):0;
    }
   /**
    * Fixed-point slope of the line through both points. When x1 equals x2 it returns the raw int
    * -1, not toFP(-1).
    */
   int calcSlope(int x1,int y1,int x2,int y2){//斜率
	   return MathFP.sub(x2, x1)!=0?MathFP.div(MathFP.sub(y2,y1),MathFP.sub(x2, x1)):-1;
   }

    /**
     * True when b is within 12 px of the segment from (x1, y1) to (x2, y2). A box around the
     * segment, grown by rFP on each side, limits the line-distance test to the segment's
     * neighbourhood.
     */
    boolean checkClogBall(int x1,int y1,int x2,int y2,Ball b){
	    int len;
	    int littleX,bigX;
	    int littleY,bigY;
			if(x1<x2)littleX=x1;else littleX=x2;
			littleX-=BallTable.bt.rFP;
			if(x1>x2)bigX=x1;else bigX=x2;
			bigX+=BallTable.bt.rFP;
			if(y1<y2)littleY=y1;else littleY=y2;
			littleY-=BallTable.bt.rFP;
			if(y1>y2)bigY=y1;else bigY=y2;
			bigY+=BallTable.bt.rFP;
			
		    if((littleX<=b.iX&&b.iX<=bigX)&&(b.iY<=bigY&&littleY<=b.iY))
			{
		    	// distance from the ball to the line through both points
		    	int aa=MathFP.sub(y2, y1);
		    	int bb=MathFP.sub(x2, x1);
		    	int cc=MathFP.sub(MathFP.mul(y1, bb),MathFP.mul(x1, aa));
		    	// The line aa·x - bb·y + cc = 0 passes through both points, so this absolute value
		    	// divided by sqrt(aa² + bb²) is the perpendicular distance.
		    	len=Math.abs(MathFP.add(MathFP.sub(MathFP.mul(aa, b.iX),MathFP.mul(bb, b.iY)),cc));
			    len=MathFP.div(len,MathFP.sqrt(MathFP.add(MathFP.mul(aa, aa),MathFP.mul(bb, bb))));
			return len<=49152;// 12 px in fixed point
			}
			else
			return false;
    }

    /**
     * Same segment test as checkClogBall with an 8 px limit; holesHit uses it for the pocket jaws.
     */
    static boolean checkClogHole(int x1,int y1,int x2,int y2,Ball b){
	    int len;
	    int littleX,bigX;
	    int littleY,bigY;
			if(x1<x2)littleX=x1;else littleX=x2;
			littleX-=BallTable.bt.rFP;
			if(x1>x2)bigX=x1;else bigX=x2;
			bigX+=BallTable.bt.rFP;
			if(y1<y2)littleY=y1;else littleY=y2;
			littleY-=BallTable.bt.rFP;
			if(y1>y2)bigY=y1;else bigY=y2;
			bigY+=BallTable.bt.rFP;
			
		    if((littleX<=b.iX&&b.iX<=bigX)&&(b.iY<=bigY&&littleY<=b.iY))
			{
		    	int aa=MathFP.sub(y2, y1);
		    	int bb=MathFP.sub(x2, x1);
		    	int cc=MathFP.sub(MathFP.mul(y1, bb),MathFP.mul(x1, aa));
			    len=Math.abs(MathFP.add(MathFP.sub(MathFP.mul(aa, b.iX),MathFP.mul(bb, b.iY)),cc));
			    len=MathFP.div(len,MathFP.sqrt(MathFP.add(MathFP.mul(aa, aa),MathFP.mul(bb, bb))));
			return len<=32768;// 8 px in fixed point
			}
			else
			return false;
    }


   /**
    * Returns the fixed-point distance from b to the infinite line through both points, with no box
    * test.
    */
   static int checkClogrange(int x1,int y1,int x2,int y2,Ball b){
	    int len;
	    int littleX,bigX;
	    int littleY,bigY;
			if(x1<x2)littleX=x1;else littleX=x2;
			littleX-=BallTable.bt.rFP;
			if(x1>x2)bigX=x1;else bigX=x2;
			bigX+=BallTable.bt.rFP;
			if(y1<y2)littleY=y1;else littleY=y2;
			littleY-=BallTable.bt.rFP;
			if(y1>y2)bigY=y1;else bigY=y2;
			bigY+=BallTable.bt.rFP;
			
	    	int aa=MathFP.sub(y2, y1);
	    	int bb=MathFP.sub(x2, x1);
	    	int cc=MathFP.sub(MathFP.mul(y1, bb),MathFP.mul(x1, aa));
		    len=Math.abs(MathFP.add(MathFP.sub(MathFP.mul(aa, b.iX),MathFP.mul(bb, b.iY)),cc));
		    len=MathFP.div(len,MathFP.sqrt(MathFP.add(MathFP.mul(aa, aa),MathFP.mul(bb, bb))));
			return len;
    }
}
