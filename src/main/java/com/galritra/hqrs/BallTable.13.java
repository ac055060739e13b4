package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Table geometry and pocket-aware cushion tests for the AI, plus HUD drawing. Ball positions are
 * MathFP values with y flipped, so a screen y is turned into 320 - y before it is compared.
 */
public class BallTable {
	public static BallCanvas bcT;

	byte gameType;
	/**
	 * Screen-space bounds. The physics tests convert each y with 320 - y, so tableY {40, 300}
	 * becomes the range 20 to 280.
	 */
	static final int tableX[] = { 95, 222 }, tableY[] = { 40, 300 },

	holesX[] = { 90, 228 }, holesY[] = { 14, 149, 285 };
	/**
	 * Margin kept from every rail. The pocket distance limit 73728 in isNearHole is exactly three
	 * times this value.
	 */
	int rFP = 24576;
	Ball mb, ball[];
	byte curPlayer;
	byte curBall;
	int dis;
	int dcos;
	int dsin;
	int dis2;
	int dcos2;
	int dsin2;
	/**
	 * Two jaw points per pocket. Index i matches isNearHole result i + 1.
	 */
	static final int holeConer[][][] = { { { 108, 280 }, { 95, 280 } },// 左下
			{ { 95, 143 }, { 95, 157 } },// 左中
			{ { 108, 20 }, { 95, 20 } },// 左上
			{ { 209, 280 }, { 222, 280 } },// 右下
			{ { 222, 143 }, { 222, 157 } }, // 右中
			{ { 209, 20 }, { 222, 20 } } };// 右上
	int dXNormalized;
	int dYNormalized;
	Player player[];
	int ballNum;
	Engine ei;
	byte subGameType;
	int curPlayerShahu;
	int curNpcShahu;
	byte sh = 0;// 0为左半帧，1为右半帧

