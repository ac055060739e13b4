/*
 * Plays a ten-stage animation one frame at a time. Each paint_CG call clears the screen to black,
 * draws the stage that CgAction selects, then calls the private CgAction() step. That step moves
 * the shared position fields figureX/Y, secondX/Y and thirdX/Y. When a stage's end test passes, it
 * reloads the image slots, seeds new positions and increments CgAction. Drawing always comes
 * before stepping, so a stage's new images and positions first show on the next paint. Stages 3, 5
 * and 7 reuse drawCG_Three, stage 1 ends through the static drawFade overlay, and after stage 10
 * the images are nulled and paint only clears the screen.
 */
package com.galritra.hqrs;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the image slots and positions for one playback; it starts at stage 1, and its size fields
 * come only from the constructor, so it must be built with the real screen size.
 */
public class CG {
    /**
     * Fade progress in speed units, shared by every caller; reset to 0 when a fade completes,
     * which also makes the next drawFade call reseed alpha.
     */
    public static int fadeElapsed = 0;
    private static int alpha = 0;
    /**
     * Set from drawFade's result in stage 1; CgAction() clears it on the same frame when it moves
     * to stage 2.
     */
    public boolean is_next;
    /**
     * Current stage: 1 to 10 while playing and 11 once finished; only the step method changes it,
     * always by one.
     */
    public int CgAction;

    private int screenWidth;
    /**
     * Reassigned at each stage change; stages 8 to 10 use secondY as a phase flag and frame
     * counter, not as a coordinate.
     */
    private int figureX, secondX, thirdX;
    private int figureY, secondY, thirdY;


    /**
     * Slots are reloaded at each stage change; the shown drawing and stepping use indices 0 to 4
     * only.
     */
    private Image[] images;
    private boolean isDrawOver = false;

    /**
     * True while the one-shot placement loop of stage 3, 5 or 7 still has to run; that loop clears
     * it, so it runs on one frame only.
     */
    private boolean moving;

    /**
     * Top of the band in which images[0] is vertically centred; stages that clip draw only from
     * clipY to screenHeight - clipY.
     */
    public int clipY;
    private int screenHeight;
    /*
    1=cg动画1，
    2=cg动画2，
    3=cg动画3，
    4=cg动画4,
    5=cg动画5,
    6=cg动画6,
    7=cg动画7
    8=cg动画8
    9=cg动画9
    10=cg动画10
    */

