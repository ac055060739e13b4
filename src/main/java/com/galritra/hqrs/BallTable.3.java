package com.galritra.hqrs;

/**
 * Holds one table's balls, players, score arrays and dialog lines. Each init method rebuilds these
 * for its own game type before calling updateState.
 */
public class BallTable {
	/**
	 * This is static, so every table shares it. It must be set before initShahu, initNormal or
	 * initDouble cases 2 and 3, which read strtalk from it.
	 */
	public static BallCanvas bcT;
	/**
	 * The pair is {x, y}, but only center[0] is used here, as the x at which ball[0] is placed,
	 * always with y 250.
	 */
	final static int[] center = { 159, 74 };

	Ball[] ball;
	int ballNum;
	int nballs;
	int nBallsOn;
	Player[] player;

	String[] sDialog;
	byte curBeauty;
	byte curBall;

	byte subGameType;
	int curNpcShahu;
	int curPlayerShahu;
	Ball mb;
	Ball mb1;
	Ball mb2;

	int inRi;
	int inRi2;
	int inRj;

	int[][][] total;
	int[][][] endScore;
	String strtalk;
	int[] id;
	int[] side;
	int[] tan;
	int[] bx;
	int[] by;

	int[][] inNo;
	int[][] inNo2;
	int[] inWrongNo;
	int[] inWrongNo2;

	int[] beforColorIn;
	int[] beforColorIn2;
	boolean redBallin;
	boolean colorBallin;

	int halfBallNum;
	int fullBallNum;
	boolean isChoose;

	boolean allRedIn;