	// beginAI().....
	public int collisionBorder(int x1, int y1) {
		// Returns the cushion a move to (x1, y1) would hit: 1 left, 2 right, 3 low y, 4 high y, 5
		// a pocket jaw, 0 none. Rail tests are skipped while ball[curBall] is near a pocket so it
		// can drop in. The first matching test returns, so the order of the checks decides ties.
		if (MathFP.sub(x1, rFP) < MathFP.toFP(tableX[0])
				&& isNearHole(ball[curBall]) == 0) {
			return 1;
		}
		if (MathFP.add(x1, rFP) > MathFP.toFP(tableX[1])
				&& isNearHole(ball[curBall]) == 0) {
			return 2;
		}
		if (MathFP.sub(y1, rFP) < MathFP.toFP(tableY[0])
				&& isNearHole(ball[curBall]) == 0) {
			return 3;
		}
		if (MathFP.add(y1, rFP) > MathFP.toFP(tableY[1])
				&& isNearHole(ball[curBall]) == 0) {
			return 4;
		}
		// When the ball already sits inside a rail margin, a target past the opposite rail still
		// counts as a hit. Each corner or edge zone is tested separately.
		if (ball[curBall].iX < (MathFP.toFP(tableX[0]) + rFP)
				&& (ball[curBall].iY < MathFP.toFP(320 - tableY[1])
						+ rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(320 - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY < MathFP.toFP(320 - tableY[1])
						+ rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(320 - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX < (MathFP.toFP(tableX[0]) + rFP)
				&& (ball[curBall].iY > MathFP.toFP(320 - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(320 - tableY[1]))
				return 3;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY > MathFP.toFP(320 - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(320 - tableY[1]))
				return 3;
		}
		if (ball[curBall].iX < (MathFP.toFP(tableX[0]) + rFP)
				&& (ball[curBall].iY > MathFP.toFP(320 - tableY[1])
						+ rFP)
				&& (ball[curBall].iY < MathFP.toFP(320 - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(320 - tableY[1]))
				return 3;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(320 - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY > MathFP.toFP(320 - tableY[1])
						+ rFP)
				&& (ball[curBall].iY < MathFP.toFP(320 - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(320 - tableY[1]))
				return 3;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(320 - tableY[0]))
				return 4;
		}

		// Only the pocket jaw test remains, and it is not needed when mb is clear of every margin.
		if (isAimInMid(mb))
			return 0;
		switch (isNearHole(ball[curBall])) {
		case 1:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[0][0][0]),
					MathFP.toFP(320 - holeConer[0][0][1]),
					MathFP.toFP(holeConer[0][1][0]),
					MathFP.toFP(320 - holeConer[0][1][1]));
			// After calcAngleRange, the aim direction must lie between the two jaw directions to
			// return 0. Otherwise the jaw is hit and 5 is returned.
			if (-dXNormalized > dcos2 && -dXNormalized > 0
					&& dYNormalized < dsin)
				return 0;
			return 5;
		case 2:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[1][0][0]),
					MathFP.toFP(320 - holeConer[1][0][1]),
					MathFP.toFP(holeConer[1][1][0]),
					MathFP.toFP(320 - holeConer[1][1][1]));
			if (-dXNormalized > dcos2 && dXNormalized < dcos)
				return 0;
			return 5;
		case 3:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[2][0][0]),
					MathFP.toFP(320 - holeConer[2][0][1]),
					MathFP.toFP(holeConer[2][1][0]),
					MathFP.toFP(320 - holeConer[2][1][1]));
			if (-dXNormalized > dcos2 && -dXNormalized > 0
					&& dYNormalized > dsin)
				return 0;
			return 5;
		case 4:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[3][0][0]),
					MathFP.toFP(320 - holeConer[3][0][1]),
					MathFP.toFP(holeConer[3][1][0]),
					MathFP.toFP(320 - holeConer[3][1][1]));
			if (-dXNormalized < dcos2 && -dXNormalized < 0
					&& dYNormalized < dsin)
				return 0;
			return 5;
		case 5:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[4][0][0]),
					MathFP.toFP(320 - holeConer[4][0][1]),
					MathFP.toFP(holeConer[4][1][0]),
					MathFP.toFP(320 - holeConer[4][1][1]));
			if (-dXNormalized < dcos2 && dXNormalized > dcos)
				return 0;
			return 5;
		case 6:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[5][0][0]),
					MathFP.toFP(320 - holeConer[5][0][1]),
					MathFP.toFP(holeConer[5][1][0]),
					MathFP.toFP(320 - holeConer[5][1][1]));
			if (-dXNormalized < dcos2 && -dXNormalized < 0
					&& dYNormalized > dsin)
				return 0;
			return 5;
		}
		// Not near any pocket and no rail crossed.
		return 0;
	}

	/**
	 * Direction from the ball to two points, each component divided by a distance. The results go
	 * into shared fields and overwrite any earlier call.
	 */
	public void calcAngleRange(Ball ball, int x1, int y1, int x2, int y2) {
		dis = ei.calcDis(ball.iX, ball.iY, x1, y1);
		dcos = MathFP.div(MathFP.sub(x1, ball.iX), dis);
		dsin = MathFP.div(MathFP.sub(y1, ball.iY), dis);
		dis2 = ei.calcDis(ball.iX, ball.iY, x2, y2);
		dcos2 = MathFP.div(MathFP.sub(x2, ball.iX), dis);
		dsin2 = MathFP.div(MathFP.sub(y2, ball.iY), dis);
	}

	/**
	 * True only when the ball is more than rFP inside every rail. Exactly on the margin gives
	 * false.
	 */
	public boolean isAimInMid(Ball ball) {
		return ((ball.iX > MathFP.toFP(tableX[0]) + rFP)
				&& (ball.iX < MathFP.toFP(tableX[1]) - rFP)
				&& (ball.iY > MathFP.toFP(320 - tableY[1]) + rFP) && (ball.iY < MathFP
				.toFP(320 - tableY[0]) - rFP));
	}

	/**
	 * The first match wins. Corner pockets use a radius of 3 * rFP around the hole. Side pockets 2
	 * and 5 use a band 12 pixels either side of holesY[1], within rFP of the rail. Returns 0 when
	 * no pocket is near.
	 */
	public int isNearHole(Ball ball) {
		if (ei.calcDis(MathFP.toFP(holesX[0]),
				MathFP.toFP(320 - holesY[0]), ball.iX, ball.iY) < 73728)
			return 1;
		if (ball.iX < (MathFP.toFP(tableX[0]) + rFP)
				&& ball.iY < MathFP.toFP(320 - holesY[1] + 12)
				&& ball.iY > MathFP.toFP(320 - holesY[1] - 12))
			return 2;
		if (ei.calcDis(MathFP.toFP(holesX[0]),
				MathFP.toFP(320 - holesY[2]), ball.iX, ball.iY) < 73728)
			return 3;
		if (ei.calcDis(MathFP.toFP(holesX[1]),
				MathFP.toFP(320 - holesY[0]), ball.iX, ball.iY) < 73728)
			return 4;
		if (ball.iX > (MathFP.toFP(tableX[1]) - rFP)
				&& ball.iY < MathFP.toFP(320 - holesY[1] + 12)
				&& ball.iY > MathFP.toFP(320 - holesY[1] - 12)) {
			return 5;
		}
		if (ei.calcDis(MathFP.toFP(holesX[1]),
				MathFP.toFP(320 - holesY[2]), ball.iX, ball.iY) < 73728) {
			return 6;
		}
		return 0;
	}

	// endAI()

	Image imgLkey, imgRkey, imgHand;
	public Image df;

	private void drawLRkey(Graphics g) {
		Tools.drawPartImage(g, imgLkey, 0, 0, 9, 6, 0, 314);
		// Full-screen clip so the right key at x 468 is not cut off by a clip left from the
		// partial draw.
		g.setClip(0, 0, 480, 320);
		g.drawImage(imgRkey, 468, 313, 0);

	}

	private void drawGoalZi(Graphics g) {

	}

	private void drawScore(Graphics g) {
		// Resets the clip before drawing the score bar so an earlier clip cannot hide it.
		g.setClip(0, 0, 480, 320);
		int x1 = 90, x2 = 180, y = 320 - 17;
		g.setColor(0x7e1807);
		g.fillRect(bcT.game_x + 40, 320 - 19, 224, 16);
		g.drawImage(df, bcT.game_x + x1, y, 0);
		g.drawImage(df, bcT.game_x + x2, y, 0);
		// Each score is drawn just right of its df label, 2 pixels lower.
		BallCanvas.drawNumber(g, player[0].score, bcT.intmoney1,
				df.getWidth() + x1 + bcT.game_x, y + 2);
		BallCanvas.drawNumber(g, player[1].score, bcT.intmoney1,
				df.getWidth() + x2 + bcT.game_x, y + 2);
	}

	private void drawTalk(Graphics g) {
	}

	private void drawHand(Graphics g) {
		// sh picks which half of the two-frame hand sprite is drawn. The hand is placed 10 pixels
		// up and left of the chosen ball, offset by bcT.game_x.
		switch (gameType) {
		case -10:
			if (sh == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[0].xx
								+ bcT.game_x - 10, ball[0].yy - 10);
			if (sh == 1)
				Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
						imgHand.getWidth() >> 1, imgHand.getHeight(),
						ball[0].xx + bcT.game_x - 10,
						ball[0].yy - 10);
			break;

		case 1:
			if (sh == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[curPlayerShahu].xx
								+ bcT.game_x - 10,
						ball[curPlayerShahu].yy - 10);
			if (sh == 1)
				Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
						imgHand.getWidth() >> 1, imgHand.getHeight(),
						ball[curPlayerShahu].xx + bcT.game_x - 10,
						ball[curPlayerShahu].yy - 10);
			break;
		case 2:
		case 4:
		case 5:
			if (sh == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[0].xx
								+ bcT.game_x - 10, ball[0].yy - 10);
			if (sh == 1)
				Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
						imgHand.getWidth() >> 1, imgHand.getHeight(),
						ball[0].xx + bcT.game_x - 10,
						ball[0].yy - 10);
			break;
		case 3:
			switch (subGameType) {
			case 0:
				// The NPC's target index is offset by ballNum within ball[]. The player's index is
				// not offset.
				if (curPlayer == 1) {
					if (sh == 0)
						Tools.drawPartImage(g, imgHand, 0, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curNpcShahu + ballNum].xx
										+ bcT.game_x - 10,
								ball[curNpcShahu + ballNum].yy - 10);
					if (sh == 1)
						Tools.drawPartImage(g, imgHand,
								imgHand.getWidth() >> 1, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curNpcShahu + ballNum].xx
										+ bcT.game_x - 10,
								ball[curNpcShahu + ballNum].yy - 10);
				}
				if (curPlayer == 0) {
					if (sh == 0)
						Tools.drawPartImage(g, imgHand, 0, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curPlayerShahu].xx
										+ bcT.game_x - 10,
								ball[curPlayerShahu].yy - 10);
					if (sh == 1)
						Tools.drawPartImage(g, imgHand,
								imgHand.getWidth() >> 1, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curPlayerShahu].xx
										+ bcT.game_x - 10,
								ball[curPlayerShahu].yy - 10);
				}
				break;
			case 1:
			case 2:
			case 3:
				if (sh == 0)
					Tools.drawPartImage(g, imgHand, 0, 0,
							imgHand.getWidth() >> 1, imgHand.getHeight(),
							ball[0].xx + bcT.game_x - 10,
							ball[0].yy - 10);
				if (sh == 1)
					Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
							imgHand.getWidth() >> 1, imgHand.getHeight(),
							ball[0].xx + bcT.game_x - 10,
							ball[0].yy - 10);
				break;
			}
			break;
		}
	}
	
}
