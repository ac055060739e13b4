package com.galritra.hqrs;

/**
 * Holds the balls on the table and handles placing the white ball and the shahu balls, by touch or
 * by held keys, before play resumes.
 */
public class BallTable {
	public static BallCanvas bcT;
	/**
	 * Horizontal table bounds. Placement keeps a 6-unit margin, so x is clamped to 101..216.
	 */
	static final int[] tableX = { 95, 222 };
	/**
	 * Vertical table bounds. With the margin, y runs from 46 to 294 in free white-ball placement.
	 * Normal placement caps y at 94 instead.
	 */
	static final int[] tableY = { 40, 300 };
	int addAngle;
	int nballs;
	int addropY;
	byte sh = 0;

	Engine ei;
	Ball[] ball;
	int ballNum;
	byte curPlayer;
	int curPlayerShahu;
	int curNpcShahu;
	boolean isMove;
	int angleFP;
	int Angle;
	boolean hit;
	boolean isMoveWhiteBall;
	int showRectCount;

	public Ball zhangaiqiu;

	/**
	 * Moves the active side's shahu ball to the touch point and clamps it to x 101..216, y 46..94.
	 * A confirm press (32768 or 64) commits it with updateState(7, 8), but only when it overlaps
	 * no ball.
	 */
	public void TouchResetshahuball(int x, int y) {
		// Cycles through 0..7 on every call, even when placement is not active.
		showRectCount++;
		if (showRectCount > 7) {
			showRectCount = 0;
		}
		if (isMoveWhiteBall == false)
			return;
		if (curPlayer == 0) {
			ball[curPlayerShahu].setBallXY(x, y);
			if (ball[curPlayerShahu].iY <= MathFP.toFP(tableY[0] + 6)) {
				ball[curPlayerShahu].iY = MathFP.toFP(tableY[0] + 6);
			} else if (ball[curPlayerShahu].iY >= MathFP.toFP(94)) {
				ball[curPlayerShahu].iY = MathFP.toFP(94);
			}
			if (ball[curPlayerShahu].iX >= MathFP.toFP(tableX[1] - 6)) {
				ball[curPlayerShahu].iX = MathFP.toFP(tableX[1] - 6);
			} else if (ball[curPlayerShahu].iX <= MathFP.toFP(tableX[0] + 6)) {
				ball[curPlayerShahu].iX = MathFP.toFP(tableX[0] + 6);
			}
		}

		if (curPlayer == 1) {
			// The NPC's shahu ball sits ballNum entries after curNpcShahu; the player's is at
			// curPlayerShahu itself.
			ball[curNpcShahu + ballNum].setBallXY(x, y);
			if (ball[curNpcShahu + ballNum].iY <= MathFP
					.toFP(tableY[0] + 6)) {
				ball[curNpcShahu + ballNum].iY = MathFP.toFP(tableY[0] + 6);
			} else if (ball[curNpcShahu + ballNum].iY >= MathFP.toFP(94)) {
				ball[curNpcShahu + ballNum].iY = MathFP.toFP(94);
			}
			if (ball[curNpcShahu + ballNum].iX >= MathFP
					.toFP(tableX[1] - 6)) {
				ball[curNpcShahu + ballNum].iX = MathFP
						.toFP(tableX[1] - 6);
			} else if (ball[curNpcShahu + ballNum].iX <= MathFP
					.toFP(tableX[0] + 6)) {
				ball[curNpcShahu + ballNum].iX = MathFP.toFP(tableX[0] + 6);
			}
		}

		// Both shahu balls are refreshed whichever side is active.
		ball[curPlayerShahu].XY();
		ball[curNpcShahu + ballNum].XY();

		if (curPlayer == 0) {
			hit = false;
			// Scans indices 1..2*ballNum, so ball[0] is never tested and ball must hold at least
			// 2*ballNum+1 entries. Off-table balls and the moving ball are skipped. A skipped
			// entry leaves hit false, since the loop stops at the first true.
			for (int i = 1; i <= ballNum * 2; i++) {
				if (ball[i].onTable && i != curPlayerShahu) {
					hit = ei.propHit(ball[curPlayerShahu], ball[i]);
				}
				if (hit)
					break;
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					isMoveWhiteBall = false;
					updateState((byte) 7, (byte) 8);

				}
			}

		}

