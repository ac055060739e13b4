package com.galritra.hqrs;
import javax.microedition.lcdui.Image;

public class BallTable {
	static final int[] center = { 143 + 16, 74 }; // 球桌中心
	static final int[] tableX = { 95, 222 }; // x方向边
	static final int[] tableY = { 40, 300 }; // y方向边
	Engine ei;
	boolean isStart; // 判斷是否開局
	int[] bx;
	int[] by;
	boolean hit;
	int sx;
	int sy;
	int s1;

	byte gameType; // 球的玩法
	byte subGameType; // 具体玩法
	byte curBeauty; // 当前玩法中的美女
	Ball[] ball;
	Player[] player; // 0 我方 1 对方
	int nballs; // 球数
	int ballNum; // 沙壶球数量
	int sb; // 放球的尝试次数
	public Ball zhangaiqiu;
	int a; // 摩擦系数
	int siX;
	int siY;
	int vt; // 初速
	int t; // 飞行的时间
	int piX, piY; // 预瞄坐标
	int nBallsOn; // 没有落袋的可打的球
	int rFP = 24576;
	int rx, ry;
	Image[] imgBall;
	Image[] imgShahu;
	Image imgCurShahu;
	int curNpcShahu;
	private void setWhiteBall() {
		// resetWhiteBall skips an on-table ball, so every field is set again here; moveFrame ends
		// as 5 here, not 0.
		resetWhiteBall();
		ball[0].bNo = 0;
		ball[0].iVx = 0;
		ball[0].iVy = 0;
		ball[0].iV = 0;
		ball[0].onTable = true;
		ball[0].isInHole = false;
		ball[0].sinarc = 0;
		ball[0].cosarc = 4096;
		ball[0].color = 0;
		ball[0].moveFrame = 5; // 缺省每桢更新0.5后才能显示下一桢
		ball[0].ballDownImg = imgBall[0];
		ball[0].ballImg = imgBall[0];
	}

	// 沙壶中所有球的设置
	private void setShahuBall() {
		// Stones 1..ballNum get image 3 and the next ballNum get image 6, all off the table, so
		// ball[] needs more than 2·ballNum entries.
		for (int i = 1; i <= ballNum * 2; i++) {
			if (i <= ballNum) {
				ball[i].bNo = 3;
				ball[i].ballImg = imgBall[3];
				ball[i].ballDownImg = imgBall[3];
			}else{
				ball[i].bNo = 6;
				ball[i].ballImg = imgBall[6];
				ball[i].ballDownImg = imgBall[6];
			}
			ball[i].iVx = 0;
			ball[i].iVy = 0;
			ball[i].iV = 0;
			ball[i].onTable = false;
			ball[i].isInHole = false;
			ball[i].moveFrame = 5;
		}
	}