	// Sets up the table and score arrays for the two-player mode chosen by subGameType.
	private void initDouble() {
		// The two-player modes finish with updateState 12, while initShahu and initNormal use 11.
		switch (subGameType) {
		case 0:

			isChoose = true;
			ballNum = 7;

			curNpcShahu = 0;
			curPlayerShahu = 0;
			nBallsOn = 15;
			curBall = 0;

			// Unlike the other cases, nballs is not assigned here, so ball, total and id are sized
			// by whatever value it already holds.
			ball = new Ball[nballs];
			for (int i = 0; i < nballs; i++) {
				ball[i] = new Ball();
			}
			// In every mode the extra balls get bNo values at or above nballs, outside the
			// 0..nballs-1 indexes of ball[].
			mb = new Ball();
			mb.bNo = 16;
			mb.onTable = true;
			mb1 = new Ball();
			mb1.bNo = 17;
			mb1.onTable = true;
			mb2 = new Ball();
			mb2.bNo = 18;
			mb2.onTable = true;
			curBeauty = 6;
			setShahuBall();

			initPlayer();
			initDialog();
			total = null;
			total = new int[nballs][4][6];

			endScore = null;
			endScore = new int[1][4][1];

			bx = null;
			bx = new int[4];

			by = null;
			by = new int[4];

			id = null;
			id = new int[nballs];

			side = null;
			side = new int[4];

			tan = null;
			tan = new int[4];

			inNo = null;
			inNo = new int[15][15];

			inNo2 = null;
			inNo2 = new int[15][15];

			inWrongNo = null;
			inWrongNo = new int[8];

			inWrongNo2 = null;
			inWrongNo2 = new int[8];

			beforColorIn = null;
			beforColorIn = new int[15];
			beforColorIn2 = null;
			beforColorIn2 = new int[15];

			updateState((byte) 12, (byte) -1);
			break;
		case 1:
			isChoose = true;
			inRi = 0;
			inRi2 = 0;

			inRj = 0;
			halfBallNum = 7;
			fullBallNum = 7;
			nballs = 16;
			ball = new Ball[nballs];
			for (int i = 0; i < nballs; i++) {
				ball[i] = new Ball();
			}
			// Only mb is rebuilt in this mode; mb1 and mb2 keep whatever objects a previous init
			// left.
			mb = new Ball();
			mb.bNo = 16;
			mb.onTable = true;

			setWhiteBall();
			ball[0].setBallXY(center[0], 250);
			setBalls();

			curBeauty = 6;

			initPlayer();
			initDialog();

			total = null;
			total = new int[nballs][4][6];

			endScore = null;
			endScore = new int[1][4][1];

			bx = null;
			bx = new int[4];

			by = null;
			by = new int[4];

			id = null;
			id = new int[nballs];

			side = null;
			side = new int[4];

			tan = null;
			tan = new int[4];

			inNo = null;
			inNo = new int[15][15];

			inNo2 = null;
			inNo2 = new int[15][15];

			inWrongNo = null;
			inWrongNo = new int[16];

			inWrongNo2 = null;
			inWrongNo2 = new int[16];

			beforColorIn = null;
			beforColorIn = new int[15];
			beforColorIn2 = null;
			beforColorIn2 = new int[15];

			// This case does not set strtalk, so the previous text stays.
			updateState((byte) 12, (byte) -1);

			break;
		case 2:

			redBallin = false;
			colorBallin = false;
			allRedIn = false;

			isChoose = true;
			nballs = 22;
			halfBallNum = 7;
			fullBallNum = 7;

			inRi = 0;
			inRi2 = 0;

			inRj = 0;

			curBall = 0;

			ball = new Ball[nballs];
			for (int i = 0; i < nballs; i++) {
				ball[i] = new Ball();
			}
			mb = new Ball();
			mb.bNo = 22;
			mb.onTable = true;
			mb1 = new Ball();
			mb1.bNo = 23;
			mb1.onTable = true;
			mb2 = new Ball();
			mb2.bNo = 24;
			mb2.onTable = true;

			setWhiteBall();
			setSnookerBalls();
			// Placing ball[0] after setSnookerBalls means this position replaces any that the rack
			// setup gave it.
			ball[0].setBallXY(center[0], 250);

			initPlayer();
			initDialog();
			// This must stay after initPlayer(); before it, player may be null or hold the
			// previous game's entries.
			player[0].color = 1;
			player[1].color = 1;
			initDialog();

			total = null;
			total = new int[nballs][4][6];

			endScore = null;
			endScore = new int[1][4][1];

			bx = null;
			bx = new int[4];

			by = null;
			by = new int[4];

			id = null;
			id = new int[nballs];

			side = null;
			side = new int[4];

			tan = null;
			tan = new int[4];

			inNo = null;
			inNo = new int[15][15];

			inNo2 = null;
			inNo2 = new int[15][15];

			inWrongNo = null;
			// inWrongNo is sized to nballs in this mode, and also in case 1 and initNormal (16).
			// Case 3 and the shahu modes use 8.
			inWrongNo = new int[22];

			inWrongNo2 = null;
			inWrongNo2 = new int[22];

			beforColorIn = null;
			beforColorIn = new int[15];
			beforColorIn2 = null;
			beforColorIn2 = new int[15];

			strtalk = bcT.Str_state[bcT.gamelevelID][0];
			updateState((byte) 12, (byte) -1);

			break;
		case 3:
			isChoose = true;
			nballs = 10;

			halfBallNum = 7;
			fullBallNum = 7;

			inRi = 0;
			inRi2 = 0;

			inRj = 0;

			curBall = 0;

			ball = new Ball[nballs];
			for (int i = 0; i < nballs; i++) {
				ball[i] = new Ball();
			}
			mb = new Ball();
			mb.bNo = 10;
			mb.onTable = true;

			mb1 = new Ball();
			mb1.bNo = 11;
			mb1.onTable = true;
			mb2 = new Ball();
			mb2.bNo = 12;
			mb2.onTable = true;

			setWhiteBall();
			setNineBalls();

			ball[0].setBallXY(center[0], 250);
			initPlayer();
			initDialog();
			player[0].color = 1;
			player[1].color = 1;
			total = null;
			total = new int[nballs][4][6];

			endScore = null;
			endScore = new int[1][4][1];

			bx = null;
			bx = new int[4];

			by = null;
			by = new int[4];

			id = null;
			id = new int[nballs];

			side = null;
			side = new int[4];

			tan = null;
			tan = new int[4];

			inNo = null;
			inNo = new int[15][15];

			inNo2 = null;
			inNo2 = new int[15][15];

			inWrongNo = null;
			inWrongNo = new int[8];

			inWrongNo2 = null;
			inWrongNo2 = new int[8];

			beforColorIn = null;
			beforColorIn = new int[15];
			beforColorIn2 = null;
			beforColorIn2 = new int[15];

			strtalk = bcT.Str_state[bcT.gamelevelID][0];
			updateState((byte) 12, (byte) -1);

			break;

		default:
			break;
		}
	}

	private void initShahu() {
		isChoose = true;
		ballNum = 7;
		curNpcShahu = 0;
		curPlayerShahu = 0;
		nBallsOn = 14;

		nballs = 15;

		ball = new Ball[nballs];
		for (int i = 0; i < nballs; i++) {
			ball[i] = new Ball();
		}
		mb = new Ball();
		mb.bNo = 16;
		mb.onTable = true;
		mb1 = new Ball();
		mb1.bNo = 17;
		mb1.onTable = true;
		mb2 = new Ball();
		mb2.bNo = 18;
		mb2.onTable = true;

		setShahuBall();

		initPlayer();
		initDialog();
		total = null;
		total = new int[nballs][4][6];

		endScore = null;
		endScore = new int[1][4][1];

		bx = null;
		bx = new int[4];

		by = null;
		by = new int[4];

		id = null;
		id = new int[nballs];

		side = null;
		side = new int[4];

		tan = null;
		tan = new int[4];

		inNo = null;
		inNo = new int[15][15];

		inNo2 = null;
		inNo2 = new int[15][15];

		inWrongNo = null;
		inWrongNo = new int[8];

		inWrongNo2 = null;
		inWrongNo2 = new int[8];

		beforColorIn = null;
		beforColorIn = new int[15];
		beforColorIn2 = null;
		beforColorIn2 = new int[15];

		strtalk = bcT.Str_state[bcT.gamelevelID][0];
		updateState((byte) 11, (byte) -1);
	}

