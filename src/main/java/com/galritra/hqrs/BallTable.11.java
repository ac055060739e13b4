package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds one table's balls, players and dialog state and paints them on a 480 by 320 screen. Table
 * y coordinates grow upward from the bottom edge, so drawing maps y to 320 - y. bcT is static and
 * shared by all instances.
 */
public class BallTable {


    /**
     * Static, so it is shared by every BallTable. The draw loops compare it with ball numbers
     * (bNo) to choose the pocket strip.
     */
    public static int[] player_inno;    // 当前玩家所指定的球(如要击打5，6，7号球， 则此数组的值为 5，6，7)
    public byte only_ID;
    public static BallCanvas bcT;
    Ball[] ball; // table的球
    Player[] player;         // 玩家数组.
    String[] sDialog; //对话数组
    String strtalk;//对话交流的显示

    int showRectCount;    // 中间状态的标识
    int addTable;        // 球桌的偏移量
    int x2, y2;
    /**
     * Used only in state 9 to place the set_ball images. tableY values are counted up from the
     * 320-pixel bottom edge.
     */
    static final int[] tableX = {95, 222};
    static final int[] tableY = {40, 300};
    public Image[] set_ball; //中间矩形选球文字
    int dialog;  //对话索引
    byte tempFrame;
    Graphics gT;
    byte gameType;                // 游戏类型.
    byte subGameType;        // 子游戏类型.
    int ballNum; // 球桌的球数.
    int nballs; // 球桌的球数.
    int curNpcShahu;
    int sb;
    byte state;             // 记录中间状态.
    boolean isBingo;  // 是否上手
    boolean isChoice = false;
    boolean isDrawfen = false; // 是否画彩分

    boolean ischooseOK;

    Image[] img_end;//结束动画
    Image imgshan;
    boolean bloshan;
    boolean isDrop;

