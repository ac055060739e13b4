package com.galritra.hqrs;
import javax.microedition.lcdui.Image;

/**
 * Holds the table state and runs one frame of play in process(); bcT, bt, playerNow and playerOpp
 * are static, so only one table is live at a time.
 */
public class BallTable {

    public static BallCanvas bcT;
    static BallTable bt;
    public static Player playerNow;
    public static Player playerOpp;
    /**
     * Ball numbers matched against bNo in the potting animation; a matching potted ball slides to
     * the player side and any other ball to the NPC side.
     */
    public static int[] player_inno;
    /**
     * Target point and rack reference in screen pixels. Physics targets use (center[0], 320 -
     * center[1]), the same 320 - y flip applied to every hole below.
     */
    static final int[] center = {159, 74};
    /**
     * Pocket x columns. Together with holesY they give six pockets, numbered hx * 3 + hy: 0-2 are
     * in the left column and 3-5 in the right, top to bottom.
     */
    static final int[] holesX = {90, 228};
    /**
     * Pocket y rows in screen pixels. They are always flipped with 320 - y before use as
     * fixed-point aim targets.
     */
    static final int[] holesY = {14, 149, 285};

    int addTable;
    float b1;
    //用于计算球的碰撞
    Ball[] ball;
    int ballNum;
    int[] bx;
    int[] by;
    int curNpcShahu;
    /**0是玩家 1是机器人*/
    byte curPlayer;
    int curPlayerShahu;
    int dXNormalized;
    int dYNormalized;
    int dcos;
    int dis;
    /**沙狐距离中心点的距离*/
    int disBallShahu;
    int disBallShahu2;
    int dropIndex;
    int dropX;
    int dropY;
    int dsin;
    //用于计算球的碰撞
    Engine ei;
    /**
     * Only endScore[0][row][0] is used. Row 0 is the ball index, 1 the hole number (0-5), 2 the
     * shot type and 3 the angle score, the same row layout as total.
     */
    int[][][] endScore;
    byte gameType;
    boolean hit;
    int[] id;
    boolean isAddPower;
    boolean isAim;
    boolean isBingo;
    boolean isDrop;
    boolean isMoveWhiteBall;
    boolean isPower;
    boolean ischooseOK;
    /**
     * mb1 and mb2 are scratch balls for the NPC's trial collision, so that ballHit there never
     * moves a real ball.
     */
    Ball mb1;
    Ball mb2;
    byte npcXAim;
    byte npcYAim;
    public byte only_ID;
    public byte only_i;
    int piX;
    int piY;
    Player[] player;
    int power;
    /**npc的力度*/
    int powerNPC;
    int s2;
    /**二级状态*/
    byte secondState;
    int siX;
    int siY;
    /**游戏状态*/
    byte state;
    String strtalk;
    byte subGameType;
    int t;
    /**
     * total[i][row][n] holds candidate n for ball i, with rows 0 ball, 1 hole, 2 type and 3 angle.
     * id[i] counts the valid candidates, so only indices below id[i] are meaningful.
     */
    int[][][] total;
    int vt;
    boolean isChoice = false;
    byte speedZi = 10;
    byte h = 20;
    boolean isHitFirst = true;
    boolean isDrawNum = false;
    int maxpower;
    boolean isStart;
    boolean isChoose;
    boolean full;
    boolean half;
    boolean redBallin;
    boolean colorBallin;
    boolean noBallIn;
    int timeCount;
    byte speedImg;
    public String[] game_teach;
    int hNo;
    /**加速度*/
    int a;
    int addropY;
    int flashPW;
    int flashTable;
    int NpcFlash;
    boolean enterBackScene;
    boolean isMove;
    boolean playerHitSide;
    boolean npcHitSide;
    short isBack;
    int idAim;
    int choice;
    byte coinFrame;
    byte tempFrame;
    int nballs;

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
            if (BallCanvas.testKeyDown(32) || BallCanvas.testKeyDown(8192)) {
                bcT.havenojn = false;
                // Moves to the previous skill, wrapping from 0 to the last entry. The text is
                // rebuilt each time so the shown name and count follow dj_i.
                bcT.dj_i = bcT.dj_i > 0 ? bcT.dj_i - 1 : bcT.ji_neng.length - 1;
                bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528n" : "") + bcT.jineng[bcT.dj_i] + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                bcT.talkString_y = 88;
            }
            if (BallCanvas.testKeyDown(128) || BallCanvas.testKeyDown(16384)) {
                bcT.havenojn = false;
                // Moves to the next skill, wrapping from the last entry back to 0.
                bcT.dj_i = bcT.dj_i < bcT.ji_neng.length - 1 ? bcT.dj_i + 1 : 0;
                bcT.smsList = bcT.parseTxt((bcT.jn_i[bcT.dj_i] ? "\u5df2\u4f7f\u7528n" : "") + bcT.jineng[bcT.dj_i] + "n\u5269\u4f59\u4f7f\u7528\u6b21\u6570" + bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                bcT.talkString_y = 88;
            }
            if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(262144)) {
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
            if (BallCanvas.testKeyDown(524288) || BallCanvas.testKeyDown(131072)) {
                bcT.isshiyongjn = false;
                bcT.havenojn = false;
            }
            BallCanvas.clearKey();
        } else if (bcT.isnotjn) {//技能不可用
            if (BallCanvas.testKeyDown(524288) || BallCanvas.testKeyDown(262144) || BallCanvas.testKeyDown(32768)
                    || BallCanvas.testKeyDown(64)) {
                bcT.isnotjn = false;
            }
            BallCanvas.clearKey();
        } else {
            if (state == 7) {//在击杆阶段
                if (BallCanvas.testKeyDown(524288)) {
                    // The back key while charging or choosing the hit point cancels to aiming and
                    // does not open a shop or menu. It puts power and the drop cursor back at
                    // their start values, (33, 256).
                    if (isPower == false && isDrop == false) {
                        if (!bcT.isCJ && gameType != -10) {
                            bcT.gotoRMBshop();//钻石购买
                            System.out.println("221133");
                        } else if (gameType != -10) {
                            bcT.gotomoneyshop();//游戏币购买
                        } else if (gameType == -10) {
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
                if (BallCanvas.testKeyDown(131072)) {
                    if (gameType == 3) {
                        bcT.isnotjn = !bcT.isnotjn;//对战模式道具显示
                        bcT.dj_i = 0;
                        bcT.smsList = bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else if (gameType == 1) {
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
                if (BallCanvas.testKeyDown(524288) && gameType != -10) {
                    if (!bcT.isCJ) {
                        bcT.gotoRMBshop();//钻石购买
                        System.out.println("221144");
                    } else {
                        bcT.gotomoneyshop();//游戏币购买
                    }
                }
                if (BallCanvas.testKeyDown(524288) && gameType == -10) {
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
                if (BallCanvas.testKeyDown(131072)) {
                    bcT.isnotjn = !bcT.isnotjn;
                    bcT.dj_i = 0;
                    if (gameType == 3) {//对战
                        bcT.smsList = bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else if (gameType == 1) {//沙湖
                        bcT.smsList = bcT.parseTxt("沙湖模式不能使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    } else {
                        bcT.smsList = bcT.parseTxt("请在瞄准时或瞄准后使用技能！", bcT.talk_w - 10, BallCanvas.smallFont, 'n');
                    }
                }
            }
            if (BallCanvas.testKeyDown(262144) && gameType != -10) {
                bcT.gotoGameMenu();
            }
            if (BallCanvas.testKeyDown(65536)) {
                // Both conditions must hold, so the number overlay cannot be toggled in game type
                // 4 or in sub-type 2.
                if (gameType != 4 && subGameType != 2) {
                    isDrawNum = !isDrawNum;
                }
            }
            //----------------------进入背景事件
            if (enterBackScene) {
                if (BallCanvas.testKeyDown(2048) || BallCanvas.testKeyDown(8)) {
                    // isBack toggles between 0 and 1 in either direction. Any other value is moved
                    // back into that range on the next press.
                    isBack = --isBack < 0 ? 1 : isBack;
                } else if (BallCanvas.testKeyDown(4096) || BallCanvas.testKeyDown(512)) {
                    isBack = ++isBack > 1 ? 0 : isBack;
                } else if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768)) {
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
                            dis = ei.calcDis(ball[curNpcShahu + ballNum].iX, ball[curNpcShahu + ballNum].iY, MathFP.toFP(center[0]), MathFP.toFP(320 - center[1]));
                            dcos = MathFP.div(MathFP.sub(MathFP.toFP(center[0]), ball[curNpcShahu + ballNum].iX), dis);
                            dsin = MathFP.div(MathFP.sub(MathFP.toFP(320 - center[1]), ball[curNpcShahu + ballNum].iY), dis);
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
                                                calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(320 - (holesY[hy] + npcYAim)), ball[i], hNo);//鬼影球
                                                boolean isclogged1 = false;
                                                //目标球到洞之间的障碍球
                                                for (int noh = 1; !isclogged1 && noh < nballs; noh++) {
                                                    if (noh != i && ball[noh].onTable) {
                                                        isclogged1 = ei.checkClogBall(ball[i].iX, ball[i].iY, MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(320 - (holesY[hy] + npcYAim)), ball[noh]);
                                                    }
                                                }
                                                if (isclogged1 == false) {
                                                    //母球到鬼影球的距离
                                                    int tk1 = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                                    //母球到打击对象的距离
                                                    int tk2 = ei.calcDis(ball[0].iX, ball[0].iY, ball[i].iX, ball[i].iY);
                                                    // Keeps only shots where the ghost ball is nearer to
                                                    // the cue ball than the target is, by at least 2048
                                                    // fixed-point units. This rejects cuts that would
                                                    // need the cue ball to pass the target first.
                                                    if (tk1 < tk2 - 2048) {
                                                        total[i][0][id[i]] = i;//球号
                                                        total[i][1][id[i]] = hNo;//洞
                                                        total[i][2][id[i]] = 4;//类型
                                                        //母球到鬼影球的角
                                                        int slope = ei.calcSlope(ball[0].iX, ball[0].iY, piX, piY);
                                                        //目标球到目标洞的角
                                                        int slope1 = ei.calcSlope(ball[i].iX, ball[i].iY, MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(320 - (holesY[hy] + npcYAim)));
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
                                int ww = 1;
                                // Needs at least one ball from index 1 upward on the table;
                                // otherwise ww runs past the end of the array.
                                while (true) {
                                    if (ball[ww].onTable) {
                                        break;
                                    }
                                    ww++;
                                }
                                int zz = 0;
                                boolean isFindHole = false;
                                // zz counts pockets tried until one puts the ghost ball on the
                                // near side of the target. If all six fail, zz ends at 6, which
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
                                        calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(320 - (holesY[hy] + npcYAim)), ball[ww], hNo);//鬼影球
                                        int tk1 = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                        int tk2 = ei.calcDis(ball[0].iX, ball[0].iY, ball[ww].iX, ball[ww].iY);
                                        if (tk1 < tk2) {
                                            isFindHole = true;
                                        } else {
                                            zz++;
                                        }
                                    }
                                }
                                endScore[0][0][0] = ww;//球号
                                endScore[0][1][0] = zz;//洞号
                                endScore[0][2][0] = 5;//类型
                                endScore[0][3][0] = 0;//角度
                            }
                            // Reached when some own-colour ball is reachable but none has a usable
                            // pocket. Plays a type-5 shot at the first such ball.
                            if (allnoHit == false && allnoHole == true) {
                                int ww = 1;
                                // When player[1].color is 0 the loop stops at ww = 1 whatever that
                                // ball is. Otherwise it needs a matching ball on the table to stop
                                // inside the array.
                                while (true) {
                                    if (ball[ww].onTable && ball[ww].color == player[1].color) {
                                        break;
                                    }
                                    if (player[1].color == 0) {
                                        break;
                                    }
                                    ww++;
                                }
                                int zz = 0;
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
                                        calcPXY(MathFP.toFP(holesX[hx] + npcXAim), MathFP.toFP(320 - (holesY[hy] + npcYAim)), ball[ww], hNo);//鬼影球
                                        int tk1 = ei.calcDis(ball[0].iX, ball[0].iY, piX, piY);
                                        int tk2 = ei.calcDis(ball[0].iX, ball[0].iY, ball[ww].iX, ball[ww].iY);
                                        if (tk1 < tk2) {
                                            isFindHole = true;
                                        } else {
                                            zz++;
                                        }
                                    }
                                }
                                endScore[0][0][0] = ww;//球号
                                endScore[0][1][0] = zz;//洞号
                                endScore[0][2][0] = 5;//类型
                                endScore[0][3][0] = 0;//角度
                            }
                            //1号球与5号、12号球仍在开球位置时改打5号或12号球
                            if (gameType == 4 && endScore[0][0][0] == 1) {
                                // The rack apex is the centre point moved 30 px up the screen.
                                // Balls 5 and 12 are matched against exact fixed-point offsets to
                                // the left and right of it.
                                int tx = MathFP.toFP(center[0]), ty = MathFP.toFP(320 - center[1] - 30);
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
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[0] - 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[0] - 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 1) {
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[1]), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[1]), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 2) {
                                calcPXY(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[2] + 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[0] + 8), MathFP.toFP(320 - holesY[2] + 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 3) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[0] - 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[0] - 8), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 4) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[1]), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[1]), endScore[0][0][0]);
                                setXY(endScore[0][2][0], endScore[0][0][0]);
                            } else if (endScore[0][1][0] == 5) {
                                calcPXY(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[2] + 8), ball[endScore[0][0][0]], endScore[0][1][0]);
                                calcV(MathFP.toFP(holesX[1] - 8), MathFP.toFP(320 - holesY[2] + 8), endScore[0][0][0]);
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
                            int timeT = MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.mul(MathFP.toFP(2), a), s2), MathFP.mul(MathFP.div(MathFP.mul(a, t), mb1.cosarc), MathFP.div(MathFP.mul(a, t), mb1.cosarc))));
                            ball[0].iV = timeT;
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
                    if (gameType == -10 && only_ID > 0) {
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768)) {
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
                    if ((BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768))) {
                        if (isAim) {
                            isDrop = true;
                            initKey(117, 261);
                            if (player[1].canHit) {
                                initKey(359, 261);
                            }
                            if (gameType == -10 && only_i == 0) {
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
                            if (gameType == -10 && only_i == 1) {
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
                                            disBallShahu = ei.calcDis(ball[curPlayerShahu].iX, ball[curPlayerShahu].iY, MathFP.toFP(center[0]), MathFP.toFP(320 - center[1]));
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
                                                    disBallShahu = ei.calcDis(ball[curPlayerShahu].iX, ball[curPlayerShahu].iY, MathFP.toFP(center[0]), MathFP.toFP(320 - center[1]));
                                                    break;
                                                case 1:
                                                    disBallShahu2 = ei.calcDis(ball[curNpcShahu].iX, ball[curNpcShahu].iY, MathFP.toFP(center[0]), MathFP.toFP(320 - center[1]));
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
                    if (BallCanvas.testKeyDown(32768) || BallCanvas.testKeyDown(64)) {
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
                    // tempFrame reaches 0 the result dialog opens.
                    if (tempFrame != 0) {
                        tempFrame--;
                        if (tempFrame == 0) {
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
                    if (BallCanvas.testKeyDown(2048) || BallCanvas.testKeyDown(4096)) {
                        if (!isChoice && tempFrame == 0) {
                            tempFrame = 4;
                            choice++;
                            if (choice > 2) {
                                choice = 1;
                            }
                        }
                    }
                    if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768)) {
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
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768)) {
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
                        if (BallCanvas.testKeyDown(64) || BallCanvas.testKeyDown(32768)) {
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
                    // halves h and the value falls by 5 until it is below 100 - h before rising
                    // again.
                    timeCount += speedZi;
                    if (timeCount >= 100) {
                        timeCount = 100;
                        h = (byte) (h >> 1);
                        speedZi = -5;
                    }
                    if (speedZi < 0 && timeCount < 100 - h) {
                        speedZi = 5;
                    }
                    // Ends on the third landing, as h goes 20, 10, 5, 2. Only then does the state
                    // move on to 11.
                    if (h < 5) {
                        timeCount = 100;
                        updateState((byte) 11, (byte) 13);
                    }
                    break;
                case 14:
                    bcT.SLEEP_TIME = 50;
                    bcT.gotoMainMenu();
                    BallCanvas.index1 = 0;
                    bcT.menuYadd = 0;
                    break;
                default:
                    break;
            }
        }
    }

}
