package com.galritra.hqrs;

/**
 * Resolves each shot: scoring, group colors, respotting and the NPC's aim at a pocket.
 * player[0].canHit true means player 0 is on the shot, otherwise player 1.
 */
public class BallTable {
	public static BallCanvas bcT;
	public static Player playerNow;
	byte state;
	byte secondState;
	int OverFourSocreFault;
	public Ball zhangaiqiu;
	Player[] player;
	byte subGameType;
	byte gameType;
	byte againstBallIn = 0;
	int dialog;

	Engine ei;
	Ball mb;
	Ball mb1;
	boolean hit;
	Ball[] ball;

	int sin, cos;
	int s1;
	int vt;
	int bs;
	int a;
	int redInNum;
	boolean redBallin;
	boolean noBallIn;
	int ColorBallend;
	boolean playerHitSide;
	boolean npcHitSide;
	int halfBallNum;
	int fullBallNum;
	boolean full;
	boolean half;
	public boolean player_in;
	public boolean NPC_in;
	int dropIndex;
	public static int[] player_inno;
	/**
	 * Pocket indices 0–2 pair holesX[0] with holesY[0..2], and 3–5 pair holesX[1] with them.
	 */
	static final int holesX[] = { 90, 228 };
	static final int holesY[] = { 14, 149, 285 };
	int nballs;
	int rateFP;
	int[][][] endScore;
	byte hitFirst;
	int score;

	/**
	 * Ball indices 21, 20 and 19 are scanned in that order; the first one off the table sets the
	 * foul minimum.
	 */
	public void earnScoreForSnook() {
		for (int i = 21; i > 18; i--) {
			if (!ball[i].onTable) {
				OverFourSocreFault = ball[i].score;
				break;
			}
		}
		if (playerNow.isFoul) {
			// a foul gives the opponent at least 4 points
			int addPoint;
			// E.g. hitFirst worth 2 with 19–21 all on the table gives 4; worth 7 gives 7.
			if (ball[hitFirst].score < OverFourSocreFault) {
				addPoint = OverFourSocreFault;
			} else if (ball[hitFirst].score > 4) {
				addPoint = ball[hitFirst].score;
			} else {
				addPoint = 4;
			}
			// Foul points go to the player not on the shot.
			if (player[0].canHit) {
				player[1].score += addPoint;
			} else {
				player[0].score += addPoint;
			}
		} else if (player[0].canHit) {
			if (playerNow.color != 1 && !noBallIn) {
				player[0].score += ball[hitFirst].score;
			} else if (redBallin) {
				player[0].score += redInNum;
			}
		} else if (playerNow.color != 1 && !noBallIn) {
			player[1].score += ball[hitFirst].score;
		} else if (redBallin) {
			player[1].score += redInNum;
		}
		// Both counters are cleared so the next shot starts from zero.
		redInNum = 0;
		OverFourSocreFault = 0;
	}

	/**
	 * An emptied group moves its holder to color 3: no full balls left frees color 2, no half
	 * balls left frees color 1. Only one player changes per group.
	 */
	private void setHitEight() {
		if (fullBallNum == 0) {
			if (player[0].color == 2) {
				player[0].color = 3;
			} else if (player[1].color == 2) {
				player[1].color = 3;
			}
		}
		if (halfBallNum == 0) {
			if (player[0].color == 1) {
				player[0].color = 3;
			} else if (player[1].color == 1) {
				player[1].color = 3;
			}
		}

	}

