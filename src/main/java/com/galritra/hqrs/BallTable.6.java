package com.galritra.hqrs;

public class BallTable {
public  static int yuanR;
    byte state;
    byte subGameType;
    boolean isDrop;
    boolean isAim;
    int dropX;
    int dropY;
    public byte only_ID;
    byte gameType;
    int dropIndex;
    static int xx1;
    static int yy1;
    public static BallCanvas bcT;
    int Angle;
    //距离
    int dis;
    Engine ei;
    static int xx2;
    static int yy2;
    
    int fw;
    Ball ball[];
    Player[] player;
    int tempD;
    
    //台面偏移X
    int addTable;

    float absDeltaX;
    float absDeltaY;
    float cos1;
    float sin1;
    float aimCosX;
    int dcos;
    int dsin;
    int vt;
    int t;
    int angleFP;
   
    
    
    
    public void pointerReleased(int x, int y) {
    }
    
    public void initKey(int x, int y) {
        xx1 = x;
        yy1 = y;
        xx2 = x;
        yy2 = y;
      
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
                if ((gameType == -10 && only_ID > 0)
                        || (BallCanvas.setPointer(x, y, 430, 270, 50, 50) && gameType == -10)
                        || (gameType == -10 && only_ID> 0)
                        || bcT.isnotjn || bcT.isshiyongjn) {
                }else if ((BallCanvas.setPointer(x, y, 417, 80, 52, 65) && gameType != 4&& subGameType!=2)
                         ||BallCanvas.setPointer(x, y, 14, 63, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 116, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 169, 50, 50)
                         ||BallCanvas.setPointer(x, y, 14, 225, 50, 50)) {
                } else {
                    if (isDrop) {
                        tempD = x - xx1;
                        int tempY = y - yy1;
                        tempD = tempD * tempD + tempY * tempY;
                        tempD = (int) MathME.sqrt(tempD);
                        // A drag within yuanR + fw of the anchor moves the current point and then
                        // breaks out, so aiming below only runs once the finger leaves this ring.
                        if (tempD <= yuanR + fw) {
                            xx2 = x;
                            yy2 = y;
                            // The direction is only recomputed inside yuanR; in the fw margin the
                            // point moves but dropIndex keeps its last value.
                            if (tempD <= yuanR) {
                                
                                absDeltaY = (float)(Math.abs(yy1 - yy2));
                                absDeltaX=(float)(Math.abs(xx2 - xx1));
                                dropX = xx2 - 84;
                                dropY = yy2 - 5;
                                // When player[1].canHit is set, dropX shifts a further 242 px left
                                // (117 + 125).
                                if (player[1].canHit) {
                                    dropX = xx2 - 84 - 117 - 125;
                                }
                                
                                aimCosX = tempD;

                                // tempD is a truncated integer distance, so a drag still on the
                                // anchor gives 0; breaking here avoids dividing by it.
                                if (aimCosX < 1) {
                                    break;
                                } else {
                                    // For example, dx = 15 and dy = 5 give tempD = 15 and sin1 =
                                    // 0.333. That is under 0.3826, so the drag is horizontal: 8 to
                                    // the right, 7 to the left.
                                    sin1 = absDeltaY / aimCosX;
                                    cos1 = absDeltaX / aimCosX;
                                   
                                    // 0.3826 is about sin(22.5°): below it the drag counts as horizontal
                                    if ((xx2 >= xx1) && (yy2 <= yy1)) {
                                        
                                        if (sin1 <= 0.3826f) {
                                            dropIndex = 8;
                                        } else {
                                           
                                            dropIndex = 5;
                                        }
                                    } else if ((xx2 >= xx1) && (yy2 >= yy1)) {
                                        if (sin1 <= 0.3826f) {
                                            dropIndex = 8;
                                        } else {
                                            dropIndex = 6;
                                        }
                                    } else if ((xx2 <= xx1) && (yy2 <= yy1)) {
                                        if (sin1 <= 0.3826f) {
                                            dropIndex = 7;
                                        } else {
                                            dropIndex = 5;
                                        }
                                    } else if ((xx2 <= xx1) && (yy2 >= yy1)) {
                                        if (sin1 <= 0.3826f) {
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
                        this.dis = this.ei.calcDis(this.ball[0].iX, this.ball[0].iY, MathFP.toFP(x - 80), MathFP.toFP(320 - y));
                        this.dcos = MathFP.div(MathFP.sub(MathFP.toFP(x - 80), this.ball[0].iX), this.dis);
                        this.dsin = MathFP.div(MathFP.sub(MathFP.toFP(320 - y), this.ball[0].iY), this.dis);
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
}