    boolean isChoose;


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
                        g.setClip(0, 0, 480, 320);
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
                    bcT.draw_DS_Boy(g, 0, 320 - bcT.talk_k_h - bcT.duishou_man.getHeight());
                    bcT.draw_talk(g, (480 - bcT.talk_k_w) >> 1, 320 - bcT.talk_k_h, bcT.talk_k_w, bcT.talk_k_h, 1);
                    g.setClip(2, 320 - bcT.talk_k_h + 3, 480, g.getFont().getHeight() * 2 + 15);//防止字体擦除其他区域
                    for (int i = 0; i < bcT.string_str.length; i++) {
                        BallCanvas.fontSide(bcT.string_str[i], 240, 320 - bcT.talk_k_h - bcT.story_id * g.getFont().getHeight() + g.getFont().getHeight() * i, 17, g);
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
                        if (gameType == 1) {
                            // In gameType 1 only the ball at index curNpcShahu + ballNum is drawn,
                            // and only once sb reaches 11. Every other ball on the table gets
                            // neither shadow nor body. The spark and pocket-strip code below sits
                            // outside this test and still runs for all balls.
                            if (curNpcShahu + ballNum == i && sb >= 11) {
                                ball[i].drawShadow(g);
                            }
                        } else {
                            ball[i].drawShadow(g);
                        }

                    }
                }
                for (i = 0; i < nballs; i++) {
                    if (ball[i].onTable) {
                        if (gameType == 1) {
                            if (curNpcShahu + ballNum == i && sb >= 11) {
                                ball[i].draw(g);
                            }
                        } else {
                            ball[i].draw(g);
                        }

                        // This check is outside the gameType test, so in gameType 1 the spark can
                        // appear for a ball whose body was not drawn.
                        if (ball[i].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, 320);
                            g.drawImage(BallCanvas.huoxing, (ball[i].iX - ball[i].iVx), ball[i].iY - ball[i].iVy, 0);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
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
                g.setClip(0, 0, 480, 320);
                if (gameType != 1) {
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i1].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
                                ball[i1].drawDown(g);
                            }
                        }
                    }
                }
                g.setClip(0, 0, 480, 320);


                drawCoin(g);
                String say;
                say = "";
                if (ischooseOK) {
                    // gameType 3 uses the player 1 / player 2 labels instead of player / opponent.
                    if (gameType != 3) {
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
                    g.setClip(0, 0, 480, 320);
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
                            g.setClip(0, 0, 480, 320);
                            g.drawImage(BallCanvas.huoxing, (ball[i2].iX - ball[i2].iVx), ball[i2].iY - ball[i2].iVy, 0);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i2].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
                                ball[i2].drawDown(g);
                            }
                        }
                    }
                }
                g.setClip(0, 0, 480, 320);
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
                            g.setClip(0, 0, 480, 320);
                            g.drawImage(BallCanvas.huoxing, (ball[i3].iX - ball[i3].iVx), ball[i3].iY - ball[i3].iVy, 0);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i3].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
                                ball[i3].drawDown(g);
                            }
                        }
                    }
                }

                if (bcT.jn_i[3]) {
                    g.setClip(0, 0, 480, 320);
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
                            g.setClip(0, 0, 480, 320);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(strtalk, bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 1:
                            g.setClip(0, 0, 480, 320);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(strtalk, bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 5:
                            g.setClip(0, 0, 480, 320);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                        case 6:
                            g.setClip(0, 0, 480, 320);
                            bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                            bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                    bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                            break;
                    }
                } else if (gameType == 3) {
                    // In gameType 3, dialog 43 uses box style 1 and every other line uses style 2.
                    // dialog must be a valid index into sDialog.
                    if (dialog == 43) {
                        g.setClip(0, 0, 480, 320);
                        bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 1);
                        bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                    } else {
                        g.setClip(0, 0, 480, 320);
                        bcT.draw_talk(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h, 2);
                        bcT.draw_String(g, 90, 205, bcT.talk_k_w - 180, bcT.talk_k_h,
                                bcT.parseTxt(sDialog[dialog], bcT.talk_k_w - 180 - 50, BallCanvas.smallFont, '\n'));
                    }
                } else {
                    g.setClip(0, 0, 480, 320);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i4].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
                                ball[i4].drawDown(g);
                            }
                        }
                    }
                }

                // drawHand comes after the ball pass, so it lies over the balls.
                drawHand(g);


                g.setClip(0, 0, 480, 320);

                // Both branches draw the same thing. While jn_i[1] is set, set_ball[1] goes at y
                // 320 - 300 - 2 = 18; otherwise set_ball[0] goes at y 320 - 40 - 63 = 217. Both
                // use x 95 + game_x - 2.
                if (showRectCount != 0 && showRectCount != 4) {
                    if (bcT.jn_i[1]) {
                        g.drawImage(set_ball[1], tableX[0] + bcT.game_x - 2, 320 + -tableY[1] - 2, 0);
                    } else {
                        g.drawImage(set_ball[0], tableX[0] + bcT.game_x - 2, 320 + -tableY[0] - 63, 0);
                    }

                } else {
                    if (bcT.jn_i[1]) {
                        g.drawImage(set_ball[1], tableX[0] + bcT.game_x - 2, 320 + -tableY[1] - 2, 0);
                    } else {
                        g.drawImage(set_ball[0], tableX[0] + bcT.game_x - 2, 320 + -tableY[0] - 63, 0);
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
                g.setClip(0, 0, 480, 320);
                for (i5 = 0; i5 < nballs; i5++) {
                    if (ball[i5].onTable) {
                        ball[i5].draw(g);
                        g.setClip(0, 0, 480, 320);
                        if (ball[i5].iV > 20000) {//火星特效
                            g.setClip(0, 0, 480, 320);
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
                                g.setClip(addTable + MathFP.toInt(ball[i5].iX - ball[i5].iVx * (q + 1)) - 4, 320 - MathFP.toInt(ball[i5].iY - ball[i5].iVy * (q + 1)), 7, 7);
                                g.drawImage(BallCanvas.huoxing, addTable + MathFP.toInt(ball[i5].iX - ball[i5].iVx * (q + 1)) - 4 - q * 7, 320 - MathFP.toInt(ball[i5].iY - ball[i5].iVy * (q + 1)), 0);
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
                                    g.setClip(addTable + (BallCanvas.huohua_x) - 7, 320 - (BallCanvas.huohua_y) - 7, 13, 13);
                                    g.drawImage(BallCanvas.huohua, addTable + (BallCanvas.huohua_x) - 7, 320 - (BallCanvas.huohua_y) - 7, 0);
                                } else if (BallCanvas.huohua_i == 1) {
                                    g.setClip(addTable + (BallCanvas.huohua_x) - 7, 320 - (BallCanvas.huohua_y) - 7, 13, 13);
                                    g.drawImage(BallCanvas.huohua, addTable + (BallCanvas.huohua_x - 13) - 7, 320 - (BallCanvas.huohua_y) - 7, 0);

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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i5].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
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

                                    g.setClip(0, 0, 480, 320);

                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        // The fixed-point ball position is converted to pixels. y
                                        // is counted up from the bottom, so the screen row is 320
                                        // minus it. The image is offset by half its size to centre
                                        // the glow on the ball: a ball at pixel (100, 60) with a
                                        // 20 by 20 glow draws at x 90 + game_x, y 250.
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                    g.setClip(0, 0, 480, 320);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 200) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                } else if (player[0].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动
                                    g.setClip(0, 0, 480, 320);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }

                                            } else if (player[0].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动

                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (i6 != 0 && ball[i6].color == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {
                                                    BallCanvas.shan_i = 0;
                                                }
                                            } else if (player[1].color == 3 && i6 == 8) {//要打8 且黑8没进袋  黑8显示闪动

                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 200) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (ball[i6].color == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                }
                                                BallCanvas.shan_i++;
                                                if (BallCanvas.shan_i == 100) {//结束闪烁
                                                    BallCanvas.shan_i = 0;
                                                }
                                            }

                                        } else {//机器击球
                                            if (i6 == player[1].color && ball[i6].onTable) {
                                                g.setClip(0, 0, 480, 320);
                                                if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                                    g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                                } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                                    g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                    g.setClip(0, 0, 480, 320);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    }
                                    BallCanvas.shan_i++;
                                    if (BallCanvas.shan_i == 200) {//结束闪烁
                                        BallCanvas.shan_i = 0;
                                    }
                                }


                                break;
                            case 5:


                                if (i6 == player[0].color && ball[i6].onTable) {
                                    g.setClip(0, 0, 480, 320);
                                    if (BallCanvas.shan_i > 5 && BallCanvas.shan_i < 25) {//开始闪烁
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 25 && BallCanvas.shan_i < 45) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
                                        g.drawImage(BallCanvas.shanguang[1], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[1].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[1].getHeight() >> 1), 0);
                                    } else if (BallCanvas.shan_i >= 45 && BallCanvas.shan_i < 65) {
                                        g.drawImage(BallCanvas.shanguang[0], MathFP.toInt(ball[i6].iX) - (BallCanvas.shanguang[0].getWidth() >> 1) + bcT.game_x, 320 - MathFP.toInt(ball[i6].iY) - (BallCanvas.shanguang[0].getHeight() >> 1), 0);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i6].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
                                ball[i6].drawDown(g);
                            }
                        }
                    }
                }

                if (isDrawfen) {
                    drawScore(g);//画彩分
                }
                g.setClip(0, 0, 480, 320);

                // Drawn after the balls and the score, so the aim line lies over them.
                drawAim(g);//画瞄准线

                if (isDrop) {
                    int x1111 = 0;
                    // The marker sits under the side that can hit: x offset 0 for player[0], 242
                    // when player[1].canHit.
                    if (player[1].canHit) {
                        x1111 = 242;
                    }

                    g.setClip(x1111 + 90, 233, 54, 54);
                    // Two 54-pixel frames are seen through a 54 by 54 clip at x1111 + 90. Drawing
                    // the image at x1111 + 90 shows its first frame; drawing it at x1111 + 36 (54
                    // to the left) shows its second. With x1111 = 0 the clip spans x 90–143.
                    if (bloshan) {
                        g.drawImage(imgshan, x1111 + 90, 233, 0);
                    } else {
                        g.drawImage(imgshan, x1111 + 36, 233, 0);
                    }
                    g.setClip(0, 0, 480, 320);
                }
                if (bcT.isshiyongjn) {
                    //需要使用技能
                    bcT.drawjineng(g);

                }

                if (gameType == -10) {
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
                        bcT.draw_DS_Girl(g, 480 - bcT.duishou_man.getWidth(), 320 - bcT.talk_k_h - bcT.duishou_man.getHeight());
                        bcT.draw_talk(g, (480 - bcT.talk_k_w) >> 1, 320 - bcT.talk_k_h, bcT.talk_k_w, bcT.talk_k_h, 3);
                        g.setClip(2, 320 - bcT.talk_k_h + 3, 480, g.getFont().getHeight() * 2 + 15);//防止字体擦除其他区域
                        for (i6 = 0; i6 < bcT.string_str.length; i6++) {
                            BallCanvas.fontSide(bcT.string_str[i6], 240, 320 - bcT.talk_k_h - bcT.story_id * g.getFont().getHeight() + g.getFont().getHeight() * i6, 17, g);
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
                                g.setClip(bcT.game_x + 42, 320 - 17, 3 * 35, 29);
                                ball[i7].drawDown(g);
                            } else {
                                g.setClip(bcT.game_x + 155, 320 - 17, 3 * 35, 29);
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
        if (gameType == -10) {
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


}
