/*
 * Draws a shop screen and message boxes. drawShop lays out item icons in centred rows with a frame
 * over the selected one, then wraps a description with parseTxt and scrolls it as a ticker through
 * drawShopstr. drawSMS draws a centred text box with optional button labels, and the user scrolls
 * it line by line through smsMove. parseTxt sets lineNum, which smsMove uses as its scroll limit,
 * so a box's text should be parsed before it is scrolled. The scroll offsets shopstr_y and
 * smsMoveY are public fields that persist between frames.
 */
package com.galritra.hqrs;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawSMS {
    public static int A = 0x99;
    public static int R = 0x00;
    public static int G = 0x21;
    public static int B = 0x66;
    /**
     * Packs the channels once, at class load, into 0x99002166, a translucent fill for
     * Tools.drawAlphaRect; later changes to A, R, G or B do not update it.
     */
    public static int argb = (A << 24) | (R << 16)
            | (G << 8) | (B << 0);

    /** 常规的font */
    private final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /** font高 */
    private final int FONT_H = smallFont.getHeight();

    /**
     * Line count of the last parseTxt result plus 5; read by smsMove as its scroll range.
     */
    private int lineNum;// 行数

    /**
     * Scroll offset of the shop description; drawShop lowers it by one pixel per call while the
     * text overflows.
     */
    public int shopstr_y;

    public final int ALPHW = 2;

    public int oldRgbAlpha;
    public int rgbAlpha;
    public static int oldNormalAlpha = 0;

    /**
     * Scroll offset of drawSMS text, moved in whole FONT_H steps between 0 and the negative limit
     * in smsMove.
     */
    public int smsMoveY;

    final int KEY_UP, KEY_DOWN;

    public DrawSMS(int drawSMSWidth, int drawSMSHeight) {
        KEY_UP = -1;
        KEY_DOWN = -2;
        WIDTH = drawSMSWidth;
        HEIGHT = drawSMSHeight;
    }

    private int WIDTH;
    private int HEIGHT;

    /**
     * shop holds the item icons, with one highlight frame as the last element. andonum is the row
     * count and andonum_upheight the selected item index. Every icon is placed using shop[0]'s
     * size.
     */
    public void drawShop(Graphics g, Image[] shop,String sms, int andonum,
                         int andonum_upheight, boolean issee) {
        int tempJGY = 10;// 行间距
        int djNum = shop.length - 1;
        int[] rowSize = new int[andonum];
        for (int i = 0; i < andonum; i++) {
            if (i == andonum - 1) {
                // The last row takes what the full rows leave: 7 items in 2 rows give 3 and 4.
                rowSize[i] = djNum - djNum / andonum * (andonum - 1);
            } else {
                rowSize[i] = (djNum / andonum);
            }
        }
        // Centres the grid in the top three fifths of the screen: 320 high with two rows of
        // 40-high icons gives (192 - 80 - 10) / 2 = 51. Every row is then drawn 40 pixels lower.
        int tempY = (HEIGHT * 3 / 5 - shop[0].getHeight() * andonum - (andonum - 1) * tempJGY) / 2;
        int tempJGY2 = tempY;
        if (shop.length == 1) {
            g.drawImage(shop[0], WIDTH >> 1, tempY, 17);
        } else {
            for (int i = 0; i < andonum; i++) {
                int tempX = (WIDTH - rowSize[i] * shop[0].getWidth());
                // Spreads the gaps evenly around and between icons: 240 wide with three 40-wide
                // icons gives (240 - 120) / 4 = 30, so x is 30, 100 and 170.
                tempX = tempX / (rowSize[i] + 1);
                int tempJGX = tempX;

                for (int j = 0; j < rowSize[i]; j++) {
                    // The flat index uses the first row's size as its stride, which matches
                    // because only the last row can differ in length.
                    if (i * rowSize[0] + j == andonum_upheight) {
                        g.drawImage(shop[i * rowSize[0] + j + 0], tempX
                                        + j * (shop[0].getWidth() + tempJGX),
                                tempY + i * (shop[0].getHeight() + tempJGY) + 40, 20);
                        // The highlight frame sits 2 pixels up and left of the selected icon;
                        // anchor 20 is TOP|LEFT.
                        g.drawImage(shop[shop.length - 1], tempX - 2
                                        + j * (shop[0].getWidth() + tempJGX), tempY - 2
                                        + i * (shop[0].getHeight() + tempJGY)+40,
                                20);
                    } else {
                        g.drawImage(shop[i * rowSize[0] + j + 0], tempX
                                        + j * (shop[0].getWidth() + tempJGX),
                                tempY + i * (shop[0].getHeight() + tempJGY)
                                        +40, 20);
                    }
                }
            }
        }
        // tempY now marks the bottom of the grid; the text area runs from there plus the top
        // margin to 30 pixels above the screen bottom.
        tempY = tempY + (shop[0].getHeight() + tempJGY) * andonum;
        if (issee) {
            Tools.drawAlphaRect(g, argb , 0, tempY + tempJGY2,
                    WIDTH, HEIGHT - (tempY + tempJGY2 + 30), false);
        }
        String[] shopsms = parseTxt(sms, WIDTH-15, smallFont, '|');
        drawShopstr(g, 0, tempY + tempJGY2+3, WIDTH,
                HEIGHT - (tempY + tempJGY2 + 30)-6, shopsms, false);
        // When every line fits, the text stays still. Otherwise it rises one pixel per frame and,
        // once wholly above the area, restarts near the area's bottom, giving a repeating ticker.
        if (shopsms.length * (g.getFont().getHeight()) <= HEIGHT
                - (tempY + tempJGY2 + 30)-15) {
            shopstr_y = 0;
        } else {
            shopstr_y = shopstr_y - 1;
            if (shopstr_y < -(shopsms.length) * (g.getFont().getHeight())) {
                shopstr_y = HEIGHT - (tempY + tempJGY2 + 30)-10;
            }
        }

    }

    /**
     * id selects the button labels drawn below the text:
     * 0 and 3 确定/返回, 1 确定, 2 重试/取消.
     */
    public void drawSMS(Graphics g, int x0, int y0, int w0, int h0,
                        String[] str, int cRMS, int money, boolean isShowButton,
                        boolean is_tm, int id) {
        // is_tm adds a double white border, 1 and 2 pixels outside the box, around a translucent
        // fill.
        if (is_tm) {
            g.setColor(0xffffff);
            g.drawRect(x0 - 1, y0 - 1, w0 + 2, h0 + 2);
            g.drawRect(x0 - 2, y0 - 2, w0 + 4, h0 + 4);
            Tools.drawAlphaRect(g, argb, x0, y0, w0, h0,false);
        }
        if (isShowButton) {
            // Keeps the last FONT_H pixels free for the button row, so scrolled text cannot cover
            // the labels.
            g.setClip(x0, y0, w0, h0 - FONT_H);
        } else {
            g.setClip(x0, y0, w0, h0);
        }
        g.setColor(0xffffff);
        for (int i = 0, len = str.length; i < len; i++) {
            // (2 * x0 + w0) >> 1 is the box's centre x, and anchor 17 is TOP|HCENTER.
            g.drawString(str[i], (2 * x0 + w0) >> 1, smsMoveY + y0 + i
                    * FONT_H, 17);
        }

        g.setClip(x0, y0, w0, h0);

        if (isShowButton) {
            if (id == 0) {
                // 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT.
                g.drawString("确定", x0, y0 + h0, 36);
                g.drawString("返回", w0 + x0, y0 + h0, 40);
                g.setColor(0xffffff);
            } else if (id == 1) {
                g.drawString("确定", x0, y0 + h0, 36);
            } else if (id == 2) {
                g.drawString("重试", x0, y0 + h0, 36);
                g.drawString("取消", w0 + x0, y0 + h0, 40);
            } else if (id == 3) {
                g.drawString("确定", x0, y0 + h0, 36);
                g.drawString("返回", w0 + x0, y0 + h0, 40);
            }
        }
        // Widens the clip back to the whole screen so later drawing is not cut off.
        g.setClip(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Draws the same as drawSMS without buttons, scrolled by shopstr_y instead of smsMoveY.
     */
    public void drawShopstr(Graphics g, int x0, int y0, int w0, int h0,
                            String[] str, boolean is_tm) {
        if (is_tm) {
            g.setColor(0xffffff);
            g.drawRect(x0 - 1, y0 - 1, w0 + 2, h0 + 2);
            g.drawRect(x0 - 2, y0 - 2, w0 + 4, h0 + 4);
            Tools.drawAlphaRect(g, argb, x0, y0, w0, h0,false);
        }
        g.setClip(x0, y0, w0, h0);
        g.setColor(0xffffff);
        for (int i = 0, len = str.length; i < len; i++) {
            g.drawString(str[i], (2 * x0 + w0) >> 1, shopstr_y + y0 + i
                    * FONT_H, 17);
        }
        g.setClip(x0, y0, w0, h0);
        g.setClip(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Splits text into lines no wider than width. The code character forces a break and is
     * dropped; a code at the start of a line yields an empty line. Otherwise a line ends just
     * before the first character that would overflow, and it always keeps at least one character,
     * so the scan always advances.
     */
    public String[] parseTxt(String text, int width, Font font, char code) {
        Vector vector = new Vector();
        int strsLen = 0;
        int i = 0, length = text.length();
        lineNum = 0;
        while (strsLen < length) {
            lineNum++;
            if (text.charAt(strsLen) == code) {// 如果遇到换行符就新建立一行
                vector.addElement("");
                strsLen++;
                continue;
            }

            for (i = 1; strsLen + i < length; i++) {
                if (text.charAt(strsLen + i) == code) {
                    vector.addElement(text.substring(strsLen, strsLen + i));
                    strsLen += i + 1;
                    i = 0;
                    break;
                } else if (font.charsWidth(
                        text.toCharArray(), strsLen, i + 1) > width) {

                    vector.addElement(text.substring(strsLen, strsLen + i));
                    strsLen += i;
                    i = 0;
                    break;
                }
            }
            // i stays non-zero when the rest of the text fits on one line
            if (i != 0) {
                vector.addElement(text.substring(strsLen));
                break;
            }
        }

        // Each pass of the outer loop adds exactly one line, so lineNum ends as the line count
        // plus 5.
        lineNum += 5;// 行数+5
        String[] strs = new String[vector.size()];
        for (i = 0; i < strs.length; i++) {
            strs[i] = (String) vector.elementAt(i);
        }
        return strs;
    }

    public final boolean keyPressUp(int keyCode) {
        // 50 and 56 are the MIDP key codes of the '2' and '8' number keys, accepted alongside the
        // fixed codes -1 and -2.
        return isTureAnd(keyCode, KEY_UP) || isTureAnd(keyCode, 50);
    }

    public final boolean keyPressDown(int keyCode) {
        return isTureAnd(keyCode, KEY_DOWN) || isTureAnd(keyCode, 56);
    }

    public static boolean isTureAnd(int i, int a) {
        return i == a;
    }

    /**
     * Up moves the text down one line until smsMoveY is back at 0. Down moves it up while it is
     * above -(lineNum * FONT_H - HEIGHT / 2); with lineNum 20, FONT_H 16 and HEIGHT 320 that limit
     * is -160, reached in ten presses.
     */
    public void smsMove(int keyCode) {
        if (keyPressUp(keyCode)) {
            if (smsMoveY < 0)
                smsMoveY += FONT_H;
        }
        if (keyPressDown(keyCode)) {
            if (smsMoveY > -(lineNum*FONT_H-HEIGHT/2)) {
                smsMoveY -= FONT_H;
            }
        }

    }
}
