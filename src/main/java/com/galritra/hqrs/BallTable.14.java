package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the table bounds and ball state, and draws the aiming guide: the cue, the ring where the
 * aim ball stops, and the deflection lines.
 */
public class BallTable {
	/**
	 * Table bounds in pixels as {min, max}. drawAim converts them with MathFP.toFP and insets them
	 * by rFP so a stopped aim ball touches the cushion without crossing it.
	 */
	static final int[] tableY;
	static final int[] tableX;
	public static BallCanvas bcT;
	byte gameType;
	byte subGameType;
	public int zaqiu_cos;
	public int zaqiu_sin;

	/**
	 * Fixed-point radius shared by the aim ball and the table balls. It is also the length of one
	 * aim step.
	 */
	int rFP = 24 * 1024;
	public Ball zhangaiqiu;

	int vx1;
	int vy1;
	int sin;
	int cos;

	int dXNormalized;
	int dYNormalized;
	int angleFP;
	int ballNum;
	Ball mb;
	Ball[] ball;
	int nballs;
	static {
		tableX = new int[] { 95, 222 };
		tableY = new int[] { 40, 300 };
	}

	int Angle;
	int addAngle;
	int idAim;
	int sL;

	byte curBall;
	byte curPlayer;
	int power;

	int curPlayerShahu;
	int curNpcShahu;

	int addL;

