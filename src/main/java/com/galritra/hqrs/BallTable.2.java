package com.galritra.hqrs;

import java.lang.reflect.Array;
import javax.microedition.lcdui.Image;

/**
 * Table state for one game: the balls, the obstacle, the pocket records and the shot being aimed.
 * These fields are set up by initGame and the init method for the current gameType.
 */
public class BallTable {
	public Ball zhangaiqiu;//障碍物球 
	public static BallCanvas bcT;
	static BallTable bt;
	public static Player playerNow,playerOpp;
	public static int[] player_inno;
	public static Sprite qiugan = null;
	/**
	 * Rack centre in screen coordinates with y from the top. setNineBalls turns it into 320 - 74 -
	 * 30 = 216 on the table axis.
	 */
	static final int[] center = {159,74};
	boolean isChoice = false;

	int[][]inNo,inNo2;
	int[] beforColorIn,beforColorIn2;
	int[] inWrongNo,inWrongNo2;
	int inNum,PlayerinNum,NPCinNum,Playermoreball,NPCmoreball;
	
	boolean isBingo;
	boolean isMoveWhiteBall;
	
	boolean 	isDrawfen = false;	
	int score;
	int scoreNPC;	
	int addTable;

	Engine ei;

	int Angle;
	int power;
	int[] side,tan;
	byte gameType;
	byte subGameType;
	int inN,inN2;
	int inRi,inRi2;
	int inRj;
	int bCN,bCN2;

	byte curInNum = 0;
	byte curInNum2 = 0;
	
	int[][][] endScore;
	int[][][] total;

	Image[] imgBall;//球的图片
	
	byte curBall;//当前球号

	Ball mb;
	Ball mb1;
	Ball mb2;
	Ball[] ball;//球桌上的球
	public byte only_ID;
	int nBallsOn;//球桌上的球数
	byte h = 20;
	/**
	 * Ball radius in fixed point. 24576 is 6 × 4096, and 4096 is the value cosarc gets next to
	 * sinarc 0, so this is 6 units when 4096 is 1.0.
	 */
	int rFP = 24576;//球半径，定点数

	boolean isDrawNum = false;//是否画数

	int angleFP;

	boolean isChoose;
	boolean redBallin, colorBallin, allRedIn; //斯诺克的落球状态

	int halfBallNum;//半色球总数
	int fullBallNum;//全色球总数
	public String[] game_teach;

	String strtalk;
	Player[] player;

	public Image df;

	int x1,y1;
	int nballs;//球总数

	int[] id;
	int[] bx;
	int[] by;
	int addL;

