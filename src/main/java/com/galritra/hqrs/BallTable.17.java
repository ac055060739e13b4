package com.galritra.hqrs;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

/**
 * Holds the images for one table and decodes and draws frame-based animations onto a 480x320 area.
 */
public class BallTable {

	byte gameType;
	byte subGameType;
	
	// Image resources
    Image imgLeftback;
    Image imgCue;
    Image imgHand;
    Image imgCoin;
    
    Image[] imgShahu;
    Image imgLkey;
    Image imgRkey;
    
    Image imgBallShadow;
    Image imgCurShahu;
    Image imgNum;
    Image imgTextFiled;
    Image imgshan;
    Image imgshan1;
    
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
					&& (x + dx) < 480 && (y + dy) < 320){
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