	/**
	 * Ball 0 is the shooter in game types -10, 2, 4 and 5 and in type 3 sub-types 1 to 3. Type 1
	 * uses ball[curPlayerShahu]. Type 3 sub-type 0 picks by curPlayer, with the second player's
	 * ball at curNpcShahu + ballNum. The same choice is repeated in five switches, so every switch
	 * must change together. For any other gameType, or a curPlayer other than 0 or 1, the cue ends
	 * stay at 0.
	 */
	private void drawAim(Graphics g) {
		int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
		g.setColor(0xffffff);
		// Degrees to radians: angleFP = toFP(90) gives PI/2, so cos is 0 and sin is 1.
		dXNormalized = MathFP
				.cos(MathFP.div(MathFP.mul(MathFP.PI, angleFP),
						MathFP.toFP(180)));
		dYNormalized = MathFP
				.sin(MathFP.div(MathFP.mul(MathFP.PI, angleFP),
						MathFP.toFP(180)));

		// Gap between the ball and the cue tip. Power 10 gives 5 and power 5 gives 2. Any power of
		// 4 or less gives 4.
		int addcl;
		if (power > 4)
			addcl = (power >> 1);
		else
			addcl = 4;
		switch (gameType) {
		case -10:
			x1 = ball[0].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(addcl)));
			x2 = ball[0].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			y1 = ball[0].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(addcl)));
			y2 = ball[0].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			break;
		case 1:
			x1 = ball[curPlayerShahu].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(addcl)));
			x2 = ball[curPlayerShahu].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			y1 = ball[curPlayerShahu].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(addcl)));
			y2 = ball[curPlayerShahu].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			break;
		case 3:
			switch (subGameType) {
			case 0:
				if (curPlayer == 0) {
					x1 = ball[curPlayerShahu].xx
							+ MathFP.toInt(MathFP.mul(dXNormalized,
									rFP + MathFP.toFP(addcl)));
					x2 = ball[curPlayerShahu].xx
							+ MathFP.toInt(MathFP.mul(dXNormalized,
									rFP + MathFP.toFP(sL)
											+ MathFP.toFP(addcl)));
					y1 = ball[curPlayerShahu].yy
							+ MathFP.toInt(MathFP.mul(dYNormalized,
									rFP + MathFP.toFP(addcl)));
					y2 = ball[curPlayerShahu].yy
							+ MathFP.toInt(MathFP.mul(dYNormalized,
									rFP + MathFP.toFP(sL)
											+ MathFP.toFP(addcl)));
				}
				if (curPlayer == 1) {
					x1 = ball[curNpcShahu + ballNum].xx
							+ MathFP.toInt(MathFP.mul(dXNormalized,
									rFP + MathFP.toFP(addcl)));
					x2 = ball[curNpcShahu + ballNum].xx
							+ MathFP.toInt(MathFP.mul(dXNormalized,
									rFP + MathFP.toFP(sL)
											+ MathFP.toFP(addcl)));
					y1 = ball[curNpcShahu + ballNum].yy
							+ MathFP.toInt(MathFP.mul(dYNormalized,
									rFP + MathFP.toFP(addcl)));
					y2 = ball[curNpcShahu + ballNum].yy
							+ MathFP.toInt(MathFP.mul(dYNormalized,
									rFP + MathFP.toFP(sL)
											+ MathFP.toFP(addcl)));
				}
				break;
			case 1:
			case 2:
			case 3:
				x1 = ball[0].xx
						+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
								+ MathFP.toFP(addcl)));
				x2 = ball[0].xx
						+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
								+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
				y1 = ball[0].yy
						+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
								+ MathFP.toFP(addcl)));
				y2 = ball[0].yy
						+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
								+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
				break;

			}
			break;

		case 2:
		case 4:
		case 5:
			x1 = ball[0].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(addcl)));
			x2 = ball[0].xx
					+ MathFP.toInt(MathFP.mul(dXNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			y1 = ball[0].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(addcl)));
			y2 = ball[0].yy
					+ MathFP.toInt(MathFP.mul(dYNormalized, rFP
							+ MathFP.toFP(sL) + MathFP.toFP(addcl)));
			break;

		}
		drawCue(g, x1, x2, y1, y2, Angle);
		g.setColor(0xffffff);

		switch (gameType) {
		case -10:
			mb.setBallXY(ball[0].xx, ball[0].yy);
			break;
		case 1:
			mb.setBallXY(ball[curPlayerShahu].xx,
					ball[curPlayerShahu].yy);
			break;
		case 3:
			switch (subGameType) {
			case 0:
				if (curPlayer == 0) {
					mb.setBallXY(ball[curPlayerShahu].xx,
							ball[curPlayerShahu].yy);
				}
				if (curPlayer == 1) {
					mb.setBallXY(ball[curNpcShahu + ballNum].xx,
							ball[curNpcShahu + ballNum].yy);
				}
				break;
			case 1:
			case 2:
			case 3:
				mb.setBallXY(ball[0].xx, ball[0].yy);
				break;

			}
			break;

		case 2:
		case 4:
		case 5:
			mb.setBallXY(ball[0].xx, ball[0].yy);
			break;

		}
		// Only the x component is negated. Every guide line below flips y instead (-vy1, -viy), so
		// keep these signs paired.
		int vix = MathFP.mul(-dXNormalized, rFP);
		int viy = MathFP.mul(dYNormalized, rFP);
		// 0 means nothing was hit, 100 means the obstacle was hit, and any other value is a ball
		// index. Ball indices must therefore stay below 100.
		idAim = 0;

		int type;
		boolean isreturn = false;

		// step the aim ball along the aim direction until it meets a border or a ball
		while (true) {
			// The border is tested before each step, so the loop only ends through a border type
			// other than 0 or through a hit.
			type = collisionBorder(mb.iX, mb.iY);
			if (type == 0) {

				mb.iX += vix;
				mb.iY += viy;
				if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1)
					if (isCollision(mb.iX, mb.iY, rFP,
							zhangaiqiu.iX, zhangaiqiu.iY, 57344)) {
						idAim = 100;
						addAngle = 1200;
					}

				// Ball 0 is never scanned. If an obstacle and a ball are both hit in the same
				// step, the ball wins because it is checked second. Each break here leaves only
				// the for loop.
				switch (gameType) {
				case -10:

					for (int i = 1; i < nballs; i++) {
						if (ball[i].onTable == false)
							continue;
						if (isCollision(mb.iX, mb.iY,
								rFP, ball[i].iX, ball[i].iY,
								rFP)) {

							idAim = i;
							addAngle = 1200;
							break;
						}
					}
					break;
				case 1:

					// Only indices 1 to ballNum*2 are scanned, and the shooter's own ball is
					// skipped.
					for (int i = 1; i <= ballNum * 2; i++) {
						if (ball[i].onTable == false)
							continue;
						if (isCollision(mb.iX, mb.iY,
								rFP, ball[i].iX, ball[i].iY,
								rFP) && i != curPlayerShahu) {

							idAim = i;
							addAngle = 1200;
							break;
						}
					}
					break;
				case 3:

					switch (subGameType) {
					case 0:
						;
						for (int i = 1; i <= ballNum * 2; i++) {
							if (ball[i].onTable == false)
								continue;
							if (curPlayer == 0) {

								if (isCollision(mb.iX, mb.iY,
										rFP, ball[i].iX,
										ball[i].iY, rFP)
										&& i != curPlayerShahu) {

									idAim = i;
									addAngle = 1200;
									break;
								}
							}

							if (curPlayer == 1) {

								if (isCollision(mb.iX, mb.iY,
										rFP, ball[i].iX,
										ball[i].iY, rFP)
										&& i != curNpcShahu + ballNum) {

									idAim = i;
									addAngle = 1200;
									break;
								}
							}
						}
						break;
					case 1:
					case 2:
					case 3:
						for (int i = 1; i < nballs; i++) {
							if (ball[i].onTable == false)
								continue;
							if (isCollision(mb.iX, mb.iY,
									rFP, ball[i].iX,
									ball[i].iY, rFP)) {
								idAim = i;
								addAngle = 1200;
								break;
							}
						}
						break;

					}
					break;

				case 2:
				case 4:
				case 5:
					for (int i = 1; i < nballs; i++) {
						if (ball[i].onTable == false)
							continue;
						if (isCollision(mb.iX, mb.iY,
								rFP, ball[i].iX, ball[i].iY,
								rFP)) {
							idAim = i;
							addAngle = 1200;
							break;
						}
					}
					break;

				}
				if (idAim == 100) {
					if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1)
						while (isCollision(mb.iX, mb.iY,
								rFP, zhangaiqiu.iX,
								zhangaiqiu.iY, 57344)) {
							// vix divided by rFP is the unit direction, so this backs off one
							// pixel at a time until the balls just stop overlapping.
							mb.iX -= MathFP.div(vix, rFP);
							mb.iY -= MathFP.div(viy, rFP);
						}
					break;
				} else if (idAim != 0) {
					while (isCollision(mb.iX, mb.iY,
							rFP, ball[idAim].iX,
							ball[idAim].iY, rFP)) {
						mb.iX -= MathFP.div(vix, rFP);
						mb.iY -= MathFP.div(viy, rFP);
					}

					break;
				}
			} else
				break;
		}
		// Clamps the aim ball inside the cushion and reflects the matching step component. The
		// straight guide at the end draws that reflected step as the rebound. Type 5 puts the aim
		// ball back on the current ball.
		if (type != 0) {
			addAngle = (1024 * 2);
			switch (type) {
			case 1:
				mb.iX = MathFP.toFP(tableX[0]) + rFP;
				vix = -vix;
				break;
			case 2:
				mb.iX = MathFP.toFP(tableX[1]) - rFP;
				vix = -vix;
				break;
			case 3:
				mb.iY = MathFP.toFP(tableY[0]) + rFP;
				viy = -viy;
				break;
			case 4:
				mb.iY = MathFP.toFP(tableY[1]) - rFP;
				viy = -viy;
				break;
			case 5:
				mb.iX = ball[curBall].iX;
				mb.iY = ball[curBall].iY;
				break;
			}
		}
		// Runs after iX and iY are final and before mb.xx and mb.yy are drawn.
		mb.XY();
		// && binds tighter than ||. The first group is x in 109..209 or y in 54..287. The position
		// must also lie outside the y band 158..182, unless x is more than 6 pixels inside both
		// side bounds. If this test fails, the line is still drawn but no deflection guides are.
		if ((mb.iX >= MathFP.toFP(109)
				&& mb.iX <= MathFP.toFP(209) || mb.iY <= MathFP
				.toFP(287)
				&& mb.iY >= MathFP.toFP(54))
				&& ((mb.iY <= MathFP.toFP(158))
						|| (mb.iY >= MathFP.toFP(182))
						|| (mb.iX > MathFP.toFP(tableX[0] + 6) && mb.iX < MathFP
								.toFP(tableX[1] - 6)))) {

			if (type != 5) {
				{
					// This is a 6 by 6 ring centred on the aim ball. game_x shifts only x.
					g.drawArc(mb.xx - 3 + bcT.game_x,
							mb.yy - 3, 6, 6, 0, 360);
				}
			}
		} else
			isreturn = true;

		switch (gameType) {
		case -10:
			g.drawLine(mb.xx + bcT.game_x, mb.yy,
					ball[0].xx + bcT.game_x, ball[0].yy);
			break;
		case 1:
			g.drawLine(mb.xx + bcT.game_x, mb.yy,
					ball[curPlayerShahu].xx + bcT.game_x,
					ball[curPlayerShahu].yy);
			break;
		case 3:
			switch (subGameType) {
			case 0:
				if (curPlayer == 0) {
					g.drawLine(mb.xx + bcT.game_x,
							mb.yy,
							ball[curPlayerShahu].xx + bcT.game_x,
							ball[curPlayerShahu].yy);
				}
				if (curPlayer == 1) {
					g.drawLine(mb.xx + bcT.game_x,
							mb.yy, ball[curNpcShahu + ballNum].xx + bcT.game_x,
							ball[curNpcShahu + ballNum].yy);
				}
				break;
			case 1:
			case 2:
			case 3:
				g.drawLine(mb.xx + bcT.game_x, mb.yy,
						ball[0].xx + bcT.game_x, ball[0].yy);
				break;

			}
			break;

		case 2:
		case 4:
		case 5:
			g.drawLine(mb.xx + bcT.game_x, mb.yy,
					ball[0].xx + bcT.game_x, ball[0].yy);
			break;

		}

		if (isreturn)
			return;
		if (mb.xx < 0 || mb.yy < 0)
			return;
		if (idAim == 100) {
			if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1) {
				vx1 = (zhangaiqiu.iX - mb.iX);
				vy1 = (zhangaiqiu.iY - mb.iY);
				int vx2 = 0, vy2 = 0;

				switch (gameType) {
				case -10:
					vx2 = ball[0].iX - zhangaiqiu.iX;
					vy2 = ball[0].iY - zhangaiqiu.iY;
					break;
				case 1:
					vx2 = ball[curPlayerShahu].iX - zhangaiqiu.iX;
					vy2 = ball[curPlayerShahu].iY - zhangaiqiu.iY;
					break;
				case 3:
					switch (subGameType) {

					case 0:
						if (curPlayer == 0) {
							vx2 = ball[curPlayerShahu].iX
									- zhangaiqiu.iX;
							vy2 = ball[curPlayerShahu].iY
									- zhangaiqiu.iY;
						}

						if (curPlayer == 1) {
							vx2 = ball[curNpcShahu + ballNum].iX
									- zhangaiqiu.iX;
							vy2 = ball[curNpcShahu + ballNum].iY
									- zhangaiqiu.iY;
						}
						break;
					case 1:
					case 2:
					case 3:
						vx2 = ball[0].iX - zhangaiqiu.iX;
						vy2 = ball[0].iY - zhangaiqiu.iY;
						break;

					}
					break;

				case 2:
				case 4:
				case 5:
					vx2 = ball[0].iX - zhangaiqiu.iX;
					vy2 = ball[0].iY - zhangaiqiu.iY;
					break;

				}

				int dist = MathFP.mul(vx1, vx1) + MathFP.mul(vy1, vy1);
				dist = MathFP.sqrt(dist);
				int dist2 = MathFP.mul(vx2, vx2) + MathFP.mul(vy2, vy2);
				dist2 = MathFP.sqrt(dist2);
				zaqiu_cos = MathFP.div(vx1, dist);
				zaqiu_sin = MathFP.div(vy1, dist);
				int cos2 = MathFP.div(vx2, dist2);
				int sin2 = MathFP.div(vy2, dist2);
				zaqiu_cos = cos2;
				zaqiu_sin = sin2;
				g.setColor(0xffff00);
				int i = zhangaiqiu.xx
						+ MathFP.toInt(MathFP.mul(vx1, MathFP.toFP(addL)));
				int i1 = zhangaiqiu.yy
						+ MathFP.toInt(MathFP.mul(-vy1, MathFP.toFP(addL)));

				// zaqiu_cos and zaqiu_sin end up as the unit vector from the obstacle centre
				// toward the contact point.
				int i2 = (Engine.checkClogrange(ball[0].iX, ball[0].iY,
						zhangaiqiu.iX, zhangaiqiu.iY, mb) >> 12);
				vx1 = zhangaiqiu.iX - mb.iX;
				vy1 = zhangaiqiu.iY - mb.iY;
				dist = MathFP.mul(-vx1, -vx1) + MathFP.mul(-vy1, -vy1);
				dist = MathFP.sqrt(dist);
				zaqiu_cos = MathFP.div(-vx1, dist);
				zaqiu_sin = MathFP.div(-vy1, dist);

				g.setColor(0xffffff);
				// The line runs away from the obstacle and is twice the centre separation long.
				g.drawLine(mb.xx + bcT.game_x, mb.yy,
						mb.xx
								+ MathFP.toInt(MathFP.mul(-vx1, MathFP
										.toFP(2))) + bcT.game_x,
						mb.yy
								+ MathFP.toInt(MathFP.mul(vy1, MathFP
										.toFP(2))));

			}

		} else if (idAim != 0) {

			// At contact, vx1 and vy1 run from the aim ball to the target centre. Their length is
			// about the sum of the two radii.
			vx1 = ball[idAim].iX - mb.iX;
			vy1 = ball[idAim].iY - mb.iY;
			int vx2 = 0, vy2 = 0;
			switch (gameType) {
			case -10:
				vx2 = ball[0].iX - ball[idAim].iX;
				vy2 = ball[0].iY - ball[idAim].iY;
				break;
			case 1:
				vx2 = ball[curPlayerShahu].iX - ball[idAim].iX;
				vy2 = ball[curPlayerShahu].iY - ball[idAim].iY;
				break;
			case 3:
				switch (subGameType) {

				case 0:
					if (curPlayer == 0) {
						vx2 = ball[curPlayerShahu].iX - ball[idAim].iX;
						vy2 = ball[curPlayerShahu].iY - ball[idAim].iY;
					}

					if (curPlayer == 1) {
						vx2 = ball[curNpcShahu + ballNum].iX
								- ball[idAim].iX;
						vy2 = ball[curNpcShahu + ballNum].iY
								- ball[idAim].iY;
					}
					break;
				case 1:
				case 2:
				case 3:
					vx2 = ball[0].iX - ball[idAim].iX;
					vy2 = ball[0].iY - ball[idAim].iY;
					break;

				}
				break;

			case 2:
			case 4:
			case 5:
				vx2 = ball[0].iX - ball[idAim].iX;
				vy2 = ball[0].iY - ball[idAim].iY;
				break;

			}
			int dist = MathFP.mul(vx1, vx1) + MathFP.mul(vy1, vy1);
			dist = MathFP.sqrt(dist);
			int dist2 = MathFP.mul(vx2, vx2) + MathFP.mul(vy2, vy2);
			dist2 = MathFP.sqrt(dist2);
			cos = MathFP.div(vx1, dist);
			sin = MathFP.div(vy1, dist);
			int cos2 = MathFP.div(vx2, dist2);
			int sin2 = MathFP.div(vy2, dist2);
			g.setColor(0xffff00);
			// The target's path runs from the contact point past the target by addL times the
			// centre separation. For example, addL 3 gives three separations.
			g.drawLine(
					mb.xx + bcT.game_x,
					mb.yy,
					ball[idAim].xx
							+ MathFP.toInt(MathFP.mul(vx1, MathFP.toFP(addL)))
							+ bcT.game_x,
					ball[idAim].yy
							+ MathFP.toInt(MathFP.mul(-vy1, MathFP.toFP(addL))));
			int i = ball[idAim].xx
					+ MathFP.toInt(MathFP.mul(vx1, MathFP.toFP(addL)));
			int i1 = ball[idAim].yy
					+ MathFP.toInt(MathFP.mul(-vy1, MathFP.toFP(addL)));
			if (cos2 == dXNormalized) {
			}
			g.setColor(0xffffff);
			// Draws the shooter's deflection, perpendicular to vx1 and vy1. The side is chosen by
			// the sign of sin2 and by cos2 against dXNormalized. If sin2 is 0 or cos2 equals
			// dXNormalized, nothing is drawn.
			if (sin2 < 0) {
				if (cos2 < dXNormalized) {
					g.drawLine(mb.xx + bcT.game_x, mb.yy, mb.xx
							+ MathFP.toInt(MathFP.mul(-vy1, MathFP.toFP(2)))
							+ bcT.game_x, mb.yy + MathFP.toInt(MathFP.mul(-vx1, MathFP.toFP(2))));
				} else if (cos2 > dXNormalized) {
					g.drawLine(mb.xx + bcT.game_x, mb.yy, mb.xx
									+ MathFP.toInt(MathFP.mul(vy1, MathFP.toFP(2)))
							+ bcT.game_x, mb.yy + MathFP.toInt(MathFP.mul(vx1, MathFP.toFP(2))));
				}
			}
			if (sin2 > 0) {
				if (cos2 < dXNormalized) {
					g.drawLine(mb.xx + bcT.game_x, mb.yy, mb.xx
							+ MathFP.toInt(MathFP.mul(vy1, MathFP
																					.toFP(2))) + bcT.game_x, mb.yy
							+ MathFP.toInt(MathFP.mul(vx1, MathFP
																					.toFP(2))));
				} else if (cos2 > dXNormalized) {
					g.drawLine(mb.xx + bcT.game_x, mb.yy, mb.xx
							+ MathFP.toInt(MathFP.mul(-vy1, MathFP
							.toFP(2))) + bcT.game_x, mb.yy
							+ MathFP.toInt(MathFP.mul(-vx1, MathFP
							.toFP(2))));
				}
			}

		} else if (mb.iX != ball[curBall].iX
				|| mb.iY != ball[curBall].iY) {

			// With no hit, a straight guide (addL+5) radii long is drawn from the aim ball. For
			// example, addL 3 gives 8 radii.
			g.drawLine(mb.xx + bcT.game_x, mb.yy,
					mb.xx
							+ MathFP.toInt(MathFP.mul(vix, MathFP
									.toFP(addL+5))) + bcT.game_x,
					mb.yy
							+ MathFP.toInt(MathFP.mul(-viy, MathFP
									.toFP(addL+5))));
		}
	}

}