	/**
	 * 游戏所以数据再次开始
	 * 初始化所有的数据
	 */
	public void initGame(){
		
		String[] qiugan_str= new String[1];
		qiugan_str[0]="/qiugan.png";
		Animation ani =new Animation(qiugan_str);
		LoadAnimation(ani,"qiugan.dat");
		qiugan = new Sprite(ani,(short)0,(short)0);
		qiugan.actionIndex = 29;
		qiugan.frameIndex = 0;
		
		isDrawfen=false;
		Playermoreball = 0;
		NPCmoreball = 0;
		isBingo=false;
		isChoice = false;
		isDrawNum =false;

		player_inno = new int[21];
		int i;
		for(i = 0;i < player_inno.length;i ++){
			player_inno[i] = 0;
		}
		updateState((byte)11,(byte)-1);
		if (BallCanvas.iszhangai) {
			BallCanvas.zhangai_z = 0;
			BallCanvas.zhangai_i = MathFP.abs(BallCanvas.random.nextInt()) % 3;
			// In these modes the obstacle is only kind 0 or 2, so zhangaiqiu is never created
			// here.
			if (gameType == 1|| (gameType == 3&&subGameType==0)) {
				switch (MathFP.abs(BallCanvas.random.nextInt()) % 2) {
				case 0:
					BallCanvas.zhangai_i = 0;
					break;
				case 1:
					BallCanvas.zhangai_i = 2;
					break;
				}
			}
			switch (BallCanvas.zhangai_i){
			case 0:
				BallCanvas.zhangai = new Image[1];
				BallCanvas.zhangai[0] = BallCanvas.loadImage("/game/zhangai/bk.png");
				// These x1, y1, w and h are locals scoped to the whole switch block, so cases 1
				// and 2 reuse them. The fields x1, y1 and h are never touched here.
				int x1 = 124 - BallCanvas.zhangai[0].getWidth();
				int y1 = 256 - BallCanvas.zhangai[0].getHeight();
				int w = BallCanvas.random.nextInt();
				int h = BallCanvas.random.nextInt();
				// w % x1 lies strictly between -x1 and x1, so its absolute value is 0..x1-1. That
				// keeps the image's right edge left of 95 + 124 = 219. x1 must not be zero: an
				// image exactly 124 wide makes the % throw ArithmeticException.
				w = MathFP.abs(w % x1);
				h = MathFP.abs(h % y1);
				BallCanvas.zhangai_x = w + 95;
				BallCanvas.zhangai_y = h + 40;
				break;
			case 1: // 障碍球
				BallCanvas.zhangai = new Image[3];
				BallCanvas.zhangai[0] = BallCanvas.loadImage("/game/zhangai/ld0.png");
				BallCanvas.zhangai[1] = BallCanvas.loadImage("/game/zhangai/ld1.png");
				BallCanvas.zhangai[2] = BallCanvas.loadImage("/game/zhangai/ld2.png");
				x1 = 124 - BallCanvas.zhangai[0].getWidth();
				y1 = 256 - BallCanvas.zhangai[0].getHeight();
				w = BallCanvas.random.nextInt();
				h = BallCanvas.random.nextInt();
				w = MathFP.abs(w % x1);
				h = MathFP.abs(h % y1);
				BallCanvas.zhangai_x = w + 95;
				BallCanvas.zhangai_y = h + 40;
				// Kinds 1 and 2 keep y between 115 and 280 minus the image height. Kind 0 keeps
				// the random range of 40 to 295 minus the height.
				if (BallCanvas.zhangai_y < 115) {
					BallCanvas.zhangai_y = 115;
				} else if (BallCanvas.zhangai_y > 280 - BallCanvas.zhangai[0].getHeight()) {
					BallCanvas.zhangai_y = 280 - BallCanvas.zhangai[0].getHeight();
				}
				zhangaiqiu = new Ball();
				// The obstacle ball sits at the image centre, with y flipped as 320 - y. For
				// example, zhangai_y 115 with a 20 px high image gives 320 - 125 = 195.
				zhangaiqiu.iX = MathFP.toFP(BallCanvas.zhangai_x
						+ (BallCanvas.zhangai[0].getWidth() >> 1));
				zhangaiqiu.iY = MathFP.toFP(320
						- (BallCanvas.zhangai_y + (BallCanvas.zhangai[0]
								.getHeight() >> 1)));
				zhangaiqiu.onTable = true;
				bt.zhangaiqiu.bNo = 100;
				break;
			case 2:
				BallCanvas.zhangai = new Image[5];
				for (i = 0; i < BallCanvas.zhangai.length; i++) {
					BallCanvas.zhangai[i] = BallCanvas.loadImage("/game/zhangai/zp"
							+ i + ".png");
				}
				x1 = 124 - BallCanvas.zhangai[0].getWidth();
				y1 = 256 - BallCanvas.zhangai[0].getHeight();
				w = BallCanvas.random.nextInt();
				h = BallCanvas.random.nextInt();
				w = MathFP.abs(w % x1);
				h = MathFP.abs(h % y1);
				BallCanvas.zhangai_x = w + 95;
				BallCanvas.zhangai_y = h + 40;
				if (BallCanvas.zhangai_y < 115) {
					BallCanvas.zhangai_y = 115;
				} else if (BallCanvas.zhangai_y > 280 - BallCanvas.zhangai[0].getHeight()) {
					BallCanvas.zhangai_y = 280 - BallCanvas.zhangai[0].getHeight();
				}
				break;
			}
		}
		// These effect images are loaded only while null, so they are kept across games.
		if(BallCanvas.huohua == null)
			BallCanvas.huohua=BallCanvas.loadImage("/game/zhangai/jqxg0.png");
		if(BallCanvas.huoxing == null)
			BallCanvas.huoxing=BallCanvas.loadImage("/game/zhangai/jqxg1.png");
		if(BallCanvas.shanguang == null)
		{
			BallCanvas.shanguang=new Image[2];
			BallCanvas.shanguang[0]=BallCanvas.loadImage("/game/zhangai/ballshine0.png");
			BallCanvas.shanguang[1]=BallCanvas.loadImage("/game/zhangai/ballshine1.png");
		}
		power = 0;
		inNum = 0;
		PlayerinNum = 0;
		NPCinNum = 0;
		angleFP = MathFP.toFP(90);
		Angle = 270;
		BallCanvas.shan_i = 0;
		ei = new Engine();
		// initData sets addTable to 0, so addTable must be assigned after this call, not before.
		initData();
		bcT.talk_ID = 0;
		if(gameType!=3){
			bcT.game_x=80;
			addTable=bcT.game_x;
		}else{
			
			bcT.game_x=80;
			addTable=80;
		}
		// Any other gameType builds no balls, so ball and player keep whatever they held before.
		switch(gameType){
		case -10:
			initOnly_one();
			break;
		case 1:
			initShahu();
			break;
		case 2:
			initNormal();
			break;
		case 3:
			initDouble();
			break;
		case 4:
			initSnooker();
			break;
		case 5:
			initNine();
			break;
		}
	}
	
