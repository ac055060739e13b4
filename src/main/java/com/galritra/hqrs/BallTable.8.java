package com.galritra.hqrs;

public class BallTable {
    byte state;
    byte hitFirst;
    int curPlayerShahu;
    int curNpcShahu;
    byte curPlayer;
    public static Player playerNow;
    public static Player playerOpp;
    boolean full;
    boolean half;
    boolean redBallin;
    boolean colorBallin;
    boolean allRedIn;
    boolean noBallIn;
    public byte only_i;
    public byte only_ID;
    boolean isMoveWhiteBall;
    int Angle;
    int angleFP;
    int flashShahu;
    Engine ei;
    byte gameType;
    Ball[] ball;
    public static BallCanvas bcT;
    static BallTable bt;
    int disBallShahu2;
    int disBallShahu;
    int tempDisShahu;
    int ballNum;
    int dialog;
    String[] sDialog;
    int PlayerinNum;
    int NPCinNum;
    String strtalk;
    byte subGameType;
    byte writeIn = 0;
    boolean isHitFirst = true;
    public boolean JustallRedIn;
    public boolean JustallRedIn1;
    public String[] game_teach;
    static final int[] center;
    Player[] player;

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
                if (this.gameType == -10 && !this.ball[1].onTable) {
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
                    // The player minimum is seeded with the disBallShahu stored before this call,
                    // so that older value takes part in the comparison alongside the fresh ball
                    // distances.
                    this.tempDisShahu = this.disBallShahu;
                    int i = 1;
                    while (i <= this.curPlayerShahu) {
                        // Ball positions go in as iX and iY, while the target point is converted
                        // with MathFP.toFP first. Its y is mirrored as 320 - center[1].
                        this.disBallShahu = this.ei.calcDis(this.ball[i].iX, this.ball[i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
                        this.tempDisShahu = (this.tempDisShahu < this.disBallShahu) ? this.tempDisShahu : this.disBallShahu;
                        ++i;
                    }
                    this.disBallShahu = this.tempDisShahu;
                    // The opponent minimum is seeded with ball ballNum + 1 itself, which is why
                    // its loop starts at the second opponent ball.
                    this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + 1].iX, this.ball[this.ballNum + 1].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
                    this.tempDisShahu = this.disBallShahu2;
                    i = 2;
                    while (i <= this.curNpcShahu) {
                        this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + i].iX, this.ball[this.ballNum + i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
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
                            this.tempDisShahu = this.disBallShahu;
                            int i = 1;
                            while (i <= this.curPlayerShahu) {
                                this.disBallShahu = this.ei.calcDis(this.ball[i].iX, this.ball[i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
                                this.tempDisShahu = (this.tempDisShahu < this.disBallShahu) ? this.tempDisShahu : this.disBallShahu;
                                ++i;
                            }
                            this.disBallShahu = this.tempDisShahu;
                            this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + 1].iX, this.ball[this.ballNum + 1].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
                            this.tempDisShahu = this.disBallShahu2;
                            i = 2;
                            while (i <= this.curNpcShahu) {
                                this.disBallShahu2 = this.ei.calcDis(this.ball[this.ballNum + i].iX, this.ball[this.ballNum + i].iY, MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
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
                            else if (this.player[0].canHit && this.player[0].color != 3) {
                                this.player[1].winner = true;
                            }
                            else if (this.player[1].canHit && this.player[1].color != 3) {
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
                                    this.dialog = 43;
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
                                this.dialog = 43;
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

    static {
        // center[0] is both the respot x and the target x, while center[1] is mirrored as 320 -
        // center[1] for the target y. With these values the target is 159, 246.
        center = new int[] { 159, 74 };
    }
}