	private void initNormal() {
		isChoose = true;

		halfBallNum = 7;
		fullBallNum = 7;

		inRi = 0;
		inRi2 = 0;

		inRj = 0;

		curBall = 0;

		nballs = 16;

		ball = new Ball[nballs];
		for (int i = 0; i < nballs; i++) {
			ball[i] = new Ball();
		}
		mb = new Ball();
		mb.bNo = 16;
		mb.onTable = true;

		mb1 = new Ball();
		mb1.bNo = 17;
		mb1.onTable = true;
		mb2 = new Ball();
		mb2.bNo = 18;
		mb2.onTable = true;

		setWhiteBall();
		setBalls();

		initPlayer();
		initDialog();
		total = null;
		total = new int[nballs][4][6];

		endScore = null;
		endScore = new int[1][4][1];

		bx = null;
		bx = new int[4];

		by = null;
		by = new int[4];

		id = null;
		id = new int[nballs];

		side = null;
		side = new int[4];

		tan = null;
		tan = new int[4];

		// inNo and inNo2 are not reallocated here, so they keep the arrays a previous init left,
		// or null.
		inWrongNo = null;
		inWrongNo = new int[16];

		inWrongNo2 = null;
		inWrongNo2 = new int[7];

		beforColorIn = null;
		beforColorIn = new int[15];
		beforColorIn2 = null;
		beforColorIn2 = new int[15];

		strtalk = bcT.Str_state[bcT.gamelevelID][0];

		ball[0].setBallXY(center[0], 250);
		updateState((byte) 11, (byte) -1);
	}

	/**
	 * The array is allocated once and only overwritten afterwards, so repeated calls, as in
	 * initDouble case 2, create no new array. Every line keeps a fixed index from 0 to 44, and 18
	 * to 20 hold empty text.
	 */
	private void initDialog() {
		if (sDialog == null) {
			sDialog = new String[45];
		}
		sDialog[0] = "你好棒哦！我有点喜欢上你了！";
		sDialog[1] = "~~~~此话被和谐";
		sDialog[2] = "你是我心目中的白马王子哦！";
		sDialog[3] = "很灵活的身手呀！";
		sDialog[4] = "很漂亮的进球有兴趣陪我喝一杯吗？";
		sDialog[5] = "和你打球真是一种享受呀！";
		sDialog[6] = "嗯！一流的水准嘛！";
		sDialog[7] = "你是我欣赏的类型。";
		sDialog[8] = "~~~~此话被和谐";
		sDialog[9] = "不要看到美女就不会打球了！";
		sDialog[10] = "球杆不错，慢慢打！";
		sDialog[11] = "没关系慢慢就会好的！";
		sDialog[12] = "这球打的我有点困了！";
		sDialog[13] = "看来你还是蛮有绅士风度的嘛！";
		sDialog[14] = "光看我是不会赢球的哦！";
		sDialog[15] = "不拿出点真本事来我可走啦！";
		sDialog[16] = "想赢我你还得努力哦！";
		sDialog[17] = "专心打球总看我做什麽！";
		sDialog[18] = "";
		sDialog[19] = "";
		sDialog[20] = "";
		sDialog[21] = "~~~~此话被和谐";
		sDialog[22] = "~~~~此话被和谐";
		sDialog[23] = "呦！小子球技还不错嘛！";
		sDialog[24] = "身手不错嘛！";
		sDialog[25] = "臭小子！不要太狂了！";
		sDialog[26] = "兄弟身手还可以嘛！";
		sDialog[27] = "嘿！原来是高手来了！";
		sDialog[28] = "身手够刁的呀！";
		sDialog[29] = "嘿嘿！小子不灵呀！";
		sDialog[30] = "不拿出点真本事你就惨了";
		sDialog[31] = "哈哈！就这点本事也敢来？";
		sDialog[32] = "这种身手是怎么进来的？";
		sDialog[33] = "这也叫高手？";
		sDialog[34] = "哈哈！你还是凉快一会吧！";
		sDialog[35] = "我们开始比赛吧！";
		sDialog[36] = "好吧，我们开始吧！";
		sDialog[37] = "我是不会手下留情的！";
		sDialog[38] = "祝你好运！";
		sDialog[39] = "想办法战胜我吧！";
		sDialog[40] = "加油吧，我可是很厉害的！";
		sDialog[41] = "玩家一开球！";
		sDialog[42] = "玩家二开球！";
		sDialog[43] = "玩家一击球！";
		sDialog[44] = "玩家二击球！";
	}

}
