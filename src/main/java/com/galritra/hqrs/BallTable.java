package com.galritra.hqrs;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import org.meteoroid.core.DeviceManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BallTable {
    /**
     * These byte codes run from 1 to 15 and each one is distinct. A new code needs a value that is
     * not already taken. Table_move and only_one sit outside that range.
     */
    static final byte AIM = 7;
    static final byte BLACK_EIGHT = 2;
    static final byte CHOOSE = 12;
    static final byte DOUBLE_PLAYER = 3;
    static final byte FINISH = 10;
    static final byte ITEM = 15;
    static final byte MOVE = 8;
    static final byte NINE = 5;
    static final byte NPC = 6;
    static final int SCREEN_H = 320;
    static final byte SET_WHITEBALL = 9;
    static final byte SHAHU = 1;
    static final byte SNOOKER = 4;
    static final byte SUBMENU = 14;
    static final byte TALK = 11;
    static final byte TEXIAOZI = 13;
    static final byte Table_move = 50;
    public static BallCanvas bcT;
    /**
     * This holds the instance most recently passed through the constructor. It is null until the
     * first BallTable is built.
     */
    static BallTable bt;
    static final int cueStep = 1;
    public static Image img_key1;
    public static boolean now_in;
    static final byte only_one = -10;
    public static Player playerNow;
    public static Player playerOpp;
    public static int[] player_inno;
    static final int px = 3;
    /**
     * These sub-mode codes count from 0 and do not match SHAHU, BLACK_EIGHT, SNOOKER or NINE
     * above, so a sub-mode value cannot be compared with or stored as one of those codes.
     */
    final static byte subSHAHU = 0;
    final static byte subNORMAL = 1;
    final static byte subSNOOKER = 2;
    final static byte subNINE = 3;
    static final int sx1 = 77;
    static final int sx2 = 90;
    static final int sx3 = 210;
    static final int sx4 = 228;
    static final int sy1 = 0;
    static final int sy2 = 33;
    static final int sy3 = 265;
    static final int sy4 = 286;
    public static final int tb_h = 256;
    public static final int tb_w = 124;
    static final int tx1 = 95;
    static final int tx2 = 222;
    static final int ty1 = 280;
    static final int ty2 = 20;
    static int anchorX;
    static int touchX;
    static int yuanR;
    static int anchorY;
    static int touchY;
    static final int[] center = {159, 74};
    /**
     * 洞口坐标
     */
    static final int[][][] holeConer = {{{108, 280}, {95, 280}}, {{95, 143}, {95, 157}}, {{108, 20}, {95, 20}},
            {{209, 280}, {222, 280}}, {{222, 143}, {222, 157}}, {{209, 20}, {222, 20}}};
    /**
     * These x bounds equal tx1 and tx2. They are also the x values that holeConer uses for its
     * pocket corners, so changing one set without the other moves the cushions away from the
     * pockets.
     */
    static final int[] tableX = {95, 222};
    static final int[] tableY = {40, 300};
    /**
     * 洞口位置
     */
    static final int[] holesX = {90, 228};
    /**
     * The two columns in holesX and the three rows here give six pocket points. For example, (90,
     * 14) is one corner pocket and (228, 149) is a side pocket. The holesX values equal sx2 and
     * sx4.
     */
    static final int[] holesY = {14, 149, 285};
    static boolean is_cm = false;
    public static Sprite qiugan = null;
    /**
     * 旋转角度
     */
    int Angle;
    public boolean JustallRedIn;
    public boolean JustallRedIn1;
    public boolean NPC_in;
    int OverFourSocreFault;
    float tapDy;
    public int addAngle;
    public int addTable;
    float tapDx;
    int bCN;
    int bCN2;
    /**声明球对象*/
    Ball[] ball;
    /**声明格式球的数量*/
    int ballNum;
    int[] beforColorIn;
    int[] beforColorIn2;
    public boolean bloshan;
    int cueDistPx;
    Image bufferImage;
    int[] bx;
    int[] by;
    float tapDist;
    int color;
    int cos;
    float dropCos;
    int curAlpha;
    byte curBall;
    byte curBeauty;
    public byte curGoalImg;
    public int curNpcShahu;
    byte curPlayer;
    public int curPlayerShahu;
    int dXNormalized;
    int dYNormalized;
    int dcos;
    int dcos2;
    public Image df;
    int dialog;
    int dis;
    int dis2;
    int disBallShahu;
    int disBallShahu2;
    int drawX;
    int dropIndex;
    int dropX;
    int dropY;
    int dsin;
    int dsin2;
    Engine ei;
    int[][][] endScore;
    boolean flag;
    Graphics gT;
    byte gameType;
    boolean hit;
    byte hitFirst;
    int[] id;
    Image[] imgBall;
    Image imgBallShadow;
    Image imgCoin;
    Image imgCue;
    Image imgCue1;
    Image imgCurShahu;
    Image imgFinish;
    Image imgHand;
    Image imgLeftback;
    Image imgLkey;
    Image imgNum;
    Image imgRkey;
    Image[] imgShahu;
    Image imgTextFiled;
    Image[] img_end;
    Image imgshan;
    Image imgshan1;
    int inN;
    int inN2;
    int inRi;
    int inRi2;
    int inRj;
    public int[] inWrongNo;
    public int[] inWrongNo2;
    int intshan;
    boolean isAddPower;
    boolean isAim;
    boolean isBingo;
    boolean isDrop;
    boolean isJump;
    boolean isMoveWhiteBall;
    /**加力状态*/
    boolean isPower;
    boolean ischooseOK;
    /**
     * 按键状态
     */
    boolean key_down;
    boolean key_left;
    boolean key_leftDown;
    boolean key_leftUp;
    boolean key_right;
    boolean key_rightDown;
    boolean key_rightUp;
    boolean key_up;
    byte lastState;
    Image lips;
    Ball mb;
    Ball mb1;
    Ball mb2;
    int nBallsOn;
    byte npcXAim;
    byte npcYAim;
    public Graphics offG;
    public byte only_ID;
    public byte only_i;
    int pColor;
    int piX;
    int piY;
    Player[] player;
    public boolean player_in;
    int power;
    int powerNPC;
    int rateFP;
    /**红球入袋数量*/
    int redInNum;
    int rx;
    int ry;
    int s1;
    int s2;
    String[] sDialog;
    int score;
    int scoreNPC;
    byte secondState;
    int shottime;
    int siX;
    int siY;
    int[] side;
    int sin;
    float dropSin;
    byte state;
    String strtalk;
    byte subGameType;
    int sx;
    int sy;
    int t;
    int talkY;
    int[] tan;
    int tempD;
    int tempDisShahu;
    int[][][] total;
    int vt;
    int vx1;
    int vy1;
    public int zaqiu_cos;
    public int zaqiu_sin;
    public Ball zhangaiqiu;
    boolean isChoice = false;
    public byte curInNum = 0;
    public byte curInNum2 = 0;
    public byte writeIn = 0;
    byte againstBallIn = 0;
    byte speedZi = 10;
    byte bounceH = 20;
    int rFP = 24576;
    boolean isHitFirst = true;
    byte handFrame = 0;
    boolean isDrawNum = false;
    boolean isDrawfen = false;
    final int dropStep = 5;
    /**
     * This value is held in MathFP fixed point, not in plain degrees. It should only be combined
     * with other values converted through MathFP.
     */
    int angleFP = MathFP.toFP(90);
    int speedAim = 3;
    int tempNo = 0;
    int maxpower = 60;
    int showRectCount = 0;
    boolean isStart = false;
    boolean isChoose = true;
    boolean full = false, half = false, redBallin = false, colorBallin = false, allRedIn = false, noBallIn = true;
    int halfBallNum = 0, fullBallNum = 0;
    int timeCount = 0;
    byte speedImg = 8;
    /**
     * There are eight entries, so valid indexes are 0 to 7.
     */
    public String[] game_teach = new String[]{"\u770b\u5230\u684c\u5b50\u4e0a\u95ea\u5149\u7684\u7403\u4e86\u5417\uff1f\u95ea\u5149\u7684\u7403\u5c31\u662f\u4f60\u8981\u6253\u7684\u76ee\u6807\u7403\uff0c\u5728\u76ee\u6807\u7403\u672a\u786e\u5b9a\u65f6\u51fb\u6253\u4efb\u4f55\u7403\u90fd\u4e0d\u72af\u89c4\uff0c\u4f46\u662f\u76ee\u6807\u7403\u786e\u5b9a\u540e\uff0c\u6bcd\u7403\u51fb\u4e2d\u7684\u7b2c\u4e00\u9897\u7403\u5fc5\u987b\u662f\u95ea\u5149\u7684\uff0c\u5426\u5219\u5c31\u8981\u5c06\u7403\u6743\u4ea4\u7ed9\u5bf9\u624b\uff0c\u73b0\u5728\u5148\u628a\u95ea\u5149\u7684\u7403\u51fb\u5165\u888b\u4e2d\u5427\uff01",
            "\u89e6\u6478\u53f3\u4fa713\u53f7\u7403\u53ef\u4ee5\u67e5\u770b\u7403\u7684\u53f7\u7801\uff0c\u518d\u6b21\u89e6\u6478\u8fd4\u56de\uff0c\u89e6\u6478\u684c\u9762\u8c03\u6574\u7784\u51c6\u7ebf,\u4e2d\u952e\u8fdb\u884c\u51fb\u7403,\u5f53\u7784\u51c6\u7ebf\u6307\u5411\u76ee\u6807\u7403\u65f6\u4f1a\u6709\u4e24\u6761\u5206\u53c9\u7684\u7ebf\uff0c\u9ec4\u8272\u7684\u662f\u76ee\u6807\u7403\u7684\u79fb\u52a8\u65b9\u5411\uff0c\u767d\u7ebf\u662f\u6bcd\u7403\u7684\u79fb\u52a8\u65b9\u5411\u3002\u4e0d\u8981\u770b\u9519\u54e6\uff01",
            "\u8fd9\u91cc\u662f\u8c03\u6574\u51fb\u7403\u89d2\u5ea6\u7684\uff0c\u6839\u636e\u81ea\u5df1\u7684\u9700\u8981\u6539\u53d8\u51fb\u7403\u4f4d\u7f6e\uff0c\u6bcd\u7403\u7684\u65cb\u8f6c\u4f1a\u968f\u4e4b\u6539\u53d8\uff01",
            "\u8fd9\u91cc\u662f\u529b\u5ea6\u6761\uff0c\u529b\u5ea6\u6761\u8d8a\u9ad8\uff0c\u51fb\u7403\u7684\u529b\u5ea6\u8d8a\u5927\uff0c\u89e6\u6478\u51fb\u7403\u56fe\u6807\u786e\u8ba4\u529b\u5ea6\u5e76\u51fb\u7403\uff01",
            "\u597d\u7403\uff01\u73b0\u5728\u5c06\u5269\u4e0b\u7684\u8fd9\u4e2a\u7403\u51fb\u5165\u888b\u4e2d\u7ed3\u675f\u6559\u7a0b\u5427\uff01",
            "\u72af\u89c4\u4e86\u54e6\uff01\u9664\u4e86\u6c99\u72d0\u6a21\u5f0f\uff0c\u5176\u4ed6\u6a21\u5f0f\u4e0b\u6bcd\u7403\u51fb\u4e2d\u7684\u7b2c\u4e00\u9897\u7403\u5fc5\u987b\u662f\u95ea\u5149\u7684\u7403\uff0c\u5426\u5219\u5c31\u5c5e\u4e8e\u72af\u89c4\uff1b\u9664\u4e86\u6c99\u72d0\u6a21\u5f0f\u548c\u4e5d\u7403\u6a21\u5f0f\uff0c\u5176\u4ed6\u6a21\u5f0f\u4e0b\u5982\u679c\u5c06\u4e0d\u95ea\u5149\u7684\u7403\u649e\u5165\u888b\u4e2d\u540c\u6837\u5c5e\u4e8e\u72af\u89c4\uff1b\u9664\u4e86\u6c99\u72d0\u6a21\u5f0f\uff0c\u5176\u4ed6\u6a21\u5f0f\u4e0b\u5982\u679c\u6bcd\u7403\u51fb\u51fa\u540e\u5230\u505c\u6b62\u90fd\u672a\u78b0\u5230\u4efb\u4f55\u7403\u4e5f\u5c5e\u4e8e\u72af\u89c4\uff1b\u72af\u89c4\u5c31\u4f1a\u5c06\u51fb\u7403\u6743\u4ea4\u7ed9\u5bf9\u65b9\uff0c\u73b0\u5728\u91cd\u65b0\u6765\u5427\uff01",
            "\u6bcd\u7403\u5165\u888b\u5c5e\u4e8e\u72af\u89c4\uff0c\u8981\u5c06\u51fb\u7403\u6743\u4ea4\u7ed9\u5bf9\u65b9\uff0c\u6bd4\u8d5b\u7684\u65f6\u5019\u4e00\u5b9a\u8981\u5c0f\u5fc3\u4e00\u70b9\uff01",
            "\u6253\u7684\u4e0d\u9519\u554a\uff01\u5bf9\u4e86\uff0c\u5728\u4f60\u51fb\u7403\u7684\u65f6\u5019\u53ef\u4ee5\u89e6\u6478\u5de6\u4fa7\u6280\u80fd\u952e\u4f7f\u7528\u6280\u80fd\uff0c\u8fd9\u4e9b\u6280\u80fd\u7684\u5a01\u529b\u90fd\u5f88\u5927\u54e6\uff0c\u6bcf\u4e2a\u6280\u80fd\u90fd\u6709\u4e00\u6b21\u4f7f\u7528\u673a\u4f1a\uff0c\u7528\u5b8c\u4e86\u53ef\u4ee5\u53bb\u5546\u5e97\u91cc\u8d2d\u4e70\uff0c"};
    int shahuTries = 0;
    int hNo = 0;
    int a = 204;
    int addropY = 0;
    int flashPW = 11;
    int flashTable = 20;
    int NpcFlash = 50;
    boolean enterBackScene = false;
    int fw = 0;
    final byte K_UP = 0;
    final byte K_DOWN = 1;
    final byte K_LEFT = 2;
    final byte K_RIGHT = 3;
    final byte K_LEFTUP = 4;
    final byte K_RIGHTUP = 5;
    final byte K_LEFTDOWN = 6;
    final byte K_RIGHTDOWN = 7;
    public final float sin0 = 0.0F;
    /**
     * 0.3826 and 0.9238 are the sines of 22.5 and 67.5 degrees to four places.
     */
    public final float sin22 = 0.3826F;
    public final float sin67 = 0.9238F;
    public final float sin90 = 1.0F;
    boolean isMove = true;
    int ColorBallend = 0;
    int inNum = 0;
    int inNum2 = 0;
    int PlayerinNum = 0;
    int NPCinNum = 0;
    int Playermoreball = 0;
    int NPCmoreball = 0;
    /**
     * Both tables have a fixed 15 by 15 size. Any row or column index above 14 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[][] inNo = new int[15][15];
    int[][] inNo2 = new int[15][15];
    boolean playerHitSide = false;
    boolean npcHitSide = false;
    int x1 = 0;
    int x2 = 0;
    int y1 = 0;
    int y2 = 0;
    short isBack = 0;
    int Angle_i = 0;
    int idAim = 0;
    int sL = 60;
    int addL = 1;
    int lx = 206;
    int flashShahu = 20;
    int sum = 0;
    int choice;
    byte coinFrame, tempFrame;
    int nballs;
    public Image[] set_ball;
    float absDeltaX;
    float absDeltaY;
    float dragDist;

    /**
     * Every construction overwrites the static bcT and bt, so static code sees only the most
     * recently built table. The two frame images are loaded here once, before any drawing.
     */
    public BallTable(BallCanvas bc) {
        bcT = bc;
        bt = this;
        choice = 1;
        coinFrame = 4;
        tempFrame = 0;
        nballs = 16;
        set_ball = new Image[2];
        set_ball[0] = BallCanvas.loadImage("/game/kuang0.png");
        set_ball[1] = BallCanvas.loadImage("/game/kuang1.png");
    }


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
			if (gameType == SHAHU|| (gameType == DOUBLE_PLAYER&&subGameType==subSHAHU)) {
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
				int x1 = tb_w - BallCanvas.zhangai[0].getWidth();
				int y1 = tb_h - BallCanvas.zhangai[0].getHeight();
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
				x1 = tb_w - BallCanvas.zhangai[0].getWidth();
				y1 = tb_h - BallCanvas.zhangai[0].getHeight();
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
				zhangaiqiu.iY = MathFP.toFP(SCREEN_H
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
				x1 = tb_w - BallCanvas.zhangai[0].getWidth();
				y1 = tb_h - BallCanvas.zhangai[0].getHeight();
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
		if(gameType!=DOUBLE_PLAYER){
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
		int ty = MathFP.toFP(SCREEN_H - center[1] - 30);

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

			// 14 stones and the cue ball, as in initShahu: a ball left without images would break
			// the drawing of the racks.
			nballs = 15;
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

		// inNo and inNo2 are not reallocated here; they keep the 15 x 15 arrays of their
		// declarations, new with each table.
		inWrongNo = null;
		inWrongNo = new int[16];

		inWrongNo2 = null;
		inWrongNo2 = new int[16];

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
				shahuTries = 0;
				while (hit) { // 随机放置沙壶
					// x falls in 101..216 and y in 220..274; the result is folded to non-negative.
					rx = Tools.getRandomIn(tableX[0] + 6, tableX[1] - 6);
					rx = rx < 0 ? -rx : rx;
					ry = Tools.getRandomIn(220, SCREEN_H - tableY[0] - 6);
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
					shahuTries++;
					// There are at most 11 tries; after that the last random spot is kept even if
					// it overlaps.
					if (shahuTries >= 11) {
						hit = false;
					}
					if (!hit) {
						if (BallCanvas.iszhangai && BallCanvas.zhangai_i == 1) {
							hit = ei.zhangaiball(ball[curNpcShahu + ballNum], zhangaiqiu);
							if (hit == true) {
								// An obstacle rejection takes back the try, so it does not use up
								// one of the 11.
								shahuTries--;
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
		int passes = 0;
		boolean clogged = true;

		while (hit == true) {
			clogged = true;
			rx = Tools.getRandomIn(tableX[0] + 6, tableX[1] - 6);
			rx = rx < 0 ? -rx : rx;
			ry = Tools.getRandomIn(220, SCREEN_H - tableY[0] - 6);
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
						// continue bypasses the ++passes below, so obstacle rejections do not count
						// toward the pass limit.
						continue;
					}
				}
			}

			// In game type 2, when the NPC colour is 0, any non-overlapping spot is accepted
			// without the line test.
			if (gameType == BLACK_EIGHT && player[1].color == 0) {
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
						clogged = false;
						for (int no = 1; clogged == false && no < nballs; no++) {
							if (no == i)
								continue;
							if (!ball[no].onTable)
								continue;
							clogged = ei.checkClogBall(ball[0].iX,
									ball[0].iY, ball[i].iX,
									ball[i].iY, ball[no]);
						}
						// From the 21st pass on, a blocked line is accepted as long as the spot
						// itself does not overlap a ball.
						if (passes >= 20 && clogged && !hit) {
							clogged = false;
						}
						if (clogged == false) {
							hit = false;
							break;
						}
						hit = true;
					}
					if (i == nballs - 1 && clogged == true) {
						hit = true;
					}
				} else {
					hit = true;
				}
			}

			// After 21 passes the loop stops, and the last spot is used even if it overlaps.
			if (++passes > 20) {
				hit = false;
			}
		}
		// Game type 4 uses a fixed spot for the opening placement only; clearing isStart makes
		// later calls use the random spot.
		if (gameType == SNOOKER && isStart) {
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
		int ty = MathFP.toFP(SCREEN_H - center[1] - 30);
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
		int ty = MathFP.toFP(SCREEN_H - center[1] - 30);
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
		sy = SCREEN_H - MathFP.toInt(siY);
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
	
		/**
		 * The key, menu and shop areas are tested before the state switch and return early, so
		 * they take priority in every state.
		 */
		public void pointerPressed(int x_, int y_) {
		//通用
		if(BallCanvas.setPointer(x_, y_, 417, 203, 52, 57)){
			// A tap here is passed on as key state 32768 and nothing else is handled.
			BallCanvas.Key_DownState=BallCanvas.K_FIRE;
			return;
		}else if(BallCanvas.setPointer(x_, y_, 0, 0, 50, 50)){//菜单
			if(gameType!=only_one)
			{
				bcT.gotoGameMenu();
			}return;
		}
		else if(BallCanvas.setPointer(x_, y_, 430, 0, 50, 50)){//充值等
			if(gameType!=only_one)
			{
				if(!bcT.isCJ)
				{
					bcT.gotoRMBshop();
					System.out.println("221100");
					
				}else{
					bcT.inGame = true;
					bcT.gotomoneyshop();
					System.out.println("221166");
				}
			}
			return;
		}
		switch (state) {
		case 7:
			if(BallCanvas.setPointer(x_, y_, 430, 270, 50, 50)&& gameType == only_one){
				//退出教程提示
				bcT.ismoshijs=true;
				bcT.smsList=bcT.parseTxt("是否退出教程？", bcT.talk_w-20, BallCanvas.smallFont,
				'n');
				bcT.js_k = new Image[6];
				bcT.js_k[0]=BallCanvas.loadImage("/our/sk0.png");
				bcT.js_k[1]=BallCanvas.loadImage("/our/sk1.png");
				bcT.js_k[2]=BallCanvas.loadImage("/our/sk3.png");
				bcT.js_k[3]=BallCanvas.loadImage("/our/new_men.png");
				bcT.js_k[4]=BallCanvas.loadImage("/our/bk.png");
				bcT.js_k[5]=BallCanvas.loadImage("/our/sk2.png");
				break;
			}else if(gameType==only_one&&only_ID>0)
            {
            	// Tutorial text advances two lines per tap. When at most two remain, the step in
            	// only_ID decides what follows.
            	if(bcT.story_id<bcT.string_str.length-2)
				{
					if(bcT.string_str.length-bcT.story_id>1)
					{
						bcT.story_id+=2;
					}else{
						bcT.story_id+=1;
					}
				}else{
					switch(only_ID)
					{
					case 1:
						only_ID=2;
						bcT.story_id=0;
						bcT.string_str=bcT.parseTxt(game_teach[1],360,BallCanvas.smallFont, '\n');
						break;
					case 3:
					case 4:
					case 5:
					case 2: 
						only_ID=0;
						break;
					case 6:
					if (bcT.ismenugo) {
						bcT.ismenugo=false;
						bcT.newingame=2;
						bcT.CGrms();
						bcT.menu_id=0;
						bcT.gotoMainMenu();
					} else {
						bcT.newingame = 2;
						bcT.CGrms();
						bcT.gotoloading((byte) 110);
					}
					
						break;
					}
				}
				break;
            }else if(bcT.isnotjn){
                 //对战、沙狐模式下显示不能使用技能的消息
            	bcT.isnotjn=false;	
            	break;
            }else if(bcT.isshiyongjn){
            	//使用技能中
            	//使用技能确定
				if (BallCanvas.setPointer(x_, y_,140, 240, 70, 40)) {
				// Confirming with no charges left takes two taps: the first sets havenojn and asks
				// to buy, and the second opens the purchase dialog for that skill.
				if(bcT.jinengtime[bcT.dj_i]<=0&&!bcT.isCJ&&bcT.havenojn)
				{
					 bcT.SMSVisible = true;
				bcT.SMS_Stage = bcT.sms_daoju[bcT.dj_i].gameState;
				bcT.sms.smsMoveY = 0;
				BallCanvas.sms_i = 0;
				bcT.havenojn=false;
				bcT.smsList = bcT.parseTxt(
						(bcT.jn_i[bcT.dj_i]?"已使用n" : "" )+ bcT.jineng[bcT.dj_i] 
						+"n剩余使用次数"+bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				
					
			}else if(bcT.jinengtime[bcT.dj_i]<=0&&!bcT.isCJ&&!bcT.havenojn)
				{
					bcT.havenojn=true;
					bcT.smsList=bcT.parseTxt("技能道具数量不足，是否立即购买？",bcT.talk_w-10, BallCanvas.smallFont, 'n'); 
				}else
				if(!bcT.jn_i[bcT.dj_i])
				{
					// A charge is taken only while one remains. jn_i marks the skill active, so a
					// second confirm takes nothing more, and saveisman stores the new count.
					if(bcT.jinengtime[bcT.dj_i]>0)
					{
						bcT.jinengtime[bcT.dj_i]-=1;
						bcT.jn_i[bcT.dj_i]=true;
						bcT.isshiyongjn=false;
						bcT.havenojn=false;
						bcT.saveisman(bcT.load_ID);
					}
					// Skill 1 goes straight to white-ball placement, where case 9 accepts the
					// taller area.
					if(bcT.jn_i[1]){
						updateState((byte) 9, (byte) 7);	
					}

				}	
			}if(BallCanvas.setPointer(x_, y_,270, 240, 70, 40)){
				//使用技能取消
				bcT.isshiyongjn=false;
				bcT.havenojn=false;
			}
				break;
			}else if (BallCanvas.setPointer(x_, y_, 0, 0, 50, 50)) {//菜单
				if(gameType!=only_one)
				{
				bcT.gotoGameMenu();
				}
			} else if (BallCanvas.setPointer(x_, y_, 430, 0, 50, 50)) {//充值
				if(gameType!=only_one)
				{
					
					if(!bcT.isCJ)
					{
						bcT.gotoRMBshop();
						System.out.println("221111");
					}else{
						bcT.gotomoneyshop();
						System.out.println("221177");
					}
				}
			} else if (BallCanvas.setPointer(x_, y_, 417, 80, 52, 65)&&gameType!=SNOOKER&&subGameType!=subSNOOKER) {
				isDrawNum = !isDrawNum;
				return;
			}else if(BallCanvas.setPointer(x_, y_, 14, 63, 50, 50)){//技能 0
				//使用技能
				if(gameType==DOUBLE_PLAYER)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					// In modes 3 and 1 every skill button shows the refusal and sets dj_i to 0.
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==SHAHU){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+ "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 116, 50, 50)){//技能 1
				if(gameType==DOUBLE_PLAYER)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==SHAHU){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=1;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+"n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 169, 50, 50)){//技能 2
				if(gameType==DOUBLE_PLAYER)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==SHAHU){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
 				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=2;
					bcT.smsList=bcT.parseTxt(		
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+ "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 225, 50, 50)){//技能 3
				if(gameType==DOUBLE_PLAYER)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==SHAHU){
					//是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=3;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "") + "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			if (isDrop) {
				// 求得触点 到圆心的距离
				tempD = MathME.sqrt(((anchorX - x_) * (anchorX - x_) + (anchorY - y_)* (anchorY - y_)));
				// Taps up to fw outside the radius still end handling at the break below, but only
				// taps inside yuanR move the drop point.
				if (tempD <= yuanR + fw) {
					touchX = x_;
					touchY = y_;
				
					if (tempD <= yuanR) {
						// 半径内随便点
						tapDy = Math.abs(anchorY - touchY);
						tapDx = Math.abs(touchX - anchorX);

						dropX = touchX - (82 + 2);
						dropY = touchY - 5;
						if (player[1].canHit) {
							
							// 117 + 125 = 242, the same shift demaoX gets below when player[1] is
							// hitting.
							dropX = touchX - (82 + 2) - 117 - 125;
						}
						tapDist = tempD;
						// A tap on the centre gives tapDist below 1, so stop here and never divide dropSin
						// and dropCos by it.
						if (tapDist < 1) {
							break;
						}
						dropSin = tapDy / tapDist;
						dropCos = tapDx / tapDist;
						// 0.3826 is about sin 22.5°, so taps within 22.5° of horizontal give left
						// 7 or right 8, and all others give up 5 or down 6. Screen y grows
						// downward, so touchY <= anchorY is the upper half.
						if (touchX >= anchorX
								&& touchY <= anchorY) {
							// 第一象限
							if (dropSin <= 0.3826F) {
								// 向右
								dropIndex = 8;
							}else {
								dropIndex = 5;
							}
						}else if (touchX >= anchorX
							&& touchY >= anchorY) {
						// 第四象限
						if (dropSin <= 0.3826F) {
							// 向右
							dropIndex = 8;
						}else {
							dropIndex = 6;
						}
					}else if (touchX <= anchorX
						&& touchY <= anchorY) {
					// 第二象限
					if (dropSin <= 0.3826F) {
						// 向左
						dropIndex = 7;
					}else{
						dropIndex = 5;
					}
				} else if (touchX <= anchorX && touchY >= anchorY) {
					if (dropSin <= 0.3826F) {
						// 向左
						dropIndex = 7;
					} else
						dropIndex = 6;
				}

				}
					break;
			}
		}if(isAim)//拉弓
		{
			if(x_>80&&x_<400&&y_>2&&y_<302)
			{
				// Table coordinates start at screen x 80, with y measured up from screen y 320, so
				// a tap at (240, 160) aims at table point (160, 160).
				dis = ei.calcDis(ball[0].iX, ball[0].iY, MathFP.toFP(x_-80), MathFP.toFP(SCREEN_H-y_));
				dcos = MathFP.div(MathFP.sub(MathFP.toFP(x_-80), ball[0].iX),dis );
				dsin = MathFP.div(MathFP.sub(MathFP.toFP(SCREEN_H-y_), ball[0].iY),dis );
				ball[0].cosarc=dcos;
				ball[0].sinarc=dsin;
				// Both calls use the same constant 90, so vt works out to sqrt(2·90·dis) in MathFP
				// terms: the start speed that a steady deceleration of 90 brings to rest after
				// exactly dis.
				t = MathFP.sqrt(MathFP.div(MathFP.mul(dis, MathFP.toFP(2)), 90));
				vt = MathFP.mul(90,t);
				ball[0].iV=vt;{
						
				int angle;


				// Angle in degrees is built from the magnitudes of sinarc and cosarc and then
				// placed in a quadrant by their signs. angleFP holds 360 minus it in MathFP form.
				int angle1=MathFP.abs(ball[0].sinarc/46);
				int angle2=MathFP.abs(ball[0].cosarc/46);
				int halfExcess=(angle1+angle2-90)/2;
				if(ball[0].sinarc>=0)
				{
					if(ball[0].cosarc>=0){
						angle=270-(angle2-halfExcess);
					}else{
						angle=360-(angle1-halfExcess);
					}
				}else{
					if(ball[0].cosarc>=0)
					{
						angle =MathFP.abs(angle2-halfExcess)+90;
					}else{
						angle=90-(angle2-halfExcess);
					}
				}
						
						Angle=angle;
						
						angleFP=MathFP.toFP(360 - (angle ));
				}
			}
		}if (isDrop) {
			// The drop buttons shift right by 242 when player[1] is hitting, matching the shift of
			// dropX.
			int demaoX = 0;
			if (player[1].canHit) {
				demaoX = 242;
			}
			
			
			if (BallCanvas.setPointer(x_, y_, demaoX + 65, 244, 31, 34)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				isMove = false;
				addropY = 0;
				keyLeftDrop();
			}
			if (BallCanvas.setPointer(x_, y_, demaoX + 95, 205, 46, 30)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				keyUpDrop();
				isMove = false;
				addropY = 0;
			}if (BallCanvas.setPointer(x_, y_, demaoX + 139, 238, 34, 44)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
					keyRightDrop();
				isMove = false;
				addropY = 0;
			}
			if (BallCanvas.setPointer(x_, y_, demaoX + 98, 279, 39, 33)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				keyDownDrop();
				isMove = false;
				addropY = 0;
			}
		
		}
		// Cancel resets power and the drop point to index 0 at (33, 256) and returns to aiming.
		if ((isPower || isDrop) && BallCanvas.setPointer(x_, y_, 417, 147, 52, 55)) {
			//取消事件
			power = 0;
			dropIndex=0;
			dropX = 33;
			dropY = 256;
			isPower= false;
			isDrop= false;
			{
				isAim = true;
			}
		}
		break;

		case 9:
			// White-ball placement accepts x from 154 to 322. With skill 1 active, y may run from
			// 2 to 302, otherwise only from 217 to 302. Mode 1 and mode 3 subtype 0 use the shahu
			// reset.
			if (x_ > 154 && x_ < 322 && y_ > 2 && y_ < 302 && bcT.jn_i[1])//使用技能时可在更大范围内摆放白球
			{
				switch (gameType) {
				case -10:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 1:
					TouchResetshahuball(x_ - addTable, y_);
					break;
				case 2:
				case 4:
				case 5:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 3:
					switch (subGameType) {
					case 0:
						TouchResetshahuball(x_ - addTable, y_);
						break;
					case 1:
					case 2:
					case 3:
						TouchResetwhiteball(x_ - addTable, y_);
						break;
					}
				}

			}else if (x_ > 154 && x_ < 322 && y_ > 217 && y_ < 302) {
				switch (gameType) {
				case -10:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 1:
					TouchResetshahuball(x_ - addTable, y_);
					break;
				case 2:
				case 4:
				case 5:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 3:
					switch (subGameType) {
					case 0:
						TouchResetshahuball(x_ - addTable, y_);
						break;
					case 1:
					case 2:
					case 3:
						TouchResetwhiteball(x_ - addTable, y_);
						break;
					}
				}

			}
			break;
		case 11:
			if(BallCanvas.setPointer(x_, y_, 0, 0, 50, 50))
			{
				if(gameType!=only_one)
				{
				bcT.gotoGameMenu();
				}break;
			}else if(BallCanvas.setPointer(x_, y_, 430, 0, 50, 50))
			{
				if(gameType!=only_one)
				{
					
					if(!bcT.isCJ)
					{
						bcT.gotoRMBshop();
						System.out.println("22112");
						break;
					}else{
						bcT.gotomoneyshop();
						System.out.println("221188");
					}
				}break;
			}
			// An active skill 3 is used up by the next tap in state 11: the white ball returns to
			// (159, 250) and placement starts.
			if(bcT.jn_i[3])
			{
				bcT.jn_i[3]=false;
				ball[0].setBallXY(center[0], 250);

				updateState((byte) 9, (byte) 8);	
				isMoveWhiteBall=true;
				break;
			}
			// talk_ID 1 or 6 leads to choosing who breaks. Other values go through state 50 to
			// next_state 5, with isright for talk 0 and isleft otherwise.
			if(isChoose)
			{
				if(bcT.talk_ID==1||bcT.talk_ID==6)
				{	

					updateState((byte) 12, (byte) 11);
					isChoose=false;
				}else{
					
					if(bcT.talk_ID==0)
					{
						strtalk = bcT.Str_state[bcT.gamelevelID][1];
						bcT.next_state = 5;
						state = 50;
						bcT.isright = true;
					}
					else{
						strtalk = bcT.Str_state[bcT.gamelevelID][1];
						bcT.next_state = 5;
						state = 50;
						bcT.isleft = true;
					}
				}
				
			}else{
				// With no choice pending, the tap returns to secondState.
				updateState(secondState, (byte) 11);
			}
			break;
		case 12:// 选择谁先发球
			// A cup tap switches choice between 1 and 2 and sets tempFrame to 4. Further cup taps
			// wait until tempFrame is 0 again.
			if((BallCanvas.setPointer(x_, y_, 175, 131, 40,55) || 
					BallCanvas.setPointer(x_, y_, 265, 131, 40,55))&& 
					!isChoice&&tempFrame ==0)
			{
				tempFrame =4;
				choice++;
				if(choice >2)
				{
					choice =1;
				}
			}
			if(!isChoice)
			{
				if(BallCanvas.setPointer(x_, y_, 216, 131, 40,55))
				{	
					isChoice=true;
					
					// r is 7 or 8, so tempFrame gets 28 or 32, and nothing is applied until it is
					// back to 0.
					int r= MathFP.abs(Tools.getRandomIn(7,8));
					tempFrame =(byte)(r*4);
					if(r==7)//left
					{
						isBingo=false;
					}else if(r ==8){
						//右
						isBingo=true;
					}
				}
			}else{
				// Once tempFrame is 0, the first tap only sets ischooseOK, and the drawn side is
				// applied on the next tap.
				if(tempFrame ==0&&isBingo&&isChoice)//right
				{
					if (ischooseOK) {
						switch (gameType) {
						case 1:
							// Right side drawn: player[0] starts and places the white ball. Mode 3
							// goes through state 50 instead.
							playerNow = player[0];
							playerOpp = player[1];
							updateState((byte) 9, (byte) 12);	
							ball[0].setBallXY(center[0], 250);

							isMoveWhiteBall=true;
							
							break;
						case 2:

						case 4:

						
						case 5:
							updateState((byte) 9, (byte) 12);
							ball[0].setBallXY(center[0], 250);
							isMoveWhiteBall=true;
							playerNow = player[0];
							playerOpp = player[1];
							break;
						case 3:
							switch (subGameType) {
							case 0:
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							case 1:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 2:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 3:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
								}
						}
					}else{
						ischooseOK =true;}
				}
				else if(tempFrame ==0&& !isBingo&&isChoice)//left
				{
					if (ischooseOK) {
						switch (gameType) {
						case 1:
							// Left side drawn: player[1] starts, and in modes 2, 4 and 5
							// npcResetBall runs before the hand-over.
							playerNow = player[1];
							playerOpp = player[0];
							bcT.next_state = 9;
							state = 50;
							bcT.isleft = true;
							break;
						case 2:

						case 4:

							
						case 5:
							isStart = true;

							ball[0].setBallXY(center[0], 250);
							bcT.next_state = 3;
							state = 50;
							npcResetBall();
							bcT.isleft = true;
							playerNow = player[1];
							playerOpp = player[0];
							break;
						case 3:
							switch (subGameType) {
							case 0:
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 1:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;

								break;
							case 2:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							case 3:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							}
						}

						
					}else{
						ischooseOK =true;}
				}
			}
			break;
		}

	}
   
    
    
    
    public void pointerReleased(int x, int y) {
    }
    
    public void initKey(int x, int y) {
        anchorX = x;
        anchorY = y;
        touchX = x;
        touchY = y;
      
        yuanR = 20;
    }
    
    public void pointerDragged(int x, int y) {
        switch (this.state) {
            case 4:
            case 5:
            case 6:
            case 12:
            default:
                break;
            case 7:
                // When any of the conditions in this chain or the next holds, the drag is
                // swallowed and neither the drop direction nor the aim is updated.
                if ((gameType == only_one && only_ID > 0)
                        || (BallCanvas.setPointer(x, y, 430, 270, 50, 50) && gameType == only_one)
                        || (gameType == only_one && only_ID> 0)
                        || bcT.isnotjn || bcT.isshiyongjn) {
                }else if ((BallCanvas.setPointer(x, y, 417, 80, 52, 65) && gameType != SNOOKER&& subGameType!=subSNOOKER)
                         ||BallCanvas.setPointer(x, y, 14, 63, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 116, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 169, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 225, 50, 50)) {
                } else {
                    if (isDrop) {
                        tempD = x - anchorX;
                        int tempY = y - anchorY;
                        tempD = tempD * tempD + tempY * tempY;
                        tempD = MathME.sqrt(tempD);
                        // A drag within yuanR + fw of the anchor moves the current point and then
                        // breaks out, so aiming below only runs once the finger leaves this ring.
                        if (tempD <= yuanR + fw) {
                            touchX = x;
                            touchY = y;
                            // The direction is only recomputed inside yuanR; in the fw margin the
                            // point moves but dropIndex keeps its last value.
                            if (tempD <= yuanR) {
                                
                                absDeltaY = Math.abs(anchorY - touchY);
                                absDeltaX=Math.abs(touchX - anchorX);
                                dropX = touchX - 84;
                                dropY = touchY - 5;
                                // When player[1].canHit is set, dropX shifts a further 242 px left
                                // (117 + 125).
                                if (player[1].canHit) {
                                    dropX = touchX - 84 - 117 - 125;
                                }
                                
                                dragDist = tempD;

                                // tempD is a truncated integer distance, so a drag still on the
                                // anchor gives 0; breaking here avoids dividing by it.
                                if (dragDist < 1) {
                                    break;
                                } else {
                                    // For example, dx = 15 and dy = 5 give tempD = 15 and dropSin =
                                    // 0.333. That is under 0.3826, so the drag is horizontal: 8 to
                                    // the right, 7 to the left.
                                    dropSin = absDeltaY / dragDist;
                                    dropCos = absDeltaX / dragDist;
                                   
                                    // 0.3826 is about sin(22.5°): below it the drag counts as horizontal
                                    if ((touchX >= anchorX) && (touchY <= anchorY)) {
                                        
                                        if (dropSin <= 0.3826f) {
                                            dropIndex = 8;
                                        } else {
                                           
                                            dropIndex = 5;
                                        }
                                    } else if ((touchX >= anchorX) && (touchY >= anchorY)) {
                                        if (dropSin <= 0.3826f) {
                                            dropIndex = 8;
                                        } else {
                                            dropIndex = 6;
                                        }
                                    } else if ((touchX <= anchorX) && (touchY <= anchorY)) {
                                        if (dropSin <= 0.3826f) {
                                            dropIndex = 7;
                                        } else {
                                            dropIndex = 5;
                                        }
                                    } else if ((touchX <= anchorX) && (touchY >= anchorY)) {
                                        if (dropSin <= 0.3826f) {
                                            dropIndex = 7;
                                        } else {
                                            dropIndex = 6;
                                        }
                                    }
                                   
                                }
                                
                            }
                            break;
                        }
                    }
                    // Aiming only runs for touches strictly inside x 80..400 and y 2..302.
                    if ((this.isAim) && (x > 80) && (x < 400) && (y > 2) && (y < 302)) {
                        // The touch is moved into table coordinates: x - 80, and 320 - y so that
                        // up is positive.
                        this.dis = this.ei.calcDis(this.ball[0].iX, this.ball[0].iY, MathFP.toFP(x - 80), MathFP.toFP(SCREEN_H - y));
                        this.dcos = MathFP.div(MathFP.sub(MathFP.toFP(x - 80), this.ball[0].iX), this.dis);
                        this.dsin = MathFP.div(MathFP.sub(MathFP.toFP(SCREEN_H - y), this.ball[0].iY), this.dis);
                        this.ball[0].cosarc = this.dcos;
                        this.ball[0].sinarc = this.dsin;
                        // The cue ball speed grows with the square root of the distance from
                        // ball[0] to the touch point.
                        this.t = MathFP.sqrt(MathFP.div(MathFP.mul(this.dis, MathFP.toFP(2)), 90));
                        this.vt = MathFP.mul(90, this.t);
                        this.ball[0].iV = this.vt;
                        int dX = MathFP.abs(this.ball[0].sinarc / 46);
                        int dY = MathFP.abs(this.ball[0].cosarc / 46);
                        int tempAngle = (dX + dY - 90) / 2;
                        // The angle is derived per quadrant from the signs of sinarc and cosarc.
                        // angleFP stores 360 minus that angle.
                        if (this.ball[0].sinarc >= 0) {
                            if (this.ball[0].cosarc >= 0) {
                                this.Angle = 270 - (dY - tempAngle);
                            } else {
                                this.Angle = 360 - (dX - tempAngle);
                            }
                        } else if (this.ball[0].cosarc >= 0) {
                            this.Angle = MathFP.abs(dY - tempAngle) + 90;
                        } else {
                            this.Angle = 90 - (dY - tempAngle);
                        }
                        this.angleFP = MathFP.toFP(360 - this.Angle);
                    }
                }
                break;
            case 9:
                // Both reset areas lie in x 154..322. With bcT.jn_i[1] set, the full height 2..302
                // can be used; otherwise only the bottom strip 217..302.
                if ((x > 154) && (x < 322) && (y > 2) && (y < 302) && bcT.jn_i[1]) {
                    // gameType 1, and gameType 3 with subGameType 0, reset via
                    // TouchResetshahuball. The other listed types use TouchResetwhiteball.
                    // Unlisted types do nothing but still return.
                    switch (this.gameType) {
                        case -10:
                            // The x coordinate has addTable removed before the reset call.
                            TouchResetwhiteball(x-addTable, y);
                            break;
                        case 1:
                            TouchResetshahuball(x-addTable, y);
                            break;
                        case 2:
                        case 4:
                        case 5:
                            TouchResetwhiteball(x-addTable, y);
                            break;
                        case 3:
                            switch (this.subGameType) {
                                case 0:
                                
                                    TouchResetshahuball(x-addTable, y);
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    TouchResetwhiteball(x-addTable, y);
                                    break;
                            }
                            break;
                    }
                    return;
                }
                if ((x > 154) && (x < 322) && (y > 217) && (y < 302)) {
                    switch (this.gameType) {
                        case -10:
                        	TouchResetwhiteball(x-addTable, y);
                            break;
                        case 1:
                        	TouchResetshahuball(x-addTable, y);
                            break;
                        case 2:
                        case 4:
                        case 5:
                        	TouchResetwhiteball(x-addTable, y);
                            break;
                        case 3:
                            switch (this.subGameType) {
                                case 0:
                                
                                	TouchResetshahuball(x-addTable, y);
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                	TouchResetwhiteball(x-addTable, y);
                                    break;
                            }
                            break;
                    }
                    return;
                }
                break;
        }
    }

    /**
     * 游戏流程
     */
    public void process() {

        // 进球动画
        for (int i = 1; i < nballs; i++) {
            // Potting animation, which runs every frame before input is handled. Index 0 is
            // skipped, so the cue ball never takes part.
            if (ball[i].onTable == false && ball[i].isInHole == true) {
                ball[i].downFrame++;
                // Wraps downFrame so the potting sprite loops over moveFrame frames.
                if (ball[i].downFrame >= ball[i].moveFrame) {
                    ball[i].downFrame = 0;
                }
                boolean player1 = false;
                for (int s = 0; s < player_inno.length; s++) {
                    if (bt.ball[i].bNo == player_inno[s]) {
                        player1 = true;
                        break;
                    }
                }
                // Slides 2 px per frame to its rack slot and stops exactly on it; clearing
                // isInHole ends the animation, so each ball animates only once.
                if (player1) {
                    ball[i].xx += 2;
                    if (ball[i].xx > 152 - ball[i].inPlayerX + 1) {
                        ball[i].xx = 152 - ball[i].inPlayerX + 1;
                        ball[i].isInHole = false;
                    }
                } else {
                    ball[i].xx -= 2;
                    if (ball[i].xx < ball[i].inNPCX + 150) {
                        ball[i].xx = ball[i].inNPCX + 150;
                        ball[i].isInHole = false;
                    }
                }
            }
        }
        // Overlays take priority. While the skill picker or the unavailable-skill notice is open,
        // gameplay keys are ignored, and clearKey() below stops the same press from reaching the
        // table on this frame.
        if (bcT.isshiyongjn) {//道具选择开启了
            if (BallCanvas.testKeyDown(32) || BallCanvas.testKeyDown(BallCanvas.K_LEFT)) {
                bcT.havenojn = false;
                // Moves to the previous skill, wrapping from 0 to the last entry. The text is
                // rebuilt each time so the shown name and count follow dj_i.
                bcT.dj_i = bcT.dj_i > 0 ? bcT.dj_i - 1 : bcT.ji_neng.length - 1;
                bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528n" : "") + bcT.jineng[bcT.dj_i] + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                bcT.talkString_y = 88;
            }
            if (BallCanvas.testKeyDown(128) || BallCanvas.testKeyDown(BallCanvas.K_RIGHT)) {
                bcT.havenojn = false;
                // Moves to the next skill, wrapping from the last entry back to 0.
                bcT.dj_i = bcT.dj_i < bcT.ji_neng.length - 1 ? bcT.dj_i + 1 : 0;
                bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528n" : "") + bcT.jineng[bcT.dj_i] + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                bcT.talkString_y = 88;
            }
            if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(BallCanvas.K_LSOFT)) {
                // Confirming a skill with no uses left takes two presses. The first press only
                // sets havenojn and shows the buy prompt; the second opens the purchase page for
                // sms_daoju[dj_i]. Any navigation clears havenojn, so the prompt has to be asked
                // again.
                if (bcT.jinengtime[bcT.dj_i] <= 0 && !bcT.isCJ && bcT.havenojn) {
                    bcT.SMSVisible = true;
                    bcT.SMS_Stage = bcT.sms_daoju[bcT.dj_i].gameState;
                    bcT.sms.smsMoveY = 0;
                    BallCanvas.sms_i = 0;
                    bcT.havenojn = false;
                    bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528n" : "") + bcT.jineng[bcT.dj_i] + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                } else if (bcT.jinengtime[bcT.dj_i] <= 0 && !bcT.isCJ && !bcT.havenojn) {
                    bcT.havenojn = true;
                    bcT.smsList = bcT.parseTxt("技能道具数量不足，是否立即购买？", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                } else if (bcT.jn_i[bcT.dj_i] == false) {
                    if (bcT.jinengtime[bcT.dj_i] > 0) {
                        bcT.jinengtime[bcT.dj_i]--;
                        bcT.jn_i[bcT.dj_i] = true;
                        bcT.isshiyongjn = false;
                        bcT.havenojn = false;
                        bcT.saveisman(bcT.load_ID);
                    }
                    // Skill 1 switches straight to the reposition state 9 instead of waiting for
                    // the shot.
                    if (bcT.jn_i[1]) {
                        updateState((byte) 9, (byte) 7);
                    }
                }
            }
            if (BallCanvas.testKeyDown(BallCanvas.K_RSOFT) || BallCanvas.testKeyDown(BallCanvas.K_POUND)) {
                bcT.isshiyongjn = false;
                bcT.havenojn = false;
            }
            BallCanvas.clearKey();
        } else if (bcT.isnotjn) {//技能不可用
            if (BallCanvas.testKeyDown(BallCanvas.K_RSOFT) || BallCanvas.testKeyDown(BallCanvas.K_LSOFT) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)
                    || BallCanvas.testKeyDown(64)) {
                bcT.isnotjn = false;
            }
            BallCanvas.clearKey();
        } else {
            if (state == 7) {//在击杆阶段
                if (BallCanvas.testKeyDown(BallCanvas.K_RSOFT)) {
                    // The back key while charging or choosing the hit point cancels to aiming and
                    // does not open a shop or menu. It puts power and the drop cursor back at
                    // their start values, (33, 256).
                    if (isPower == false && isDrop == false) {
                        if (!bcT.isCJ && gameType != only_one) {
                            bcT.gotoRMBshop();//钻石购买
                            System.out.println("221133");
                        } else if (gameType != only_one) {
                            bcT.gotomoneyshop();//游戏币购买
                        } else if (gameType == only_one) {
                            bcT.ismoshijs = true;//创建模式提示窗口
                            bcT.smsList = bcT.parseTxt("是否退出教程？", bcT.talk_w - 20, BallCanvas.smallFont, 'n');

                            bcT.js_k = new Image[6];
                            bcT.js_k[0] = BallCanvas.loadImage("/our/sk0.png");
                            bcT.js_k[1] = BallCanvas.loadImage("/our/sk1.png");
                            bcT.js_k[2] = BallCanvas.loadImage("/our/sk3.png");
                            bcT.js_k[3] = BallCanvas.loadImage("/our/new_men.png");
                            bcT.js_k[4] = BallCanvas.loadImage("/our/bk.png");
                            bcT.js_k[5] = BallCanvas.loadImage("/our/sk2.png");
                        }
                    } else {
                        power = 0;
                        dropIndex = 0;
                        dropX = 33;
                        dropY = 256;
                        isPower = false;
                        isDrop = false;
                        isAim = true;
                    }
                }
                if (BallCanvas.testKeyDown(BallCanvas.K_POUND)) {
                    if (gameType == DOUBLE_PLAYER) {
                        bcT.isnotjn = !bcT.isnotjn;//对战模式道具显示
                        bcT.dj_i = 0;
                        bcT.smsList = bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else if (gameType == SHAHU) {
                        bcT.isnotjn = !bcT.isnotjn;//沙狐道具显示
                        bcT.dj_i = 0;
                        bcT.smsList = bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else {
                        bcT.isshiyongjn = !bcT.isshiyongjn;//道具使用界面显示
                        bcT.dj_i = 0;
                        bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528" : "") + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    }
                }
            } else {//不在击杆阶段
                if (BallCanvas.testKeyDown(BallCanvas.K_RSOFT) && gameType != only_one) {
                    if (!bcT.isCJ) {
                        bcT.gotoRMBshop();//钻石购买
                        System.out.println("221144");
                    } else {
                        bcT.gotomoneyshop();//游戏币购买
                    }
                }
                if (BallCanvas.testKeyDown(BallCanvas.K_RSOFT) && gameType == only_one) {
                    bcT.ismoshijs = true;//创建模式提示窗口
                    bcT.smsList = bcT.parseTxt("是否退出教程？", bcT.talk_w - 20, BallCanvas.smallFont, 'n');
                    bcT.js_k = new Image[6];
                    bcT.js_k[0] = BallCanvas.loadImage("/our/sk0.png");
                    bcT.js_k[1] = BallCanvas.loadImage("/our/sk1.png");
                    bcT.js_k[2] = BallCanvas.loadImage("/our/sk3.png");
                    bcT.js_k[3] = BallCanvas.loadImage("/our/new_men.png");
                    bcT.js_k[4] = BallCanvas.loadImage("/our/bk.png");
                    bcT.js_k[5] = BallCanvas.loadImage("/our/sk2.png");
                }
                if (BallCanvas.testKeyDown(BallCanvas.K_POUND)) {
                    bcT.isnotjn = !bcT.isnotjn;
                    bcT.dj_i = 0;
                    if (gameType == DOUBLE_PLAYER) {//对战
                        bcT.smsList = bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else if (gameType == SHAHU) {//沙湖
                        bcT.smsList = bcT.parseTxt("沙湖模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else {
                        bcT.smsList = bcT.parseTxt("请在瞄准时或瞄准后使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    }
                }
            }
            if (BallCanvas.testKeyDown(BallCanvas.K_LSOFT) && gameType != only_one) {
                bcT.gotoGameMenu();
            }
            if (BallCanvas.testKeyDown(BallCanvas.K_STAR)) {
                // Both conditions must hold, so the number overlay cannot be toggled in game type
                // 4 or in sub-type 2.
                if (gameType != SNOOKER && subGameType != subSNOOKER) {
                    isDrawNum = !isDrawNum;
                }
            }
            //----------------------进入背景事件
            if (enterBackScene) {
                if (BallCanvas.testKeyDown(BallCanvas.K_UP) || BallCanvas.testKeyDown(8)) {
                    // isBack toggles between 0 and 1 in either direction. Any other value is moved
                    // back into that range on the next press.
                    isBack = --isBack < 0 ? 1 : isBack;
                } else if (BallCanvas.testKeyDown(BallCanvas.K_DOWN) || BallCanvas.testKeyDown(512)) {
                    isBack = ++isBack > 1 ? 0 : isBack;
                } else if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)) {
                    switch (isBack) {
                        case 0://返回游戏界面
                            bcT.SLEEP_TIME = 50;
                            enterBackScene = false;
                            break;
                        case 1:
                            enterBackScene = false;
                            break;
                        default:
                            break;
                    }
                }
            }
            switch (state) {
                case 6://NPC击球
                    switch (gameType) {
                        case 1:
                            resetShahuBall();
                            // NPC piece in this mode lives at index curNpcShahu + ballNum. It is
                            // aimed straight at the target centre, with the unit vector (dcos,
                            // dsin) taken from the centre minus the piece position.
                            dis = ei.calcDis(ball[curNpcShahu + ballNum].iX, ball[curNpcShahu + ballNum].iY, MathFP.toFP(center[0]), MathFP.toFP(SCREEN_H - center[1]));
                            dcos = MathFP.div(MathFP.sub(MathFP.toFP(center[0]), ball[curNpcShahu + ballNum].iX), dis);
                            dsin = MathFP.div(MathFP.sub(MathFP.toFP(SCREEN_H - center[1]), ball[curNpcShahu + ballNum].iY), dis);
                            ball[curNpcShahu + ballNum].cosarc = dcos;
                            ball[curNpcShahu + ballNum].sinarc = dsin;
                            // Starting speed has the constant-deceleration form with 90 as the
                            // deceleration term: t = sqrt(2 · dis / 90), v = 90 · t. As plain
                            // numbers, dis 180 gives t 2 and v 180. This is recomputed every frame
                            // while the NPC power bar animates.
                            t = MathFP.sqrt(MathFP.div(MathFP.mul(dis, MathFP.toFP(2)), 90));//飞行的时间
                            vt = MathFP.mul(90, t);
                            ball[curNpcShahu + ballNum].iV = vt;
                            break;
                        case 2:
                        case 4:
                        case 5: {
                            //遍历所有球
                            for (int i = 0; i < ball.length; i++) {
                                //如果球Y方向超过了300并且在桌面
                                if (ball[i].yy > 300 && ball[i].onTable) {
                                    System.out.println("出桌球的ID = " + i);
                                    ball[i].onTable = false;
                                }
                            }
                            // allnoHit stays true if no own-colour ball has a clear line from the
                            // cue ball. allnoHole stays true if no candidate pocket shot survived
                            // the checks.
                            boolean allnoHole = true, allnoHit = true;
                            for (int i = 1; i < nballs; i++) {//起始球为1，所以不考虑母球
                                // The sort and pick read total and id as the candidate pass below
                                // left them on the previous call. That pass then clears and
                                // rebuilds them, so the choice lags one frame behind the geometry.
                                if (ball[i].onTable && ball[i].color == player[1].color && id[i] != 0) {
                                    //按角度排序
                                    for (int k1 = 0; k1 < id[i] - 1; k1++) {
                                        for (int k2 = k1 + 1; k2 < id[i]; k2++) {
                                            if (total[i][3][k1] > total[i][3][k2]) {
                                                int temp = total[i][0][k1];
                                                total[i][0][k1] = total[i][0][k2];
                                                total[i][0][k2] = temp;//球id
                                                temp = total[i][1][k1];
                                                total[i][1][k1] = total[i][1][k2];
                                                total[i][1][k2] = temp;//洞
                                                temp = total[i][2][k1];
                                                total[i][2][k1] = total[i][2][k2];
                                                total[i][2][k2] = temp;//类型
                                                temp = total[i][3][k1];
                                                total[i][3][k1] = total[i][3][k2];
                                                total[i][3][k2] = temp;//角度
                                            }
                                        }
                                    }
                                    // Seeds the pick with the best candidate of the last
                                    // qualifying ball. The loop below then takes the smallest
                                    // angle across all balls.
                                    endScore[0][0][0] = total[i][0][0];
                                    endScore[0][1][0] = total[i][1][0];
                                    endScore[0][2][0] = total[i][2][0];
                                    endScore[0][3][0] = total[i][3][0];
                                }
                            }
                            for (int i = 1; i < nballs; i++) {
                                if (ball[i].onTable && ball[i].color == player[1].color && id[i] != 0) {
                                    // The comparison is >=, so on equal angles the ball with the
                                    // higher index wins.
                                    if (endScore[0][3][0] >= total[i][3][0]) {//选择角度最小的一个球
                                        endScore[0][0][0] = total[i][0][0];
                                        endScore[0][1][0] = total[i][1][0];
                                        endScore[0][2][0] = total[i][2][0];
                                        endScore[0][3][0] = total[i][3][0];
                                    }
                                }
                            }
                            // Rebuilds the candidate lists: id[i] is reset to 0 and hNo is
                            // renumbered from 0 for every own-colour ball on the table.
                            for (int i = 1; i < nballs; i++) {
                                if (ball[i].onTable && ball[i].color == player[1].color) {
                                    hNo = 0;
                                    id[i] = 0;
                                    boolean isclogged = false;
                                    // Stops at the first blocking ball. Balls off the table and
                                    // the target itself are never treated as blockers.
                                    for (int no = 1; !isclogged && no < nballs; no++) {//母球到目标球之间的障碍球
                                        if (no != i && ball[no].onTable) {
                                            isclogged = ei.checkClogBall(ball[0].iX, ball[0].iY, ball[i].iX, ball[i].iY, ball[no]);
                                        }
                                    }
                                    if (isclogged == false) {
                                        allnoHit = false;
                                        for (int hx = 0; hx < 2; hx++) {
                                            for (int hy = 0; hy < 3; hy++) {
                                                if (hx == 0) {
                                                    npcXAim = 8;
                                                } else if (hx == 1) {
                                                    npcXAim = -8;
                                                }
                                                if (hy == 0) {
                                                    npcYAim = 8;
                                                } else if (hy == 1) {
                                                    npcYAim = 0;
                                                } else if (hy == 2) {
                                                    npcYAim = -8;
                                                }
                                                // Each pocket is aimed 8 px inside its mouth. The x
                                                // offset is +8 in the left column and -8 in the
                                                // right; the y offset is +8, 0, -8 from top to
                                                // bottom, before the 320 - y flip.
                                                calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(SCREEN_H - (holesY[hy] + npcYAim)), ball[i], hNo);//鬼影球
                                                boolean isclogged1 = false;
                                                //目标球到洞之间的障碍球
                                                for (int noh = 1; !isclogged1 && noh < nballs; noh++) {
                                                    if (noh != i && ball[noh].onTable) {
                                                        isclogged1 = ei.checkClogBall(ball[i].iX, ball[i].iY, MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(SCREEN_H - (holesY[hy] + npcYAim)), ball[noh]);
                                                    }
                                                }
                                                if (isclogged1 == false) {
                                                    //母球到鬼影球的距离
                                                    int ghostDis = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                                    //母球到打击对象的距离
                                                    int targetDis = ei.calcDis(ball[0].iX, ball[0].iY, ball[i].iX, ball[i].iY);
                                                    // Keeps only shots where the ghost ball is nearer to
                                                    // the cue ball than the target is, by at least 2048
                                                    // fixed-point units. This rejects cuts that would
                                                    // need the cue ball to pass the target first.
                                                    if (ghostDis < targetDis - 2048) {
                                                        total[i][0][id[i]] = i;//球号
                                                        total[i][1][id[i]] = hNo;//洞
                                                        total[i][2][id[i]] = 4;//类型
                                                        //母球到鬼影球的角
                                                        int slope = ei.calcSlope(ball[0].iX, ball[0].iY, piX, piY);
                                                        //目标球到目标洞的角
                                                        int slope1 = ei.calcSlope(ball[i].iX, ball[i].iY, MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(SCREEN_H - (holesY[hy] + npcYAim)));
                                                        // Angle score from the cue-to-ghost and
                                                        // target-to-pocket slopes. A smaller score is
                                                        // preferred in the pick above.
                                                        total[i][3][id[i]] = ei.calcTan(slope, slope1);
                                                        id[i]++;
                                                        allnoHole = false;
                                                    }
                                                }
                                                // Advances for every pocket tried, blocked or not,
                                                // so hNo stays equal to hx * 3 + hy. It is capped at
                                                // 5, the last pocket number.
                                                hNo = hNo < 5 ? hNo + 1 : hNo;//洞号
                                            }
                                        }
                                    }
                                }
                            }
                            // Fallback when every own-colour ball is blocked. Aims at the first
                            // ball still on the table with a type-5 shot and angle 0.
                            if (allnoHit) {
                                int aimBallNo = 1;
                                // Needs at least one ball from index 1 upward on the table;
                                // otherwise aimBallNo runs past the end of the array.
                                while (true) {
                                    if (ball[aimBallNo].onTable) {
                                        break;
                                    }
                                    aimBallNo++;
                                }
                                int holeNo = 0;
                                boolean isFindHole = false;
                                // holeNo counts pockets tried until one puts the ghost ball on the
                                // near side of the target. If all six fail, holeNo ends at 6, which
                                // the hole check further down turns into 5.
                                for (int hx = 0; hx < 2 && !isFindHole; hx++) {
                                    for (int hy = 0; hy < 3 && !isFindHole; hy++) {
                                        if (hx == 0) {
                                            npcXAim = 8;
                                        } else if (hx == 1) {
                                            npcXAim = -8;
                                        }
                                        if (hy == 0) {
                                            npcYAim = 8;
                                        } else if (hy == 1) {
                                            npcYAim = 0;
                                        } else if (hy == 2) {
                                            npcYAim = -8;
                                        }
                                        calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(SCREEN_H - (holesY[hy] + npcYAim)), ball[aimBallNo], hNo);//鬼影球
                                        int ghostDis = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                        int targetDis = ei.calcDis(ball[0].iX, ball[0].iY, ball[aimBallNo].iX, ball[aimBallNo].iY);
                                        if (ghostDis < targetDis) {
                                            isFindHole = true;
                                        } else {
                                            holeNo++;
                                        }
                                    }
                                }
                                endScore[0][0][0] = aimBallNo;//球号
                                endScore[0][1][0] = holeNo;//洞号
                                endScore[0][2][0] = 5;//类型
                                endScore[0][3][0] = 0;//角度
                            }
                            // Reached when some own-colour ball is reachable but none has a usable
                            // pocket. Plays a type-5 shot at the first such ball.
                            if (allnoHit == false && allnoHole == true) {
                                int aimBallNo = 1;
                                // When player[1].color is 0 the loop stops at aimBallNo = 1 whatever that
                                // ball is. Otherwise it needs a matching ball on the table to stop
                                // inside the array.
                                while (true) {
                                    if (ball[aimBallNo].onTable && ball[aimBallNo].color == player[1].color) {
                                        break;
                                    }
                                    if (player[1].color == 0) {
                                        break;
                                    }
                                    aimBallNo++;
                                }
                                int holeNo = 0;
                                boolean isFindHole = false;
                                for (int hx = 0; hx < 2 && !isFindHole; hx++) {
                                    for (int hy = 0; hy < 3 && !isFindHole; hy++) {
                                        if (hx == 0) {
                                            npcXAim = 8;
                                        } else if (hx == 1) {
                                            npcXAim = -8;
                                        }
                                        if (hy == 0) {
                                            npcYAim = 8;
                                        } else if (hy == 1) {
                                            npcYAim = 0;
                                        } else if (hy == 2) {
                                            npcYAim = -8;
                                        }
                                        calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(SCREEN_H - (holesY[hy] + npcYAim)), ball[aimBallNo], hNo);//鬼影球
                                        int ghostDis = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                        int targetDis = ei.calcDis(ball[0].iX, ball[0].iY, ball[aimBallNo].iX, ball[aimBallNo].iY);
                                        if (ghostDis < targetDis) {
                                            isFindHole = true;
                                        } else {
                                            holeNo++;
                                        }
                                    }
                                }
                                endScore[0][0][0] = aimBallNo;//球号
                                endScore[0][1][0] = holeNo;//洞号
                                endScore[0][2][0] = 5;//类型
                                endScore[0][3][0] = 0;//角度
                            }
                            //1号球与5号、12号球仍在开球位置时改打5号或12号球
                            if (gameType == SNOOKER && endScore[0][0][0] == 1) {
                                // The rack apex is the centre point moved 30 px up the screen.
                                // Balls 5 and 12 are matched against exact fixed-point offsets to
                                // the left and right of it.
                                int tx = MathFP.toFP(center[0]), ty = MathFP.toFP(SCREEN_H - center[1] - 30);
                                // Exact equality means this applies only while all three balls are
                                // untouched at their break positions. Any movement falls back to
                                // the normal pick.
                                if ((ball[5].onTable || ball[12].onTable) && ball[1].iX == tx && ball[1].iY == ty && ball[5].iX == MathFP.sub(tx, MathFP.mul(MathFP.toFP(12), 8192)) && ball[5].iY == MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384)) && ball[12].iX == MathFP.add(tx, MathFP.mul(MathFP.toFP(12), 8192)) && ball[12].iY == MathFP.add(ty, MathFP.mul(MathFP.toFP(12), 16384))) {
                                    // Picks the break ball on the same side as the cue ball (12
                                    // when the cue is right of centre, otherwise 5) as a direct
                                    // type-4 shot.
                                    if (ball[0].xx > center[0]) {
                                        endScore[0][0][0] = 12;
                                    } else {
                                        endScore[0][0][0] = 5;
                                    }
                                    endScore[0][2][0] = 4;
                                }

                            }

                            // Hole 6 can only come from the fallback counters after all six
                            // pockets failed, so it is folded onto pocket 5.
                            if (endScore[0][1][0] == 6) {//洞号为6为错误洞
                                endScore[0][1][0]--;
                            }
                            // Pocket aim points here must match the offsets used when the
                            // candidates were scored, or the NPC aims at a different spot from the
                            // one that was checked for blockers.
                            if (endScore[0][1][0] == 0) {
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[0] - 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[0] - 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 1) {
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[1]), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[1]), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 2) {
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[2] + 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(SCREEN_H - holesY[2] + 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 3) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[0] - 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[0] - 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 4) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[1]), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[1]), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 5) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[2] + 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(SCREEN_H - holesY[2] + 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            }
                            // Aims the cue ball at (siX, siY), which calcPXY/calcV/setXY leave
                            // behind, and turns the difference into the unit vector (dcos, dsin).
                            dis = ei.calcDis(siX, siY, ball[0].iX, ball[0].iY);
                            dcos = MathFP.div(MathFP.sub(siX, ball[0].iX), dis);
                            dsin = MathFP.div(MathFP.sub(siY, ball[0].iY), dis);
                            ball[0].cosarc = dcos;
                            ball[0].sinarc = dsin;
                            // Trial collision with a fixed speed. The ghost ball starts at piX,
                            // piY moving along the aim line and the target is still, so the result
                            // depends only on geometry.
                            mb1.iV = 6144;
                            mb2.iV = 0;
                            mb1.cosarc = dcos;
                            mb1.sinarc = dsin;
                            mb1.iX = piX;
                            mb1.iY = piY;
                            mb2.iX = ball[endScore[0][0][0]].iX;
                            mb2.iY = ball[endScore[0][0][0]].iY;
                            ei.ballHit(mb1, mb2);
                            // Types 0-3 go by way of the point bx/by[type], so the path length is
                            // cue-to-point plus point-to-ghost. Types 4 and 5 are direct, cue to
                            // ghost.
                            if (endScore[0][2][0] == 0) {
                                s2 = ei.calcDis(ball[0].iX, ball[0].iY, bx[0], by[0]) + ei.calcDis(bx[0], by[0], piX, piY);
                            } else if (endScore[0][2][0] == 1) {
                                s2 = ei.calcDis(ball[0].iX, ball[0].iY, bx[1], by[1]) + ei.calcDis(bx[1], by[1], piX, piY);
                            } else if (endScore[0][2][0] == 2) {
                                s2 = ei.calcDis(ball[0].iX, ball[0].iY, bx[2], by[2]) + ei.calcDis(bx[2], by[2], piX, piY);
                            } else if (endScore[0][2][0] == 3) {
                                s2 = ei.calcDis(ball[0].iX, ball[0].iY, bx[3], by[3]) + ei.calcDis(bx[3], by[3], piX, piY);
                            } else if (endScore[0][2][0] == 4 || endScore[0][2][0] == 5) {
                                s2 = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                            }
                            // Speed from v^2 = 2·a·s2 + (a·t / cos)^2: enough to cover s2 under
                            // deceleration a while keeping the extra term that depends on t and
                            // the aim cosine.
                            ball[0].iV = MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.mul(MathFP.toFP(2), a), s2), MathFP.mul(MathFP.div(MathFP.mul(a, t), mb1.cosarc), MathFP.div(MathFP.mul(a, t), mb1.cosarc))));
                            // Any speed at or above 24500 is replaced by 37750, a larger value, so
                            // strong NPC shots are raised rather than limited.
                            if (ball[0].iV >= 24500) {
                                ball[0].iV = 37750;
                            }
                            // Inverse of the player conversion iV = power / 26624 further down.
                            // Both constants must change together, or NPC and player power stop
                            // matching.
                            powerNPC = MathFP.toInt(MathFP.mul(ball[0].iV, 26624));
                            if (!allnoHit && !allnoHole) {
                                npcHitSide = true;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // The NPC "charges" one step per frame until power equals powerNPC and then
                    // shoots. Because the step is 1, power always reaches the target exactly, and
                    // the AI above is recomputed on every one of those frames.
                    if (power != powerNPC) {
                        NpcFlash--;
                        if (power <= 0) {
                            power = 0;
                            isAddPower = true;
                        }
                        if (isAddPower) {
                            power++;
                        } else if (isAddPower == false) {
                            power--;
                        }
                    } else {
                        BallCanvas.Sound_volumControl(BallCanvas.Sound_vol, 1);
                        updateState((byte) 8, (byte) 6);
                    }
                    break;
                case 7:
                    // Tutorial text is showing. Confirm only pages the text and the method
                    // returns, so no shot input is handled until only_ID is back to 0.
                    if (gameType == only_one && only_ID > 0) {
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)) {
                            if ((bcT.story_id < bcT.string_str.length - 2)) {
                                if (bcT.string_str.length - bcT.story_id > 1) {
                                    bcT.story_id += 2;
                                } else {
                                    bcT.story_id++;
                                }
                                return;
                            } else {
                                switch (only_ID) {

                                    // Page 1 chains straight into page 2. Pages 2-5 just close the
                                    // text, and 6 ends the tutorial, going to the main menu or to
                                    // loading depending on ismenugo.
                                    case 1:
                                        only_ID = 2;
                                        bcT.story_id = 0;
                                        bcT.string_str = bcT.parseTxt(game_teach[1], 360, BallCanvas.smallFont, '\n');
                                        return;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        only_ID = 0;
                                        break;
                                    case 6:
                                        if (bcT.ismenugo) {
                                            bcT.ismenugo = false;
                                            bcT.newingame = 2;
                                            bcT.CGrms();
                                            bcT.menu_id = 0;
                                            bcT.gotoMainMenu();
                                        } else {
                                            bcT.newingame = 2;
                                            bcT.CGrms();
                                            bcT.gotoloading((byte)0x6E);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        return;
                    }
                    // Shot stages run in the order aim, hit point (isDrop), power. Each confirm
                    // press moves exactly one stage forward.
                    if (isDrop) {//处于下落点阶段
                        if (isMove) {
                            // addropY cycles 0, 1, 2 while the hit-point cursor animates.
                            addropY++;
                            if (addropY > 2) {
                                addropY = 0;
                            }
                        }
                        keyDrop();
                    }
                    if (isAim) {//处于瞄准阶段
                        keyStar();
                    }
                    if (isPower) {//蓄力阶段
                        isMove = true;
                        // The player bar bounces between 1 and maxpower in steps of 2. Going below
                        // the floor clamps it to 1 and reloads the hold counter flashPW with 11.
                        if (power <= 1) {
                            power = 1;
                            flashPW = 11;
                            isAddPower = true;
                        } else if (power >= maxpower) {
                            power = maxpower;
                            flashPW--;
                            isAddPower = false;
                        }
                        if (isAddPower) {
                            power = power + 2;
                        } else if (isAddPower == false) {
                            if (flashPW == 0) {
                                power = power - 2;
                            }
                        }
                    }
                    // Branch order matters. Each branch returns, so the press that sets isDrop
                    // cannot also fall into the isDrop branch on the same frame.
                    if ((BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE))) {
                        if (isAim) {
                            isDrop = true;
                            initKey(117, 261);
                            if (player[1].canHit) {
                                initKey(359, 261);
                            }
                            if (gameType == only_one && only_i == 0) {
                                only_i = 1;
                                only_ID = 3;
                                bcT.story_id = 0;
                                bcT.string_str = bcT.parseTxt(game_teach[2], 360, BallCanvas.smallFont, '\n');
                            }
                            isAim = false;
                            return;
                        } else if (isPower) {
                            BallCanvas.Sound_volumControl(BallCanvas.Sound_vol, 1);
                            isPower = false;
                            // Skill 0 gives one shot at 1.5 times the power (power >> 1 adds
                            // half). For example, 40 becomes 60. The flag is cleared here so it
                            // applies once.
                            if (bcT.jn_i[0]) {
                                bcT.jn_i[0] = false;
                                power += power >> 1;
                            }
                            switch (gameType) {

                                case 1:
                                    ball[curPlayerShahu].cosarc = -dXNormalized;
                                    ball[curPlayerShahu].sinarc = dYNormalized;
                                    // Power becomes ball speed as a fixed-point division by 26624.
                                    // The NPC path multiplies by the same constant to go back.
                                    ball[curPlayerShahu].iV = MathFP.div(MathFP.toFP(power), 26624);
                                    break;
                                case -10:
                                    ball[0].cosarc = -dXNormalized;
                                    ball[0].sinarc = dYNormalized;
                                    ball[0].iV = MathFP.div(MathFP.toFP(power), 26624);
                                    break;
                                case 2:
                                case 4:
                                case 5:
                                    ball[0].cosarc = -dXNormalized;
                                    ball[0].sinarc = dYNormalized;
                                    ball[0].iV = MathFP.div(MathFP.toFP(power), 26624);
                                    break;
                                case 3://对战模式
                                    switch (subGameType) {
                                        case 0:
                                            switch (curPlayer) {
                                                case 0:
                                                    ball[curPlayerShahu].cosarc = -dXNormalized;
                                                    ball[curPlayerShahu].sinarc = dYNormalized;
                                                    ball[curPlayerShahu].iV = MathFP.div(MathFP.toFP(power), 26624);
                                                    break;
                                                case 1:
                                                    // In this sub-mode the NPC piece is at index
                                                    // curNpcShahu + ballNum and the player piece at
                                                    // curPlayerShahu.
                                                    ball[curNpcShahu + ballNum].cosarc = -dXNormalized;
                                                    ball[curNpcShahu + ballNum].sinarc = dYNormalized;
                                                    ball[curNpcShahu + ballNum].iV = MathFP.div(MathFP.toFP(power), 26624);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case 1:
                                        case 2:
                                        case 3:
                                            ball[0].cosarc = -dXNormalized;
                                            ball[0].sinarc = dYNormalized;
                                            ball[0].iV = MathFP.div(MathFP.toFP(power), 26624);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // A non-zero idAim at the moment of the shot is recorded as
                            // playerHitSide for the rules check afterwards.
                            if (idAim != 0) {
                                playerHitSide = true;
                            }
                            updateState((byte) 8, (byte) 7);
                            return;
                        } else if (isDrop) {
                            if (gameType == only_one && only_i == 1) {
                                only_i = 2;
                                only_ID = 4;
                                bcT.story_id = 0;
                                bcT.string_str = bcT.parseTxt(game_teach[3], 360, BallCanvas.smallFont, '\n');
                            }
                            definHitPoint();
                            isPower = true;
                            isDrop = false;
                            addropY = 0;
                            return;
                        }
                    }
                    break;
                case 8:
                    // After the first contact of the shot, a hard shot (power above 35) counts
                    // flashTable down each frame; once it reaches 0 the table is offset by game_x.
                    // flashTable is set back to 20 when all balls stop.
                    if (!isHitFirst && power > 35) {
                        flashTable--;
                    }
                    if (flashTable <= 0) {
                        addTable = bcT.game_x;
                    }
                    hit = false;
                    // Single pass per frame. Each moving ball is moved, then tested against the
                    // cue ball and every higher index, so each pair is tested once.
                    for (int k = 0; k < nballs; k++) {
                        if (ball[k].iV != 0) {
                            if (k != 0) {
                                // Chooses the roll sprite row from direction. 700 is the threshold
                                // on the fixed-point cos/sin for counting a direction as diagonal,
                                // and mostly vertical motion uses row 0.
                                if (ball[k].cosarc > 700) {
                                    if (ball[k].sinarc > 700) {
                                        ball[k].IDFrame = 2;
                                    } else if (ball[k].sinarc < -700) {
                                        ball[k].IDFrame = 3;
                                    } else {
                                        ball[k].IDFrame = 1;
                                    }
                                } else if (ball[k].cosarc < -700) {//往左边
                                     if (ball[k].sinarc > 700) {
                                        ball[k].IDFrame = 3;
                                    } else if (ball[k].sinarc < -700) {
                                        ball[k].IDFrame = 2;
                                    } else {
                                        ball[k].IDFrame = 1;
                                    }
                                } else if (ball[k].sinarc > 700) {
                                    ball[k].IDFrame = 0;
                                } else if (ball[k].sinarc < -700) {
                                    ball[k].IDFrame = 0;
                                } else if (ball[k].sinarc > ball[k].cosarc) {
                                    ball[k].IDFrame = 0;
                                } else {
                                    ball[k].IDFrame = 1;
                                }
                                // Below 5000 speed the roll frame advances only every fourth frame
                                // (sleepFrame counts 0 to 3). Faster balls advance every frame.
                                if (ball[k].iV < 5000) {//慢速时每4帧转动一次
                                    if (ball[k].sleepFrame < 3) {
                                        ball[k].sleepFrame++;
                                    } else {
                                        ball[k].sleepFrame = 0;
                                        switch (ball[k].IDFrame) {
                                            case 0:
                                                if (ball[k].sinarc > 0) {
                                                    ball[k].curFrame--;
                                                    if (ball[k].curFrame < 0) {
                                                        ball[k].curFrame = ball[k].moveFrame - 1;
                                                    }
                                                } else {
                                                    ball[k].curFrame++;
                                                    if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                        ball[k].curFrame = 0;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                if (ball[k].cosarc > 0) {
                                                    ball[k].curFrame++;
                                                    if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                        ball[k].curFrame = 0;
                                                    }
                                                } else {
                                                    ball[k].curFrame--;
                                                    if (ball[k].curFrame < 0) {
                                                        ball[k].curFrame = ball[k].moveFrame - 1;
                                                    }
                                                }
                                                break;
                                            case 2:
                                                if (ball[k].sinarc > 0) {
                                                    ball[k].curFrame--;
                                                    if (ball[k].curFrame < 0) {
                                                        ball[k].curFrame = ball[k].moveFrame - 1;
                                                    }
                                                } else {
                                                    ball[k].curFrame++;
                                                    if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                        ball[k].curFrame = 0;
                                                    }
                                                }
                                                break;
                                            case 3:
                                                if (ball[k].sinarc > 0) {
                                                    ball[k].curFrame--;
                                                    if (ball[k].curFrame < 0) {
                                                        ball[k].curFrame = ball[k].moveFrame - 1;
                                                    }
                                                } else {
                                                    ball[k].curFrame++;
                                                    if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                        ball[k].curFrame = 0;
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    switch (ball[k].IDFrame) {
                                        case 0:
                                            if (ball[k].sinarc > 0) {
                                                ball[k].curFrame--;
                                                if (ball[k].curFrame < 0) {
                                                    ball[k].curFrame = ball[k].moveFrame - 1;
                                                }
                                            } else {
                                                ball[k].curFrame++;
                                                if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                    ball[k].curFrame = 0;
                                                }
                                            }
                                            break;
                                        case 1:
                                            if (ball[k].cosarc > 0) {
                                                ball[k].curFrame++;
                                                if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                    ball[k].curFrame = 0;
                                                }
                                            } else {
                                                ball[k].curFrame--;
                                                if (ball[k].curFrame < 0) {
                                                    ball[k].curFrame = ball[k].moveFrame - 1;
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (ball[k].sinarc > 0) {
                                                ball[k].curFrame--;
                                                if (ball[k].curFrame < 0) {
                                                    ball[k].curFrame = ball[k].moveFrame - 1;
                                                }
                                            } else {
                                                ball[k].curFrame++;
                                                if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                    ball[k].curFrame = 0;
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (ball[k].sinarc > 0) {
                                                ball[k].curFrame--;
                                                if (ball[k].curFrame < 0) {
                                                    ball[k].curFrame = ball[k].moveFrame - 1;
                                                }
                                            } else {
                                                ball[k].curFrame++;
                                                if (ball[k].curFrame > ball[k].moveFrame - 1) {
                                                    ball[k].curFrame = 0;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        ei.move(ball[k], k);

                        // hit keeps only the first true result from a cue-ball contact this frame.
                        // Later calls still run so their collisions are resolved.
                        if (k != 0) {						//不用算母球和它的碰撞。
                            if (!hit) {
                                hit = ei.ballHit(ball[0], ball[k]);
                            } else {
                                ei.ballHit(ball[0], ball[k]);
                            }
                            for (int m = k + 1; m < nballs; m++) {
                                ei.ballHit(ball[k], ball[m]);
                            }
                        }
                        // Pockets are checked only for a ball that sideHit reports on the cushion
                        // line.
                        if (ei.sideHit(ball[k])) {
                            ei.holesHit(ball[k]);
                        }
                    }
                    // The shot ends only when every ball, including the cue ball, has speed
                    // exactly 0.
                    boolean allStopped = true;
                    for (int k = 0; allStopped && k < nballs; k++) {
                        if (ball[k].iV == 0) {
                            allStopped = true;
                        } else {
                            allStopped = false;
                        }
                    }
                    if (allStopped) {
                        // Clears the per-shot skill flags except the last entry, which stays set
                        // across the stop.
                        for (int i = 0; i < bcT.jn_i.length - 1; i++) {
                            bcT.jn_i[i] = false;
                        }
                        {
                            power = 0;
                            switch (gameType) {
                                case 1:
                                    switch  (curPlayer) {
                                        case 0:
                                            // The distance to the target centre is stored so the
                                            // rules step can compare pieces. The player result
                                            // goes in disBallShahu and the NPC result in
                                            // disBallShahu2.
                                            disBallShahu = ei.calcDis(ball[curPlayerShahu].iX, ball[curPlayerShahu].iY, MathFP.toFP(center[0]), MathFP.toFP(SCREEN_H - center[1]));
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (subGameType) {
                                        case 0:
                                            switch (curPlayer) {
                                                case 0:
                                                    disBallShahu = ei.calcDis(ball[curPlayerShahu].iX, ball[curPlayerShahu].iY, MathFP.toFP(center[0]), MathFP.toFP(SCREEN_H - center[1]));
                                                    break;
                                                case 1:
                                                    disBallShahu2 = ei.calcDis(ball[curNpcShahu + ballNum].iX, ball[curNpcShahu + ballNum].iY, MathFP.toFP(center[0]), MathFP.toFP(SCREEN_H - center[1]));
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // regulation() runs before the per-shot flags below are reset, so it
                            // sees what happened during this shot.
                            regulation();
                            noBallIn = true;
                            playerNow.isFoul = false;
                            playerOpp.isFoul = false;
                            redBallin = false;
                            colorBallin = false;
                            full = false;
                            half = false;
                            speedImg = 8;
                            isHitFirst = true;
                            flashTable = 20;
                        }
                    }
                    break;
                case 9:
                    switch (gameType) {
                        case -10:
                            runResetWhiteBall();
                            break;
                        case 1:
                            runResetShahuBall();
                            break;
                        case 2:
                        case 4:
                        case 5:
                            runResetWhiteBall();
                            break;
                        case 3:
                            switch (subGameType) {
                                case 0:
                                    runResetShahuBall();
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    runResetWhiteBall();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 11:
                    if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
                        // Skill 3 puts the cue ball at (center[0], 250) and enters reposition
                        // state 9 instead of the normal flow.
                        if (bcT.jn_i[3]) {
                            bcT.jn_i[3] = false;
                            ball[0].setBallXY(center[0], 250);
                            updateState((byte) 9, (byte) 8);
                            isMoveWhiteBall = true;
                        } else if (isChoose) {
                            // The choice depends on the dialog: talk IDs 1 and 6 start the coin
                            // toss, 0 moves on through the right-hand transition and anything else
                            // through the left-hand one.
                            if (bcT.talk_ID == 1 || bcT.talk_ID == 6) {
                                updateState((byte) 12, (byte) 11);
                                isChoose = false;
                            } else if (bcT.talk_ID == 0) {
                                strtalk = bcT.Str_state[bcT.gamelevelID][1];
                                bcT.next_state = 5;
                                state = 50;
                                bcT.isright = true;
                            } else {
                                strtalk = bcT.Str_state[bcT.gamelevelID][1];
                                bcT.next_state = 5;
                                state = 50;
                                bcT.isleft = true;
                            }
                        } else {
                            updateState(secondState, (byte) 11);
                        }
                    }
                    break;
                case 12:
                    // Coin animation. tempFrame counts down and coinFrame cycles 1 to 8. When
                    // tempFrame reaches 0 after the toss the result dialog opens; the spin of a
                    // changed pick opens nothing.
                    if (tempFrame != 0) {
                        tempFrame--;
                        if (tempFrame == 0 && isChoice) {
                            ischooseOK = true;
                            BallCanvas.instance.isDialog = true;
                        }
                        coinFrame++;
                        if (coinFrame > 8) {
                            coinFrame = 1;
                        }
                    }
                    // Changing the pick runs a 4-frame spin, half of the 8-frame cycle, so the
                    // shown face flips. It is blocked once the toss is thrown.
                    if (BallCanvas.testKeyDown(BallCanvas.K_UP) || BallCanvas.testKeyDown(BallCanvas.K_DOWN)) {
                        if (!isChoice && tempFrame == 0) {
                            tempFrame = 4;
                            choice++;
                            if (choice > 2) {
                                choice = 1;
                            }
                        }
                    }
                    if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)) {
                        if (!isChoice) {
                            isChoice = true;
                            // Only 7 and 8 are handled. The spin lasts r · 4 frames: 8 gives 32
                            // frames, four full cycles, and 7 gives 28, three and a half, so the
                            // coin lands on opposite faces for the two results.
                            int r = MathFP.abs(Tools.getRandomIn(7, 8));
                            tempFrame = (byte) (r * 4);
                            if (r == 7) {
                                isBingo = false;
                            } else if (r == 8) {
                                isBingo = true;
                            }
                        }
                    }
                    // isBingo (result 8) gives the player the first turn. Otherwise the NPC
                    // starts.
                    if (tempFrame == 0 && isBingo && isChoice) {
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)) {
                            // Two presses are needed if the dialog is not open yet: the first only
                            // sets ischooseOK, the second acts.
                            if (ischooseOK) {
                                switch (gameType) {
                                    case 1:
                                        playerNow = player[0];
                                        playerOpp = player[1];
                                        updateState((byte) 9, (byte) 12);

                                        ball[0].setBallXY(center[0], 250);
                                        isMoveWhiteBall = true;
                                        break;
                                    case 2:
                                    case 4:
                                    case 5:
                                        updateState((byte) 9, (byte) 12);
                                        ball[0].setBallXY(center[0], 250);
                                        isMoveWhiteBall = true;
                                        playerNow = player[0];
                                        playerOpp = player[1];
                                        break;
                                    case 3:
                                        switch  (subGameType) {
                                            case 0:
                                                bcT.next_state = 11;
                                                state = 50;
                                                bcT.isleft = true;
                                                break;
                                            case 1:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 10;
                                                state = 50;
                                                bcT.isright = true;
                                                break;
                                            case 2:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 10;
                                                state = 50;
                                                bcT.isright = true;
                                                break;
                                            case 3:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 10;
                                                state = 50;
                                                bcT.isright = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                ischooseOK = true;
                            }
                        }
                    } else if (tempFrame == 0 && !isBingo && isChoice) {
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(BallCanvas.K_FIRE)) {
                            if (ischooseOK) {
                                switch (gameType) {
                                    case 1:
                                        playerNow = player[1];
                                        playerOpp = player[0];
                                        bcT.next_state = 9;
                                        state = 50;
                                        bcT.isleft = true;
                                        break;
                                    case 2:
                                    case 4:
                                    case 5:
                                        isStart = true;
                                        ball[0].setBallXY(center[0], 250);
                                        bcT.next_state = 3;
                                        state = 50;
                                        npcResetBall();
                                        bcT.isleft = true;
                                        playerNow = player[1];
                                        playerOpp = player[0];
                                        break;
                                    case 3://对战模式
                                        switch (subGameType) {
                                            case 0:
                                                bcT.next_state = 10;
                                                state = 50;
                                                bcT.isright = true;
                                                break;
                                            case 1:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 11;
                                                state = 50;
                                                bcT.isleft = true;
                                                break;
                                            case 2:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 11;
                                                state = 50;
                                                bcT.isleft = true;
                                                break;
                                            case 3:
                                                ball[0].setBallXY(center[0], 250);
                                                bcT.next_state = 11;
                                                state = 50;
                                                bcT.isleft = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                ischooseOK = true;
                            }
                        }
                    }
                    break;
                case 13:
                    // Drop-and-bounce animation: timeCount rises by 10 to 100, then each landing
                    // halves bounceH and the value falls by 5 until it is below 100 - bounceH before rising
                    // again.
                    timeCount += speedZi;
                    if (timeCount >= 100) {
                        timeCount = 100;
                        bounceH = (byte) (bounceH >> 1);
                        speedZi = -5;
                    }
                    if (speedZi < 0 && timeCount < 100 - bounceH) {
                        speedZi = 5;
                    }
                    // Ends on the third landing, as bounceH goes 20, 10, 5, 2. Only then does the state
                    // move on to 11.
                    if (bounceH < 5) {
                        timeCount = 100;
                        updateState((byte) 11, (byte) 13);
                    }
                    break;
                case 14:
                    bcT.SLEEP_TIME = 50;
                    bcT.gotoMainMenu();
                    BallCanvas.subMenuIndex = 0;
                    bcT.menuYadd = 0;
                    break;
                default:
                    break;
            }
        }
    }

    // Applies the rules of the current game type after a shot: decides fouls, the winner
    // and which state comes next.
    public void regulation() {
        // This has to run before the switch, because several branches read playerNow.isFoul for
        // the current shot. The method only ever sets the flag to true and never clears it, so a
        // foul flagged on an earlier call is still visible here.
        if (this.isHitFirst) {
            BallTable.playerNow.isFoul = true;
        }
        // gameType picks the rule set. -10 is driven by the game_teach texts, 1 decides by
        // distance to the target point, 2 plays to ball 8, 4 runs the colour sequence on balls 1
        // to 21, and 5 plays to ball 9. 3 dispatches on subGameType. Any other value leaves all
        // state untouched.
        switch (this.gameType) {
            case -10 : {
                // Every text change in this branch sets only_i, only_ID and story_id together
                // before string_str. game_teach must hold at least eight entries, because indexes
                // 4 to 7 are read.
                if (this.gameType == only_one && !this.ball[1].onTable) {
                    this.only_i = 3;
                    this.only_ID = 5;
                    BallTable.bcT.story_id = 0;
                    BallTable.bcT.string_str = BallTable.bcT.parseTxt(this.game_teach[4], 360, BallCanvas.smallFont, '\n');
                }
                // s starts at 1 so ball 0, which is respotted below, is never counted as an object
                // ball still in play.
                int s = 1;
                // A foul with ball 0 still on the table restores the aim (angleFP is MathFP 90,
                // Angle is 270), clears both pocket counts, and respots ball 0 at center[0], 250
                // with isMoveWhiteBall raised.
                if (BallTable.playerNow.isFoul && this.ball[0].onTable) {
                    this.angleFP = MathFP.toFP(90);
                    this.Angle = 270;
                    this.PlayerinNum = 0;
                    this.NPCinNum = 0;
                    this.setOnlyoneBalls();
                    this.resetWhiteBall();
                    this.ball[0].setBallXY(BallTable.center[0], 250);
                    this.updateState((byte)9, (byte)8);
                    this.isMoveWhiteBall = true;
                    this.only_i = 3;
                    this.only_ID = 5;
                    BallTable.bcT.story_id = 0;
                    BallTable.bcT.string_str = BallTable.bcT.parseTxt(this.game_teach[5], 360, BallCanvas.smallFont, '\n');
                }
                else if (!this.ball[0].onTable && this.ball[1].onTable && !this.ball[2].onTable) {
                    this.angleFP = MathFP.toFP(90);
                    this.Angle = 270;
                    this.PlayerinNum = 0;
                    this.NPCinNum = 0;
                    this.setOnlyoneBalls();
                    this.resetWhiteBall();
                    this.ball[0].setBallXY(BallTable.center[0], 250);
                    this.updateState((byte)9, (byte)8);
                    this.isMoveWhiteBall = true;
                    this.only_i = 3;
                    this.only_ID = 5;
                    BallTable.bcT.story_id = 0;
                    BallTable.bcT.string_str = BallTable.bcT.parseTxt(this.game_teach[5], 360, BallCanvas.smallFont, '\n');
                }
                else if (!this.ball[0].onTable) {
                    this.only_i = 3;
                    this.only_ID = 5;
                    BallTable.bcT.story_id = 0;
                    BallTable.bcT.string_str = BallTable.bcT.parseTxt(this.game_teach[6], 360, BallCanvas.smallFont, '\n');
                }
                // The scan breaks at the first object ball still on the table. The cleared-table
                // text is set only when it reaches the last index with every ball from 1 upward
                // gone. With fewer than two balls the body never runs and no text is set.
                for (; s < this.ball.length; ++s) {
                    if (this.ball[s].onTable) {
                        int length = this.ball.length;
                        break;
                    }
                    if (s == this.ball.length - 1) {
                        this.only_i = 3;
                        this.only_ID = 6;
                        BallTable.bcT.story_id = 0;
                        // The closing text is game_teach[7] plus one of two fixed suffixes, chosen
                        // by whether bcT.newinshop is 2.
                        if (BallTable.bcT.newinshop == 2) {
                            BallTable.bcT.string_str = BallTable.bcT.parseTxt(String.valueOf(this.game_teach[7]) + "\u76f8\u4fe1\u4f60\u5728\u5546\u5e97\u91cc\u4e5f\u770b\u5230\u4e86\uff0c\u597d\u4e86\uff0c\u4e0b\u9762\u5c31\u770b\u8981\u4f60\u81ea\u5df1\u7684\u8868\u6f14\u4e86\uff01", 360, BallCanvas.smallFont, '\n');
                        }
                        else {
                            BallTable.bcT.string_str = BallTable.bcT.parseTxt(String.valueOf(this.game_teach[7]) + "\u800c\u4e14\u5546\u5e97\u91cc\u8fd8\u6709\u5f88\u591a\u597d\u4e1c\u897f\u54e6\uff0c\u8d76\u5feb\u53bb\u770b\u770b\u5427\uff01\u597d\u4e86\uff0c\u4e0b\u9762\u5c31\u770b\u8981\u4f60\u81ea\u5df1\u7684\u8868\u6f14\u4e86\uff01", 360, BallCanvas.smallFont, '\n');
                        }
                    }
                }
                // This runs after every branch above. When ball 0 was pocketed it is reset and
                // respotted here even if an earlier branch already did so; otherwise the table is
                // moved to state 7.
                if (!this.ball[0].onTable) {
                    this.angleFP = MathFP.toFP(90);
                    this.Angle = 270;
                    this.PlayerinNum = 0;
                    this.NPCinNum = 0;
                    this.resetWhiteBall();
                    this.ball[0].setBallXY(BallTable.center[0], 250);
                    this.updateState((byte)9, (byte)8);
                    this.isMoveWhiteBall = true;
                }
                else {
                    this.updateState((byte)7, (byte)8);
                }
                // setColor runs after every guided shot, once the state has been updated.
                this.setColor();
                break;
            }
            case 1 : {
                // The round ends only when both sides have used exactly ballNum shots. Player
                // balls are 1 to curPlayerShahu and opponent balls start at ballNum + 1. With
                // ballNum 3, the player owns 1, 2 and 3 and the opponent 4, 5 and 6, so ball needs
                // at least 2 * ballNum + 1 entries.
                if (this.curNpcShahu == this.ballNum && this.curPlayerShahu == this.ballNum) {
                    // The player minimum starts above any distance, so only where the player's
                    // balls lie now counts, not a distance stored after an earlier shot.
                    this.tempDisShahu = Integer.MAX_VALUE;
                    int i = 1;
                    while (i <= this.curPlayerShahu) {
                        // Ball positions go in as iX and iY, while the target point is converted
                        // with MathFP.toFP first. Its y is mirrored as 320 - center[1].
                        this.disBallShahu = this.ei.calcDis(this.ball[i].iX, this.ball[i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                        this.tempDisShahu = (this.tempDisShahu < this.disBallShahu) ? this.tempDisShahu : this.disBallShahu;
                        ++i;
                    }
                    this.disBallShahu = this.tempDisShahu;
                    // The opponent minimum is seeded with ball ballNum + 1 itself, which is why
                    // its loop starts at the second opponent ball.
                    this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + 1].iX, this.ball[this.ballNum + 1].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                    this.tempDisShahu = this.disBallShahu2;
                    i = 2;
                    while (i <= this.curNpcShahu) {
                        this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + i].iX, this.ball[this.ballNum + i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                        this.tempDisShahu = (this.tempDisShahu < this.disBallShahu2) ? this.tempDisShahu : this.disBallShahu2;
                        ++i;
                    }
                    this.disBallShahu2 = this.tempDisShahu;
                    // Only a strictly smaller distance wins for player[0]; an equal distance goes
                    // to player[1].
                    if (this.disBallShahu < this.disBallShahu2) {
                        this.player[0].winner = true;
                    }
                    else {
                        this.player[1].winner = true;
                    }
                    // The winner flag is set before state 10, so whatever reacts to that state can
                    // already read it.
                    this.updateState((byte)10, (byte)8);
                }
                else if (this.player[0].canHit) {
                    // With bcT.jn_i[3] set, the shot goes straight to state 11 and the countdown
                    // is skipped. This check appears only on player[0]'s side throughout the
                    // method.
                    if (BallTable.bcT.jn_i[3]) {
                        this.updateState((byte)11, (byte)8);
                    }
                    else {
                        // A shot closer than 36864 lowers flashShahu by one and any other shot
                        // drops it straight to 0. The hand-over below happens only when the value
                        // is exactly 0, so for example 2 hands over after two near shots.
                        if (this.disBallShahu < 36864) {
                            this.flashShahu -= 1;
                        }
                        else {
                            this.flashShahu = 0;
                        }
                        if (this.flashShahu == 0) {
                            // Ball 0 is respotted at center[0], 250 before control passes over.
                            this.ball[0].setBallXY(BallTable.center[0], 250);
                            // Every deferred hand-over in this method writes bcT.next_state, puts
                            // this object into state 50 and raises isleft or isright. Keep these
                            // together when adding a branch.
                            BallTable.bcT.next_state = 9;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                }
                else if (this.player[1].canHit) {
                    // This is the same countdown for player[1], measured on the opponent distance
                    // disBallShahu2.
                    if (this.disBallShahu2 < 36864) {
                        this.flashShahu -= 1;
                    }
                    else {
                        this.flashShahu = 0;
                    }
                    if (this.flashShahu == 0) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                break;
            }
            case 2 : {
                // Ball 0 pocketed: if ball 8 went down on the same shot the shooter loses at once;
                // otherwise the turn passes.
                if (!this.ball[0].onTable) {
                    if (!this.ball[8].onTable) {
                        if (this.player[0].canHit) {
                            this.player[1].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                        else if (this.player[1].canHit) {
                            this.player[0].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                    }
                    else if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            // The dialog index is drawn from 29 to 34 when bcT.duishou_ID is above
                            // 4, and from 9 to 17 otherwise. sDialog must cover these ranges as
                            // well as the fixed indexes 12, 43 and 44 used elsewhere in this
                            // method.
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            // writeIn is a byte and only this path increments it, so after 127
                            // increments it wraps to -128. The other player[0] hand-overs in this
                            // rule set set it back to 0.
                            ++this.writeIn;
                            // Both resets run before the hand-over, first resetWhiteBall and then
                            // npcResetBall.
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        // When player[1] loses the turn, only ball 0 is respotted; no dialog is
                        // picked and writeIn is untouched.
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        BallTable.bcT.isright = true;
                        this.state = 50;
                    }
                }
                else if (!this.ball[8].onTable) {
                    // ball[hitFirst] is indexed directly here and in several branches below, so
                    // hitFirst must lie within ball.length whenever this method runs.
                    if (this.player[0].canHit && this.player[0].color == 3 && !this.full && !this.half && this.ball[this.hitFirst].color == 3) {
                        this.player[0].winner = true;
                    }
                    else if (this.player[1].canHit && this.player[1].color == 3 && !this.full && !this.half && this.ball[this.hitFirst].color == 3) {
                        this.player[1].winner = true;
                    }
                    else if (this.player[0].canHit && this.player[0].color != 3) {
                        this.player[1].winner = true;
                    }
                    else if (this.player[1].canHit && this.player[1].color != 3) {
                        this.player[0].winner = true;
                    }
                    else if (this.player[0].canHit && this.player[0].color == 3 && (this.full || this.half || this.ball[this.hitFirst].color != 3)) {
                        this.player[1].winner = true;
                    }
                    else if (this.player[1].canHit && this.player[1].color == 3 && (this.full || this.half || this.ball[this.hitFirst].color != 3)) {
                        this.player[0].winner = true;
                    }
                    this.updateState((byte)10, (byte)8);
                }
                else if (this.player[0].color == 0) {
                    this.setColor();
                }
                else if (this.full && this.half) {
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.writeIn = 0;
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (!this.full && !this.half) {
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            if (this.ball[this.hitFirst].color != this.player[0].color) {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                BallTable.bcT.next_state = 6;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else {
                                BallTable.bcT.next_state = 3;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                    }
                    else if (this.player[1].canHit) {
                        if (this.ball[this.hitFirst].color != this.player[1].color) {
                            this.ball[0].setBallXY(BallTable.center[0], 250);
                            BallTable.bcT.next_state = 1;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                        else {
                            BallTable.bcT.next_state = 2;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                    }
                }
                else if ((this.player[0].canHit && this.player[0].color == 1 && this.half && !this.full) || (this.player[0].canHit && this.player[0].color == 2 && !this.half && this.full)) {
                    if (this.player[0].canHit) {
                        if (this.ball[this.hitFirst].color != this.player[0].color) {
                            if (BallTable.bcT.jn_i[3]) {
                                this.updateState((byte)11, (byte)8);
                            }
                            else {
                                if (BallTable.bcT.duishou_ID > 4) {
                                    this.dialog = Tools.getRandomIn(29, 34);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                else {
                                    this.dialog = Tools.getRandomIn(9, 17);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                this.resetWhiteBall();
                                this.npcResetBall();
                                this.writeIn = 0;
                                BallTable.bt.dialog = 12;
                                this.strtalk = this.sDialog[this.dialog];
                                BallTable.bcT.next_state = 4;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                        else {
                            this.updateState((byte)7, (byte)8);
                        }
                    }
                    else if (this.player[1].canHit) {
                        if (this.ball[this.hitFirst].color != this.player[1].color) {
                            this.ball[0].setBallXY(BallTable.center[0], 250);
                            BallTable.bcT.next_state = 1;
                            BallTable.bcT.isright = true;
                            this.state = 50;
                        }
                        else {
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                }
                else if ((this.player[1].canHit && this.player[1].color == 1 && this.half && !this.full) || (this.player[1].canHit && this.player[1].color == 2 && !this.half && this.full)) {
                    if (this.player[0].canHit) {
                        if (this.ball[this.hitFirst].color != this.player[0].color) {
                            if (BallTable.bcT.jn_i[3]) {
                                this.updateState((byte)11, (byte)8);
                            }
                            else {
                                if (BallTable.bcT.duishou_ID > 4) {
                                    this.dialog = Tools.getRandomIn(29, 34);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                else {
                                    this.dialog = Tools.getRandomIn(9, 17);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                this.resetWhiteBall();
                                this.npcResetBall();
                                this.writeIn = 0;
                                BallTable.bt.dialog = 12;
                                this.strtalk = this.sDialog[this.dialog];
                                BallTable.bcT.next_state = 4;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                        else {
                            this.updateState((byte)7, (byte)8);
                        }
                    }
                    else if (this.player[1].canHit) {
                        if (this.ball[this.hitFirst].color != this.player[1].color) {
                            this.ball[0].setBallXY(BallTable.center[0], 250);
                            BallTable.bcT.next_state = 1;
                            BallTable.bcT.isright = true;
                            this.state = 50;
                        }
                        else {
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                }
                else if (this.player[0].canHit) {
                    if (BallTable.bcT.jn_i[3]) {
                        this.updateState((byte)11, (byte)8);
                    }
                    else {
                        this.resetWhiteBall();
                        this.npcResetBall();
                        this.writeIn = 0;
                        BallTable.bt.dialog = 12;
                        this.strtalk = this.sDialog[this.dialog];
                        BallTable.bcT.next_state = 4;
                        this.state = 50;
                        BallTable.bcT.isleft = true;
                    }
                }
                else if (this.player[1].canHit) {
                    if (this.player[1].color == 1 && this.full) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                    else if (this.player[1].color == 2 && this.half) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                // setHitEight runs after every outcome of this rule set, including a decided game.
                this.setHitEight();
                break;
            }
            case 5 : {
                // setColor runs before any check here, whereas in gameType 2 it runs only while
                // player[0].color is 0.
                this.setColor();
                // Ball 0 pocketed: losing ball 9 on the same shot ends the game against the
                // shooter; otherwise the turn passes.
                if (!this.ball[0].onTable) {
                    if (!this.ball[9].onTable) {
                        if (this.player[0].canHit) {
                            this.player[1].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                        else if (this.player[1].canHit) {
                            this.player[0].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                    }
                    else if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (!this.ball[9].onTable) {
                    if (BallTable.playerNow.isFoul) {
                        if (this.player[0].canHit) {
                            this.player[1].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                        else if (this.player[1].canHit) {
                            this.player[0].winner = true;
                            this.updateState((byte)10, (byte)8);
                        }
                    }
                    else if (this.player[0].canHit) {
                        this.player[0].winner = true;
                        this.updateState((byte)10, (byte)8);
                    }
                    else if (this.player[1].canHit) {
                        this.player[1].winner = true;
                        this.updateState((byte)10, (byte)8);
                    }
                }
                else if (BallTable.playerNow.isFoul) {
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (this.noBallIn) {
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else {
                        BallTable.bcT.next_state = 2;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (this.player[0].canHit) {
                    BallTable.bcT.next_state = 2;
                    this.state = 50;
                    BallTable.bcT.isright = true;
                }
                else {
                    BallTable.bcT.next_state = 3;
                    this.state = 50;
                    BallTable.bcT.isleft = true;
                }
                break;
            }
            case 4 : {
                if (!this.allRedIn) {
                    // Scans balls 1 to 15 and stops at the first one still on the table. allRedIn
                    // and both Just flags are set only when the scan reaches 15 with every one of
                    // them gone. ball must hold at least 22 entries, because balls 16 to 21 are
                    // used below.
                    for (int num = 1; num < 16 && !this.ball[num].onTable; ++num) {
                        if (num == 15) {
                            this.allRedIn = true;
                            this.JustallRedIn = true;
                            this.JustallRedIn1 = true;
                        }
                    }
                }
                // Scoring runs before any of the colour changes below, so earnScoreForSnook sees
                // the colours this shot was played under rather than the ones assigned for the
                // next shot.
                this.earnScoreForSnook();
                // Once balls 1 to 15 are gone, a player still on colour 1 or 2 is moved. A foul, a
                // first-hit ball still on the table, or a colour already at 2 starts the sequence
                // at 3, but not on the very shot that cleared the last one. Otherwise both players
                // go to 2.
                if (BallTable.playerNow.color < 3 && this.allRedIn) {
                    if ((BallTable.playerNow.isFoul || this.ball[this.hitFirst].onTable || BallTable.playerNow.color == 2) && !this.JustallRedIn) {
                        // Balls 16 to 21 get colours 3 to 8 from i - 13, so ball 16 is 3 and ball
                        // 21 is 8. Every later lookup relies on this: the ball for colour c is
                        // ball c + 13.
                        for (int i = 16; i < 22; ++i) {
                            this.ball[i].color = i - 13;
                        }
                        // The chained assignment writes player[0] first and then copies the same
                        // value into player[1]; both players always share one colour in this rule
                        // set.
                        this.player[1].color = (this.player[0].color = 3);
                    }
                    else {
                        this.player[1].color = (this.player[0].color = 2);
                    }
                }
                // The last of balls 1 to 15 fell on a clean shot. Both players move to colour 2,
                // overriding whatever the block above assigned, and the pointers are re-aimed. The
                // break then skips every remaining rule for this shot.
                if (this.JustallRedIn1 && !BallTable.playerNow.isFoul) {
                    this.JustallRedIn1 = false;
                    if (this.player[0].canHit) {
                        BallTable.bcT.next_state = 2;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                    else {
                        BallTable.bcT.next_state = 3;
                        this.state = 50;
                        BallTable.bcT.isleft = true;
                    }
                    this.player[1].color = (this.player[0].color = 2);
                    if (this.player[0].canHit) {
                        BallTable.playerNow = this.player[0];
                        BallTable.playerOpp = this.player[1];
                    }
                    else {
                        BallTable.playerNow = this.player[1];
                        BallTable.playerOpp = this.player[0];
                    }
                    // Colour 2 passes 15 as the first index; colour 3 would pass 16, the first
                    // coloured ball.
                    this.resetColorBall(BallTable.playerNow.color + 13, 22);
                    break;
                }
                // The last of balls 1 to 15 fell on a foul, so the fixed sequence starts at 3 for
                // both players and the turn passes. Only JustallRedIn1 is cleared; JustallRedIn
                // stays set. playerNow is not re-pointed on this path, so resetColorBall still
                // uses the pointer from before this call.
                if (this.JustallRedIn1 && BallTable.playerNow.isFoul) {
                    this.JustallRedIn1 = false;
                    for (int i = 16; i < 22; ++i) {
                        this.ball[i].color = i - 13;
                    }
                    this.player[1].color = (this.player[0].color = 3);
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        BallTable.bcT.isright = true;
                        this.state = 50;
                    }
                    this.resetColorBall(BallTable.playerNow.color + 13, 22);
                    break;
                }
                // Ball 0 pocketed. With some of balls 1 to 15 still up, both players return to
                // colour 1. Right after the last one fell, the sequence starts at 3 and
                // JustallRedIn is cleared. The turn then passes either way.
                if (!this.ball[0].onTable) {
                    if (!this.allRedIn) {
                        this.player[1].color = (this.player[0].color = 1);
                    }
                    else if (this.JustallRedIn) {
                        this.JustallRedIn = false;
                        for (int i = 16; i < 22; ++i) {
                            this.ball[i].color = i - 13;
                        }
                        this.player[1].color = (this.player[0].color = 3);
                    }
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[1].canHit) {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        BallTable.bcT.isright = true;
                        this.state = 50;
                    }
                }
                else if (!this.allRedIn) {
                    // A foul while some of balls 1 to 15 remain puts both players back on colour 1
                    // and passes the turn.
                    if (BallTable.playerNow.isFoul) {
                        this.player[1].color = (this.player[0].color = 1);
                        if (this.player[0].canHit) {
                            if (BallTable.bcT.jn_i[3]) {
                                this.updateState((byte)11, (byte)8);
                            }
                            else {
                                if (BallTable.bcT.duishou_ID > 4) {
                                    this.dialog = Tools.getRandomIn(29, 34);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                else {
                                    this.dialog = Tools.getRandomIn(9, 17);
                                    this.strtalk = this.sDialog[this.dialog];
                                }
                                this.resetWhiteBall();
                                this.npcResetBall();
                                BallTable.bcT.next_state = 4;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                        else {
                            this.ball[0].setBallXY(BallTable.center[0], 250);
                            BallTable.bcT.next_state = 1;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                    }
                    else if (this.redBallin) {
                        if (this.player[0].canHit) {
                            this.player[0].color = 2;
                            BallTable.bcT.next_state = 2;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                        else {
                            this.player[1].color = 2;
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.colorBallin) {
                        if (this.player[0].canHit) {
                            this.player[0].color = 1;
                            BallTable.bcT.next_state = 2;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                        else {
                            this.player[1].color = 1;
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else {
                        this.player[1].color = (this.player[0].color = 1);
                        if (this.player[0].canHit) {
                            if (BallTable.bcT.jn_i[3]) {
                                this.updateState((byte)11, (byte)8);
                            }
                            else {
                                BallTable.bcT.next_state = 3;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                        else {
                            BallTable.bcT.next_state = 2;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                    }
                }
                else if (BallTable.playerNow.isFoul) {
                    this.JustallRedIn = false;
                    for (int i = 16; i < 22; ++i) {
                        this.ball[i].color = i - 13;
                    }
                    if (BallTable.playerNow.color < 3) {
                        this.player[1].color = (this.player[0].color = 3);
                    }
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (BallTable.playerNow.color == 2) {
                    this.JustallRedIn = false;
                    for (int i = 16; i < 22; ++i) {
                        this.ball[i].color = i - 13;
                    }
                    this.player[1].color = (this.player[0].color = 3);
                    if (this.colorBallin) {
                        if (this.player[0].canHit) {
                            BallTable.bcT.next_state = 2;
                            this.state = 50;
                            BallTable.bcT.isright = true;
                        }
                        else {
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            if (BallTable.bcT.duishou_ID > 4) {
                                this.dialog = Tools.getRandomIn(29, 34);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            else {
                                this.dialog = Tools.getRandomIn(9, 17);
                                this.strtalk = this.sDialog[this.dialog];
                            }
                            this.resetWhiteBall();
                            this.npcResetBall();
                            BallTable.bcT.next_state = 4;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else {
                        this.ball[0].setBallXY(BallTable.center[0], 250);
                        BallTable.bcT.next_state = 1;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (this.ball[BallTable.playerNow.color + 13].onTable) {
                    if (this.player[0].canHit) {
                        if (BallTable.bcT.jn_i[3]) {
                            this.updateState((byte)11, (byte)8);
                        }
                        else {
                            BallTable.bcT.next_state = 3;
                            this.state = 50;
                            BallTable.bcT.isleft = true;
                        }
                    }
                    else {
                        BallTable.bcT.next_state = 2;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                }
                else if (BallTable.playerNow.color > 2) {
                    if (BallTable.playerNow.color == 8) {
                        if (this.player[0].score > this.player[1].score) {
                            this.player[0].winner = true;
                        }
                        else {
                            this.player[1].winner = true;
                        }
                        this.updateState((byte)10, (byte)8);
                    }
                    else if (this.player[0].canHit) {
                        BallTable.bcT.next_state = 2;
                        this.state = 50;
                        BallTable.bcT.isright = true;
                    }
                    else {
                        BallTable.bcT.next_state = 3;
                        this.state = 50;
                        BallTable.bcT.isleft = true;
                    }
                    BallTable.playerNow.color++;
                    BallTable.playerOpp.color = BallTable.playerNow.color;
                    this.player[0].color = this.player[1].color = BallTable.playerNow.color;
                }
                // playerNow and playerOpp are re-pointed only here, after all the rules have run.
                // Every read of playerNow above therefore refers to the pointer as it stood before
                // this call, not to the shooter chosen by this shot.
                if (this.player[0].canHit) {
                    BallTable.playerNow = this.player[0];
                    BallTable.playerOpp = this.player[1];
                }
                else {
                    BallTable.playerNow = this.player[1];
                    BallTable.playerOpp = this.player[0];
                }
                // The start index follows the colour just updated. For example, colour 4 gives 17
                // and colour 3 gives 16.
                this.resetColorBall(BallTable.playerNow.color + 13, 22);
                break;
            }
            case 3 : {
                // subGameType 0, 1, 2 and 3 follow the rule order of gameType 1, 2, 4 and 5 in
                // turn. They pass the turn by swapping canHit directly and deferring to next_state
                // 12 or 13. Any other subGameType does nothing.
                switch (this.subGameType) {
                    case 0 : {
                        // This uses the same distance rule as gameType 1, including a tie going to
                        // player[1].
                        if (this.curNpcShahu == this.ballNum && this.curPlayerShahu == this.ballNum) {
                            this.tempDisShahu = Integer.MAX_VALUE;
                            int i = 1;
                            while (i <= this.curPlayerShahu) {
                                this.disBallShahu = this.ei.calcDis(this.ball[i].iX, this.ball[i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                                this.tempDisShahu = (this.tempDisShahu < this.disBallShahu) ? this.tempDisShahu : this.disBallShahu;
                                ++i;
                            }
                            this.disBallShahu = this.tempDisShahu;
                            this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + 1].iX, this.ball[this.ballNum + 1].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                            this.tempDisShahu = this.disBallShahu2;
                            i = 2;
                            while (i <= this.curNpcShahu) {
                                this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + i].iX, this.ball[this.ballNum + i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(SCREEN_H - BallTable.center[1]));
                                this.tempDisShahu = (this.tempDisShahu < this.disBallShahu2) ? this.tempDisShahu : this.disBallShahu2;
                                ++i;
                            }
                            this.disBallShahu2 = this.tempDisShahu;
                            if (this.disBallShahu < this.disBallShahu2) {
                                this.player[0].winner = true;
                            }
                            else {
                                this.player[1].winner = true;
                            }
                            this.updateState((byte)10, (byte)8);
                        }
                        else {
                            // flashShahu drops once here and again below on a near shot, so a near
                            // shot costs 2 per call. For example, 4 becomes 2 and then reaches 0
                            // on the second near shot, while a far shot sets it to 0 at once.
                            this.flashShahu -= 1;
                            if (this.player[0].canHit) {
                                if (this.disBallShahu < 36864) {
                                    this.flashShahu -= 1;
                                }
                                else {
                                    this.flashShahu = 0;
                                }
                                if (this.flashShahu == 0) {
                                    // curPlayer is written only in this rule set; every other rule
                                    // set changes turns through canHit alone.
                                    this.curPlayer = 1;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    this.dialog = 44;
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                            }
                            else if (this.player[1].canHit) {
                                if (this.disBallShahu2 < 36864) {
                                    this.flashShahu -= 1;
                                }
                                else {
                                    this.flashShahu = 0;
                                }
                                if (this.flashShahu == 0) {
                                    this.curPlayer = 0;
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    this.dialog = 43;
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                            }
                        }
                        break;
                    }
                    case 1 : {
                        // Ball 0 pocketed: ball 8 on the same shot loses the game; otherwise
                        // canHit is swapped, ball 0 respotted, and the state deferred to 12.
                        if (!this.ball[0].onTable) {
                            if (!this.ball[8].onTable) {
                                if (this.player[0].canHit) {
                                    this.player[1].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                                else if (this.player[1].canHit) {
                                    this.player[0].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                            }
                            else if (this.player[0].canHit) {
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                this.dialog = 44;
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (!this.ball[8].onTable) {
                            if (this.player[0].canHit && this.player[0].color == 3 && !this.full && !this.half && this.ball[this.hitFirst].color == 3) {
                                this.player[0].winner = true;
                            }
                            else if (this.player[1].canHit && this.player[1].color == 3 && !this.full && !this.half && this.ball[this.hitFirst].color == 3) {
                                this.player[1].winner = true;
                            }
                            else if (this.player[0].canHit) {
                                this.player[1].winner = true;
                            }
                            else if (this.player[1].canHit) {
                                this.player[0].winner = true;
                            }
                            this.updateState((byte)10, (byte)8);
                        }
                        else if (this.isHitFirst) {
                            if (this.player[0].canHit) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.dialog = 43;
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (this.player[0].color == 0) {
                            this.setColor();
                        }
                        else if (this.full && this.half) {
                            if (this.player[0].canHit) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.dialog = 43;
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (!this.full && !this.half) {
                            // Nothing pocketed. A wrong first hit respots ball 0 and defers to 12;
                            // a legal one leaves ball 0 where it stopped and defers to 13.
                            if (this.player[0].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[0].color) {
                                    this.dialog = 44;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                                else {
                                    this.dialog = 44;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    BallTable.bcT.next_state = 13;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                            }
                            else if (this.player[1].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[1].color) {
                                    this.dialog = 43;
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                                else {
                                    this.dialog = 43;
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    BallTable.bcT.next_state = 13;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                            }
                        }
                        else if ((this.player[0].canHit && this.player[0].color == 1 && this.half && !this.full) || (this.player[0].canHit && this.player[0].color == 2 && !this.half && this.full)) {
                            if (this.player[0].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[0].color) {
                                    this.dialog = 44;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                                else {
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                            else if (this.player[1].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[1].color) {
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    this.dialog = 43;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                                else {
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                        }
                        else if ((this.player[1].canHit && this.player[1].color == 1 && this.half && !this.full) || (this.player[1].canHit && this.player[1].color == 2 && !this.half && this.full)) {
                            if (this.player[0].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[0].color) {
                                    this.dialog = 44;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                                else {
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                            else if (this.player[1].canHit) {
                                if (this.ball[this.hitFirst].color != this.player[1].color) {
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    this.dialog = 43;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                                else {
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                        }
                        else if (this.player[0].canHit) {
                            if (this.player[0].color == 1 && this.full) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[0].color == 2 && this.half) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                        }
                        else if (this.player[1].canHit) {
                            if (this.player[1].color == 1 && this.full) {
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                            else if (this.player[1].color == 2 && this.half) {
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        this.setHitEight();
                        break;
                    }
                    case 2 : {
                        if (!this.allRedIn) {
                            for (int num = 1; num < 16 && !this.ball[num].onTable; ++num) {
                                if (num == 15) {
                                    this.allRedIn = true;
                                    this.JustallRedIn = true;
                                    this.JustallRedIn1 = true;
                                }
                            }
                        }
                        this.earnScoreForSnook();
                        // This follows the same colour rules as gameType 4, using balls 16 to 21
                        // and the c + 13 lookup.
                        if (BallTable.playerNow.color < 3 && this.allRedIn) {
                            if ((BallTable.playerNow.isFoul || this.ball[this.hitFirst].onTable || BallTable.playerNow.color == 2) && !this.JustallRedIn) {
                                for (int i = 16; i < 22; ++i) {
                                    this.ball[i].color = i - 13;
                                }
                                this.player[1].color = (this.player[0].color = 3);
                            }
                            else {
                                this.player[1].color = (this.player[0].color = 2);
                            }
                        }
                        // A clean shot that cleared the last of balls 1 to 15 moves to state 7,
                        // with both players on colour 2.
                        if (this.JustallRedIn1 && !BallTable.playerNow.isFoul) {
                            this.JustallRedIn1 = false;
                            this.updateState((byte)7, (byte)8);
                            this.player[1].color = (this.player[0].color = 2);
                            if (this.player[0].canHit) {
                                BallTable.playerNow = this.player[0];
                                BallTable.playerOpp = this.player[1];
                            }
                            else {
                                BallTable.playerNow = this.player[1];
                                BallTable.playerOpp = this.player[0];
                            }
                            this.resetColorBall(BallTable.playerNow.color + 13, 22);
                            break;
                        }
                        // If they fell on a foul, the flag is cleared as well, so a later clean
                        // shot does not start the colour sequence again.
                        this.JustallRedIn1 = false;
                        if (!this.ball[0].onTable) {
                            if (!this.allRedIn) {
                                this.player[1].color = (this.player[0].color = 1);
                            }
                            else if (this.JustallRedIn) {
                                this.JustallRedIn = false;
                                for (int i = 16; i < 22; ++i) {
                                    this.ball[i].color = i - 13;
                                }
                                this.player[1].color = (this.player[0].color = 3);
                            }
                            // resetWhiteBall runs for both sides before the hand-over here.
                            this.resetWhiteBall();
                            if (this.player[0].canHit) {
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.dialog = 44;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (!this.allRedIn) {
                            if (BallTable.playerNow.isFoul) {
                                this.player[1].color = (this.player[0].color = 1);
                                if (this.player[0].canHit) {
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    this.dialog = 44;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                                else {
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    this.dialog = 43;
                                    // Only this hand-over to player[0] raises isMoveWhiteBall.
                                    this.isMoveWhiteBall = true;
                                    this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                    BallTable.bcT.next_state = 12;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                            }
                            else if (this.redBallin) {
                                if (this.player[0].canHit) {
                                    this.player[0].color = 2;
                                    this.updateState((byte)7, (byte)8);
                                }
                                else {
                                    this.player[1].color = 2;
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                            else if (this.colorBallin) {
                                if (this.player[0].canHit) {
                                    this.player[0].color = 1;
                                    this.updateState((byte)7, (byte)8);
                                }
                                else {
                                    this.player[1].color = 1;
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                            else {
                                this.player[1].color = (this.player[0].color = 1);
                                if (this.player[0].canHit) {
                                    this.dialog = 44;
                                    this.player[0].canHit = false;
                                    this.player[1].canHit = true;
                                    BallTable.bcT.next_state = 13;
                                    this.state = 50;
                                    BallTable.bcT.isleft = true;
                                }
                                else {
                                    this.dialog = 43;
                                    this.player[1].canHit = false;
                                    this.player[0].canHit = true;
                                    BallTable.bcT.next_state = 13;
                                    this.state = 50;
                                    BallTable.bcT.isright = true;
                                }
                            }
                        }
                        else if (BallTable.playerNow.isFoul) {
                            this.JustallRedIn = false;
                            for (int i = 16; i < 22; ++i) {
                                this.ball[i].color = i - 13;
                            }
                            // As in gameType 4, only a colour below 3 is raised; a player already
                            // in the sequence keeps it.
                            if (BallTable.playerNow.color < 3) {
                                this.player[1].color = (this.player[0].color = 3);
                            }
                            if (this.player[0].canHit) {
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.dialog = 44;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (BallTable.playerNow.color == 2) {
                            this.JustallRedIn = false;
                            for (int i = 16; i < 22; ++i) {
                                this.ball[i].color = i - 13;
                            }
                            this.player[1].color = (this.player[0].color = 3);
                            // With colorBallin both sides continue through state 7; otherwise the
                            // turn passes.
                            if (this.colorBallin) {
                                if (this.player[0].canHit) {
                                    this.updateState((byte)7, (byte)8);
                                }
                                else {
                                    this.updateState((byte)7, (byte)8);
                                }
                            }
                            else if (this.player[0].canHit) {
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.dialog = 44;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (this.ball[BallTable.playerNow.color + 13].onTable) {
                            if (this.player[0].canHit) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                BallTable.bcT.next_state = 13;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else {
                                this.dialog = 43;
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                BallTable.bcT.next_state = 13;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (BallTable.playerNow.color > 2) {
                            if (BallTable.playerNow.color == 8) {
                                if (this.player[0].score > this.player[1].score) {
                                    this.player[0].winner = true;
                                }
                                else {
                                    this.player[1].winner = true;
                                }
                                this.updateState((byte)10, (byte)8);
                            }
                            else if (this.player[0].canHit) {
                                this.updateState((byte)7, (byte)8);
                            }
                            else {
                                this.updateState((byte)7, (byte)8);
                            }
                            if (!this.JustallRedIn) {
                                BallTable.playerNow.color++;
                            }
                            BallTable.playerOpp.color = BallTable.playerNow.color;
                            this.player[0].color = this.player[1].color = BallTable.playerNow.color;
                        }
                        if (this.player[0].canHit) {
                            BallTable.playerNow = this.player[0];
                            BallTable.playerOpp = this.player[1];
                        }
                        else {
                            BallTable.playerNow = this.player[1];
                            BallTable.playerOpp = this.player[0];
                        }
                        this.resetColorBall(BallTable.playerNow.color + 13, 22);
                        break;
                    }
                    case 3 : {
                        // setColor runs first here too, and ball 9 ends the game the same way as
                        // in gameType 5.
                        this.setColor();
                        if (!this.ball[0].onTable) {
                            if (!this.ball[9].onTable) {
                                if (this.player[0].canHit) {
                                    this.player[1].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                                else if (this.player[1].canHit) {
                                    this.player[0].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                            }
                            else if (this.player[0].canHit) {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.dialog = 44;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (!this.ball[9].onTable) {
                            if (BallTable.playerNow.isFoul) {
                                if (this.player[0].canHit) {
                                    this.player[1].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                                else if (this.player[1].canHit) {
                                    this.player[0].winner = true;
                                    this.updateState((byte)10, (byte)8);
                                }
                            }
                            else if (this.player[0].canHit) {
                                this.player[0].winner = true;
                                this.updateState((byte)10, (byte)8);
                            }
                            else if (this.player[1].canHit) {
                                this.player[1].winner = true;
                                this.updateState((byte)10, (byte)8);
                            }
                        }
                        else if (BallTable.playerNow.isFoul) {
                            if (this.player[0].canHit) {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                this.dialog = 44;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else if (this.player[1].canHit) {
                                this.ball[0].setBallXY(BallTable.center[0], 250);
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.dialog = 43;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (this.noBallIn) {
                            if (this.player[0].canHit) {
                                this.dialog = 44;
                                this.player[0].canHit = false;
                                this.player[1].canHit = true;
                                BallTable.bcT.next_state = 13;
                                this.state = 50;
                                BallTable.bcT.isleft = true;
                            }
                            else {
                                this.dialog = 43;
                                this.player[1].canHit = false;
                                this.player[0].canHit = true;
                                this.ball[0].setBallXY(BallTable.center[0] + 0, 250);
                                BallTable.bcT.next_state = 12;
                                this.state = 50;
                                BallTable.bcT.isright = true;
                            }
                        }
                        else if (this.player[0].canHit) {
                            this.updateState((byte)7, (byte)8);
                        }
                        else {
                            this.updateState((byte)7, (byte)8);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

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
			if (subGameType == subNINE) {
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
		cueDistPx = Engine.calcDisPixel(ball[a].xx, ball[a].yy,
				ball[0].xx, ball[0].yy);
		if (cueDistPx > 144 && cueDistPx < 200) {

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
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 1:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 2:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 3:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 4:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 5:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[2] + 8),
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
		cueDistPx = Engine.calcDisPixel(zhangaiqiu.xx,
				zhangaiqiu.yy, ball[0].xx, ball[0].yy);
		if (cueDistPx > 144 && cueDistPx < 200) {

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
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 1:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 2:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[0] + 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[2] + 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 3:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[0] - 8),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 4:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[1]),
									ball[endScore[0][0][0]].iY), s1);
					break;
				case 5:
					ball[endScore[0][0][0]].cosarc = MathFP.div(
							MathFP.sub(MathFP.toFP(holesX[1] - 8),
									ball[endScore[0][0][0]].iX), s1);
					ball[endScore[0][0][0]].sinarc = MathFP.div(
							MathFP.sub(MathFP.toFP(SCREEN_H - holesY[2] + 8),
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
			if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
				resetWhiteBall();
				isMoveWhiteBall = false;
				updateState((byte) 7, (byte) 9);
			}

		}
	}

	/**
	 * Key-driven shahu placement: one axis per call, moved 20480 fixed-point units. Priority is
	 * 8192/32, then 16384/128, then 2048/8, then 4096/512, so only the first held direction
	 * applies. handFrame is 1 when a key moved the ball, 0 otherwise.
	 */
	private void runResetShahuBall() {
		showRectCount++;
		if (showRectCount > 7) {
			showRectCount = 0;
		}
		if (!isMoveWhiteBall)
			return;
		if (!BallCanvas.testKeyKeep(BallCanvas.K_LEFT) && !BallCanvas.testKeyKeep(32)) {
			if (!BallCanvas.testKeyKeep(BallCanvas.K_RIGHT)
					&& !BallCanvas.testKeyKeep(128)) {
				if (!BallCanvas.testKeyKeep(BallCanvas.K_UP) && !BallCanvas.testKeyKeep(8)) {
					if (!BallCanvas.testKeyKeep(BallCanvas.K_DOWN)
							&& !BallCanvas.testKeyKeep(512)) {
						handFrame = 0;
					} else {
						handFrame = 1;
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
					handFrame = 1;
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
				handFrame = 1;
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
			handFrame = 1;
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
			if (!BallCanvas.testKeyKeep(BallCanvas.K_LEFT)
					&& !BallCanvas.testKeyKeep(32)) {
				if (!BallCanvas.testKeyKeep(BallCanvas.K_RIGHT)
						&& !BallCanvas.testKeyKeep(128)) {
					if (!BallCanvas.testKeyKeep(BallCanvas.K_UP)
							&& !BallCanvas.testKeyKeep(8)) {
						if (!BallCanvas.testKeyKeep(BallCanvas.K_DOWN)
								&& !BallCanvas.testKeyKeep(512)) {
							handFrame = 0;
						} else {
							handFrame = 1;
							ball[0].iY -= 20480;
							if (ball[0].iY <= MathFP
									.toFP(tableY[0] + 6)) {
								ball[0].iY = MathFP
										.toFP(tableY[0] + 6);
							}
						}
					} else {
						handFrame = 1;
						ball[0].iY += 20480;
						if (ball[0].iY >= MathFP
								.toFP(tableY[1] - 6)) {
							ball[0].iY = MathFP
									.toFP(tableY[1] - 6);
						}
					}
				} else {
					handFrame = 1;
					ball[0].iX += 20480;
					if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
						ball[0].iX = MathFP.toFP(tableX[1] - 6);
					}
				}
			} else {
				handFrame = 1;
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
				if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
		if (!BallCanvas.testKeyKeep(BallCanvas.K_LEFT) && !BallCanvas.testKeyKeep(32)) {
			if (!BallCanvas.testKeyKeep(BallCanvas.K_RIGHT)
					&& !BallCanvas.testKeyKeep(128)) {
				if (!BallCanvas.testKeyKeep(BallCanvas.K_UP) && !BallCanvas.testKeyKeep(8)) {
					if (!BallCanvas.testKeyKeep(BallCanvas.K_DOWN)
							&& !BallCanvas.testKeyKeep(512)) {
						handFrame = 0;
					} else {
						handFrame = 1;
						ball[0].iY -= 20480;
						if (ball[0].iY <= MathFP
								.toFP(tableY[0] + 6)) {
							ball[0].iY = MathFP
									.toFP(tableY[0] + 6);
						}
					}
				} else {
					handFrame = 1;
					ball[0].iY += 20480;
					if (ball[0].iY >= MathFP.toFP(94)) {
						ball[0].iY = MathFP.toFP(94);
					}
				}
			} else {
				handFrame = 1;
				ball[0].iX += 20480;
				if (ball[0].iX >= MathFP.toFP(tableX[1] - 6)) {
					ball[0].iX = MathFP.toFP(tableX[1] - 6);
				}
			}
		} else {
			handFrame = 1;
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
			if (BallCanvas.testKeyDown(BallCanvas.K_FIRE) || BallCanvas.testKeyDown(64)) {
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
		if (BallCanvas.testKeyDown(BallCanvas.K_UP) || BallCanvas.testKeyKeep(8)) {
			angleFP -= MathFP.toFP(45);
			Angle += 45;
			if (Angle > 360) {
				Angle -= 360;
			}
			if (angleFP < 0) {
				angleFP += MathFP.toFP(360);
			}
		}
		if (BallCanvas.testKeyDown(BallCanvas.K_DOWN) || BallCanvas.testKeyKeep(512)) {
			angleFP += MathFP.toFP(45);
			Angle -= 45;
			if (Angle < 0) {
				Angle += 360;
			}
			if (angleFP > MathFP.toFP(360)) {
				angleFP -= MathFP.toFP(360);
			}
		}

		if (BallCanvas.testKeyKeep(BallCanvas.K_LEFT) || BallCanvas.testKeyKeep(32)) {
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
		if (BallCanvas.testKeyKeep(BallCanvas.K_RIGHT) || BallCanvas.testKeyKeep(128)) {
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
		if (BallCanvas.testKeyDown(BallCanvas.K_LEFT) || BallCanvas.testKeyDown(32)) {
			isMove = false;
			addropY = 0;
			// For left, isMove and addropY are cleared before keyLeftDrop runs. For the other
			// directions they are cleared after, so those handlers see the old values.
			keyLeftDrop();
		} else if (BallCanvas.testKeyDown(BallCanvas.K_RIGHT) || BallCanvas.testKeyDown(128)) {
			keyRightDrop();
			isMove = false;
			addropY = 0;
		} else if (BallCanvas.testKeyDown(BallCanvas.K_UP) || BallCanvas.testKeyDown(8)) {
			keyUpDrop();
			isMove = false;
			addropY = 0;
		} else if (BallCanvas.testKeyDown(BallCanvas.K_DOWN) || BallCanvas.testKeyDown(512)) {
			keyDownDrop();
			isMove = false;
			addropY = 0;
		}

	}


    /**
     * Paints one frame for the current state: 6 to 13 or 50, while any other value draws only the
     * trailing overlays. It then runs the overlays common to all states and bcT.Game_table_move().
     * Keeps g in gT. The ball loops run to nballs, so ball must hold at least nballs entries.
     */
    protected void draw(Graphics g) {
        gT = g;
        switch (state) {
            case 10:
                // gameType 1, 2, 4 and 5 share drawOverVsNpc, and gameType 3 lays the result out
                // here. Any other gameType draws nothing in state 10 except the level-clear dialog
                // below.
                switch (gameType) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        drawOverVsNpc(g);

                        break;
                    case 3:
                        g.setClip(0, 0, 480, SCREEN_H);
                        g.setColor(0xffffff);
                        g.drawImage(bcT.shopbj, 0, 0, 0);
                        // These locals shadow the fields x2 and y2, which this branch leaves
                        // untouched.
                        int x2, y2;
                        int x, y;
                        x2 = -25;
                        y2 = 20;
                        x = -45;
                        y = 20;
                        int ssy;
                        ssy = bcT.menu_tiao[1].getHeight();
                        int ms = 5;
                        switch (subGameType) {
                            case 0:
                                // The winner takes the left slot at (0, 17) under the mirrored
                                // banner and the loser takes the right slot. When player[0].winner
                                // is set, the player's figure is on the left (isman picks which
                                // figure); otherwise the opponent's figure is. duishou_ID below 5
                                // selects draw_DS_Girl.
                                if (player[0].winner) {
                                    BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x, y + bcT.set_man.getHeight() - ssy, 0);
                                    // Operator precedence makes this (ssy - h) >> 1, which centres
                                    // img_end[0] vertically in a banner strip of height ssy. With
                                    // ssy 40 and an image 24 high, it sits 8 pixels down.
                                    g.drawImage(img_end[0], ms + bcT.set_man.getWidth(), bcT.set_man.getHeight() + y - ssy + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.isman) {
                                        bcT.drawMen(g, 0, 17);
                                    } else {
                                        bcT.drawGirl(g, 0, 17);
                                    }
                                    g.drawImage(bcT.menu_tiao[0], 480 - bcT.menu_tiao[0].getWidth() - x2, y2 + ssy + bcT.set_man.getHeight(), 0);
                                    g.drawImage(img_end[1], 480 - bcT.menu_tiao[0].getWidth() - x2 + 25, y2 + ssy + bcT.set_man.getHeight() + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.duishou_ID < 5) {
                                        bcT.draw_DS_Girl(g, 480 - bcT.duishou_man.getWidth() - ms, y2 + ssy + ssy - 3);
                                    } else {
                                        bcT.draw_DS_Boy(g, 480 - bcT.duishou_man.getWidth() - ms, y2 + ssy + ssy - 3);

                                    }

                                } else {
                                    BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x, y + bcT.set_man.getHeight() - ssy, 0);
                                    g.drawImage(img_end[0], ms + bcT.set_man.getWidth(), bcT.set_man.getHeight() + y - ssy + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.duishou_ID < 5) {
                                        bcT.draw_DS_Girl(g, 0, 17);
                                    } else {
                                        bcT.draw_DS_Boy(g, 0, 17);

                                    }
                                    g.drawImage(bcT.menu_tiao[0], 480 - bcT.menu_tiao[0].getWidth() - x2, y2 + ssy + bcT.set_man.getHeight(), 0);
                                    g.drawImage(img_end[1], 480 - bcT.menu_tiao[0].getWidth() - x2 + 25, y2 + ssy + bcT.set_man.getHeight() + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.isman) {
                                        bcT.drawMen(g, 480 - bcT.set_man.getWidth() - ms, y2 + ssy + ssy - 3);
                                    } else {
                                        bcT.drawGirl(g, 480 - bcT.set_man.getWidth() - ms, y2 + ssy + ssy - 3);

                                    }

                                }
                                bcT.drawyes_no(g, true, true);

                                break;
                            // Same layout as subGameType 0. Any other subGameType leaves only the
                            // background and skips drawyes_no.
                            case 3:
                            case 2:
                            case 1:
                                if (player[0].winner) {
                                    BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x, y + bcT.set_man.getHeight() - ssy, 0);
                                    g.drawImage(img_end[0], ms + bcT.set_man.getWidth(), bcT.set_man.getHeight() + y - ssy + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.isman) {
                                        bcT.drawMen(g, 0, 17);
                                    } else {
                                        bcT.drawGirl(g, 0, 17);
                                    }
                                    g.drawImage(bcT.menu_tiao[0], 480 - bcT.menu_tiao[0].getWidth() - x2, y2 + ssy + bcT.set_man.getHeight(), 0);
                                    g.drawImage(img_end[1], 480 - bcT.menu_tiao[0].getWidth() - x2 + 25, y2 + ssy + bcT.set_man.getHeight() + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.duishou_ID < 5) {
                                        bcT.draw_DS_Girl(g, 480 - bcT.duishou_man.getWidth() - ms, y2 + ssy + ssy - 3);
                                    } else {
                                        bcT.draw_DS_Boy(g, 480 - bcT.duishou_man.getWidth() - ms, y2 + ssy + ssy - 3);

                                    }

                                } else {
                                    BallCanvas.drawMirrorImage(g, bcT.menu_tiao[1], x, y + bcT.set_man.getHeight() - ssy, 0);
                                    g.drawImage(img_end[0], ms + bcT.set_man.getWidth(), bcT.set_man.getHeight() + y - ssy + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.duishou_ID < 5) {
                                        bcT.draw_DS_Girl(g, 0, 17);
                                    } else {
                                        bcT.draw_DS_Boy(g, 0, 17);

                                    }
                                    g.drawImage(bcT.menu_tiao[0], 480 - bcT.menu_tiao[0].getWidth() - x2, y2 + ssy + bcT.set_man.getHeight(), 0);
                                    g.drawImage(img_end[1], 480 - bcT.menu_tiao[0].getWidth() - x2 + 25, y2 + ssy + bcT.set_man.getHeight() + (ssy - img_end[0].getHeight() >> 1), 0);
                                    if (bcT.isman) {
                                        bcT.drawMen(g, 480 - bcT.set_man.getWidth() - ms, y2 + ssy + ssy - 3);
                                    } else {
                                        bcT.drawGirl(g, 480 - bcT.set_man.getWidth() - ms, y2 + ssy + ssy - 3);

                                    }

                                }
                                bcT.drawyes_no(g, true, true);
                                break;
                        }

                        break;
                }
                // Level-clear dialog, shown only when storyWin is 1, moshi_ID is 0 and gamelevelID
                // is at least 44. It runs after the gameType switch, so it lies over whichever
                // result screen was drawn. The text scrolls by story_id the same way as in state
                // 7.
                if (bcT.storyWin == 1 && BallCanvas.moshi_ID == 0 && bcT.gamelevelID >= 44) {//过关对话
                    bcT.draw_DS_Boy(g, 0, SCREEN_H - bcT.talk_k_h - bcT.duishou_man.getHeight());
                    bcT.draw_talk(g, (480 - bcT.talk_k_w) >> 1, SCREEN_H - bcT.talk_k_h, bcT.talk_k_w, bcT.talk_k_h, 1);
                    g.setClip(2, SCREEN_H - bcT.talk_k_h + 3, 480, g.getFont().getHeight() * 2 + 15);//防止字体擦除其他区域
                    for (int i = 0; i < bcT.string_str.length; i++) {
                        BallCanvas.fontSide(bcT.string_str[i], 240, SCREEN_H - bcT.talk_k_h - bcT.story_id * g.getFont().getHeight() + g.getFont().getHeight() * i, 17, g);
                    }
                }
                break;
            case 6:

                drawTable(g);
                int i;
                // Shadows get a full pass of their own before any ball body, so no shadow is
                // painted over a neighbouring ball.
                for (i = 0; i < nballs; i++) {
                    if (ball[i].onTable) {
                        if (gameType == SHAHU) {
                            // In gameType 1 only the ball at index curNpcShahu + ballNum is drawn,
                            // and only once shahuTries reaches 11. Every other ball on the table gets
                            // neither shadow nor body. The spark and pocket-strip code below sits
                            // outside this test and still runs for all balls.
                            if (curNpcShahu + ballNum == i && shahuTries >= 11) {
                                ball[i].drawShadow(g);
                            }
                        } else {
                            ball[i].drawShadow(g);
                        }

                    }
                }
                for (i = 0; i < nballs; i++) {
                    if (ball[i].onTable) {
                        if (gameType == SHAHU) {
                            if (curNpcShahu + ballNum == i && shahuTries >= 11) {
                                ball[i].draw(g);
                            }
                        } else {
                            ball[i].draw(g);
                        }

                        // This check is outside the gameType test, so in gameType 1 the spark can
                        // appear for a ball whose body was not drawn.
                        if (ball[i].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, SCREEN_H);
                            g.drawImage(BallCanvas.huoxing, addTable + MathFP.toInt(ball[i].iX - ball[i].iVx), SCREEN_H - MathFP.toInt(ball[i].iY - ball[i].iVy), 0);
                        }
                    } else {

                        // Pocketed balls other than index 0 go into the bottom strip. The strip is
                        // a 105 by 29 clip, three 35-pixel slots, starting 17 pixels above the
                        // 320-pixel bottom edge. It sits at game_x + 42 for balls listed in
                        // player_inno and at game_x + 155 for the rest. With an empty player_inno
                        // every pocketed ball lands in the right strip.
                        if (i != 0 && !ball[i].onTable) {
                            boolean player1 = false;
                            // Linear scan by ball number bNo, not by array index. player_inno must
                            // be non-null whenever a non-zero ball is off the table.
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i].drawDown(g);
                            }
                        }
                    }
                }
                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                // drawDown() drew through a narrow strip clip, so the full 480 by 320 clip is
                // restored before the score and cue overlays.
                g.setClip(0, 0, 480, SCREEN_H);
                if (gameType != SHAHU) {
                    drawNpcGan(g);//画NPC杆
                }

                break;
            case 12:

                drawTable(g);
                int i1;
                // Balls without spark, then drawCoin, the first-hit message and the score.
                for (i1 = 0; i1 < nballs; i1++) {
                    if (ball[i1].onTable) {
                        ball[i1].drawShadow(g);
                    }
                }
                for (i1 = 0; i1 < nballs; i1++) {
                    if (ball[i1].onTable) {
                        ball[i1].draw(g);

                    } else {

                        if (i1 != 0 && !ball[i1].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i1].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i1].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i1].drawDown(g);
                            }
                        }
                    }
                }
                g.setClip(0, 0, 480, SCREEN_H);


                drawCoin(g);
                String say;
                say = "";
                if (ischooseOK) {
                    // gameType 3 uses the player 1 / player 2 labels instead of player / opponent.
                    if (gameType != DOUBLE_PLAYER) {
                        // The first-hit text only appears when tempFrame is 0 and isChoice is set.
                        // Otherwise the box is still drawn, with an empty string in it.
                        if (tempFrame == 0 && isBingo && isChoice) {
                            say = "玩家先手";
                        } else if (tempFrame == 0 && !isBingo && isChoice) {
                            say = "对方先手";
                        }
                    } else {
                        if (tempFrame == 0 && isBingo && isChoice) {
                            say = "玩家1先手";
                        } else if (tempFrame == 0 && !isBingo && isChoice) {
                            say = "玩家2先手";
                        }
                    }
                    g.setClip(0, 0, 480, SCREEN_H);
                    bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 4);
                    // -1 is 0xFFFFFFFF; only the low 24 bits are used as the color, so this is
                    // white.
                    g.setColor(-1);
                    // x is the box centre, 90 plus half of talk_k_w - 180. y centres one smallFont
                    // line in the box: 205 + (talk_k_h - font height) / 2.
                    BallCanvas.fontSide(say, ((bcT.talk_k_w - 180) >> 1) + 90, ((bcT.talk_k_h - BallCanvas.smallFont.getHeight()) >> 1) + 205, 17, g);
                }
                if (isDrawfen) {
                    drawScore(g);//画彩分
                }

                break;
            case 13:
                // Same ball pass as state 11, followed by drawGoalZi instead of a dialog.
                drawTable(g);
                int i2;
                for (i2 = 0; i2 < nballs; i2++) {
                    if (ball[i2].onTable) {
                        ball[i2].drawShadow(g);
                    }

                }

                for (i2 = 0; i2 < nballs; i2++) {
                    if (ball[i2].onTable) {
                        ball[i2].draw(g);
                        if (ball[i2].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, SCREEN_H);
                            g.drawImage(BallCanvas.huoxing, addTable + MathFP.toInt(ball[i2].iX - ball[i2].iVx), SCREEN_H - MathFP.toInt(ball[i2].iY - ball[i2].iVy), 0);
                        }
                    } else {

                        if (i2 != 0 && !ball[i2].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i2].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i2].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i2].drawDown(g);
                            }
                        }
                    }
                }
                g.setClip(0, 0, 480, SCREEN_H);
                drawGoalZi(g);
                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                break;
            case 11:
                drawTable(g);
                int i3;
                for (i3 = 0; i3 < nballs; i3++) {
                    if (ball[i3].onTable) {
                        ball[i3].drawShadow(g);
                    }
                }
                for (i3 = 0; i3 < nballs; i3++) {
                    if (ball[i3].onTable) {
                        ball[i3].draw(g);

                        if (ball[i3].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, SCREEN_H);
                            g.drawImage(BallCanvas.huoxing, addTable + MathFP.toInt(ball[i3].iX - ball[i3].iVx), SCREEN_H - MathFP.toInt(ball[i3].iY - ball[i3].iVy), 0);
                        }
                    } else {

                        if (i3 != 0 && !ball[i3].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i3].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i3].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i3].drawDown(g);
                            }
                        }
                    }
                }

                if (bcT.jn_i[3]) {
                    g.setClip(0, 0, 480, SCREEN_H);
                    bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 4);
                    // The box starts at x 90 and is talk_k_w - 180 wide. The text is wrapped at 50
                    // pixels less than that.
                    bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                            bcT.parseTxt("\u8fd8\u6709\u4e00\u6b21\u51fb\u7403\u673a\u4f1a", bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                    // Leaves draw() early. While jn_i[3] is set, this frame skips the score, the
                    // trailing yes/no and skill overlays and bcT.Game_table_move(). Anything that
                    // must run on every frame has to go above this return.
                    return;
                }
                if (isChoose) {
                    // Only talk_ID 0, 1, 5 and 6 draw a box; any other value leaves state 11 with
                    // no dialog. Cases 0 and 1 show strtalk; cases 5 and 6 show sDialog[dialog].
                    switch (bcT.talk_ID) {
                        case 0:
                            g.setClip(0, 0, 480, SCREEN_H);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(strtalk, bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 1:
                            g.setClip(0, 0, 480, SCREEN_H);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(strtalk, bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 5:
                            g.setClip(0, 0, 480, SCREEN_H);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 6:
                            g.setClip(0, 0, 480, SCREEN_H);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                    }
                } else if (gameType == DOUBLE_PLAYER) {
                    // In gameType 3, dialog 43 uses box style 1 and every other line uses style 2.
                    // dialog must be a valid index into sDialog.
                    if (dialog == 43) {
                        g.setClip(0, 0, 480, SCREEN_H);
                        bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                        bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                    } else {
                        g.setClip(0, 0, 480, SCREEN_H);
                        bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                        bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                    }
                } else {
                    g.setClip(0, 0, 480, SCREEN_H);
                    bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                    bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                            bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                }

                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                break;
            case 9:
                drawTable(g);
                int i4;
                for (i4 = 0; i4 < nballs; i4++) {
                    if (ball[i4].onTable) {
                        ball[i4].drawShadow(g);
                    }
                }
                for (i4 = 0; i4 < nballs; i4++) {
                    if (ball[i4].onTable) {
                        ball[i4].draw(g);
                    } else {
                        if (i4 != 0 && !ball[i4].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i4].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i4].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i4].drawDown(g);
                            }
                        }
                    }
                }

                // drawHand comes after the ball pass, so it lies over the balls.
                drawHand(g);


                g.setClip(0, 0, 480, SCREEN_H);

                // Both branches draw the same thing. While jn_i[1] is set, set_ball[1] goes at y
                // 320 - 300 - 2 = 18; otherwise set_ball[0] goes at y 320 - 40 - 63 = 217. Both
                // use x 95 + game_x - 2.
                if (showRectCount != 0 && showRectCount != 4) {
                    if (bcT.jn_i[1]) {
                        g.drawImage(set_ball[1], tableX[0] + bcT.game_x - 2, SCREEN_H + -tableY[1] - 2, 0);
                    } else {
                        g.drawImage(set_ball[0], tableX[0] + bcT.game_x - 2, SCREEN_H + -tableY[0] - 63, 0);
                    }

                } else {
                    if (bcT.jn_i[1]) {
                        g.drawImage(set_ball[1], tableX[0] + bcT.game_x - 2, SCREEN_H + -tableY[1] - 2, 0);
                    } else {
                        g.drawImage(set_ball[0], tableX[0] + bcT.game_x - 2, SCREEN_H + -tableY[0] - 63, 0);
                    }
                }


                if (isDrawfen) {
                    drawScore(g);//画彩分
                }

                break;

            case 8:
                drawTable(g);
                int i5;
                for (i5 = 0; i5 < nballs; i5++) {
                    if (ball[i5].onTable) {
                        ball[i5].drawShadow(g);
                    }
                    // setBallxian runs for every ball, pocketed ones included, and before any ball
                    // body is drawn.
                    setBallxian(ball[i5]);
                }
                g.setClip(0, 0, 480, SCREEN_H);
                for (i5 = 0; i5 < nballs; i5++) {
                    if (ball[i5].onTable) {
                        ball[i5].draw(g);
                        g.setClip(0, 0, 480, SCREEN_H);
                        if (ball[i5].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, SCREEN_H);
                            if (ball[i5].iVx > 0) {

                            }
                            if (ball[i5].iVy > 0) {

                            }

                            for (int q = 0; q < 3; q++) {
                                // Three trail copies step back along the velocity: q = 0, 1 and 2
                                // place them one, two and three velocity steps behind iX/iY. Each
                                // copy is clipped to a 7 by 7 box and the image is shifted left by
                                // q*7, so copy q shows image columns q*7 to q*7+6. For q = 2 the
                                // image starts 14 pixels left of the box and columns 14–20 show.
                                g.setClip(addTable + MathFP.toInt(ball[i5].iX - ball[i5].iVx * (q + 1)) - 4, SCREEN_H - MathFP.toInt(ball[i5].iY - ball[i5].iVy * (q + 1)), 7, 7);
                                g.drawImage(BallCanvas.huoxing, addTable + MathFP.toInt(ball[i5].iX - ball[i5].iVx * (q + 1)) - 4 - q * 7, SCREEN_H - MathFP.toInt(ball[i5].iY - ball[i5].iVy * (q + 1)), 0);
                            }

                            if (BallCanvas.zhuangji) {
                                if (BallCanvas.huohua_i == 0) {
                                    // The flash is a strip of 13-pixel frames seen through a 13 by
                                    // 13 clip centred on huohua_x/huohua_y. huohua_i 0 shows the
                                    // first frame; huohua_i 1 moves the image 13 pixels left to
                                    // show the second, then zhuangji is cleared. At any other
                                    // huohua_i nothing is drawn and zhuangji stays set. This is
                                    // only reached while some ball on the table has iV above
                                    // 20000.
                                    g.setClip(addTable + (BallCanvas.huohua_x) - 7, SCREEN_H - (BallCanvas.huohua_y) - 7, 13, 13);
                                    g.drawImage(BallCanvas.huohua, addTable + (BallCanvas.huohua_x) - 7, SCREEN_H - (BallCanvas.huohua_y) - 7, 0);
                                } else if (BallCanvas.huohua_i == 1) {
                                    g.setClip(addTable + (BallCanvas.huohua_x) - 7, SCREEN_H - (BallCanvas.huohua_y) - 7, 13, 13);
                                    g.drawImage(BallCanvas.huohua, addTable + (BallCanvas.huohua_x - 13) - 7, SCREEN_H - (BallCanvas.huohua_y) - 7, 0);

                                    BallCanvas.zhuangji = false;
                                }
                            }
                        }


                    } else {
                        if (i5 != 0 && !ball[i5].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i5].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i5].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i5].drawDown(g);
                            }
                        }
                    }
                }

                if (isDrawfen) {
                    drawScore(g);//画彩分
                }

                // Advances once per drawn state-8 frame, whether or not a flash is pending. The
                // flash test above reads the value before this increment.
                BallCanvas.huohua_i++;

                break;
            case 7:

                drawTable(g);
                int i6;
                for (i6 = 0; i6 < nballs; i6++) {
                    if (ball[i6].onTable) {
                        ball[i6].drawShadow(g);
                    }
                }
                for (i6 = 0; i6 < nballs; i6++) {
                    if (ball[i6].onTable) {
                        ball[i6].draw(g);
                        switch (gameType) {
                            case -10:
                                // In gameType -10, player[0].color is used as a ball index, so
                                // exactly one ball blinks.
                                if (i6 == player[0].color && ball[i6].onTable) {

                                    g.setClip(0, 0, 480, SCREEN_H);

                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        // The fixed-point ball position is converted to pixels. y
                                        // is counted up from the bottom, so the screen row is 320
                                        // minus it. The image is offset by half its size to centre
                                        // the glow on the ball: a ball at pixel (100, 60) with a
                                        // 20 by 20 glow draws at x 90 + game_x, y 250.
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    // The counter is shared by every highlighted ball and advances
                                    // once per matching ball, so with three target balls on the
                                    // table the blink runs three times as fast. Over one cycle:
                                    // 0–5 nothing, 6–24 shanguang[0], 25–44 both layers, 45–64
                                    // shanguang[0] again, and from 65 up to the wrap point
                                    // nothing.
                                    BallCanvas.shan_i++;
                                    // Wraps at exactly 100 here but at 200 in other branches. The
                                    // dark pause after the glow is 41 steps here (65–99 plus 0–5)
                                    // and 141 steps there. The test is an equality, so a value
                                    // already past 100 is not reset by this branch.
                                    if (BallCanvas.shan_i == 100) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                }

                                break;
                            case 2:
                                // In gameType 2, every ball except index 0 whose color matches
                                // player[0].color blinks. When player[0].color is 3, ball 8 also
                                // blinks through the second test if the first did not match it.
                                if (i6 != 0 && ball[i6].color == player[0].color && ball[i6].onTable) {
                                    g.setClip(0, 0, 480, SCREEN_H);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 200) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                } else if (player[0].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动
                                    g.setClip(0, 0, 480, SCREEN_H);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 100) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                }
                                break;
                            case 3:
                                switch (subGameType) {
                                    case 1:
                                        // The side that can hit decides whose target balls blink.
                                        // When player[0].canHit is false, player[1].color is used.
                                        if (player[0].canHit) {//玩家击球标识

                                            if (i6 != 0 && ball[i6].color == player[0].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }

                                            } else if (player[0].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动

                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (i6 != 0 && ball[i6].color == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {
                                                    BallCanvas.shan_i = 0;
                                                }
                                            } else if (player[1].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动

                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (player[0].canHit) {//玩家击球标识

                                            if (ball[i6].color == player[0].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (ball[i6].color == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (player[0].canHit) {//玩家击球标识

                                            // Here, as in gameType 5 and gameType -10, color is
                                            // compared with the ball index, so at most one ball
                                            // blinks.
                                            if (i6 == player[0].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (i6 == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, SCREEN_H);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }
                                        }
                                        break;
                                }
                                break;
                            case 4:

                                // draw() changes game state here: in gameType 4 a ball whose yy
                                // passes 300 is taken off the table. It was already drawn on the
                                // table this frame, so it appears in the pocket strip from the
                                // next frame. The change only happens on frames that are actually
                                // drawn.
                                if (ball[i6].yy > 300 && ball[i6].onTable) {
                                    ball[i6].onTable = false;

                                }


                                // gameType 4 matches on ball color, so every remaining ball of the
                                // player's color blinks. The counter wraps at 200.
                                if (ball[i6].color == player[0].color && ball[i6].onTable) {
                                    g.setClip(0, 0, 480, SCREEN_H);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 200) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                }


                                break;
                            case 5:


                                if (i6 == player[0].color && ball[i6].onTable) {
                                    g.setClip(0, 0, 480, SCREEN_H);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, SCREEN_H - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 100) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                }


                                break;
                        }

                    } else {

                        if (i6 != 0 && !ball[i6].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i6].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i6].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i6].drawDown(g);
                            }
                        }
                    }
                }

                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                g.setClip(0, 0, 480, SCREEN_H);

                // Drawn after the balls and the score, so the aim line lies over them.
                drawAim(g);//画瞄准线

                if (isDrop) {
                    int markerX = 0;
                    // The marker sits under the side that can hit: x offset 0 for player[0], 242
                    // when player[1].canHit.
                    if (player[1].canHit) {
                        markerX = 242;
                    }

                    g.setClip(markerX + 90, 233, 54, 54);
                    // Two 54-pixel frames are seen through a 54 by 54 clip at markerX + 90. Drawing
                    // the image at markerX + 90 shows its first frame; drawing it at markerX + 36 (54
                    // to the left) shows its second. With markerX = 0 the clip spans x 90–143.
                    if (bloshan) {
                        g.drawImage(imgshan, markerX + 90, 233, 0);
                    } else {
                        g.drawImage(imgshan, markerX + 36, 233, 0);
                    }
                    g.setClip(0, 0, 480, SCREEN_H);
                }
                if (bcT.isshiyongjn) {
                    //需要使用技能
                    bcT.drawjineng(g);

                }

                if (gameType == only_one) {
                    switch (only_ID) {

                        case 4:
                            // Flips a shared flag on every drawn frame, so the rectangle shows on
                            // alternate frames and its blink rate follows the frame rate. Other
                            // readers of isFirstGame see it change each frame while only_ID is 4.
                            bcT.isFirstGame = !bcT.isFirstGame;
                            if (bcT.isFirstGame) {
                                g.setColor(-1);
                                g.drawRect(82, 215, 69, 65);

                            }
                            break;
                    }
                    if (only_ID > 0) {
                        bcT.draw_DS_Girl(g, 480 - bcT.duishou_man.getWidth(), SCREEN_H - bcT.talk_k_h - bcT.duishou_man.getHeight());
                        bcT.draw_talk(g, (480 - bcT.talk_k_w) >> 1, SCREEN_H - bcT.talk_k_h, bcT.talk_k_w, bcT.talk_k_h, 3);
                        g.setClip(2, SCREEN_H - bcT.talk_k_h + 3, 480, g.getFont().getHeight() * 2 + 15);//防止字体擦除其他区域
                        for (i6 = 0; i6 < bcT.string_str.length; i6++) {
                            BallCanvas.fontSide(bcT.string_str[i6], 240, SCREEN_H - bcT.talk_k_h - bcT.story_id * g.getFont().getHeight() + g.getFont().getHeight() * i6, 17, g);
                        }
                    }

                }

                break;
            case 50:
                // Plain table: shadows, bodies and the pocket strip only, with no spark and no
                // overlay.
                drawTable(g);
                for (int i7 = 0; i7 < nballs; i7++) {
                    if (ball[i7].onTable) {
                        ball[i7].drawShadow(g);
                    }
                }
                for (int i7 = 0; i7 < nballs; i7++) {
                    if (ball[i7].onTable) {
                        ball[i7].draw(g);
                    } else {

                        if (i7 != 0 && !ball[i7].onTable) {
                            boolean player1 = false;
                            for (int s = 0; s < player_inno.length; s++) {
                                if (ball[i7].bNo == player_inno[s]) {
                                    player1 = true;
                                    break;
                                }


                            }
                            if (player1) {
                                g.setClip(bcT.game_x + 42, SCREEN_H - 17, 3 * 35, 29);
                                ball[i7].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, SCREEN_H - 17, 3 * 35, 29);
                                ball[i7].drawDown(g);
                            }
                        }
                    }
                }

                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                break;


        }

        // Runs after every state, so the gameType -10 yes/no prompt sits on top of whatever the
        // state drew.
        if (gameType == only_one) {
            bcT.drawyes_no(g, false, true);

        }
        // In state 7, drawjineng can run twice in one frame: once above under isshiyongjn and once
        // here under isnotjn.
        if (bcT.isnotjn) {
            bcT.drawjineng(g);
        }
        // Called once per drawn frame from inside draw(), which ties the table movement to
        // repainting. The early return in state 11 skips it.
        bcT.Game_table_move();
    }

	private void drawNpcGan(Graphics g) {

		int cxx = 0;
		int cyy = 0;
		int cxx1 = 0;
		int cyy1 = 0;

		int pow;
		// The cue sits 4 units back from the ball. Above power 4 it moves back by half the power,
		// as in drawAim: power 10 gives 5 and power 5 gives 2.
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
			cxx = ball[curNpcShahu + ballNum].xx
					+ (MathFP.toInt(MathFP.mul(-ball[curNpcShahu + ballNum].cosarc,
							rFP + MathFP.toFP(sL)
									+ MathFP.toFP(pow))));
			cyy1 = ball[curNpcShahu + ballNum].yy
					+ (MathFP.toInt(MathFP.mul(ball[curNpcShahu + ballNum].sinarc, rFP
							+ MathFP.toFP(pow))));
			cyy = ball[curNpcShahu + ballNum].yy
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
		int cueAngle = 0;

		int angle1 = MathFP.abs(ball[0].sinarc / 46);
		int angle2 = MathFP.abs(ball[0].cosarc / 46);
		// Splits the amount by which angle1 + angle2 exceeds 90 evenly between them, so the
		// corrected pair sums to 90. For example, 50 and 50 give halfExcess = 5, and angle2 - halfExcess = 45.
		int halfExcess = (angle1 + angle2 - 90) / 2;

		// The signs of sin and cos pick the quadrant. Each branch turns the corrected angle into a
		// 0-360 cue rotation for drawCue.
		if (ball[0].sinarc >= 0) {
			if (ball[0].cosarc >= 0) {
				cueAngle = 270 - (angle2 - halfExcess);
			} else {
				cueAngle = 360 - (angle1 - halfExcess);
			}
		} else {
			if (ball[0].cosarc >= 0) {
				cueAngle = MathFP.abs(angle2 - halfExcess) + 90;
			} else {
				cueAngle = 90 - (angle2 - halfExcess);
			}
		}
		drawCue(g, cxx1, cxx, cyy1, cyy, cueAngle);

	}

	public void drawCue(Graphics g, int cxx1, int cxx, int cyy1, int cyy, int angle) {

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
		g.setClip(0, 0, 480, SCREEN_H);

		// Angles from 130 to 300, both included, give Angle_i = 1. Every other angle gives -1.
		if (angle >= 130 && angle <= 300) {
			Angle_i = 1;
		} else {
			Angle_i = -1;
		}
		// 按90度分区, 每3度一帧
		byte qujian = (byte) (angle / 90);
		// Each 90-degree quadrant holds 30 frames of 3 degrees. For example, angle = 200 gives
		// quadrant 2 and frame 66 - 60 = 6, which becomes 36 below.
		qiugan.actionIndex = (byte) (angle / 3 - qujian * 30);

		if (qujian == 0) {
			qiugan.actionIndex = (byte) (29 - qiugan.actionIndex);
			if (angle == 90) {
				qiugan.actionIndex = 0;
			}
			qiugan.tranType = 0;
		} else if (qujian == 1) {
			qiugan.tranType = 1;
		} else if (qujian == 2) {
			qiugan.tranType = 1;
			qiugan.actionIndex += 30;
			if (angle == 180) {
				qiugan.actionIndex = 30;
			}
		} else if (qujian == 3) {
			qiugan.tranType = 0;
			qiugan.actionIndex = (byte) (60 - qiugan.actionIndex);
			if (angle == 270) {
				qiugan.actionIndex = 60;
			}
		}

		// At 360 the quadrant is 4, which no branch above handles, so the frame is set here to
		// match the 0-degree pose.
		if (angle == 360) {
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

		g.setClip(0, 0, 480, SCREEN_H);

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
			g.setClip(0, 0, 480, SCREEN_H);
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
	}// 0为左半帧，1为右半帧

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
				&& (ball[curBall].iY < MathFP.toFP(SCREEN_H - tableY[1])
						+ rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(SCREEN_H - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY < MathFP.toFP(SCREEN_H - tableY[1])
						+ rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(SCREEN_H - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX < (MathFP.toFP(tableX[0]) + rFP)
				&& (ball[curBall].iY > MathFP.toFP(SCREEN_H - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(SCREEN_H - tableY[1]))
				return 3;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY > MathFP.toFP(SCREEN_H - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(SCREEN_H - tableY[1]))
				return 3;
		}
		if (ball[curBall].iX < (MathFP.toFP(tableX[0]) + rFP)
				&& (ball[curBall].iY > MathFP.toFP(SCREEN_H - tableY[1])
						+ rFP)
				&& (ball[curBall].iY < MathFP.toFP(SCREEN_H - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) >= MathFP.toFP(tableX[1]))
				return 2;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(SCREEN_H - tableY[1]))
				return 3;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(SCREEN_H - tableY[0]))
				return 4;
		}
		if (ball[curBall].iX > (MathFP.toFP(tableX[1]) - rFP)
				&& (ball[curBall].iY > MathFP.toFP(SCREEN_H - tableY[1])
						+ rFP)
				&& (ball[curBall].iY < MathFP.toFP(SCREEN_H - tableY[0])
						- rFP)) {
			if (MathFP.add(x1, rFP) <= MathFP.toFP(tableX[0]))
				return 1;
			if (MathFP.add(y1, rFP) <= MathFP.toFP(SCREEN_H - tableY[1]))
				return 3;
			if (MathFP.add(y1, rFP) >= MathFP.toFP(SCREEN_H - tableY[0]))
				return 4;
		}

		// Only the pocket jaw test remains, and it is not needed when mb is clear of every margin.
		if (isAimInMid(mb))
			return 0;
		switch (isNearHole(ball[curBall])) {
		case 1:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[0][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[0][0][1]),
					MathFP.toFP(holeConer[0][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[0][1][1]));
			// After calcAngleRange, the aim direction must lie between the two jaw directions to
			// return 0. Otherwise the jaw is hit and 5 is returned.
			if (-dXNormalized > dcos2 && -dXNormalized > 0
					&& dYNormalized < dsin)
				return 0;
			return 5;
		case 2:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[1][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[1][0][1]),
					MathFP.toFP(holeConer[1][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[1][1][1]));
			if (-dXNormalized > dcos2 && dXNormalized < dcos)
				return 0;
			return 5;
		case 3:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[2][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[2][0][1]),
					MathFP.toFP(holeConer[2][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[2][1][1]));
			if (-dXNormalized > dcos2 && -dXNormalized > 0
					&& dYNormalized > dsin)
				return 0;
			return 5;
		case 4:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[3][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[3][0][1]),
					MathFP.toFP(holeConer[3][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[3][1][1]));
			if (-dXNormalized < dcos2 && -dXNormalized < 0
					&& dYNormalized < dsin)
				return 0;
			return 5;
		case 5:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[4][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[4][0][1]),
					MathFP.toFP(holeConer[4][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[4][1][1]));
			if (-dXNormalized < dcos2 && dXNormalized > dcos)
				return 0;
			return 5;
		case 6:
			calcAngleRange(ball[curBall], MathFP.toFP(holeConer[5][0][0]),
					MathFP.toFP(SCREEN_H - holeConer[5][0][1]),
					MathFP.toFP(holeConer[5][1][0]),
					MathFP.toFP(SCREEN_H - holeConer[5][1][1]));
			if (-dXNormalized < dcos2 && -dXNormalized < 0
					&& dYNormalized > dsin)
				return 0;
			return 5;
		}
		// Not near any pocket and no rail crossed.
		return 0;
	}

	/**
	 * Direction from the ball to two points, each divided by its own distance. The results go
	 * into shared fields and overwrite any earlier call.
	 */
	public void calcAngleRange(Ball ball, int x1, int y1, int x2, int y2) {
		dis = ei.calcDis(ball.iX, ball.iY, x1, y1);
		dcos = MathFP.div(MathFP.sub(x1, ball.iX), dis);
		dsin = MathFP.div(MathFP.sub(y1, ball.iY), dis);
		dis2 = ei.calcDis(ball.iX, ball.iY, x2, y2);
		dcos2 = MathFP.div(MathFP.sub(x2, ball.iX), dis2);
		dsin2 = MathFP.div(MathFP.sub(y2, ball.iY), dis2);
	}

	/**
	 * True only when the ball is more than rFP inside every rail. Exactly on the margin gives
	 * false.
	 */
	public boolean isAimInMid(Ball ball) {
		return ((ball.iX > MathFP.toFP(tableX[0]) + rFP)
				&& (ball.iX < MathFP.toFP(tableX[1]) - rFP)
				&& (ball.iY > MathFP.toFP(SCREEN_H - tableY[1]) + rFP) && (ball.iY < MathFP
				.toFP(SCREEN_H - tableY[0]) - rFP));
	}

	/**
	 * The first match wins. Corner pockets use a radius of 3 * rFP around the hole. Side pockets 2
	 * and 5 use a band 12 pixels either side of holesY[1], within rFP of the rail. Returns 0 when
	 * no pocket is near.
	 */
	public int isNearHole(Ball ball) {
		if (ei.calcDis(MathFP.toFP(holesX[0]),
				MathFP.toFP(SCREEN_H - holesY[0]), ball.iX, ball.iY) < 73728)
			return 1;
		if (ball.iX < (MathFP.toFP(tableX[0]) + rFP)
				&& ball.iY < MathFP.toFP(SCREEN_H - holesY[1] + 12)
				&& ball.iY > MathFP.toFP(SCREEN_H - holesY[1] - 12))
			return 2;
		if (ei.calcDis(MathFP.toFP(holesX[0]),
				MathFP.toFP(SCREEN_H - holesY[2]), ball.iX, ball.iY) < 73728)
			return 3;
		if (ei.calcDis(MathFP.toFP(holesX[1]),
				MathFP.toFP(SCREEN_H - holesY[0]), ball.iX, ball.iY) < 73728)
			return 4;
		if (ball.iX > (MathFP.toFP(tableX[1]) - rFP)
				&& ball.iY < MathFP.toFP(SCREEN_H - holesY[1] + 12)
				&& ball.iY > MathFP.toFP(SCREEN_H - holesY[1] - 12)) {
			return 5;
		}
		if (ei.calcDis(MathFP.toFP(holesX[1]),
				MathFP.toFP(SCREEN_H - holesY[2]), ball.iX, ball.iY) < 73728) {
			return 6;
		}
		return 0;
	}

	private void drawLRkey(Graphics g) {
		Tools.drawPartImage(g, imgLkey, 0, 0, 9, 6, 0, 314);
		// Full-screen clip so the right key at x 468 is not cut off by a clip left from the
		// partial draw.
		g.setClip(0, 0, 480, SCREEN_H);
		g.drawImage(imgRkey, 468, 313, 0);

	}

	private void drawGoalZi(Graphics g) {

	}

	private void drawScore(Graphics g) {
		// Resets the clip before drawing the score bar so an earlier clip cannot hide it.
		g.setClip(0, 0, 480, SCREEN_H);
		int x1 = 90, x2 = 180, y = SCREEN_H - 17;
		g.setColor(0x7e1807);
		g.fillRect(bcT.game_x + 40, SCREEN_H - 19, 224, 16);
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
		// handFrame picks which half of the two-frame hand sprite is drawn. The hand is placed 10 pixels
		// up and left of the chosen ball, offset by bcT.game_x.
		switch (gameType) {
		case -10:
			if (handFrame == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[0].xx
								+ bcT.game_x - 10, ball[0].yy - 10);
			if (handFrame == 1)
				Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
						imgHand.getWidth() >> 1, imgHand.getHeight(),
						ball[0].xx + bcT.game_x - 10,
						ball[0].yy - 10);
			break;

		case 1:
			if (handFrame == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[curPlayerShahu].xx
								+ bcT.game_x - 10,
						ball[curPlayerShahu].yy - 10);
			if (handFrame == 1)
				Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
						imgHand.getWidth() >> 1, imgHand.getHeight(),
						ball[curPlayerShahu].xx + bcT.game_x - 10,
						ball[curPlayerShahu].yy - 10);
			break;
		case 2:
		case 4:
		case 5:
			if (handFrame == 0)
				Tools.drawPartImage(g, imgHand, 0, 0, imgHand.getWidth() >> 1,
						imgHand.getHeight(), ball[0].xx
								+ bcT.game_x - 10, ball[0].yy - 10);
			if (handFrame == 1)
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
					if (handFrame == 0)
						Tools.drawPartImage(g, imgHand, 0, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curNpcShahu + ballNum].xx
										+ bcT.game_x - 10,
								ball[curNpcShahu + ballNum].yy - 10);
					if (handFrame == 1)
						Tools.drawPartImage(g, imgHand,
								imgHand.getWidth() >> 1, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curNpcShahu + ballNum].xx
										+ bcT.game_x - 10,
								ball[curNpcShahu + ballNum].yy - 10);
				}
				if (curPlayer == 0) {
					if (handFrame == 0)
						Tools.drawPartImage(g, imgHand, 0, 0,
								imgHand.getWidth() >> 1, imgHand.getHeight(),
								ball[curPlayerShahu].xx
										+ bcT.game_x - 10,
								ball[curPlayerShahu].yy - 10);
					if (handFrame == 1)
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
				if (handFrame == 0)
					Tools.drawPartImage(g, imgHand, 0, 0,
							imgHand.getWidth() >> 1, imgHand.getHeight(),
							ball[0].xx + bcT.game_x - 10,
							ball[0].yy - 10);
				if (handFrame == 1)
					Tools.drawPartImage(g, imgHand, imgHand.getWidth() >> 1, 0,
							imgHand.getWidth() >> 1, imgHand.getHeight(),
							ball[0].xx + bcT.game_x - 10,
							ball[0].yy - 10);
				break;
			}
			break;
		}
	}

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
 
  // Traces the aiming line from the cue ball until it hits a border, a ball or the obstacle
  public void setBallxian(Ball b)
  {
	 
	  // Without speed, or with the ball off the table, nothing is traced and idAim keeps its old
	  // value.
	  if (b.iV<=0 || !b.onTable)
	  {
		
		return ;
	  }
    dXNormalized = -b.cosarc;
    dYNormalized = b.sinarc;
   
    if(power>4)
    {
    	int halfPower=power>>1;
    }
   

    switch(gameType)
    {
    case -10:
    	
        mb.setBallXY(b.xx, b.yy);
        break;

    case 1: // shahu
        mb.setBallXY(ball[curPlayerShahu].xx, ball[curPlayerShahu].yy);
        break;

    case 2:
    case 4:
    case 5:
    
        mb.setBallXY(b.xx, b.yy);
        break;

    case 3:
        switch(subGameType)
        {
        case 0:
            if(curPlayer == 0)
                mb.setBallXY(ball[curPlayerShahu].xx, ball[curPlayerShahu].yy);
            if(curPlayer == 1)
                mb.setBallXY(ball[curNpcShahu + ballNum].xx, ball[curNpcShahu + ballNum].yy);
            break;

        case 1:
        case 2:
        case 3:
        	
            mb.setBallXY(b.xx, b.yy);
            break;
        }
        break;

    }
    int speedX = MathFP.mul(-dXNormalized, rFP);
    int speedY = MathFP.mul(dYNormalized, rFP);   
    
    int k;
   
    idAim = 0;
   
    
    	// Each pass moves the probe one rFP length along the aim direction. The border is tested
    	// before moving, so the probe never goes more than one step past an edge.
    	for (;;)
    	{
    		
    		k=collisionBorder(mb.iX, mb.iY);
    		if (k!=0)
    			break;
    		
    		mb.iX+=speedX;
    		mb.iY+=speedY;
    		
    		if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
	     	 if(isCollision(mb.iX, mb.iY, rFP, zhangaiqiu.iX, zhangaiqiu.iY, 57344))
	     	 {
	     		 idAim = 100;
	     		 addAngle=1200;
	     		 
	     	 }
    		
    switch(gameType)
    {
    case -10:
    	for(int i=1;i<nballs;i++)
    	{
    		// Index 0 is never scanned, and the aimed ball is skipped by its bNo.
    		if(ball[i].onTable && ball[i].bNo != b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
	            {
	                idAim = i;
	         	       
	                addAngle=1200;
	                break;
	            }
    		
    	}
        break;

    case 1: // shahu
    	 for(int i = 1; i <= ballNum * 2; i++)
         {
             // In shahu the player's own ball is curPlayerShahu, so it is excluded. Balls
             // 1..ballNum*2 cover both sides.
             if(ball[i].onTable && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curPlayerShahu)
             {
                 idAim = i;
                 addAngle=1200;
                 break;
             }
         }
        break;

    case 2:
    case 4:
    case 5:
    	 for(int i=1;i<nballs;i++)
    	    	{
    	    		if(ball[i].onTable&&ball[i].bNo!=b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
    		            {
    		                idAim = i;
    		                addAngle=1200;
    		                break;
    		            }
    	    		
    	    	}
        break;

    case 3:
        switch(subGameType)
        {
        case 0:
        	 for(int i = 1; i <= ballNum * 2; i++)
        	 
             {
        		 if (ball[i].onTable)
        		 {
        			 
        		 
             if(curPlayer == 0 && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curPlayerShahu)
             {
                 idAim = i;
                 addAngle=1200;
                 break;
             }
             
           
            // The NPC's ball index is offset by ballNum, so it is excluded with that offset.
            if (curPlayer == 1 && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP) && i != curNpcShahu + ballNum)
            {
               
                idAim = i;
                addAngle=1200;
                break;
            }           
        	 }
             }
            break;

        case 1:
        case 2:
        case 3:
        	
            for(int i=1;i<nballs;i++)
	    	{
	    		if(ball[i].onTable&&ball[i].bNo!=b.bNo && isCollision(mb.iX, mb.iY, rFP, ball[i].iX, ball[i].iY, rFP))
		            {
		                idAim = i;
		              
		                addAngle=1200;
		                break;
		            }
	    		
	    	}
            
            break;
        }

     default:
    	
     break;
        }
    
    	 if (idAim==100)//障碍
    	 {
    		
    		 if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
    	
    		 while(isCollision(mb.iX, mb.iY, rFP, zhangaiqiu.iX, zhangaiqiu.iY, 57344))
	     	 {
    			
        		 // Steps back by speed/rFP (one unit along the aim direction) until the point no
        		 // longer overlaps the obstacle, leaving the line's end at the contact point.
        		 mb.iX-=MathFP.div(speedX,rFP);
        		 mb.iY-=MathFP.div(speedY,rFP);
	     	 }	   
    			
    	// This break leaves the tracing loop, not a switch, so an obstacle hit ends the trace.
    	break;
    	 }
    	 else
    	 {	
    	if (idAim!=0)
    		{
    		 // Same step-back as for the obstacle, so the line stops touching the target ball
    		 // rather than inside it.
    		 while(isCollision(mb.iX, mb.iY, rFP, ball[idAim].iX, ball[idAim].iY, rFP))
    		 {
        		 mb.iX-=MathFP.div(speedX,rFP);
        		 mb.iY-=MathFP.div(speedY,rFP);
    		 }
    		 break;
    		}
    	 }
    }
     //白球碰到边界进行反弹
    
    
    if (k!=0)
    {
    // addAngle is 2048 for a border stop and 1200 for any ball or obstacle hit.
    addAngle=(2048);
    	switch (k)
    	{
    	// Border codes are 1 left, 2 right, 3 top and 4 bottom. The probe is set one rFP inside
    	// that edge and the crossing component of the direction is flipped. Code 5 puts it back at
    	// the current ball.
    	case 1:mb.iX=MathFP.toFP(tableX[0])+rFP;
    	speedX=-speedX;
    	break;
    	case 2:mb.iX=MathFP.toFP(tableX[1])-rFP;
    	speedX=-speedX;
    	break; 
    	case 3: 	mb.iY=MathFP.toFP(tableY[0])+rFP;
    	speedY=-speedY;
    	break; 
    	case 4:
    		mb.iY=MathFP.toFP(tableY[1])-rFP;
    	speedY=-speedY;
    	break;
    	case 5: 	mb.iX=ball[curBall].iX;
    	 mb.iY=ball[curBall].iY;
    	 break;
    	}
    
    	
    }
   
    mb.XY();
    if (idAim==100)
    {
    	if (BallCanvas.iszhangai&&BallCanvas.zhangai_i==1)
     
    		 {
    		 vx1=zhangaiqiu.iX-mb.iX;
    		 vy1=zhangaiqiu.iY-mb.iY;
    		 int vx2 = 0;
    		 int vy2=0;
    		 switch(gameType)
    		    {
    		    case -10:
    		    		vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;
    		    	break;
    		    case 1: // shahu
    		          	vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;
    		    break;

    		    case 2:
    		    case 4:
    		    case 5:
    		        
    		    	vx2=b.iX-zhangaiqiu.iX;
		    		vy2=b.iY-zhangaiqiu.iY;
    		        break;

    		    case 3:
    		        switch(subGameType)
    		        {
    		        case 0:
    		            if(curPlayer == 0)
    		            {
    		            		vx2=b.iX-zhangaiqiu.iX;
    		            		vy2=b.iY-zhangaiqiu.iY;
    		            }
    		            if(curPlayer == 1)
    		            {
    		            	vx2=b.iX-zhangaiqiu.iX;
		            		vy2=b.iY-zhangaiqiu.iY;

    		            }
    		            break;

    		        case 1:
    		        case 2:
    		        case 3:
    		        	vx2=b.iX-zhangaiqiu.iX;
    		    		vy2=b.iY-zhangaiqiu.iY;

    		            break;
    		        }
    		        break;

    		    default:
    		    	
    		     break;
    		        }
    		 int dist = MathFP.sqrt(MathFP.mul(vx1, vx1) + MathFP.mul(vy1, vy1));
    		 int dist2 = MathFP.sqrt(MathFP.mul(vx2, vx2) + MathFP.mul(vy2, vy2));
    		 zaqiu_cos = (MathFP.div(vx1, dist));
    		 zaqiu_sin= (MathFP.div(vy1, dist));
    		 int cos2 = MathFP.div(vx2, dist2);
    		 int sin2 = MathFP.div(vy2, dist2);
    		 zaqiu_cos = cos2;
    		 zaqiu_sin = sin2;
    		 // Only these last values are kept: a unit vector pointing from the obstacle centre
    		 // toward the aim line's end point.
    		 vx1=zhangaiqiu.iX-mb.iX;
    		 vy1=zhangaiqiu.iY-mb.iY;
    		 dist = MathFP.sqrt(MathFP.mul(-vx1, -vx1) + MathFP.mul(-vy1, -vy1));
	 	zaqiu_cos = (MathFP.div(-vx1, dist));
	 	zaqiu_sin= (MathFP.div(-vy1, dist));
    		  }
    	
    }
    
    
}

 
   public void drawzhangai(Graphics g,int x,int y,int angle)
   {
	   // Resets the clip to the whole 480x320 screen, since earlier drawing may have narrowed it.
	   g.setClip(0, 0, 480, SCREEN_H);
	   switch(BallCanvas.zhangai_i)
	   {case 0:
		      
		   BallCanvas.zhangai_z=0;
		   g.drawImage(BallCanvas.zhangai[0],x, y, 0);
		   break;
	   case 1:
		   // The shadow is drawn 2 pixels offset first, so the obstacle image lands on top of it.
		   g.drawImage(BallCanvas.zhangai[2],x+2, y+2, 0);
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z],x, y, 0);
		   BallCanvas.zhangai_z=0;
		   break;
	   case 2:
		   // zhangai_z cycles images 0-2 for the body and 3-4 for the overlay. Resetting it above
		   // 100 keeps it small. Anchor 17 is HCENTER|TOP.
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z%3],x, y, 0);
		   g.drawImage(BallCanvas.zhangai[BallCanvas.zhangai_z%2+3],x+(BallCanvas.zhangai[0].getWidth()>>1), y+((BallCanvas.zhangai[0].getHeight()-BallCanvas.zhangai[3].getHeight())>>1), 17);
		    BallCanvas.zhangai_z++;
		    if (BallCanvas.zhangai_z>100)
		    {   BallCanvas.zhangai_z=0;
		    }
		   break;
	   }
	   
   }
  private void drawTable(Graphics g) {
	   
	    g.setClip(0, 0, 480, SCREEN_H);
	    
	    bcT.draw_Game(g,bcT.game_x);
	    g.setClip(0, 0, 480, SCREEN_H); 
	
	    g.setClip(0, 0, 480, SCREEN_H);
	    if((gameType == SHAHU) || gameType == DOUBLE_PLAYER && subGameType == subSHAHU)
        {
             g.drawImage(imgCurShahu,  center[0] - (imgCurShahu.getWidth() >> 1)+bcT.game_x, center[1] - (imgCurShahu.getWidth() >> 1), 0);
	    
             if(disBallShahu < 0x9000 && disBallShahu >= 0)
	            {
	                // Inside range 0..0x9000 the marker blinks to image 3 while flashShahu is
	                // 18-19, 12-13 or 5-7.
	                if(flashShahu < 20 && flashShahu > 17 || flashShahu < 14 && flashShahu > 11 || flashShahu < 8 && flashShahu > 4)
	                    g.drawImage(imgShahu[3], center[0] - (imgShahu[3].getHeight() >> 1)+bcT.game_x, center[1] - (imgShahu[3].getHeight() >> 1), 0);
	                else
	                    g.drawImage(imgShahu[2], center[0] - (imgShahu[2].getHeight() >> 1)+bcT.game_x, center[1] - (imgShahu[2].getHeight() >> 1), 0);
	            }
	         }
	       // The obstacle is drawn last so it sits above the table, shifted by game_x like the
	       // rest.
	       if (BallCanvas.iszhangai)
	       drawzhangai(g,BallCanvas.zhangai_x+bcT.game_x,BallCanvas.zhangai_y,0);
	  
  } 	//球杆精灵
	/**
	 * Applies state tag and first releases resources when nowTag is 10. Nulling player[] there
	 * means any later step that reads player[0] throws, and the catch at the end swallows it, so
	 * state is then left unchanged.
	 */
	protected void updateState(byte tag,byte nowTag){	//更新桌球游戏状态
		try {
			switch(nowTag){
			case 10: 
				total=null;
				endScore=null;
				bx=null;
				by=null;
				id=null;
				side=null;
				tan=null;
				inWrongNo=null;
				inWrongNo2=null;
				beforColorIn=null;
				beforColorIn2=null;
				sDialog=null;
				player[0]=null;
				player[1]=null;
				int i = 0;
				for(i=0;i<nballs;i++){
					ball[i]=null;
				}
				bcT.tongjiebj = null;
				bcT.tongjiesz = null;
				mb=null;
				mb1=null;
				mb2=null;
				imgFinish=null;
				img_end =null;
				lips=null;
				for(i =0;i<imgBall.length;i++){
					imgBall[i]=null;		
				}
				ei=null;
				break;
			default:
			    break;
			}
			switch (tag) {
			case 11:
				bcT.String_y = 45;
				lastState=11;
				dialog=dialog>=0?dialog:-dialog;
				timeCount=0;
				dropIndex=0;
				dropX=33;    //y:256
				dropY=256;
				break;
			case 6:
				lastState=6;
				switch (gameType) {
				case 1:
					curNpcShahu++;
					curBall=(byte) (curNpcShahu+ballNum);	
					flashShahu=20;
					//根据球与沙壶的距离加分
					if(disBallShahu<102400&&disBallShahu>=69632){
						score+=5;
					}
					if(disBallShahu<69632&&disBallShahu>=36864){
						score+=10;
					}
					if(disBallShahu<36864&&disBallShahu>=0){
						score+=15;
					}
					ball[curNpcShahu+ballNum].onTable = true;
					break;
				case 2:
					int k;
					int m;
					// Moves to the next pocket row only when the current row holds an entry, so an
					// empty row is reused.
					if(inNo[inRi][0]!=0){
						inRi++;
					}
					// Each of the bCN earlier pocketed balls that is not the player's colour takes
					// one off curInNum. Zeroing beforColorIn[0] keeps this from running again.
					if(beforColorIn[0]!=0&&player[0].color!=0){
						for(k=0;k<bCN;k++){
							if(ball[beforColorIn[k]].color!=player[0].color){
								curInNum--;
							}
						}
						 beforColorIn[0]=0;
					}
					if(player[0].color!=0){
					//连续进球按累加规则计分
					for(k=1;k<=curInNum;k++){
						for(m=1;m<=k;m++){
							sum+=m;
						}
					}
						score+=sum*10;
					}
					sum = 0;
					ball[0].onTable = true;
					break;
				default:
					break;
				}
				playerHitSide=false;	
				curInNum=0;				
				curPlayer=1;
				player[0].canHit=false;
				player[1].canHit=true;
				isDrop=false;				
				dropIndex=0;
				dropX=33;    
				dropY=256;
				break;
			case 10:
				isDrawfen=false;
				int k;
				int m;
				if(inNo[inRi][0]!=0){
					inRi++;
				}
				for(k=1;k<=curInNum;k++){
					for(m=1;m<=k;m++){
						sum+=m;
					}
				}
				score+=sum*10;
				sum = 0;
				releaseImage();
				qiugan = null;
				bcT.menu_tiao = new Image[2];
				bcT.menu_tiao[0] = Tools.getImage("/our/cdxz0.png");
				bcT.menu_tiao[1] = Tools.getImage("/our/cdxz1.png");
				bcT.shopbj     = Tools.getImage("/our/bj1.png");
				img_end   = new Image[2];
				img_end[0]= Tools.getImage("/our/win.png");
				img_end[1]= Tools.getImage("/our/lost.png");
				if(bcT.tongjiebj==null){
					bcT.tongjiebj = BallCanvas.loadImage("/our/tj.png");
				}
				if(bcT.tongjiesz==null){
					bcT.tongjiesz = BallCanvas.loadImage("/our/tjshuzi.png");
				}
				boolean isWind = player[0].winner;			
				bcT.add_moner=0;
				// True only for gamelevelID 44 (44%4==0 and 44/4==11).
				if(BallCanvas.moshi_ID==0 && (bcT.gamelevelID)%4==0&&(bcT.gamelevelID)/4==11){
					bcT.storyWin = 1;
					bcT.storyWinrms();
					bcT.string_str = bcT.parseTxt("恭喜你战胜所有对手，赢得“台球决斗王”的称号！现在你可以去自由模式和对战模式找寻想要的对手去战斗了！加油！希望你能取得更好的成绩！",360,BallCanvas.smallFont,'n');	
				}
				// old_moner keeps the balance from before add_moner is applied.
				bcT.old_moner=bcT.man_money;
				bcT.man_money += bcT.add_moner;
				bcT.saveisman(bcT.load_ID);	
				// This early return skips the final state=tag and System.gc(), so state keeps its
				// old value.
				if(!bcT.sms_level_1.isComplete()&&bcT.is_show)
          {
            bcT.isShiWan=10;
			bcT.saveShiWan();
                    bcT.sms.smsMoveY=0;
                    BallCanvas.sms_i = 0;
                    System.out.println("552211");
					BallCanvas.clearKey();
					bcT.gotosplash();
                    return ;
          }
		    switch (gameType) {
			 case 1:
					if(player[0].winner){		
						score += 100; 
						bcT.gotoWin();
					}else{
						bcT.gotoLose();				
					}break;
			case 2:
			case 4:
			case 5:
					df=null;
					bcT.intmoney1=null;
					if (player[0].winner) {
						score += 100; 
						bcT.gotoWin();
					}else{
						bcT.gotoLose();
				    }break;
			case 3:
				bcT.gotoWin();break;						
			default:break;
			}
			// The reset below runs after gotoWin/gotoLose, so the next game starts with no colours
			// assigned, 7 solid and 7 striped balls, and the cue pointing at 270 degrees (90 in
			// fixed point).
			bcT.SLEEP_TIME = 50;
			isChoose=true;
			isChoice=false;
			setWhiteBall();
			inNum=0;
			PlayerinNum=0;
			NPCinNum=0;
			player[0].color=0;
			player[1].color=0;
			fullBallNum=7; 
			halfBallNum=7;
			angleFP=MathFP.toFP(90);
			Angle=270;
			break;
		case 12:
			ischooseOK=false;
			lastState=12;	
			dropIndex=0; 
			dropX=33;  
			dropY=256;
			break;
		case 9:
			lastState=9;
			switch(gameType){
			case 1:
				curPlayer=0;
				curPlayerShahu++;
				// Player stones use indices from 1 up. Opponent stones sit after ballNum, at
				// curNpcShahu+ballNum.
				curBall=(byte) (curPlayerShahu);
				ball[curPlayerShahu].onTable = true;
				ball[curPlayerShahu].setBallXY(center[0],240);			
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 2:
			case 4:
			case 5:
				ball[0].onTable=true;
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				break;
			case 3:
				// If both canHit flags are set, player 1 takes the turn because it is checked
				// second.
				if(player[0].canHit){
					curPlayer=0;
				}
				if(player[1].canHit){
					curPlayer=1;
				}
				if(subGameType==subNORMAL||subGameType==subNINE||subGameType==subSNOOKER){
					ball[0].onTable=true;
				}
				if(subGameType==subSHAHU){
					switch(curPlayer){
					case 0:
						curPlayerShahu++;
						curBall=(byte) (curPlayerShahu);
						ball[curPlayerShahu].onTable = true;
						ball[curPlayerShahu].setBallXY(center[0],240);
						break;
					case 1:
						curNpcShahu++;
						curBall=(byte) (curNpcShahu+ballNum);
						ball[curNpcShahu+ballNum].onTable = true;
						ball[curNpcShahu+ballNum].setBallXY(center[0],240);
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}			
			dropIndex=0;
			dropX=33;    
			dropY=256;
			break;
		case 7:
			lastState=7;
			switch(gameType){
			case 2:
				// Starts at 0, yet gives the same total as the 1-based loop in case 6. For 3 balls
				// it is 0+1+3+6=10, so 100 points.
				for(int i=0;i<=curInNum2;i++){
					for(int j=0;j<=i;j++){
						sum+=j;
					}
				}
				scoreNPC+=sum*10;
				sum=0;
				curInNum2=0;
				break;
			default:
				break;
			}
			flashShahu=20;
			switch(gameType){
			case -10:
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 2:
			case 4:
			case 5:
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 3:
				if(player[0].canHit){
					curPlayer=0;
					if(inNo2[inRi2][0]!=0){
						inRi2++;
					}
					for(int i=0;i<=curInNum2;i++){
						for(int j=0;j<=i;j++){
							sum+=j;
						}
					}
					scoreNPC+=sum*10;
					sum=0;
					curInNum2=0;
				}
				if(player[1].canHit){
					curPlayer=1;
					if(inNo[inRi][0]!=0){
						inRi++;
					}
					for(int i=0;i<=curInNum;i++){
						for(int j=0;j<=i;j++){
							sum+=j;
						}
					}
					score+=sum*10;
					sum=0;
				}
				isDrop=false;
				isAim=true;
				break;
			default:
				break;
			}
			dropIndex=0;
			dropX=33;    
			dropY=256;
			break;
		case 8:
			lastState=8;
			break;		
		case 13:
			lastState=13;
			timeCount=20;
			bounceH=20;
			speedZi=5;
			break;		
		default:
			break;
		}
		state=tag;
		// Lets images released above be reclaimed before the next screen loads.
		System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**按下键时移动开球瞄准点*/
	private void keyDownDrop() {
		// dropIndex names one of nine aim points relative to the start (33,256): 0 is the centre,
		// 1 and 5 are 5 and 10 px up, 2 and 6 are 5 and 10 px down, 3 and 7 are 5 and 10 px left,
		// and 4 and 8 are 5 and 10 px right. A diagonal move snaps onto the vertical axis. At 6
		// the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=2;
			dropY+=5;
			break;
		case 1:
			dropIndex=0;
			dropY+=5;
			break;
		case 2:
			dropIndex=6;
			dropY+=5;
			break;
		case 3:
			dropIndex=2;
			dropY+=5;
			dropX+=5;
			break;
		case 4:
			dropIndex=2;
			dropY+=5;
			dropX-=5;
			break;
		case 5:
			dropIndex=1;
			dropY+=5;
			break;
		case 6:
			break;
		case 7:
			dropIndex=2;
			dropY+=5;
			dropX+=10;
			break;
		case 8: 
			dropIndex=2;
			dropY+=5;
			dropX-=10;
			break;
		}
	}
	/**按上键时移动开球瞄准点*/
	private void keyUpDrop() {
		// Same point layout as keyDownDrop. At 5 the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=1;
			dropY-=5;
			break;
		case 1:
			dropIndex=5;
			dropY-=5;
			break;
		case 2:
			dropIndex=0;
			dropY-=5;
			break;
		case 3:
			dropIndex=1;
			dropY-=5;
			dropX+=5;
			break;
		case 4:
			dropIndex=1;
			dropY-=5;
			dropX-=5;
			break;
		case 5:
			break;
		case 6:
			dropIndex=2;
			dropY-=5;
			break;
		case 7:
			dropIndex=1;
			dropY-=5;
			dropX+=10;
			break;
		case 8:
			dropIndex=1;
			dropY-=5;
			dropX-=10;
			break;
		}
	}
	/**按右键时移动开球瞄准点*/
	private void keyRightDrop() {
		// Moves onto the horizontal axis. At 8 the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=4;
			dropX+=5;
			break;
		case 1:
			dropIndex=4;
			dropX+=5;
			dropY+=5;
			break;
		case 2:
			dropIndex=4;
			dropX+=5;
			dropY-=5;
			break;
		case 3:
			dropIndex=0;
			dropX+=5;
			break;
		case 4:
			dropIndex=8;
			dropX+=5;
			break;
		case 5:
			dropIndex=4;
			dropX+=5;
			dropY+=10;
			break;
		case 6:
			dropIndex=4;
			dropX+=5;
			dropY-=10;
			break;
		case 7:
			dropIndex=3;
			dropX+=5;
			break;
		case 8:
			break;
		}
	}
	/**按左键时移动开球瞄准点*/
	private void keyLeftDrop() {
		// There is no case 7, so the leftmost point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=3;
			dropX-=5;
			break;
		case 1:
			dropIndex=3;
			dropX-=5;
			dropY+=5;
			break;
		case 2:
			dropIndex=3;
			dropX-=5;
			dropY-=5;
			break;
		case 3:
			dropIndex=7;
			dropX-=5;
			break;
		case 4:
			dropIndex=0;
			dropX-=5;
			break;
		case 5:
			dropIndex=3;
			dropX-=5;
			dropY+=10;
			break;
		case 6:
			dropIndex=3;
			dropX-=5;
			dropY-=10;
			break;
		case 8:
			dropIndex=4;
			dropX-=5;
			break;
		}
	}
	/**
	 * 选择美女的规则
	 */
	void setCurBeauty(){
		// Career rounds not listed leave curBeauty unchanged.
		switch (BallCanvas.gameType) {
		case 0:
			switch (BallCanvas.curCareerPlay) {
			case 20:
			case 0:curBeauty=5;break;//5
			case 2:curBeauty=4;break;//4
			case 3:
			case 17:curBeauty=0;break;//0
			case 13:
			case 6:curBeauty=1;break;//1
			case 14:
			case 8:curBeauty=3;break;//3
			case 15:
			case 10:curBeauty=2;break;//2
			case 18:
			case 12:curBeauty=4;break;//4
			case 19:
			case 9:
			case 7:curBeauty=8;break;//8
			case 11:
			case 5:curBeauty=7;break;//7
			case 21:curBeauty=9;break;//9
			}
			break;
		case 1:
			switch (curBeauty) {
			case 0:;break;
			}
			break;
		}
	}
	void getImgNum(){
		// Loads only while the field is null, so nulling it elsewhere forces a reload.
		if(imgNum == null){
			imgNum = Tools.getImage("/shop/sz1.png");
		}
	}
	void getBallShadow(){
		if(imgBallShadow == null){
			imgBallShadow = Tools.getImage("/game/shadow.png");
		}
	}
	void getLRkeyImg(){
		if(imgLkey == null){
			imgLkey = Tools.getImage("/game/arrow.png");
		}
		if(imgRkey == null){
			imgRkey = Tools.getImage("/game/rNum.png");
		}
	}
	void getBallImage(){
		imgBall=new Image[nballs];
		for (int i = 0; i < imgBall.length; i++) {
			if(imgBall[i]==null){
				imgBall[i]=Tools.getImage("/game/ball/"+i+".png");
			}
		}
	}
	void getImgShahu(){
		imgShahu=new Image[4];
		for (int i = 0; i < 4; i++) {
			if(imgShahu[i]==null){
				imgShahu[i]=Tools.getImage("/game/shahu"+i+".png");
			}
		}
	}
	/** 玩家的角色头像*/
	void getPlayerHeadImg(){
		//无需加载
	}
	void getHandImage(){
		if(imgHand == null){
			imgHand = Tools.getImage("/game/hand.png");
		}
	}
    
	// Loads the coin image if it is not loaded yet
	void getCoinImage() {
            if (imgCoin == null)
                imgCoin = Tools.getImage("/game/coin.png");

	}	

	// Loads the input box images if they are not loaded yet
    void getTextfiled() {
        if (imgTextFiled == null) {
            imgTextFiled = Tools.getImage("/game/jjjt.png");
        }
        if (imgshan == null) {
            imgshan = Tools.getImage("/game/shanshuo.png");
        }
        if (imgshan1 == null) {
            imgshan1 = Tools.getImage("/game/shanshuo1.png");
        }

    }

	// Release images
	public void releaseImage() {
            imgLeftback = null;
            imgCue = null;
            imgHand = null;
            imgCoin = null;
            // The imgShahu slots are cleared only for gameType 1, or gameType 3 with subGameType
            // 0, and imgShahu must be non-null there. The array itself stays allocated.
            switch (gameType) {
                case 1:
                    for (int i = 0; i < imgShahu.length; i++) {
                        imgShahu[i] = null;
                    }
                    break;
                case 3:
                    switch (subGameType) {
                        case 0:
                            for (int i = 0; i < imgShahu.length; i++) {
                                imgShahu[i] = null;
                            }

                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            imgLkey = null;
            imgRkey = null;

            imgBallShadow = null;
            imgCurShahu = null;
            imgNum = null;
	}

	// Load animation data
	public void LoadAnimation(Animation ani, String path) {
                // Images are loaded before the data stream is opened. If imagePath is null, any
                // existing images array is kept.
                if (ani.imagePath != null) {
                    ani.images = new Image[ani.imagePath.length];
                    for (int i = 0; i < ani.imagePath.length; i++) {
                        ani.images[i] = BallCanvas.loadImage(ani.imagePath[i]);
                    }
                }
		// Any read error is caught and only logged, so ani can be left partly filled.
		try {
                    DataInputStream in = new DataInputStream(DeviceManager.device.getResourceAsStream("/" + path));
                    ani.dataType = in.readByte();
                    ani.flag0 = in.readByte();
                    ani.flag1 = in.readByte();
                    short size = in.readShort();
                    // Each module takes 5 slots: x, y, w, h and an image index. With 3 modules
                    // this is 15 slots.
                    ani.modules = new short[size * 5];
                    for (int i = 0; i < ani.modules.length; i += 5) {
                        ani.modules[i] = in.readShort();
                        ani.modules[i + 1] = in.readShort();
                        // w and h are bytes when dataType is 1 and shorts when it is 2. Any other
                        // dataType reads neither and leaves them 0.
                        if (ani.dataType == 1) {
                            ani.modules[i + 2] = in.readByte();
                            ani.modules[i + 3] = in.readByte();
                        } else if (ani.dataType == 2) {
                            ani.modules[i + 2] = in.readShort();
                            ani.modules[i + 3] = in.readShort();
                        }
                        ani.modules[i + 4] = in.readByte();
                    }
	
                    // This count is a signed byte, so 128 or more reads as negative. The array
                    // creation then throws and lands in the catch.
                    size = in.readByte();
                    ani.frames = new short[size][];
                    short num = 0;
                    // With flag0 at 1 only attBox is read, at 2 only colBox, and at 3 both, with
                    // attBox first. Any other value reads neither.
                    switch (ani.flag0) {
                        case 1:
                            ani.attBox = new short[size][];
                            break;
                        case 2:
                            ani.colBox = new short[size][];
                            break;
                        case 3:
                            ani.attBox = new short[size][];
                            ani.colBox = new short[size][];
                            break;
                    }
                    for (int i = 0; i < size; i++) {
                        switch (ani.flag0) {
                            case 1:
                                ani.attBox[i] = new short[4];
                                for (int n = 0; n < 4; n++) {
                                    if (ani.dataType == 1) {
                                        ani.attBox[i][n] = in.readByte();
                                    } else if (ani.dataType == 2) {
                                        ani.attBox[i][n] = in.readShort();
                                    }
                                }
                                break;
                            case 2:
                                ani.colBox[i] = new short[4];
                                for (int n = 0; n < 4; n++) {
                                    if (ani.dataType == 1) {
                                        ani.colBox[i][n] = in.readByte();
                                    } else if (ani.dataType == 2) {
                                        ani.colBox[i][n] = in.readShort();
                                    }
                                }
                                break;
                            case 3:
                                ani.attBox[i] = new short[4];
                                for (int n = 0; n < 4; n++) {
                                    if (ani.dataType == 1) {
                                        ani.attBox[i][n] = in.readByte();
                                    } else if (ani.dataType == 2) {
                                        ani.attBox[i][n] = in.readShort();
                                    }
                                }
                                ani.colBox[i] = new short[4];
                                for (int n = 0; n < 4; n++) {
                                    if (ani.dataType == 1) {
                                        ani.colBox[i][n] = in.readByte();
                                    } else if (ani.dataType == 2) {
                                        ani.colBox[i][n] = in.readShort();
                                    }
                                }
                                break;
                        }
	
                        // Each frame piece takes 4 slots: dx, dy, a transform code and a module
                        // number.
                        num = in.readByte();
                        ani.frames[i] = new short[num * 4];
                        for (int n = 0; n < ani.frames[i].length; n += 4) {
                            if (ani.dataType == 1) {
                                ani.frames[i][n] = in.readByte();
                                ani.frames[i][n + 1] = in.readByte();
                            } else if (ani.dataType == 2) {
                                ani.frames[i][n] = in.readShort();
                                ani.frames[i][n + 1] = in.readShort();
                            }
                            ani.frames[i][n + 2] = in.readByte();
                            // The module number is always a short, whatever the dataType.
                            ani.frames[i][n + 3] = in.readShort();
                        }
                    }
	
                    size = in.readByte();
                    ani.actions = new short[size][];
                    for (int i = 0; i < size; i++) {
                        num = in.readByte();
                        // Each action step is a pair of delay and frame index.
                        ani.actions[i] = new short[num * 2];
                        for (int n = 0; n < ani.actions[i].length; n += 2) {
                            ani.actions[i][n] = in.readByte();
                            ani.actions[i][n + 1] = in.readByte();
                        }
                    }
                    in.close();
                    System.out.println("Load Animation:" + path + "  OK");

		} catch (Exception e) {
                    System.out.println("Load Animation:" + path + "  Err");
		}
	}

	// Release animation data
	public void AnimationDispose(Animation ani) {
            int i;
            // imagePath and images must both be non-null, and images must be at least as long as
            // imagePath.
            for (i = 0; i < ani.imagePath.length; i++) {
                ani.images[i] = null;
            }
            ani.images = null;

            ani.modules = null;

            if (ani.frames != null) {
                for (i = 0; i < ani.frames.length; i++) {
                    ani.frames[i] = null;
                }
            }
            ani.frames = null;

            if (ani.attBox != null) {
                for (i = 0; i < ani.attBox.length; i++) {
                    ani.attBox[i] = null;
                }
            }
            ani.attBox = null;
            if (ani.colBox != null) {
                for (i = 0; i < ani.colBox.length; i++) {
                    ani.colBox[i] = null;
                }
            }
            ani.colBox = null;
            if (ani.actions != null) {
                for (i = 0; i < ani.actions.length; i++) {
                    ani.actions[i] = null;
                }
            }
            ani.actions = null;
	}

	// Draw action
	public void drawAction(Graphics g, Sprite sprite, boolean play, int mapX, int mapY,
			int anchor) {

		boolean filpX = false;
		if (sprite.tranType == 0) {
			filpX = false;
		} else if (sprite.tranType == 1) {
			filpX = true;
		}

		short fIndex = (short) (sprite.ani.actions[sprite.actionIndex].length / 2);
		if (sprite.actionIndex < sprite.ani.actions.length) {
                    // Past the last step, the action wraps to step 0 and marks isDrawOver.
                    if (sprite.frameIndex >= fIndex) {
                        sprite.frameIndex = 0;
                        sprite.isDrawOver = true;
                    }

                    if (sprite.frameIndex < fIndex) {

                        sprite.delay = (byte) (sprite.ani.actions[sprite.actionIndex][sprite.frameIndex << 1]);

                        drawFrame(g, sprite.ani,
                                sprite.ani.actions[sprite.actionIndex][(sprite.frameIndex << 1) + 1],
                                mapX + sprite.x, mapY + sprite.y, filpX, anchor);

                        // A step stays on screen for delay calls before advancing. With delay 3,
                        // delayID goes 1, 2, 3 and then resets. A delay of 0 or 1 advances on
                        // every call. With play false, the step holds but delayID keeps cycling.
                        if (sprite.delayID < sprite.delay) {
                            sprite.delayID++;
                        } else {
                            sprite.delayID = 1;
                            if (play) {
                                sprite.frameIndex++;
                            }
                        }
                    }
		}
	}

	// Get colbox
	public short[] getColBox(Sprite sprite, short index, int x, int y) {

		short[] col = new short[4];
		// The step count comes from actionIndex, but the box lookup below uses index.
		short fIndex = (short) (sprite.ani.actions[sprite.actionIndex].length / 2);
		if (sprite.frameIndex >= fIndex) {
			sprite.frameIndex = 0;
		}
		// Odd slots of an action hold the frame index.
		short num = (short) (sprite.frameIndex * 2 + 1);

		// colBox stores left, top, right and bottom. The result is position plus width and height.
		// Box {2,4,10,12} at x=100, y=50 gives {102,54,8,8}. colBox exists only when flag0 was 2
		// or 3.
		col[0] = (short) (sprite.ani.colBox[sprite.ani.actions[index][num]][0] + x);
		col[1] = (short) (sprite.ani.colBox[sprite.ani.actions[index][num]][1] + y);
		col[2] = (short) (sprite.ani.colBox[sprite.ani.actions[index][num]][2] - sprite.ani.colBox[sprite.ani.actions[index][num]][0]);
		col[3] = (short) (sprite.ani.colBox[sprite.ani.actions[index][num]][3] - sprite.ani.colBox[sprite.ani.actions[index][num]][1]);

		return col;
	}

        // Draw frame
	public void drawFrame(Graphics g, Animation ani, short index, int x, int y, boolean filpX,
			int anchor) {

		short[] modules = ani.modules;
		short[] frame = ani.frames[index];

		short dx;
		short dy;
		byte type;
		short num;
		boolean f = false;
		for (int i = 0; i < frame.length; i += 4) {
			// Each module spans 5 slots, so module 2 starts at slot 10.
			num = (short) (frame[i + 3] * 5);
			type = (byte) frame[i + 2];
			dx = frame[i];
			dy = frame[i + 1];
			// Flipping swaps codes 0 and 1, and 2 and 3. These map to none and mirror, and to
			// mirror-rotate-180 and rotate-180, in drawSprite.
			if (filpX) {
				if (type == 0) {
					type = 1;
				} else if (type == 1) {
					type = 0;
				} else if (type == 2) {
					type = 3;
				} else if (type == 3) {
					type = 2;
				}
				// This mirrors the piece around x. With dx=5 and w=10, the piece covered 5..15 and
				// now covers -15..-5.
				dx = (short) (-(dx + modules[num + 2]));
			}
			// This skips pieces wholly outside the 480x320 area. The test treats x+dx and y+dy as
			// the top-left corner, whatever anchor is.
			if((x + dx + modules[num + 2]) >= 0 && (y + dy + modules[num + 3]) >= 0
					&& (x + dx) < 480 && (y + dy) < SCREEN_H){
				f = true;
			}else{
				f=false;
			}
			if(f){
			 drawSprite(g, ani.images[modules[num + 4]], modules[num], modules[num + 1],
					modules[num + 2], modules[num + 3], x + dx, y + dy, type, anchor);}
		}

	}
	// Draw sprite
	public void drawSprite(Graphics g, Image image, short sx, short sy, short w,
			short h, int dx, int dy, byte tranType, int anchor) {

		// This maps the animation's transform codes to the MIDP Sprite TRANS_ constants. Code 1
		// becomes TRANS_MIRROR, 2 becomes TRANS_MIRROR_ROT180, and 4/11 become TRANS_ROT90. Codes
		// outside 0..11 pass through unchanged.
		if (tranType == 0) {
			tranType = 0;
		} else if (tranType == 1) {
			tranType = 2;
		} else if (tranType == 2) {
			tranType = 1;
		} else if (tranType == 3) {
			tranType = 3;
		} else if (tranType == 4 || tranType == 11) {
			tranType = 5;
		} else if (tranType == 5 || tranType == 10) {
			tranType = 6;
		} else if (tranType == 6 || tranType == 9) {
			tranType = 7;
		} else if (tranType == 7 || tranType == 8) {
			tranType = 4;
		}
		drawRegion(g, image, sx, sy, w, h, tranType, dx, dy, anchor);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int tran,
			int dx, int dy, int anchor) {
		g.drawRegion(img, sx, sy, w, h, tran, dx, dy, anchor);
	}
}