	private void initOnly_one() {
		bcT.game_x=80;
		addTable=80;
		isChoose = true;
		nballs = 3;
		halfBallNum = 3;
		fullBallNum = 3;
		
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
		setOnlyoneBalls();
		initPlayer();
		initDialog();
		total = null;
		int[] is = { nballs, 4, 6 };
		// Equivalent to new int[nballs][4][6], giving one 4 × 6 block per ball.
		total = ((int[][][]) Array.newInstance(Integer.TYPE, is));
		endScore = null;
		int[] is1 = { 1, 4, 1 };
		endScore = ((int[][][]) Array.newInstance(Integer.TYPE, is1));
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
		inWrongNo = null;
		inWrongNo = new int[8];
		inWrongNo2 = null;
		inWrongNo2 = new int[8];
		beforColorIn = null;
		beforColorIn = new int[15];
		beforColorIn2 = null;
		beforColorIn2 = new int[15];
		strtalk = bcT.Str_state[bcT.gamelevelID][0];
		isChoose = false;
		ball[0].setBallXY(BallTable.center[0],250);
		updateState((byte)7,(byte)9);
		resetWhiteBall();
		isMoveWhiteBall=false;
		player[0].color=1;
		playerNow=player[0];
		playerOpp=player[1];
		only_ID=1;
		bcT.story_id=0;
		bcT.string_str=bcT.parseTxt(game_teach[0],360,BallCanvas.smallFont,'\n');
	}
	private void setOnlyoneBalls() {
		// Index 0 is skipped and left to setWhiteBall, so it is not counted on the table.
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
			
			if (i < 9) {
				ball[i].moveFrame = 5;
			} else {
				ball[i].moveFrame = 5;
			}
			ball[i].color = i;
			// imgBall must hold at least nballs images.
			ball[i].ballImg = imgBall[i];
			ball[i].ballDownImg = imgBall[i];
		}
		
		int tx1 = MathFP.toFP(106);
		int tx2= MathFP.toFP(211);
		int ty1 = MathFP.toFP(290);