		if (curPlayer == 1) {
			hit = false;
			for (int i = 1; i <= ballNum * 2; i++) {
				if (i != curNpcShahu + ballNum && ball[i].onTable) {
					hit = ei.propHit(ball[curNpcShahu + ballNum], ball[i]);
				}
				if (hit)
					break;
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					isMoveWhiteBall = false;
					updateState((byte) 7, (byte) 8);
				}
				return;
			}
		}

	}

	public void TouchResetwhiteball(int x, int y) {
		showRectCount++;
		if (showRectCount > 7) {
			showRectCount = 0;
		}
		// With jn_i[1] set, the white ball may go down to y 294 instead of 94. Committing clears
		// the flag.
		if (bcT.jn_i[1]) {
			ball[0].setBallXY(x, y);
			if (ball[0].iY <= MathFP.toFP(tableY[0] + 6)) {
				ball[0].iY = MathFP.toFP(tableY[0] + 6);
			} else if (ball[0].iY >= MathFP.toFP(tableY[1] - 6)) {
				ball[0].iY = MathFP.toFP(tableY[1] - 6);
			}
			if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
				ball[0].iX = MathFP.toFP(tableX[1] - 6);
			} else if (ball[0].iX <= MathFP.toFP(tableX[0] + 6)) {
				ball[0].iX = MathFP.toFP(tableX[0] + 6);
			}
			ball[0].XY();
			// hit is not cleared first. The first pass overwrites it, but if nballs is 1 or less
			// the loop never runs and the previous value decides. Unlike the shahu scan, every
			// ball is tested whatever its onTable state.
			for (int i = 1; i < nballs; i++) {
				hit = ei.propHit(ball[0], ball[i]);
				if (hit) {
					break;
				}
				// The obstacle test repeats on each pass, and only when iszhangai is set and
				// zhangai_i is 1.
				if (BallCanvas.iszhangai) {
					if (BallCanvas.zhangai_i == 1) {
						hit = ei.zhangaiball(ball[0], zhangaiqiu);
						if (hit) {
							break;
						}
					}
				}
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					// resetWhiteBall runs before isMoveWhiteBall is cleared.
					resetWhiteBall();
					isMoveWhiteBall = false;
					bcT.jn_i[1] = false;
					updateState((byte) 7, (byte) 9);
				}

			}
			return;
		}
		if (isMoveWhiteBall == false)
			return;
		ball[0].setBallXY(x, y);
		if (ball[0].iY <= MathFP.toFP(tableY[0] + 6)) {
			ball[0].iY = MathFP.toFP(tableY[0] + 6);
		} else if (ball[0].iY >= MathFP.toFP(94)) {
			ball[0].iY = MathFP.toFP(94);
		}
		if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
			ball[0].iX = MathFP.toFP(tableX[1] - 6);
		} else if (ball[0].iX <= MathFP.toFP(tableX[0] + 6)) {
			ball[0].iX = MathFP.toFP(tableX[0] + 6);
		}

		ball[0].XY();
		for (int i = 1; i < nballs; i++) {
			hit = ei.propHit(ball[0], ball[i]);
			if (hit) {
				break;
			}
			if (BallCanvas.iszhangai) {
				if (BallCanvas.zhangai_i == 1) {
					hit = ei.zhangaiball(ball[0], zhangaiqiu);
					if (hit) {
						break;
					}
				}
			}
		}
		if (!hit) {
			if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
				resetWhiteBall();
				isMoveWhiteBall = false;
				updateState((byte) 7, (byte) 9);
			}

		}
	}

	/**
	 * Key-driven shahu placement: one axis per call, moved 20480 fixed-point units. Priority is
	 * 8192/32, then 16384/128, then 2048/8, then 4096/512, so only the first held direction
	 * applies. sh is 1 when a key moved the ball, 0 otherwise.
	 */
	private void runResetShahuBall() {
		showRectCount++;
		if (showRectCount > 7) {
			showRectCount = 0;
		}
		if (!isMoveWhiteBall)
			return;
		if (!BallCanvas.testKeyKeep(8192) && !BallCanvas.testKeyKeep(32)) {
			if (!BallCanvas.testKeyKeep(16384)
					&& !BallCanvas.testKeyKeep(128)) {
				if (!BallCanvas.testKeyKeep(2048) && !BallCanvas.testKeyKeep(8)) {
					if (!BallCanvas.testKeyKeep(4096)
							&& !BallCanvas.testKeyKeep(512)) {
						sh = 0;
					} else {
						sh = 1;
						if (curPlayer == 0) {
							// Only the edge being moved toward is clamped.
							ball[curPlayerShahu].iY -= 20480;
							if (ball[curPlayerShahu].iY <= MathFP
									.toFP(tableY[0] + 6)) {
								ball[curPlayerShahu].iY = MathFP
										.toFP(tableY[0] + 6);
							}
						}
						if (curPlayer == 1) {
							ball[curNpcShahu + ballNum].iY -= 20480;
							if (ball[curNpcShahu + ballNum].iY <= MathFP
									.toFP(tableY[0] + 6)) {
								ball[curNpcShahu + ballNum].iY = MathFP
										.toFP(tableY[0] + 6);
							}
						}
					}
				} else {
					sh = 1;
					if (curPlayer == 0) {
						ball[curPlayerShahu].iY += 20480;
						if (ball[curPlayerShahu].iY >= MathFP.toFP(94)) {
							ball[curPlayerShahu].iY = MathFP.toFP(94);
						}
					}
					if (curPlayer == 1) {
						ball[curNpcShahu + ballNum].iY += 20480;
						if (ball[curNpcShahu + ballNum].iY >= MathFP
								.toFP(94)) {
							ball[curNpcShahu + ballNum].iY = MathFP
									.toFP(94);
						}
					}
				}
			} else {
				sh = 1;
				if (curPlayer == 0) {
					ball[curPlayerShahu].iX += 20480;
					if (ball[curPlayerShahu].iX >= MathFP
							.toFP(tableX[1] - 6)) {
						ball[curPlayerShahu].iX = MathFP
								.toFP(tableX[1] - 6);
					}
				}
				if (curPlayer == 1) {
					ball[curNpcShahu + ballNum].iX += 20480;
					if (ball[curNpcShahu + ballNum].iX >= MathFP
							.toFP(tableX[1] - 6)) {
						ball[curNpcShahu + ballNum].iX = MathFP
								.toFP(tableX[1] - 6);
					}
				}
			}
		} else {
			sh = 1;
			if (curPlayer == 0) {
				ball[curPlayerShahu].iX -= 20480;
				if (ball[curPlayerShahu].iX <= MathFP.toFP(tableX[0] + 6)) {
					ball[curPlayerShahu].iX = MathFP.toFP(tableX[0] + 6);
				}
			}
			if (curPlayer == 1) {
				ball[curNpcShahu + ballNum].iX -= 20480;
				if (ball[curNpcShahu + ballNum].iX <= MathFP
						.toFP(tableX[0] + 6)) {
					ball[curNpcShahu + ballNum].iX = MathFP
							.toFP(tableX[0] + 6);
				}
			}
		}

		ball[curPlayerShahu].XY();
		ball[curNpcShahu + ballNum].XY();

		if (curPlayer == 0) {
			hit = false;
			for (int i = 1; i <= ballNum * 2; i++) {
				if (ball[i].onTable && i != curPlayerShahu) {
					hit = ei.propHit(ball[curPlayerShahu], ball[i]);
				}
				if (hit)
					break;
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					isMoveWhiteBall = false;
					updateState((byte) 7, (byte) 8);
				}
			}

		}

		if (curPlayer == 1) {
			hit = false;
			for (int i = 1; i <= ballNum * 2; i++) {
				if (i != curNpcShahu + ballNum && ball[i].onTable) {
					hit = ei.propHit(ball[curNpcShahu + ballNum], ball[i]);
				}
				if (hit)
					break;
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					isMoveWhiteBall = false;
					updateState((byte) 7, (byte) 8);
				}
				return;
			}
		}
	}

	/**
	 * The same key handling for the white ball. When jn_i[1] is set, the lower limit is y 294
	 * rather than 94.
	 */
	private void runResetWhiteBall() {
		showRectCount++;
		if (showRectCount > 7) {
			showRectCount = 0;
		}
		if (bcT.jn_i[1]) {
			if (!BallCanvas.testKeyKeep(8192)
					&& !BallCanvas.testKeyKeep(32)) {
				if (!BallCanvas.testKeyKeep(16384)
						&& !BallCanvas.testKeyKeep(128)) {
					if (!BallCanvas.testKeyKeep(2048)
							&& !BallCanvas.testKeyKeep(8)) {
						if (!BallCanvas.testKeyKeep(4096)
								&& !BallCanvas.testKeyKeep(512)) {
							sh = 0;
						} else {
							sh = 1;
							ball[0].iY -= 20480;
							if (ball[0].iY <= MathFP
									.toFP(tableY[0] + 6)) {
								ball[0].iY = MathFP
										.toFP(tableY[0] + 6);
							}
						}
					} else {
						sh = 1;
						ball[0].iY += 20480;
						if (ball[0].iY >= MathFP
								.toFP(tableY[1] - 6)) {
							ball[0].iY = MathFP
									.toFP(tableY[1] - 6);
						}
					}
				} else {
					sh = 1;
					ball[0].iX += 20480;
					if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
						ball[0].iX = MathFP.toFP(tableX[1] - 6);
					}
				}
			} else {
				sh = 1;
				ball[0].iX -= 20480;
				if (ball[0].iX <= MathFP.toFP(tableX[0] + 6)) {
					ball[0].iX = MathFP.toFP(tableX[0] + 6);
				}
			}
			ball[0].XY();
			for (int i = 1; i < nballs; i++) {
				hit = ei.propHit(ball[0], ball[i]);
				if (hit) {
					break;
				}
				if (BallCanvas.iszhangai) {
					if (BallCanvas.zhangai_i == 1) {
						hit = ei.zhangaiball(ball[0], zhangaiqiu);
						if (hit) {
							break;
						}
					}
				}
			}
			if (!hit) {
				if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
					resetWhiteBall();
					isMoveWhiteBall = false;
					bcT.jn_i[1] = false;
					updateState((byte) 7, (byte) 9);
				}
			}
			return;
		}
		if (!isMoveWhiteBall)
			return;
		if (!BallCanvas.testKeyKeep(8192) && !BallCanvas.testKeyKeep(32)) {
			if (!BallCanvas.testKeyKeep(16384)
					&& !BallCanvas.testKeyKeep(128)) {
				if (!BallCanvas.testKeyKeep(2048) && !BallCanvas.testKeyKeep(8)) {
					if (!BallCanvas.testKeyKeep(4096)
							&& !BallCanvas.testKeyKeep(512)) {
						sh = 0;
					} else {
						sh = 1;
						ball[0].iY -= 20480;
						if (ball[0].iY <= MathFP
								.toFP(tableY[0] + 6)) {
							ball[0].iY = MathFP
									.toFP(tableY[0] + 6);
						}
					}
				} else {
					sh = 1;
					ball[0].iY += 20480;
					if (ball[0].iY >= MathFP.toFP(94)) {
						ball[0].iY = MathFP.toFP(94);
					}
				}
			} else {
				sh = 1;
				ball[0].iX += 20480;
				if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
					ball[0].iX = MathFP.toFP(tableX[1] - 6);
				}
			}
		} else {
			sh = 1;
			ball[0].iX -= 20480;
			if (ball[0].iX <= MathFP.toFP(tableX[0] + 6)) {
				ball[0].iX = MathFP.toFP(tableX[0] + 6);
			}
		}
		ball[0].XY();
		for (int i = 1; i < nballs; i++) {
			hit = ei.propHit(ball[0], ball[i]);
			if (hit) {
				break;
			}
			if (BallCanvas.iszhangai) {
				if (BallCanvas.zhangai_i == 1) {
					hit = ei.zhangaiball(ball[0], zhangaiqiu);
					if (hit) {
						break;
					}
				}
			}
		}
		if (!hit) {
			if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
				resetWhiteBall();
				isMoveWhiteBall = false;
				updateState((byte) 7, (byte) 9);
			}
		}
	}

	private void keyStar() {
		// 2048 acts once per press, while 8 acts on every call it is held. angleFP and Angle turn
		// in opposite directions. For example, Angle 350 + 45 = 395 wraps to 35. The test is >
		// 360, so Angle can rest at 360.
		if (BallCanvas.testKeyDown(2048) || BallCanvas.testKeyKeep(8)) {
			angleFP -= MathFP.toFP(45);
			Angle += 45;
			if (Angle > 360) {
				Angle -= 360;
			}
			if (angleFP < 0) {
				angleFP += MathFP.toFP(360);
			}
		}
		if (BallCanvas.testKeyDown(4096) || BallCanvas.testKeyKeep(512)) {
			angleFP += MathFP.toFP(45);
			Angle -= 45;
			if (Angle < 0) {
				Angle += 360;
			}
			if (angleFP > MathFP.toFP(360)) {
				angleFP -= MathFP.toFP(360);
			}
		}

		if (BallCanvas.testKeyKeep(8192) || BallCanvas.testKeyKeep(32)) {
			angleFP -= MathFP.toFP(1);
			Angle++;
			if (Angle > 360) {
				Angle -= 360;
			}
			if (angleFP < 0) {
				// Below zero, angleFP wraps to 1474560 minus one degree rather than adding a full
				// turn.
				angleFP = 1474560 - MathFP.toFP(1);
			}
		}
		if (BallCanvas.testKeyKeep(16384) || BallCanvas.testKeyKeep(128)) {
			angleFP += MathFP.toFP(1);
			Angle--;
			if (Angle < 0) {
				// Going below zero sets Angle to 359, not 360.
				Angle = 359;
			}
			if (angleFP > MathFP.toFP(360)) {
				// Past a full turn, angleFP is reset to addAngle rather than reduced by 360.
				angleFP = addAngle;
			}
		}
	}

	/**
	 * Handles only one direction per press, checked in the order left, right, up, down.
	 */
	private void keyDrop() {
		if (BallCanvas.testKeyDown(8192) || BallCanvas.testKeyDown(32)) {
			isMove = false;
			addropY = 0;
			// For left, isMove and addropY are cleared before keyLeftDrop runs. For the other
			// directions they are cleared after, so those handlers see the old values.
			keyLeftDrop();
		} else if (BallCanvas.testKeyDown(16384) || BallCanvas.testKeyDown(128)) {
			keyRightDrop();
			isMove = false;
			addropY = 0;
		} else if (BallCanvas.testKeyDown(2048) || BallCanvas.testKeyDown(8)) {
			keyUpDrop();
			isMove = false;
			addropY = 0;
		} else if (BallCanvas.testKeyDown(4096) || BallCanvas.testKeyDown(512)) {
			keyDownDrop();
			isMove = false;
			addropY = 0;
		}

	}

}