    public CG(int nowWidth,int nowHeight) {
        // Allocates the 21 image slots and records the screen size that all stage layout is
        // computed from.
        images = new Image[21];
        screenWidth=nowWidth;
        screenHeight=nowHeight;
        CgAction =1;
        moving = true;
        try {
            images[0] = Image.createImage("/CG/blank.png");
            images[1] = Image.createImage("/CG/blank.png");
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Needs images[0] to have loaded; a 320-high screen with a 200-high image gives clipY 60
        // and a 200-pixel band.
        clipY = (screenHeight-images[0].getHeight())/2;

    }

    /**
     * Advances the animation as a side effect, so each call is one frame and extra repaints speed
     * playback up.
     */
    protected void paint_CG(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        // A CgAction with no case, such as 11 after the last stage, leaves only the black fill.
        switch (CgAction) {
            case 1: {
                drawCG_One(g);
                CgAction();
                break;
            }
            case 2: {
                drawCG_Two(g);
                CgAction();
                break;
            }
            case 3: {
                drawCG_Three(g);
                CgAction();
                break;
            }
            case 4: {
                drawCG_Four(g);
                CgAction();
                break;
            }
            case 5: {
                drawCG_Three(g);
                CgAction();
                break;
            }
            case 6: {
                drawCG_Six(g);
                CgAction();
                break;
            }
            case 7: {
                drawCG_Three(g);
                CgAction();
                break;
            }
            case 8: {
                drawCG_Eight(g);
                CgAction();
                break;
            }
            case 9: {
                drawCG_Nine(g);
                CgAction();
                break;
            }
            case 10: {
                drawCG_Ten(g);
                CgAction();
                break;
            }
        }
    }


    /**
     * Draws a full-area alpha overlay for a fade and returns true once the fade has run its time.
     * fadeElapsed and alpha are static, so all callers share one fade in progress. alpha is only
     * seeded when fadeElapsed is 0: type 1 starts at 255 and falls, type 2 starts at 0 and rises.
     */
    public static boolean drawFade( Graphics g, int type, int x, int y, int w, int h,
                                    int measure, int time, int speed) {
        boolean flag = false;
        // The new array is zero-filled, so every pixel is black and only the alpha byte set below
        // varies.
        int rgba[] = new int[w*h];
        if(fadeElapsed == 0) {
            if(type == 1) {
                alpha = 255;
            } else if(type == 2) {
                alpha = 0;
            }
        }
        for(int i = 0; i < rgba.length; i++) {
            rgba[i] = alpha << 24 | (rgba[i] & 0x00FFFFFF);
        }
        g.drawRGB(rgba, 0, w, x, y, w, h, true);

        // Stage 1 calls this with measure 8, time 1000 and speed 100: the frames draw alpha 0, 8,
        // up to 72. The tenth call brings fadeElapsed to 1000, resets it and returns true without
        // stepping alpha again.
        fadeElapsed += speed;
        if(fadeElapsed >= time) {
            fadeElapsed = 0;
            flag = true;
        } else {
            if (type == 1) {
                alpha -= measure;
            } else if (type == 2) {
                alpha += measure;
            }
        }
        return flag;
    }


    /**
     * Stage 10 draws the background centred vertically, then adds three layers pinned near the
     * right edge while secondY is at least 1. images[1] and images[0] share a spot, with images[0]
     * on top. The moving figure is drawn last.
     */
    private void drawCG_Ten(Graphics g) {
        g.drawImage(images[3],0,(screenHeight-images[3].getHeight())/2,0);
        if(secondY >= 1) {
            g.drawImage(images[2], (screenWidth - (screenWidth / 3)), screenHeight / 2 - screenHeight / 15, 0);
            g.drawImage(images[1], (screenWidth - ((screenWidth / 25))), screenHeight/2-screenHeight/8, 0);
            g.drawImage(images[0], (screenWidth - ((screenWidth / 25))), screenHeight/2-screenHeight/8, 0);
        }
        g.drawImage(images[4], figureX,figureY, 0);
    }

    /**
     * Stage 9 centres the figure horizontally, so only figureY moves it; the overlay layers hang
     * from the top of the screen while secondY is at least 1.
     */
    private void drawCG_Nine(Graphics g) {
        g.drawImage(images[3],0,(screenHeight-images[3].getHeight())/2,0);
        if(secondY >= 1) {
            g.drawImage(images[2], (screenWidth - images[2].getWidth()) / 2 + screenWidth / 8,
                    screenHeight / 15, 0);
            g.drawImage(images[1], (screenWidth - images[1].getWidth()) / 2, 0, 0);
            g.drawImage(images[0], (screenWidth - images[0].getWidth()) / 2, 0, 0);
        }
        g.drawImage(images[4], (screenWidth - images[4].getWidth()) / 2, figureY, 0);
    }

    /**
     * Stage 8 shows its overlay at mid-height while secondY is at least 1, with images[0] drawn
     * over images[1] at the same position.
     */
    private void drawCG_Eight(Graphics g) {
        g.drawImage(images[3],0,(screenHeight-images[3].getHeight())/2,0);
        if(secondY >= 1) {
            g.drawImage(images[2], (screenWidth - images[2].getWidth()) / 2 + screenWidth / 8,
                    screenHeight/2, 0);
            g.drawImage(images[1], (screenWidth - images[1].getWidth()) / 2,
                    screenHeight/2-screenHeight/15, 0);
            g.drawImage(images[0], (screenWidth - images[0].getWidth()) / 2,
                    screenHeight/2-screenHeight/15, 0);
        }
        g.drawImage(images[4], figureX, figureY, 0);
    }

    /**
     * images[0] is drawn before the clip is set, so it is not confined to the band. images[2]
     * shares its x, stays inside the band, and both pan with figureX.
     */
    private void drawCG_Six(Graphics g) {
        g.drawImage(images[0], figureX, clipY, 0);
        g.setClip(0, clipY, screenWidth, screenHeight - clipY - clipY);
        g.drawImage(images[2], figureX, clipY, 0);
        g.drawImage(images[1], secondX, secondY, 0);
    }

    private void drawCG_Four(Graphics g) {
        g.drawImage(images[0], 0, clipY, 0);
        g.setClip(0, clipY, screenWidth, screenHeight - clipY - clipY);
        g.drawImage(images[3], thirdX, thirdY, 0);
        g.drawImage(images[1], figureX, figureY, 0);
        g.drawImage(images[2], secondX, secondY, 0);
    }

    /**
     * Used by stages 3, 5 and 7: images[0] and images[1] are vertically centred halves, the latter
     * starting at mid-width, under the figure images[2].
     */
    private void drawCG_Three(Graphics g) {
        g.drawImage(images[0], 0, (screenHeight - images[0].getHeight()) / 2, 0);
        g.drawImage(images[1], (screenWidth / 2), (screenHeight - images[1].getHeight()) / 2, 0);
        g.drawImage(images[2],  figureX,  figureY, 0);
    }

    private void drawCG_Two(Graphics g) {
        g.drawImage(images[0], 0, clipY, 0);
        g.setClip(0, clipY, screenWidth, screenHeight - clipY - clipY);

        // The y values 69 and 102 are literals equal to the thirdY and secondY seeded for this
        // stage; figureX / 10 turns the seeded 47 into an x of 4.
        g.drawImage(images[3], thirdX, 69, 0);
        g.drawImage(images[1], (figureX / 10), figureY, 0);
        g.drawImage(images[2], secondX, 102, 0);
    }

    private void drawCG_One(Graphics g) {
        g.drawImage(images[0], 0, clipY, 0);
        g.setClip(0, clipY, screenWidth, screenHeight - clipY - clipY);
        g.drawImage(images[1], (screenWidth / 2), figureY, 0);
        // figureY starts at the field default 0 and gains 10 per frame, so the fade begins on the
        // twelfth frame and its tenth fade frame sets is_next.
        if(figureY >= 110){
            is_next=drawFade(g, 2, 0, 0, screenWidth, screenHeight, 8, 1000, 100);
        }
    }

    /**
     * Runs one frame of the current stage. Each branch moves positions by fixed steps; when its
     * end test passes it reloads images, seeds positions for the next stage and increments
     * CgAction.
     */
    private void CgAction() {
        if(CgAction == 1) {
            figureY += 10;
            if(is_next) {
                is_next = false;
                try {
                    images[0] = Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                    images[3] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                clipY = (screenHeight-images[0].getHeight())/2;
                // Starting at the band's bottom edge lets images[1] rise into view.
                figureY = screenHeight-clipY;
                secondY = 102;
                thirdY = 69;
                figureX = 47;
                secondX = screenWidth;
                thirdX = screenWidth;
                CgAction++;
            }
        }else if(CgAction == 2) {
            thirdX -= 20;
            secondX -= 10;
            figureY -= 10;
            // figureY falls 10 per frame from screenHeight - clipY; with 320 high and clipY 60
            // that is 260, so 17 frames reach 90 and end the stage.
            if(figureY < 100) {
                try {
                    images[0] = Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                figureX = -59;
                figureY = 205;
                moving = true;
                CgAction++;
            }
        }else if(CgAction == 3) {
            // The whole loop runs on one frame. On 240x320 it adds 5 to figureX and takes 4 from
            // figureY twelve times, moving -59 to 1 and 205 to 157, then clears moving.
            while(moving) {
                if(figureX < 0) {
                    figureX += screenWidth/48;
                    figureY -= screenHeight/77;
                } else {
                    moving = false;
                }
            }
            // Afterwards the figure slides back left and down by the same steps each frame.
            // figureY only grows here, so the figureX test below ends the stage: at 240 wide, from
            // 1 to -49, below -48, after 10 frames.
            if(figureY > -screenWidth/6) {
                figureX -= screenWidth/48;
                figureY += screenHeight/77;
            }
            if(figureX < -screenWidth/5) {
                try {
                    images[0] = Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                    images[3] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                clipY = (screenHeight-images[0].getHeight())/2;
                figureX = 40;
                figureY = screenHeight-clipY;
                secondX = 120;
                // Puts images[2] just above the band, so the clip hides it until it slides down.
                secondY = clipY-images[2].getHeight();
                thirdX = screenWidth;
                thirdY = 65;
                CgAction++;
            }
        }else if(CgAction == 4) {
            figureY -= 10;
            secondY += 10;
            thirdX -= 20;
            // Ends once images[2]'s top is 40 pixels inside the band, after (40 + its height) / 10
            // frames rounded up.
            if(secondY >= clipY+40){
                try {
                    images[0] = Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                figureX = -59;
                figureY = 205;
                moving = true;
                CgAction++;
            }
        }else if(CgAction == 5) {
            while(moving) {
                if(figureX < 0) {
                    figureX += screenWidth/48;
                    figureY -= screenHeight/77;
                } else {
                    moving = false;
                }
            }
            if(figureY > -screenWidth/6) {
                figureX -= screenWidth/48;
                figureY += screenHeight/77;
            }

            if(figureX < -screenWidth/5) {
                try {
                    images[0] = Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                clipY = (screenHeight-images[0].getHeight())/2;
                secondX = 0;
                // Aligns the bottom of images[1] with the band's bottom edge.
                secondY = screenHeight-clipY-images[1].getHeight();
                figureX = 0;
                CgAction++;
            }
        }else if(CgAction == 6) {
            figureX -= 10;
            secondX += 5;
            // Ends when images[0]'s right edge reaches the screen's right edge; a 400-wide image
            // on a 240-wide screen needs 16 frames.
            if(figureX+images[0].getWidth() <= screenWidth) {
                figureX = screenWidth - images[0].getWidth();
                try {
                    images[0]= Image.createImage("/CG/blank.png");
                    images[1] = Image.createImage("/CG/blank.png");
                    images[2] = Image.createImage("/CG/blank.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                figureX = -59;
                figureY = 205;
                moving =true;
                CgAction++;
            }
        }else if(CgAction == 7) {
            // The one-frame loop first places the figure further left: on 240x320 figureX goes
            // from -59 by 6 to -83 and figureY from 205 by 4 to 221. The branch below then moves
            // it right 24 and up 16 per frame, ending after the fourth step at figureX 13.
            while (moving) {
                if (figureX > -screenWidth / 3) {
                    figureX -= screenWidth / 40;
                    figureY += screenHeight / 80;
                } else {
                    moving = false;
                }
            }
            if(figureX < screenWidth/18) {
                figureX += screenWidth/10;
                figureY -= screenHeight/20;
                if (figureX >= screenWidth / 18) {
                    try {
                        images[0] = Image.createImage("/CG/blank.png");
                        images[1] = Image.createImage("/CG/blank.png");
                        images[2] = Image.createImage("/CG/blank.png");
                        images[3] = Image.createImage("/CG/blank.png");
                        images[4] = Image.createImage("/CG/blank.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For 240x320 this gives (-80, -160), so the figure starts off the top-left
                    // for stage 8.
                    figureX = screenWidth / 3 - screenWidth * 2 / 3;
                    figureY = screenHeight / 2 - screenHeight;
                    secondY = 0;
                    CgAction++;
                }
            }
        }else if(CgAction == 8) {
            // secondY 0 means the figure is still moving; once set to 1 it counts frames, so
            // drawCG_Eight shows its overlay for values 1 and 2 before the change at 3. On 240x320
            // figureX goes -80, -50, -20, 10, 40, 70 and the flag is set on the fifth step, at
            // figureY 140.
            if(secondY < 1) {
                if (figureX < screenWidth / 5) {
                    figureX += screenWidth / 8;
                    figureY += screenHeight / 8 + 20;
                    if (figureX > screenWidth / 6) {
                        secondY = 1;
                    }
                }
            } else {
                secondY++;
                if(secondY == 3) {
                    try {
                        images[0] = Image.createImage("/CG/blank.png");
                        images[1] = Image.createImage("/CG/blank.png");
                        images[2] = Image.createImage("/CG/blank.png");
                        images[3] = Image.createImage("/CG/blank.png");
                        images[4] = Image.createImage("/CG/blank.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The figure restarts from the bottom edge; figureX is left as is because
                    // drawCG_Nine centres it.
                    figureY = screenHeight;
                    secondY = 0;
                    CgAction++;
                }
            }
        }else if(CgAction == 9) {
            // With 320 high, figureY goes 267, 214, 161, 108, 55, and the flag is set once it is
            // within screenHeight / 6 + 10, that is 63.
            if(secondY < 1) {
                if (figureY > screenHeight / 6) {
                    figureY -= screenHeight / 6;
                    if (figureY <= screenHeight / 6 + 10) {
                        secondY = 1;
                    }
                }
            } else {
                secondY++;
                if(secondY == 3) {
                    try {
                        images[0] = Image.createImage("/CG/blank.png");
                        images[1] = Image.createImage("/CG/blank.png");
                        images[2] = Image.createImage("/CG/blank.png");
                        images[3] = Image.createImage("/CG/blank.png");
                        images[4] = Image.createImage("/CG/blank.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    figureX = screenWidth / 3 - screenWidth;
                    figureY = screenHeight / 2 - screenHeight * 2 / 5;
                    secondY = 0;
                    CgAction++;
                }
            }
        }else if(CgAction == 10) {
            // On 240x320, starting from (-160, 32), figureX goes -64, 32, 128 and figureY 69, 106,
            // 143, so the flag is set on the third step. The overlay then stays three frames
            // before the end at 4.
            if(secondY < 1) {
                if (figureX < screenWidth / 2) {
                    figureX += screenWidth * 2 / 5;
                    figureY += screenHeight * 4 / 50 + 12;
                    if (figureX > screenWidth / 2) {
                        secondY = 1;
                    }
                }
            } else {
                secondY++;
                if(secondY == 4) {
                    // A CgAction of 11 has no case in paint_CG, so drawing and stepping both stop,
                    // and the loop drops every image slot.
                    CgAction++;
                    for(int i=0; i<21; i++){
                        images[i]=null;
                    }
                    secondY=0;
                }
            }

        }
    }
}