		ball[1].setXY(tx1, ty1);
		ball[2].setXY(tx2, ty1);

	}
	private void initNine(){
		isChoose=true;
		nballs=10;
		halfBallNum=7;
		fullBallNum=7;
		
		inRi=0;
		inRi2=0;
		inRj=0;
		curBall=0;
		
		ball=new Ball[nballs];
		for(int i=0;i<nballs;i++){
			ball[i]=new Ball();
		}
		mb=new Ball();
		// The helper balls are numbered from nballs upward (10 to 12 here, 22 to 24 in snooker),
		// so their numbers never match a ball index.
		mb.bNo = 10;
		mb.onTable = true;
		
		mb1=new Ball();
		mb1.bNo = 11;
		mb1.onTable = true;
		
		mb2=new Ball();
		mb2.bNo = 12;
		mb2.onTable = true;
		
		setWhiteBall();
		setNineBalls();
		initPlayer();
		initDialog();
		
		total=null;
		int[] is={nballs,4,6};
		total = (int[][][])Array.newInstance(Integer.TYPE,is);
		endScore=null;
		int[] is1={1,4,1};
		endScore=(int[][][])Array.newInstance(Integer.TYPE, is1);
		bx=null;
		bx=new int[4];
		by=null;
		by=new int[4];
		id=null;id=new int[nballs];
		side=null;side=new int[4];
		tan=null;tan=new int[4];
		inWrongNo=null;inWrongNo=new int[8];
		inWrongNo2=null;inWrongNo2=new int[8];
		beforColorIn=null;beforColorIn=new int[15];
		beforColorIn2=null;beforColorIn2=new int[15];
		strtalk=bcT.Str_state[bcT.gamelevelID][0];
		ball[0].setBallXY(center[0], 250);
		updateState((byte)11,(byte)-1);
	}
	private void setNineBalls() {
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
			
			if (i < 9) {
				ball[i].moveFrame = 5;
			} else {
				ball[i].moveFrame = 5;
			}
			ball[i].color = i;
			ball[i].ballImg = imgBall[i];
			ball[i].ballDownImg = imgBall[i];
		}
		
		int tx = MathFP.toFP(center[0]);
		int ty = MathFP.toFP(320 - center[1] - 30);

		// 九球按菱形摆放
		ball[1].setXY(tx, ty);
		// With 4096 as 1.0, multiplying toFP(12) by 8192, 12288 and 16384 gives 24, 36 and 48.
		// Ball 1 is at ty. Balls 2 and 5 are at ±rFP, ty+12. Balls 3, 9 and 4 are at -12, 0 and
		// +12, ty+24. Balls 6 and 7 are at ±rFP, ty+36. Ball 8 is at ty+48, which leaves ball 9 in
		// the middle.
		ball[2].setXY(MathFP.add(tx, rFP), MathFP.add(ty, MathFP
				.toFP(12)));
		
		
		ball[3].setXY(MathFP.sub(tx, MathFP.toFP(12)), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 8192)));
		ball[4].setXY(MathFP.add(tx, MathFP.toFP(12)), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 8192)));
		ball[5].setXY(MathFP.sub(tx,rFP), MathFP.add(ty, MathFP
				.toFP(12)));
		ball[6].setXY(MathFP.add(tx, rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[7].setXY(MathFP.sub(tx, rFP), MathFP
				.add(ty, MathFP.mul(MathFP.toFP(12), 12288)));
		ball[8].setXY(tx,MathFP.add(ty,MathFP.mul(MathFP.toFP(12), 16384)));
		ball[9].setXY(tx, MathFP.add(ty,MathFP.mul(MathFP.toFP(12), 8192)));
	}

	public void initData(){
		addTable=0;
		isChoice = false;
		inN2 = 0;
		inN = 0;
		bCN = 0;
		bCN2 = 0;
		score=0;
		scoreNPC=0;
		curInNum=0;
		curInNum2=0;
		// inNo and inNo2 must already hold at least 7 × 7 entries, since they are not allocated
		// here.
		for(int i=0;i<7;i++){
			for(int j=0;j<7;j++){
				inNo[i][j]=0;
				inNo2[i][j]=0;
			}
		}
		// For any other play_qiugan_id, addL keeps its earlier value.
		switch(bcT.play_qiugan_id){
		case 1:
			addL=2;
				break;
		case 2:
			addL=3;
			break;
		case 3:
			addL=4;
			break;
		}
	}
	
	private void initSnooker() {
		isDrawfen=true;
		if(df==null)
		df=BallCanvas.loadImage("/our/df.png");
		if(bcT.intmoney1==null)
		bcT.intmoney1=BallCanvas.loadImage("/shop/sz1.png");
		redBallin = false;	colorBallin = false; allRedIn = false;
		isChoose=true;
		nballs=22;
		halfBallNum=7;
		fullBallNum=7;

		inRi=0;
		inRi2=0;
		inRj=0;
		curBall=0;

		ball=new Ball[nballs];
		for(int i=0;i<nballs;i++){
			ball[i]=new Ball();
		}
		mb=new Ball();
		mb.bNo = 22;
		mb.onTable = true;

		mb1=new Ball();
		mb1.bNo = 23;
		mb1.onTable = true;

		mb2=new Ball();
		mb2.bNo = 24;
		mb2.onTable = true;

		setWhiteBall();
		setSnookerBalls();
		initPlayer();
		player[0].color=1;
		player[1].color=1;
		initDialog();

		total=null;
		int[] is={nballs,4,6};
		total = (int[][][])Array.newInstance(Integer.TYPE,is);
		endScore=null;
		int[] is1={1,4,1};
		endScore=(int[][][])Array.newInstance(Integer.TYPE, is1);
		bx=null;
		bx=new int[4];
		by=null;
		by=new int[4];
		id=null;id=new int[nballs];
		side=null;side=new int[4];
		tan=null;tan=new int[4];
		// Sized to nballs (22) here, against 8 in the other modes.
		inWrongNo=null;inWrongNo=new int[22];
		inWrongNo2=null;inWrongNo2=new int[22];
		beforColorIn=null;beforColorIn=new int[15];
		beforColorIn2=null;beforColorIn2=new int[15];
		strtalk = bcT.Str_state[bcT.gamelevelID][0];
		ball[0].setBallXY(center[0], 250);
		updateState((byte)11,(byte)-1);
	}
}
