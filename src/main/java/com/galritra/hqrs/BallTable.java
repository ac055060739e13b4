package com.galritra.hqrs;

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
    static int xx1;
    static int xx2;
    static int yuanR;
    static int yy1;
    static int yy2;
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
    float a1;
    public int addAngle;
    public int addTable;
    float b1;
    int bCN;
    int bCN2;
    /**声明球对象*/
    Ball[] ball;
    /**声明格式球的数量*/
    int ballNum;
    int[] beforColorIn;
    int[] beforColorIn2;
    public boolean bloshan;
    int bs;
    Image bufferImage;
    int[] bx;
    int[] by;
    float c1;
    int color;
    int cos;
    float cos1;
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
    float sin1;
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
    byte h = 20;
    int rFP = 24576;
    boolean isHitFirst = true;
    byte sh = 0;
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
    int sb = 0;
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
}