	private void setColor() {

		switch (gameType) {
		case -10:
			// the first ball still on the table, at most ball 3
			for (int i = 1;; i++) {
				player[0].color = i;
				// i >= 3 is tested first, so ball[3] is never read and the color stays between 1
				// and 3.
				if (i >= 3 || ball[i].onTable) {
					break;
				}
			}
			break;
		case 2:
			// The shooter takes the group that dropped alone (full gives 2, half gives 1); both or
			// neither leaves colors unassigned.
			if (player[0].canHit) {
				if (full && !half) {
					updateState((byte) 7, (byte) 8);
					player[0].color = 2;
					player[1].color = 1;
				} else if (half && !full) {
					updateState((byte) 7, (byte) 8);
					player[0].color = 1;
					player[1].color = 2;
				} else if (!half && !full) {

					if (bcT.jn_i[3]) {
						updateState((byte) 11, (byte) 8);
					} else {
						player[0].canHit = false;
						player[1].canHit = true;
						bcT.next_state = 3;
						state = 50;
						bcT.isleft = true;

					}
				} else if (half && full) {
					updateState((byte) 7, (byte) 8);
				}
			} else if (player[1].canHit) {
				if (full && !half) {
					player[0].color = 1;
					player[1].color = 2;
					bcT.next_state = 3;
					state = 50;
					bcT.isleft = true;
				} else if (half && !full) {
					player[0].color = 2;
					player[1].color = 1;
					bcT.next_state = 3;
					state = 50;
					bcT.isleft = true;
				} else if (!half && !full) {
					player[1].canHit = false;
					player[0].canHit = true;
					bcT.next_state = 2;// 球权交换
					state = 50;
					bcT.isright = true;

				} else if (half && full) {
					bcT.next_state = 3;
					state = 50;
					bcT.isleft = true;
				}
			}

			break;
		case 3:
			if (subGameType == 3) {
				// the first ball still on the table, at most ball 10
				for (int i = 1;; i++) {
					player[0].color = i;
					player[1].color = i;
					if (i >= 10 || ball[i].onTable) {
						break;
					}
				}
			} else {
				if (player[0].canHit) {
					if (full && !half) {
						updateState((byte) 7, (byte) 8);
						player[0].color = 2;
						player[1].color = 1;

					} else if (half && !full) {
						updateState((byte) 7, (byte) 8);
						player[0].color = 1;
						player[1].color = 2;
					} else if (!half && !full) {
						player[0].canHit = false;
						player[1].canHit = true;
						dialog = 44;
						bcT.next_state = 13;// 球权交换
						state = 50;
						bcT.isleft = true;
					} else if (half && full) {
						updateState((byte) 7, (byte) 8);
					}
				} else if (player[1].canHit) {
					if (full && !half) {
						player[0].color = 1;
						player[1].color = 2;

						updateState((byte) 7, (byte) 8);
					} else if (half && !full) {
						player[0].color = 2;
						player[1].color = 1;
						updateState((byte) 7, (byte) 8);

					} else if (!half && !full) {
						player[1].canHit = false;
						player[0].canHit = true;
						dialog = 43;
						bcT.next_state = 13;// 球权交换
						state = 50;
						bcT.isright = true;
					} else if (half && full) {
						updateState((byte) 7, (byte) 8);
					}
				}
			}
			break;

		case 5:
			// the first ball still on the table, at most ball 10
			for (int i = 1;; i++) {
				player[0].color = i;
				player[1].color = i;
				if (i >= 10 || ball[i].onTable) {
					break;
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 41 for 1–3, -41 for 4, 82 for 5–7, -82 for 8; any other dropIndex keeps the previous rateFP.
	 */
	private void definHitPoint() {
		switch (dropIndex) {
		case 1:
		case 2:
			rateFP = 41;
			break;
		case 3:
			rateFP = 41;
			break;
		case 4:
			rateFP = -41;
			break;
		case 5:
		case 6:
			rateFP = 82;
			break;
		case 7:
			rateFP = 82;
			break;
		case 8:
			rateFP = -82;
			break;
		}
	}

	public int getScore() {
		return score;
	}

	/**
	 * Acts only while calcDisPixel gives strictly between 144 and 200. The side flags are cleared
	 * only inside that window, so the hand-off runs once.
	 */
	public void setBallHitPointXY(int a) {
		bs = Engine.calcDisPixel(ball[a].xx, ball[a].yy,
				ball[0].xx, ball[0].yy);
		if (bs > 144 && bs < 200) {

			if (playerHitSide) {
				ball[0].iX = mb.iX;
				ball[0].iY = mb.iY;
				ball[a].cosarc = cos;
				ball[a].sinarc = sin;
			}
			if (npcHitSide) {
				ball[a].cosarc = mb1.cosarc;
				ball[a].sinarc = mb1.sinarc;
				ball[endScore[0][0][0]].iV = vt;
				// aim the target ball at the chosen pocket
				switch (endScore[0][1][0]) {
				// y is 320 minus holesY. E.g. pocket 0 aims at (98, 320-14-8 = 298), pocket 5 at
				// (220, 320-285+8 = 43).
				case 0:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 1:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 2:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 3:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 4:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 5:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				}
				// In gameType 0 the value passed to getRandom is (curCareerPlay - 21) * 20, e.g.
				// 80 at 25.
				switch (BallCanvas.gameType) {
				case 0:
					ball[endScore[0][0][0]].cosarc += Tools
							.getRandom((BallCanvas.curCareerPlay - 21) * 20);
					ball[endScore[0][0][0]].sinarc += Tools
							.getRandom((BallCanvas.curCareerPlay - 21) * 20);
					break;

				default:
					break;
				}
			}
			playerHitSide = false;
			npcHitSide = false;

		}
	}

	public void setGoalZiWrong() {
		switch (gameType) {
		case 2:
			// The first entry and the third onward lead to state 13, the second to 11. The byte
			// counter wraps negative past 127 and then takes the state-11 branch.
			againstBallIn++;
			if (againstBallIn == 1) {
				resetWhiteBall();
				npcResetBall();
				secondState = 6;
				updateState((byte) 13, (byte) 8);

			} else if (againstBallIn > 2) {
				resetWhiteBall();
				npcResetBall();
				secondState = 6;
				updateState((byte) 13, (byte) 8);
			} else {
				resetWhiteBall();
				npcResetBall();
				secondState = 6;
				updateState((byte) 11, (byte) 8);

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Same hand-off as setBallHitPointXY, measured from zhangaiqiu instead of ball[a].
	 */
	public void setBallzhangaiXY(int a) {
		bs = Engine.calcDisPixel(zhangaiqiu.xx,
				zhangaiqiu.yy, ball[0].xx, ball[0].yy);
		if (bs > 144 && bs < 200) {

			if (playerHitSide) {
				ball[0].iX = mb.iX;
				ball[0].iY = mb.iY;
				zhangaiqiu.cosarc = cos;
				zhangaiqiu.sinarc = sin;
			}
			if (npcHitSide) {
				zhangaiqiu.cosarc = mb1.cosarc;
				zhangaiqiu.sinarc = mb1.sinarc;
				ball[endScore[0][0][0]].iV = vt;
				// aim the target ball at the chosen pocket
				switch (endScore[0][1][0]) {
				case 0:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 1:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 2:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 3:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 4:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 5:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(320 - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				}
				switch (BallCanvas.gameType) {
				case 0:
					ball[endScore[0][0][0]].cosarc += Tools
							.getRandom((BallCanvas.curCareerPlay - 21) * 20);
					ball[endScore[0][0][0]].sinarc += Tools
							.getRandom((BallCanvas.curCareerPlay - 21) * 20);
					break;
				}
			}
			playerHitSide = false;
			npcHitSide = false;
		}
	}

	public void resetColorBall(int b, int nMax) {

		// b == 15 starts at 16, so ball 15 is skipped. Color-1 balls are respotted only on a foul.
		for (int a = (b == 15) ? b + 1 : b; a < nMax; a++) {
			if (ball[a].onTable == false
					&& (ball[a].color != 1 || playerNow.isFoul) ) {

				// Reset per ball so the fallback search starts at the highest ball's spot.
				ColorBallend = 1;
				ball[a].onTable = true;
				ball[a].isInHole = false;
				ball[a].setXY(MathFP.toFP(ball[a].bornX),
						MathFP.toFP(ball[a].bornY));

				for (int i = 1; i < 22; i++) {
					if (i != a) {
						hit = ei.propHit(ball[a], ball[i]);
					}
					if (hit == true) {
						break;
					}
				}
				// spot occupied: try the spots of the higher balls in turn
				while (hit) {
					// With nMax 22 this tries the spots of balls 21, 20, … 16. Once ColorBallend
					// passes 6 the search stops and the ball keeps the last spot tried.
					ball[a].setXY(MathFP.toFP(ball[nMax - ColorBallend].bornX),
							MathFP.toFP(ball[nMax - ColorBallend].bornY));
					// This scan stops at nballs - 1, while the first check stops at 21.
					for (int i = 1; i < nballs; i++) {
						if (i != a) {
							hit = ei.propHit(ball[a], ball[i]);
						}
						if (hit == true) {
							ColorBallend++;
							if (ColorBallend > 6) {
								hit = false;
							}
							break;
						}
					}
				}
				// The respotted ball no longer counts as potted; for player 0 its number is zeroed
				// in player_inno.
				if (player[0].canHit) {
					player_in = false;
					for (int i = 0; i < player_inno.length; i++) {
						if (player_inno[i] == ball[a].bNo) {
							player_inno[i] = 0;
						}
					}
				} else {
					NPC_in = false;
				}

			}
		}

	}
}