	/**
	 * 重置调整沙壶中的球
	 */
	public void resetShahuBall() {
		// This only acts when player 1 may hit. curNpcShahu + ballNum is the stone being placed.
		if (player[1].canHit) {
			switch (gameType) {
			case 1:

				hit = true;
				sb = 0;
				while (hit) { // 随机放置沙壶
					// x falls in 101..216 and y in 220..274; the result is folded to non-negative.
					rx = Tools.getRandomIn(tableX[0] + 6, tableX[1] - 6);
					rx = rx < 0 ? -rx : rx;
					ry = Tools.getRandomIn(220, 320 - tableY[0] - 6);
					ry = ry < 0 ? -ry : ry;
					ball[curNpcShahu + ballNum].setBallXY(rx, ry);
					for (int i = 1; i < ballNum * 2; i++) {
						if (i == curNpcShahu + ballNum) {
							continue;
						} else {
							hit = ei.propHit(ball[curNpcShahu + ballNum],
									ball[i]);
						}
						if (hit) {
							break;
						}
					}
					sb++;
					// There are at most 11 tries; after that the last random spot is kept even if
					// it overlaps.
					if (sb >= 11) {
						hit = false;
					}
					if (!hit) {
						if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1) {
							hit = ei.zhangaiball(ball[0], zhangaiqiu);
							if (hit == true) {
								// An obstacle rejection takes back the try, so it does not use up
								// one of the 11.
								sb--;
							}
						}
					}
				}
				ball[curNpcShahu + ballNum].setBallXY(rx, ry);

				break;
			case 2:
				break;
			case 3:
				switch (subGameType) {
				case 0:
					ball[curNpcShahu + ballNum].onTable = true;
					ball[curNpcShahu + ballNum].setBallXY(center[0], 240);
					break;
				}
				break;
			case 4:
				break;
			case 5:
				break;
			}
		}
	}

	public void resetWhiteBall() {
		// Does nothing while the white ball is on the table, keeping its speed and fields. It
		// never sets a position.
		if (!ball[0].onTable) {
			ball[0].bNo = 0;
			ball[0].iVx = 0;
			ball[0].iVy = 0;
			ball[0].iV = 0;
			ball[0].onTable = true;
			ball[0].isInHole = false;
			ball[0].sinarc = 0;
			ball[0].cosarc = 4096;
			ball[0].color = 0;
			ball[0].moveFrame = 0;
		}

	}

	/**
	 * 电脑随机放置白球
	 */
	public void npcResetBall() {

		// 电脑随机放置的位置不能有其它球
		hit = true;
		int s = 0;
		boolean tt = true;

		while (hit == true) {
			tt = true;
			rx = Tools.getRandomIn(tableX[0] + 6, tableX[1] - 6);
			rx = rx < 0 ? -rx : rx;
			ry = Tools.getRandomIn(220, 320 - tableY[0] - 6);
			ry = ry < 0 ? -ry : ry;
			ball[0].setBallXY(rx, ry);

			for (int i = 1; i < nballs; i++) {
				hit = ei.propHit(ball[0], ball[i]);
				if (hit == true) {
					break;
				}
			}
			if (hit == false) {

				if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1) {
					hit = ei.zhangaiball(ball[0], zhangaiqiu);
					if (hit == true) {
						// continue bypasses the ++s below, so obstacle rejections do not count
						// toward the pass limit.
						continue;
					}
				}
			}

			// In game type 2, when the NPC colour is 0, any non-overlapping spot is accepted
			// without the line test.
			if (gameType == 2 && player[1].color == 0) {
				if (!hit) {
					ball[0].setBallXY(rx, ry);
					return;
				}
			}
			// The spot is kept only if some on-table ball of the NPC colour has a line from the
			// white ball for which checkClogBall returns false for every other on-table ball.
			for (int i = 1; i < nballs; i++) {
				if (ball[i].onTable) {
					if (ball[i].color == player[1].color) {
						tt = false;
						for (int no = 1; tt == false && no < nballs; no++) {
							if (no == i)
								continue;
							if (!ball[no].onTable)
								continue;
							tt = ei.checkClogBall(ball[0].iX,
									ball[0].iY, ball[i].iX,
									ball[i].iY, ball[no]);
						}
						// From the 21st pass on, a blocked line is accepted as long as the spot
						// itself does not overlap a ball.
						if (s >= 20 && tt && !hit) {
							tt = false;
						}
						if (tt == false) {
							hit = false;
							break;
						}
						hit = true;
					}
					if (i == nballs - 1 && tt == true) {
						hit = true;
					}
				} else {
					hit = true;
				}
			}

			// After 21 passes the loop stops, and the last spot is used even if it overlaps.
			if (++s > 20) {
				hit = false;
			}
		}
		// Game type 4 uses a fixed spot for the opening placement only; clearing isStart makes
		// later calls use the random spot.
		if (gameType == 4 && isStart) {
			isStart = false;
			ball[0].setBallXY(115, 225);
		} else {
			ball[0].setBallXY(rx, ry);
		}

	}

	private void setBalls() {
		// nBallsOn counts every ball but the white one. Balls 1–7 get colour 2, 9–15 get colour 1
		// and 8 gets colour 3; any index from 16 gets only bNo, images and reset motion.
		nBallsOn = nballs - 1;
		for (int i = 1; i < nballs; i++) {
			ball[i].bNo = i;
			ball[i].iVx = 0;
			ball[i].iVy = 0;
			ball[i].iV = 0;
			ball[i].onTable = true;
			ball[i].isInHole = false;
			ball[i].sinarc = 0;
			ball[i].cosarc = 4096;
			if (i < 8 && i > 0) {
				ball[i].color = 2;
				ball[i].moveFrame = 5; // 缺省每桢更新0.5后才能显示下一桢
			} else if (i < 16 && i > 8) {
				ball[i].color = 1;
				ball[i].moveFrame = 5; // 缺省每桢更新0.5后才能显示下一桢
			} else if (i == 8) {
				ball[i].color = 3;
				ball[i].moveFrame = 5; // 缺省每桢更新0.5后才能显示下一桢
			}
			ball[i].ballImg = imgBall[i];
			ball[i].ballDownImg = imgBall[i];

		}
		// MathFP uses 4096 per unit, so rFP is 6 and 8192, 12288 and 16384 are 2, 3 and 4. Rows
		// therefore sit 12, 24, 36 and 48 from ball 1, with sideways steps of 6 or 12; for
		// example, ball 3 is 12 left and 24 along. The apex y is 320 - 74 - 30 = 216.
		int tx = MathFP.toFP(center[0]);
		int ty = MathFP.toFP(320 - center[1] - 30);
		ball[1].setXY(tx, ty);
		ball[2].setXY(MathFP.add(tx, rFP), MathFP.add(ty, MathFP
				.toFP(12)));
		ball[3].setXY(MathFP.sub(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 8192)));
		ball[4].setXY(MathFP.add(tx, MathFP.toFP(12) + rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[5].setXY(MathFP.sub(tx, MathFP.mul(MathFP.toFP(12), 8192)), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[6].setXY(MathFP.add(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 16384)));
		ball[7].setXY(MathFP.sub(tx, rFP), MathFP.add(ty, MathFP.mul(
				MathFP.toFP(12), 12288)));
		ball[8].setXY(tx, MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 8192)));
		ball[9].setXY(tx, MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[10].setXY(MathFP.add(tx, rFP), MathFP.add(ty, MathFP.mul(
				MathFP.toFP(12), 12288)));
		ball[11].setXY(MathFP.sub(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 16384)));
		ball[12].setXY(MathFP.add(tx, MathFP.mul(MathFP.toFP(12), 8192)),
				MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[13].setXY(MathFP.sub(tx, MathFP.toFP(12) + rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[14].setXY(MathFP.add(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 8192)));
		ball[15].setXY(MathFP.sub(tx, rFP), MathFP.add(ty, MathFP
				.toFP(12)));
	}

	/**
	 * 初始化斯诺克球
	 */
	public void setSnookerBalls() {

		nBallsOn = nballs - 1;
		for (int i = 1; i < nballs; i++) {
			ball[i].bNo = i;
			ball[i].iVx = 0;
			ball[i].iVy = 0;
			ball[i].iV = 0;
			ball[i].onTable = true;
			ball[i].isInHole = false;
			ball[i].sinarc = 0;
			ball[i].cosarc = 4096;
			ball[i].moveFrame = 5; // 缺省每桢更新0.5后才能显示下一桢
			// Balls 1–15 are worth 1, and 16–21 score i - 14, that is 2 to 7. ball[] needs at
			// least 22 entries, since 16–21 are placed unconditionally.
			if (i < 16) {
				ball[i].color = 1;
				ball[i].score = 1;
				ball[i].ballImg = imgBall[3];
				ball[i].ballDownImg = imgBall[3];
			} else {
				ball[i].color = 2;
				ball[i].score = i - 14;

				switch (i) {
				case 16:
					ball[i].ballImg = imgBall[1];
					ball[i].ballDownImg = imgBall[1];
					break;
				case 17:
				case 18:
					ball[i].ballImg = imgBall[i - 11];
					ball[i].ballDownImg = imgBall[i - 11];
					break;
				case 19:
					ball[i].ballImg = imgBall[2];
					ball[i].ballDownImg = imgBall[2];
					break;
				case 20:
					ball[i].ballImg = imgBall[4];
					ball[i].ballDownImg = imgBall[4];
					break;
				case 21:
					ball[i].ballImg = imgBall[8];
					ball[i].ballDownImg = imgBall[8];
					break;
				}
			}

		}
		int tx = MathFP.toFP(center[0]);
		int ty = MathFP.toFP(320 - center[1] - 30);
		ball[1].setXY(tx, ty);
		ball[2].setXY(MathFP.add(tx, rFP), MathFP.add(ty, MathFP
				.toFP(12)));
		ball[3].setXY(MathFP.sub(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 8192)));
		ball[4].setXY(MathFP.add(tx, MathFP.toFP(12) + rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[5].setXY(MathFP.sub(tx, MathFP.mul(MathFP.toFP(12), 8192)), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[6].setXY(MathFP.add(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 16384)));
		ball[7].setXY(MathFP.sub(tx, rFP), MathFP.add(ty, MathFP.mul(
				MathFP.toFP(12), 12288)));
		ball[8].setXY(tx, MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 8192)));
		ball[9].setXY(tx, MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[10].setXY(MathFP.add(tx, rFP), MathFP.add(ty, MathFP.mul(
				MathFP.toFP(12), 12288)));
		ball[11].setXY(MathFP.sub(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 16384)));
		ball[12].setXY(MathFP.add(tx, MathFP.mul(MathFP.toFP(12), 8192)),
				MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384)));
		ball[13].setXY(MathFP.sub(tx, MathFP.toFP(12) + rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[14].setXY(MathFP.add(tx, MathFP.toFP(12)), MathFP.add(ty, MathFP
				.mul(MathFP.toFP(12), 8192)));
		ball[15].setXY(MathFP.sub(tx, rFP), MathFP.add(ty, MathFP
				.toFP(12)));
		ball[16].setBorn(136, 100);
		ball[16].setXY(MathFP.toFP(136), MathFP.toFP(100));
		ball[17].setBorn(176, 100);
		ball[17].setXY(MathFP.toFP(176), MathFP.toFP(100));
		ball[18].setBorn(156, 100);
		ball[18].setXY(MathFP.toFP(156), MathFP.toFP(100));
		ball[19].setBorn(156, 170);
		ball[19].setXY(MathFP.toFP(156), MathFP.toFP(170));
		ball[20].setBorn(156, 200);
		ball[20].setXY(MathFP.toFP(156), MathFP.toFP(200));
		ball[21].setBorn(156, 280);
		ball[21].setXY(MathFP.toFP(156), MathFP.toFP(280));
	}

	private void initPlayer() {
		player = new Player[2];
		player[0] = new Player();
		player[1] = new Player();
		// Both players are replaced; only types 4 and 5 give each side colour 1.
		switch (gameType) {
		case 0:
			
			break;
		case 1:
			
			break;
		case 2:
			
			break;
		case 3:
			
			break;
		case 4:
		case 5:
			player[0].color = 1;
			player[1].color = 1;
			break;
		}
	}

	// 根据游戏类型初始化需要的图片
	// 按当前美女选择沙壶图片
	void initImage() {
		switch (gameType) {
		case 0:

			break;
		case 1:
			getImgShahu();
			// Even numbers 0–8 use imgShahu[1] and odd numbers 1–9 use imgShahu[0]; other values
			// leave imgCurShahu unchanged.
			switch (curBeauty) {
			case 0:
			case 4:
			case 8:
				imgCurShahu = imgShahu[1];
				break;
			case 1:
			case 5:
			case 9:
				imgCurShahu = imgShahu[0];
				break;
			case 2:
			case 6:
				imgCurShahu = imgShahu[1];
				break;
			case 3:
			case 7:
				imgCurShahu = imgShahu[0];
				break;
			}
			break;
		case 2:

			break;
		case 3:
			switch (subGameType) {
			case 0:
				getImgShahu();
				imgCurShahu = imgShahu[1];
				break;
			}
			break;
		case 4:

			break;
		case 5:

			break;
		}

		switch (curBeauty) {
		case 0:

			break;
		}
	}

	private void calcV(int hx, int hy, int bNo) {
		s1 = ei.calcDis(ball[bNo].iX, ball[bNo].iY, hx, hy);
		// Uniform deceleration: to cover s1 and stop, the ball needs t = sqrt(2·s1/a) and a start
		// speed of a·t. For example, s1 = 8 and a = 1 give t = 4 and vt = 4.
		t = MathFP.sqrt(MathFP
				.div(MathFP.mul(s1, MathFP.toFP(2)), a));
		vt = MathFP.mul(a, t);
	}

	private void setXY(int sideNo, int bNo) {
		if (sideNo == 0) {
			siX = bx[0];
			siY = by[0];
		} else if (sideNo == 1) {
			siX = bx[1];
			siY = by[1];
		} else if (sideNo == 2) {
			siX = bx[2];
			siY = by[2];
		} else if (sideNo == 3) {
			siX = bx[3];
			siY = by[3];
		} else if (sideNo == 4) {
			siX = piX;
			siY = piY;
		} else if (sideNo == 5) {
			siX = ball[bNo].iX;
			siY = ball[bNo].iY;
		}
		// A sideNo outside 0–5 reuses the previous siX and siY. sx and sy are whole pixels with y
		// mirrored as 320 - y.
		sx = MathFP.toInt(siX);
		sy = 320 - MathFP.toInt(siY);
	}

	// 根据瞄准位置的坐标和球心坐标确定白球弹出直线上的虚拟边线交点坐标
	// 默认其为瞄准位置
	void calcPXY(int hx, int hy, Ball b, int hNo) {
		int tempx = 0;
		int tempy = 0;
		int dx = Math.abs(MathFP.sub(hx, b.iX));
		int dy = Math.abs(MathFP.sub(hy, b.iY));

		// 球心与瞄准位置的距离
		int distance = MathFP.sqrt(MathFP.add(MathFP.mul(dx, dx), MathFP.mul(
				dy, dy)));
		// distance is a divisor below, so the aim point must differ from the ball centre. tx and
		// ty scale dx and dy to a length of 45056 (11 units); for example, dx 3, dy 4 and distance
		// 5 give tx 6.6 and ty 8.8.
		distance = ei.calcDis(b.iX, b.iY, hx, hy);
		// 与x轴之夹角正弦值*虚拟运程 = y方向偏移量
		int ty = MathFP.div(MathFP.mul(dy, 45056),
				distance);
		// 与x轴之夹角余弦值*虚拟运程 = X方向偏移量
		int tx = MathFP.div(MathFP.mul(dx, 45056),
				distance);

		// hNo fixes the signs of the offsets. Cases 1 and 4 take the vertical sign from hy against
		// the ball, and a level aim gives a point 11 units straight out. Any other hNo sets piX
		// and piY to 0.
		switch (hNo) {
		case 0:
			tempx = b.iX + tx;
			tempy = b.iY - ty;
			break;
		case 1:
			if (b.iY == hy) {
				tempx = b.iX + 45056;
				tempy = b.iY;
			} else if (b.iY < hy) {
				tempx = b.iX + tx;
				tempy = b.iY - ty;
			} else if (b.iY > hy) {
				tempx = b.iX + tx;
				tempy = b.iY + ty;
			}
			break;
		case 2:
			tempx = b.iX + tx;
			tempy = b.iY + ty;
			break;
		case 3:
			tempx = b.iX - tx;
			tempy = b.iY - ty;
			break;
		case 4:
			if (b.iY == hy) {
				tempx = b.iX - 45056;
				tempy = b.iY;
			} else if (b.iY < hy) {
				tempx = b.iX - tx;
				tempy = b.iY - ty;
			} else if (b.iY > hy) {
				tempx = b.iX - tx;
				tempy = b.iY + ty;
			}
			break;
		case 5:
			tempx = b.iX - tx;
			tempy = b.iY + ty;
			break;
		}
		piX = tempx;
		piY = tempy;
	}

}
