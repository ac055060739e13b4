package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BallTable {

	public static BallCanvas bcT;
	static final int[] center = { 159, 74 };
	public static Sprite qiugan = null;

	int power; // 打击的力量

	int drawX;

	Image imgTextFiled;
	Image imgshan1;
	Image[] img_end;

	int intshan;
	boolean bloshan;

	int ballNum;
	Ball[] ball;
	Player[] player;
	byte gameType;
	int curNpcShahu;
	int curPlayerShahu;

	boolean isChoice = false;
	Image imgCoin;
	byte coinFrame;

	int rFP = 24576;
	int Angle_i;
	int sL;

	private void drawNpcGan(Graphics g) {

		int cxx = 0;
		int cyy = 0;
		int cxx1 = 0;
		int cyy1 = 0;

		int pow;
		// The cue sits at least 4 units back from the ball. Above 4, it moves back by half the
		// power, so power 10 gives 5.
		pow = 4;
		if (power >4) {
			pow = (power >>1);
		}
		
		switch (gameType) {
		case -10:
			// (cxx1, cyy1) lies rFP + pow behind the ball, opposite the shot direction. (cxx, cyy)
			// lies a further sL along the same line.
			cxx1 = ball[0].xx
					+ (MathFP.toInt(MathFP
							.mul(-ball[0].cosarc, rFP
									+ MathFP.toFP(pow))));
			cxx = ball[0].xx
					+ (MathFP.toInt(MathFP.mul(-ball[0].cosarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			cyy1 = ball[0].yy
					+ (MathFP.toInt(MathFP.mul(ball[0].sinarc, rFP
							+ MathFP.toFP(pow))));
			cyy = ball[0].yy
					+ (MathFP.toInt(MathFP.mul(ball[0].sinarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			break;
		case 1:
			cxx1 = ball[curNpcShahu + ballNum].xx
					+ (MathFP.toInt(MathFP
							.mul(-ball[curNpcShahu + ballNum].cosarc, rFP
									+ MathFP.toFP(pow))));
			cxx = ball[curPlayerShahu].xx
					+ (MathFP.toInt(MathFP.mul(-ball[curNpcShahu + ballNum].cosarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			cyy1 = ball[curPlayerShahu].yy
					+ (MathFP.toInt(MathFP.mul(ball[curNpcShahu + ballNum].sinarc, rFP
							+ MathFP.toFP(pow))));
			cyy = ball[curPlayerShahu].yy
					+ (MathFP.toInt(MathFP.mul(ball[curNpcShahu + ballNum].sinarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			break;
		case 2:
		case 4:
		case 5:
			cxx1 = ball[0].xx
					+ (MathFP.toInt(MathFP
							.mul(-ball[0].cosarc, rFP
									+ MathFP.toFP(pow))));
			cxx = ball[0].xx
					+ (MathFP.toInt(MathFP.mul(-ball[0].cosarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			cyy1 = ball[0].yy
					+ (MathFP.toInt(MathFP.mul(ball[0].sinarc, rFP
							+ MathFP.toFP(pow))));
			cyy = ball[0].yy
					+ (MathFP.toInt(MathFP.mul(ball[0].sinarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			break;
		default:
			break;
		}

		// 由母球的击球方向换算出球杆的角度(度)
		int angle4 = 0;

		int angle1 = MathFP.abs(ball[0].sinarc / 46);
		int angle2 = MathFP.abs(ball[0].cosarc / 46);
		// Splits the amount by which angle1 + angle2 exceeds 90 evenly between them, so the
		// corrected pair sums to 90. For example, 50 and 50 give abbb = 5, and angle2 - abbb = 45.
		int abbb = (angle1 + angle2 - 90) / 2;

		// The signs of sin and cos pick the quadrant. Each branch turns the corrected angle into a
		// 0-360 cue rotation for drawCue.
		if (ball[0].sinarc >= 0) {
			if (ball[0].cosarc >= 0) {
				angle4 = 270 - (angle2 - abbb);
			} else {
				angle4 = 360 - (angle1 - abbb);
			}
		} else {
			if (ball[0].cosarc >= 0) {
				angle4 = MathFP.abs(angle2 - abbb) + 90;
			} else {
				angle4 = 90 - (angle2 - abbb);
			}
		}
		drawCue(g, cxx1, cxx, cyy1, cyy, angle4);

	}

	public void drawCue(Graphics g, int cxx1, int cxx, int cyy1, int cyy, int c) {

		// The three cue images are loaded once, on the first draw, and kept on the canvas.
		if (bcT.qiugan_dj == null) {
			bcT.qiugan_dj = new Image[3];
			for (int i = 0; i < bcT.qiugan_dj.length; i++) {
				bcT.qiugan_dj[i] = BallCanvas.loadImage("/shop/daoju/qg"
						+ i + ".png");
			}
		}

		// Resets the clip to the full 480x320 screen so that a narrower clip left by earlier
		// drawing cannot cut off the cue.
		g.setClip(0, 0, 480, 320);

		// Angles from 130 to 300, both included, give Angle_i = 1. Every other angle gives -1.
		if (c >= 130 && c <= 300) {
			Angle_i = 1;
		} else {
			Angle_i = -1;
		}
		// 按90度分区, 每3度一帧
		byte qujian = (byte) (c / 90);
		// Each 90-degree quadrant holds 30 frames of 3 degrees. For example, c = 200 gives
		// quadrant 2 and frame 66 - 60 = 6, which becomes 36 below.
		qiugan.actionIndex = (byte) (c / 3 - qujian * 30);

		if (qujian == 0) {
			qiugan.actionIndex = (byte) (29 - qiugan.actionIndex);
			if (c == 90) {
				qiugan.actionIndex = 0;
			}
			qiugan.tranType = 0;
		} else if (qujian == 1) {
			qiugan.tranType = 1;
		} else if (qujian == 2) {
			qiugan.tranType = 1;
			qiugan.actionIndex += 30;
			if (c == 180) {
				qiugan.actionIndex = 30;
			}
		} else if (qujian == 3) {
			qiugan.tranType = 0;
			qiugan.actionIndex = (byte) (60 - qiugan.actionIndex);
			if (c == 270) {
				qiugan.actionIndex = 60;
			}
		}

		// At 360 the quadrant is 4, which no branch above handles, so the frame is set here to
		// match the 0-degree pose.
		if (c == 360) {
			qiugan.actionIndex = 30;
		}

		drawAction(g, qiugan, true, cxx1 + bcT.game_x, cyy1, 0);

	}

	private void drawOverVsNpc(Graphics g) {

		int y = 20;
		int y2 = 20;

		int x = -45;
		int x2 = -25;

		int ssy = bcT.menu_tiao[1].getHeight();

		g.drawImage(bcT.shopbj, 0, 0, 0);

		// The winner's bar and figure go on the upper left and the loser's on the lower right. The
		// opponent is drawn as a girl when duishou_ID is below 5.
		switch (gameType) {
		case 1:
			if (player[0].winner) {
				BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x,
						bcT.set_man.getHeight() + y - ssy , 0);
				g.drawImage(img_end[0], bcT.set_man.getWidth() + 5,
						bcT.set_man.getHeight() + y - ssy
								+ ((ssy - img_end[0].getHeight()) >> 1) , 0);
				if (bcT.isman) {
					bcT.drawMen(g, 0, 17) ;
				} else {
					bcT.drawGirl(g, 0, 17) ;
				}

				g.drawImage(bcT.menu_tiao[0], 480
						- bcT.menu_tiao[0].getWidth() - x2, y2
						+ ssy + bcT.set_man.getHeight(), 0 );
				g.drawImage(img_end[1], 480
						- bcT.menu_tiao[0].getWidth() - x2 + 25, y2
						+ ssy
						+ bcT.set_man.getHeight()
						+ ((ssy - img_end[0].getHeight()) >> 1), 0);
				if(bcT.duishou_ID < 5){
					bcT.draw_DS_Girl(g, 480 - bcT.duishou_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				}else{
					bcT.draw_DS_Boy(g, 480 - bcT.duishou_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				}

			} else {
				BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x,
						bcT.set_man.getHeight() + y - ssy , 0);
				g.drawImage(img_end[0], bcT.set_man.getWidth() + 5,
						bcT.set_man.getHeight() + y - ssy
								+ ((ssy - img_end[0].getHeight()) >> 1) , 0);
				if(bcT.duishou_ID < 5){
					bcT.draw_DS_Girl(g, 0, 17);
				}else{
					bcT.draw_DS_Boy(g, 0, 17);
				}
				
				g.drawImage(bcT.menu_tiao[0], 480
						- bcT.menu_tiao[0].getWidth() - x2, y2
						+ ssy + bcT.set_man.getHeight() , 0);
				g.drawImage(img_end[1], 480
						- bcT.menu_tiao[0].getWidth() - x2 + 25, y2
						+ ssy
						+ bcT.set_man.getHeight()
						+ ((ssy - img_end[0].getHeight()) >> 1), 0);
				if (bcT.isman) {
					bcT.drawMen(g, 480 - bcT.set_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				} else {
					bcT.drawGirl(g, 480 - bcT.set_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				}

			}
			bcT.drawyes_no(g, true,true );
			break;
		case 2:
		case 4:
		case 5:

			if (player[0].winner) { //如果玩家赢了
				BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x,
						bcT.set_man.getHeight() + y - ssy , 0);
				g.drawImage(img_end[0], bcT.set_man.getWidth() + 5,
						bcT.set_man.getHeight() + y - ssy
								+ ((ssy - img_end[0].getHeight()) >> 1), 0);

				if (bcT.isman) {
					bcT.drawMen(g, 0, 17) ;
				} else {
					bcT.drawGirl(g, 0, 17) ;
				}
				g.drawImage(bcT.menu_tiao[0], 480
						- bcT.menu_tiao[0].getWidth() - x2, y2 + ssy + bcT.set_man.getHeight() , 0);
				g.drawImage(img_end[1], 480
						- bcT.menu_tiao[0].getWidth() - x2 + 25, y2 + ssy
								+ bcT.set_man.getHeight()
								+ ((ssy - img_end[0].getHeight()) >> 1), 0 );
				
				if(bcT.duishou_ID < 5){
					bcT.draw_DS_Girl(g, 480
							- bcT.duishou_man.getWidth() - 5, y2 + ssy
							+ ssy - 3);
				}else{
					bcT.draw_DS_Boy(g, 480
							- bcT.duishou_man.getWidth() - 5, y2 + ssy
							+ ssy - 3);
				}

			} else { //如果玩家输了
				BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x,
						bcT.set_man.getHeight() + y - ssy , 0);
				g.drawImage(img_end[0], bcT.set_man.getWidth() + 5,
						bcT.set_man.getHeight() + y - ssy
								+ ((ssy - img_end[0].getHeight()) >> 1), 0);

				if(bcT.duishou_ID < 5){
					bcT.draw_DS_Girl(g, 0, 17);
				}else{
					bcT.draw_DS_Boy(g, 0, 17);
				}
				g.drawImage(bcT.menu_tiao[0], 480
						- bcT.menu_tiao[0].getWidth() - x2, y2
						+ ssy + bcT.set_man.getHeight() , 0);

				g.drawImage(img_end[1], 480
						- bcT.menu_tiao[0].getWidth() - x2 + 25, y2
						+ ssy
						+ bcT.set_man.getHeight()
						+ ((ssy - img_end[0].getHeight()) >> 1), 0);

				if (bcT.isman) {
					bcT.drawMen(g, 480 - bcT.set_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				} else {
					bcT.drawGirl(g, 480 - bcT.set_man.getWidth()
							- 5, y2 + ssy + ssy - 3);
				}
			}
			bcT.drawyes_no(g, true,true );
			drawX = 0;
			break;
		default:
			break;
		}

		g.setClip(0, 0, 480, 320);

	}

	private void drawCoin(Graphics g) {
		// Frames 1 to 8 each take a 27-pixel-high slice of the coin strip, with its own x offset.
		// Any other frame value draws no coin.
		switch (coinFrame) {
		case 1: {
			Tools.drawPartImage(g, imgCoin, 51, 0, 23, 27, BallTable.center[0]
					- 17 + 5 + bcT.game_x, 145);
		}
			break;

		case 2: {
			Tools.drawPartImage(g, imgCoin, 134, 0, 10, 27, BallTable.center[0]
					- 17 + 5 + 6 + bcT.game_x, 145);
		}
			break;

		case 3: {
			Tools.drawPartImage(g, imgCoin, 94, 0, 20, 27, BallTable.center[0]
					- 17 + 5 + 1 + bcT.game_x, 145);
		}
			break;

		case 4: {
			Tools.drawPartImage(g, imgCoin, 25, 0, 26, 27, BallTable.center[0]
					- 17 + 3 + bcT.game_x, 145);
		}
			break;

		case 5: {
			Tools.drawPartImage(g, imgCoin, 74, 0, 20, 27, BallTable.center[0]
					- 17 + 5 + 1 + bcT.game_x, 145);
		}
			break;

		case 6: {
			Tools.drawPartImage(g, imgCoin, 144, 0, 10, 27, BallTable.center[0]
					- 17 + 5 + 6 + bcT.game_x, 145);
		}
			break;

		case 7: {
			Tools.drawPartImage(g, imgCoin, 114, 0, 20, 27, BallTable.center[0]
					- 17 + 5 + 1 + bcT.game_x, 145);
		}
			break;

		case 8: {
			Tools.drawPartImage(g, imgCoin, 0, 0, 25, 27, BallTable.center[0]
					- 17 + 5 - 1 + bcT.game_x, 145);
		}
			break;
		}

		if (!isChoice) {
			// 闪光效果: 每10帧切换一次
			g.setClip(BallTable.center[0] - 17 - 2 + bcT.game_x, 140, 36, 36);
			if (bloshan) {
				g.drawImage(imgshan1, BallTable.center[0] - 17 - 2
						+ bcT.game_x, 140, 0);

			} else {
				g.drawImage(imgshan1, BallTable.center[0] - 17 - 2
						+ bcT.game_x - 36, 140, 0);
			}
			g.setClip(0, 0, 480, 320);
			g.drawImage(imgTextFiled, 190, 143, 0);

			intshan++;
			if (intshan % 10 == 0) {
				bloshan = !bloshan;
			}

			// Wraps the counter from 51 back to 1 so that it stays small. The modulo-10 toggle
			// still fires at 10, 20, 30, 40 and 50.
			if (intshan > 50) {
				intshan = 1;
			}
		}
	}

	/**
	 * Compares squared distance with the squared sum of radii, so no square root is needed.
	 * Touching circles, where the values are equal, do not count as a collision.
	 */
	private boolean isCollision(int x, int y, int width, int x2, int y2,
			int width2) {
		int px = MathFP.sub(x2, x);
		int py = MathFP.sub(y2, y);
		int pr = MathFP.add(width, width2);

		int p = MathFP.add(MathFP.mul(px, px), MathFP.mul(py, py));
		int r = MathFP.mul(pr, pr);
		return p < r;
	}

}
