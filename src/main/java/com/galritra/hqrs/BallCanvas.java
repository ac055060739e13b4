/*
 * Runs the game's screens on its own thread at one frame per SLEEP_TIME milliseconds, and
 * startThread must be called for that loop to begin. Key and pointer callbacks on the UI thread
 * only queue int arrays into events. tick drains that queue and dispatches by screen, runs the
 * current screen's logic, and then paint draws by screen from the same fields. Payment answers,
 * name entry and the story start arrive from the UI thread through volatile flags, and the next
 * tick applies them. The player's profile and a few one-byte flags are stored through
 * GameUtils.rwRecord and read back in the constructor.
 */
package com.galritra.hqrs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's canvas: the main menu and its sub-menus, the table (BallTable), the in-game menu,
 * the result, the shops, the purchase and activation boxes, the tutorial and the cutscene. Key and
 * touch events are queued by the UI thread and handled on the game thread at the start of a frame,
 * so the table only ever sees them between two process() calls.
 */
public class BallCanvas extends Canvas implements Runnable {

    /**
     * Values of screen. tick, keyEvent, pointerEvent and paint each switch on it, and a screen
     * with no case there does nothing in that method.
     */
    static final int SCREEN_MENU = 0;
    static final int SCREEN_GAME = 1;
    static final int SCREEN_GAMEMENU = 2;
    static final int SCREEN_RESULT = 3;
    static final int SCREEN_LOADING = 4;
    static final int SCREEN_CG = 5;
    static final int SCREEN_SPLASH = 6;
    static final int SCREEN_MONEYSHOP = 7;
    static final int SCREEN_RMBSHOP = 8;
    static final int SCREEN_FIGURE = 9;

    /** 按键位: NUMn = 1 << (n + 1) */
    static final int K_UP = 2048, K_DOWN = 4096, K_LEFT = 8192, K_RIGHT = 16384, K_FIRE = 32768,
            K_STAR = 65536, K_POUND = 131072, K_LSOFT = 262144, K_RSOFT = 524288;

    /** 激活使用的计费点 (YOUR_PAYCODE_01), 钻石商店的金币包 (YOUR_PAYCODE_06) */
    static final int FEE_ACTIVATE = 4, FEE_COIN = 5;
    /**
     * SKILL_PACK is the number of uses added to a skill by one paid purchase, and COIN_PACK is the
     * coins added by FEE_COIN; applyPay grants both and shopText shows them.
     */
    static final int SKILL_PACK = 3, COIN_PACK = 5000;

    /**
     * The index of each entry is the case number that menuSelect handles on page 0.
     */
    static final String[] MENU_ITEM = { "故事模式", "自由模式", "双人对战", "商店", "新手教程", "退出游戏" };
    /**
     * The last entry is the back item. menuSelect treats index FREE_ITEM.length - 1 as back on
     * both sub-pages, and this holds because DOUBLE_ITEM also has five entries.
     */
    static final String[] FREE_ITEM = { "八球", "九球", "斯诺克", "沙狐", "返回" };
    /**
     * FREE_TYPE and FREE_SUB run in parallel with four entries each; free mode indexes them by
     * menu row, and startLevel indexes them by gamelevelID % 4.
     */
    static final byte[] FREE_TYPE = { BallTable.BLACK_EIGHT, BallTable.NINE, BallTable.SNOOKER, BallTable.SHAHU };
    static final byte[] FREE_SUB = { BallTable.subNORMAL, BallTable.subNINE, BallTable.subSNOOKER, BallTable.subSHAHU };
    /**
     * The row index is passed as the sub type to startGame with BallTable.DOUBLE_PLAYER.
     */
    static final String[] DOUBLE_ITEM = { "沙狐", "八球", "斯诺克", "九球", "返回" };
    /** 金币商店: 四个技能各一次, 三根球杆 */
    static final int[] SHOP_PRICE = { 200, 200, 200, 200, 300, 600, 1000 };
    /**
     * Runs in parallel with SHOP_PRICE. Indices 0 to 3 add one use to jinengtime, and indices 4 to
     * 6 set play_qiugan_id to the index minus 3, so to 1, 2 or 3.
     */
    static final String[] SHOP_NAME = { "力量", "自由球", "必进球", "再来一杆", "银杆", "金杆", "钻石杆" };

    /**
     * Set by the constructor; run keeps looping only while this still points at its own canvas, so
     * a newer canvas ends the older loop.
     */
    public static BallCanvas instance;
    static Random random = new Random();
    static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Key_DownState holds the bits pressed during this frame and is zeroed at the end of every
     * tick; Key_KeepState holds the bits of keys still down and loses a bit on release.
     */
    static int Key_DownState;
    static int Key_KeepState;
    /**
     * Set by startGame to 0 for a story match that is not the tutorial and to 1 for everything
     * else.
     */
    static int gameType = 1;
    static int curCareerPlay;
    /**
     * Set to 0 for story, 1 for free mode and 2 for two players by menuSelect and startLevel.
     */
    static int moshi_ID = 1;
    static int subMenuIndex;
    static int sms_i;
    static String heroName = "";
    /**
     * Default volume on the 0 to 100 scale that Sound_volumControl expects.
     */
    static int Sound_vol = 100;

    // 特效与障碍, BallTable 和 Engine 读写
    static int shan_i, huohua_i, huohua_x, huohua_y;
    static boolean zhuangji;
    static boolean iszhangai;
    static int zhangai_i, zhangai_x, zhangai_y, zhangai_z;
    static Image[] zhangai;
    static Image huohua, huoxing;
    static Image[] shanguang;

    /**
     * Created once by loadSound; soundId holds the SoundPool load ids, indexed by effect id.
     */
    static SoundPool soundPool;
    static int[] soundId;
    /**
     * Set by hideNotify and cleared by showNotify; while it is set, run skips tick and paint, and
     * Sound_volumControl plays nothing.
     */
    static boolean paused;

    BallMIDlet midlet;
    BallTable bt;
    Thread thread;
    /**
     * Each entry is an int[3] of {kind, a, b}: kind 0 is a key press, 1 a key release, 2 a pointer
     * press, 3 a drag and 4 a pointer release. The UI thread adds entries and tick removes them;
     * Vector's methods are synchronized.
     */
    private final Vector events = new Vector();

    int screen;
    /**
     * 0 for the main menu, 1 for free mode and 2 for two players; menuSelect uses the chosen
     * main-menu row as the page number.
     */
    int menuPage;
    int menu_id, menuYadd;
    /**
     * A code read by Game_table_move once the slide ends, to pick whose turn follows and which
     * state the table enters.
     */
    int next_state;
    /**
     * The direction of the table slide; while both are false, Game_table_move does nothing.
     */
    boolean isleft, isright;
    /**
     * Horizontal offset of the table, 80 at rest; Game_table_move changes it during a slide and
     * copies it into BallTable.addTable.
     */
    int game_x = 80;
    /**
     * Frames elapsed in the current slide, from 1 to 10.
     */
    int moveStep;
    /**
     * Target frame length in milliseconds; run sleeps for whatever part of it the frame did not
     * use.
     */
    int SLEEP_TIME = 50;

    /**
     * ismoshijs means the quit-tutorial prompt is up, and SMSVisible means a skill purchase box is
     * up; while either is set, tick neither processes the table nor forwards drags to it.
     */
    boolean isDialog, isPayed, inGame, isinname, ismenugo, ismoshijs, isCJ, SMSVisible;
    boolean havenojn, isshiyongjn, isnotjn;
    boolean is_show = true;
    boolean isman = true, isFirstGame;
    boolean hidden;
    /**
     * newingame and newinshop hold 2 once the tutorial or the shop intro has been seen, and both
     * are stored in the "cg" record. old_moner and moneyShow drive the coin count-up on the result
     * screen.
     */
    int newingame, newinshop, storyWin, man_money = 500, add_moner, old_moner, moneyShow;
    /**
     * gamelevelID is the story level, from 0 up to 44, and the opponent index is gamelevelID / 4.
     */
    int isShiWan, load_ID, gamelevelID, duishou_ID, talk_ID, play_qiugan_id, dj_i, story_id;
    int talk_w = 300, talkString_y = 88, String_y, talk_k_w = 480, talk_k_h = 70;
    /**
     * Index into sms_daoju and also the pay code that smsKey passes to order, since the skill pay
     * codes are 0 to 3.
     */
    byte SMS_Stage;
    /**
     * smsId and splashId are passed as the last argument of drawSMS; applyPay sets them to 2 after
     * a failed payment and smsId to 0 after a successful one.
     */
    int smsId, splashId, shopIndex, loadCount, loadTarget;
    String[][] Str_state;
    String[] string_str = new String[0];
    String[] smsList = new String[0];
    String[] jineng = { "力量：下一杆的力量增加一半。", "自由球：母球可以放在球桌的任何位置。", "必进球：母球碰到的第一个球直接进袋。", "再来一杆：这一杆之后还可以再打一杆。" };
    /**
     * Remaining uses per skill, starting at one each. The profile stores them, and both the coin
     * shop and paid packs raise them.
     */
    int[] jinengtime = { 1, 1, 1, 1 };
    /**
     * Per-skill highlight flags, drawn yellow by draw_Game and cleared by startGame.
     */
    boolean[] jn_i = new boolean[4];
    Image[] ji_neng = new Image[4];
    Image[] js_k;
    Image set_man, duishou_man, shopbj, intmoney1, tongjiebj, tongjiesz, menubj;
    Image[] menu_tiao, qiugan_dj, shopImages, figures;
    SMS sms_level_1;
    /**
     * One purchase box per skill; the array index equals the pay code ordered for that skill.
     */
    SMS[] sms_daoju = new SMS[4];
    DrawSMS sms = new DrawSMS(480, 320);
    /**
     * Used only through parseTxt for wrapping text, so it is separate from sms, which draws the
     * boxes.
     */
    DrawSMS textWrap = new DrawSMS(480, 320);
    CG cg;
    SensitiveWord sensitive;
    /**
     * Volatile because payResult and nameEntered write these on the UI thread, while tick reads
     * them on the game thread.
     */
    volatile boolean payDone, payOk, startStory;
    volatile int payId;

    public BallCanvas(BallMIDlet m) {
        midlet = m;
        instance = this;
        // instance is assigned first, so code reached from here can already see this canvas.
        bt = new BallTable(this);
        setFullScreenMode(true);
        // Builds the four skill purchase boxes; the 'n' characters in the text are the line breaks
        // parseTxt splits on.
        for (int i = 0; i < 4; i++) {
            ji_neng[i] = loadImage("/our/jn" + i + ".png");
            sms_daoju[i] = new SMS("sms_jn" + i, (byte) 1, (byte) i, parseTxt("购买" + SKILL_PACK + "次技能：n" + jineng[i] + "n确定购买吗？", 340, smallFont, 'n'));
            sms_daoju[i].load();
        }
        sms_level_1 = new SMS("sms_level_1", (byte) 1, (byte) FEE_ACTIVATE, parseTxt("试玩已结束。n激活游戏后可以继续游戏，n并查看比赛结果。n确定激活吗？", 340, smallFont, 'n'));
        sms_level_1.load();
        MeteoroidActivity.instance.getDateData();
        // The profile is loaded before the flag records, so a missing profile leaves the field
        // defaults of 500 coins and one use per skill.
        loadisman(load_ID);
        // The "cg" record holds two bytes, the tutorial flag and then the shop-intro flag.
        byte[] data = GameUtils.rwRecord(true, null, "cg");
        if (data != null) {
            newingame = data[0];
            newinshop = data[1];
        }
        data = GameUtils.rwRecord(true, null, "storywin");
        storyWin = data == null ? 0 : data[0];
        data = GameUtils.rwRecord(true, null, "shiwan");
        isShiWan = data == null ? 0 : data[0];
        loadSound();
        // Until the tutorial has been marked done with the value 2, a launch opens the tutorial
        // table. ismenugo is false here, so finishing the tutorial leads to the loading screen and
        // the cutscene rather than to the menu.
        if (newingame != 2) {
            ismenugo = false;
            startGame(BallTable.only_one, 0);
        } else {
            gotoMainMenu();
        }
    }

    /** 每关两句: 开场白和下一句, 每行 "开场白|下一句", '\uffe5' 换成玩家的名字 */
    void loadStrState() {
        // Each line is split on '|', and each part keeps only the first line that cutString wraps
        // to 200 pixels, so text past that width is dropped.
        String[] lines = GameUtils.cutString(GameUtils.readString(this, "/talk.txt"), '\n');
        Str_state = new String[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            Str_state[i] = GameUtils.cutString(lines[i], '|');
            for (int k = 0; k < Str_state[i].length; k++) {
                Str_state[i][k] = GameUtils.cutString(smallFont, Str_state[i][k], 200)[0];
            }
        }
    }

    public void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    public void run() {
        while (instance == this) {
            // Frame timing, worked through: a frame that takes 30 ms sleeps 20 ms at SLEEP_TIME
            // 50, and one that takes 60 ms still sleeps the 5 ms minimum.
            long start = System.currentTimeMillis();
            if (!paused) {
                try {
                    tick();
                    repaint();
                    serviceRepaints();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long left = SLEEP_TIME - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(left > 5 ? left : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One game frame: queued input, then the current screen's logic. */
    void tick() {
        // Payment results are applied first, so whatever they grant is already in place when this
        // frame's input is handled.
        applyPay();
        // Set by nameEntered on the UI thread, so the story level and its images are created on
        // the game thread.
        if (startStory) {
            startStory = false;
            startLevel();
        }
        while (!events.isEmpty()) {
            int[] e = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            // A press sets the bit in both masks, and then keyEvent handles the canvas's own
            // screens. The table reads the same bits later, in process.
            if (e[0] == 0) {
                int bit = keyBit(e[1]);
                Key_DownState |= bit;
                Key_KeepState |= bit;
                keyEvent(e[1], bit);
            } else if (e[0] == 1) {
                // A release clears only the held bit; the pressed bit stays until the end of the
                // frame.
                Key_KeepState &= ~keyBit(e[1]);
            } else if (e[0] == 2) {
                pointerEvent(e[1], e[2]);
            } else if (e[0] == 3 && screen == SCREEN_GAME && !SMSVisible && !ismoshijs) {
                bt.pointerDragged(e[1], e[2]);
            } else if (e[0] == 4 && screen == SCREEN_GAME) {
                bt.pointerReleased(e[1], e[2]);
            }
        }
        switch (screen) {
            case SCREEN_GAME:
                if (!SMSVisible && !ismoshijs && bt.state != BallTable.FINISH) {
                    bt.process();
                }
                break;
            case SCREEN_RESULT:
                // Counts the coins up in steps of one twentieth of the gain, and never by less
                // than 1. Going from 500 to 700 steps by 10, which takes 20 frames, about a second
                // at 50 ms per frame.
                if (moneyShow < man_money) {
                    moneyShow += Math.max(1, (man_money - old_moner) / 20);
                    moneyShow = Math.min(moneyShow, man_money);
                }
                break;
            case SCREEN_LOADING:
                // Only the target that quitTutorial passes moves on, after more than 10 frames, to
                // a new CG; any other target stays on the loading screen.
                if (++loadCount > 10 && loadTarget == 110) {
                    CG.fadeElapsed = 0;
                    cg = new CG(480, 320);
                    screen = SCREEN_CG;
                }
                break;
            case SCREEN_CG:
                if (cg.CgAction > 10) {
                    endCG();
                }
                break;
        }
        // Cleared here so that each press counts as pressed for exactly one frame.
        Key_DownState = 0;
    }

    static int keyBit(int keyCode) {
        // Digit key codes 48 to 57 map to bit n + 1; for example NUM5, code 53, gives 1 << 6 = 64.
        // Their highest bit, 1024, stays below K_UP.
        if (keyCode >= KEY_NUM0 && keyCode <= 57) {
            return 1 << (keyCode - KEY_NUM0 + 1);
        }
        switch (keyCode) {
            case KEY_STAR: return K_STAR;
            case KEY_POUND: return K_POUND;
            // The negative codes are the device codes for the soft keys, fire and the arrow keys,
            // matched one by one here; any other code gives 0, so tick and keyEvent ignore it.
            case -6: return K_LSOFT;
            case -7: return K_RSOFT;
            case -5: return K_FIRE;
            case -1: return K_UP;
            case -2: return K_DOWN;
            case -3: return K_LEFT;
            case -4: return K_RIGHT;
            default: return 0;
        }
    }

    static boolean testKeyDown(int b) {
        return (Key_DownState & b) != 0;
    }

    static boolean testKeyKeep(int b) {
        return (Key_KeepState & b) != 0;
    }

    static void clearKey() {
        Key_DownState = 0;
        Key_KeepState = 0;
    }

    /**
     * Edges are inclusive, so a box with width w accepts w + 1 pixel columns.
     */
    static boolean setPointer(int x, int y, int sx, int sy, int w, int h) {
        return x >= sx && x <= sx + w && y >= sy && y <= sy + h;
    }

    static boolean isOk(int bit) {
        // 64 is the NUM5 bit, so NUM5, fire and the left soft key all confirm.
        return (bit & (64 | K_FIRE | K_LSOFT)) != 0;
    }

    static boolean isUp(int bit) {
        // 8 and 32 are the NUM2 and NUM4 bits, so left counts as up in the lists.
        return (bit & (8 | K_UP | 32 | K_LEFT)) != 0;
    }

    static boolean isDown(int bit) {
        // 512 and 128 are the NUM8 and NUM6 bits, matching isUp with right counting as down.
        return (bit & (512 | K_DOWN | 128 | K_RIGHT)) != 0;
    }

    protected void keyPressed(int keyCode) {
        // UI-thread callbacks only queue the event, so no game state changes outside tick.
        events.addElement(new int[] { 0, keyCode, 0 });
    }

    protected void keyReleased(int keyCode) {
        events.addElement(new int[] { 1, keyCode, 0 });
    }

    protected void pointerPressed(int x, int y) {
        events.addElement(new int[] { 2, x, y });
    }

    protected void pointerDragged(int x, int y) {
        events.addElement(new int[] { 3, x, y });
    }

    protected void pointerReleased(int x, int y) {
        events.addElement(new int[] { 4, x, y });
    }

    protected void hideNotify() {
        // hidden lets showNotify tell a real return from the background apart from other calls.
        hidden = true;
        paused = true;
    }

    /** Back from the background during a match: the table's pause menu. */
    protected void showNotify() {
        // On return to a running match, the table's pause list opens with its first item selected;
        // the tutorial table, only_one, is left as it was.
        if (hidden && screen == SCREEN_GAME && bt.state != BallTable.FINISH && bt.gameType != BallTable.only_one) {
            bt.enterBackScene = true;
            bt.isBack = 0;
        }
        hidden = false;
        paused = false;
    }

    /** Keys of the canvas's own screens; the table reads the bits in process(). */
    void keyEvent(int keyCode, int bit) {
        switch (screen) {
            case SCREEN_MENU:
                // Both sub-pages use FREE_ITEM.length, which matches DOUBLE_ITEM's length of five.
                int n = menuPage == 0 ? MENU_ITEM.length : FREE_ITEM.length;
                int cur = menuPage == 0 ? menu_id : subMenuIndex;
                if (isUp(bit)) {
                    // Wraps around: from row 0 with 6 items, up goes to row 5.
                    cur = (cur + n - 1) % n;
                } else if (isDown(bit)) {
                    cur = (cur + 1) % n;
                } else if (isOk(bit)) {
                    menuSelect(cur);
                    return;
                } else if ((bit & K_RSOFT) != 0 && menuPage != 0) {
                    menuPage = 0;
                    return;
                }
                if (menuPage == 0) {
                    menu_id = cur;
                } else {
                    subMenuIndex = cur;
                }
                break;
            case SCREEN_GAME:
                if (SMSVisible) {
                    smsKey(keyCode, bit);
                } else if (ismoshijs) {
                    if (isOk(bit)) {
                        quitTutorial();
                    } else if ((bit & K_RSOFT) != 0) {
                        ismoshijs = false;
                    }
                    // Both masks are cleared so that the key handled by the prompt does not also
                    // reach bt.process in this frame.
                    clearKey();
                }
                break;
            case SCREEN_GAMEMENU:
                if (isUp(bit) || isDown(bit)) {
                    // The list has two rows, so up or down toggles between 0 and 1.
                    subMenuIndex = 1 - subMenuIndex;
                } else if (isOk(bit)) {
                    gameMenuSelect(subMenuIndex);
                } else if ((bit & K_RSOFT) != 0) {
                    // Right soft acts like row 0, which continues the game.
                    gameMenuSelect(0);
                }
                break;
            case SCREEN_RESULT:
                if (isOk(bit)) {
                    resultSelect(true);
                } else if ((bit & K_RSOFT) != 0) {
                    resultSelect(false);
                }
                break;
            case SCREEN_CG:
                // Any mapped key skips the cutscene; a key that maps to bit 0 is ignored.
                if (bit != 0) {
                    endCG();
                }
                break;
            case SCREEN_SPLASH:
                sms.smsMove(keyCode);
                if (isOk(bit)) {
                    order(FEE_ACTIVATE);
                } else if ((bit & K_RSOFT) != 0) {
                    gotoMainMenu();
                }
                break;
            case SCREEN_MONEYSHOP:
            case SCREEN_RMBSHOP:
                // The last image is the selection frame that openShop adds, so it is left out of
                // the item count.
                int items = shopImages.length - 1;
                if (isUp(bit)) {
                    shopMove((shopIndex + items - 1) % items);
                } else if (isDown(bit)) {
                    shopMove((shopIndex + 1) % items);
                } else if (isOk(bit)) {
                    shopBuy();
                } else if ((bit & K_RSOFT) != 0) {
                    leaveShop();
                }
                break;
            case SCREEN_FIGURE:
                // 32 and 128 are the NUM4 and NUM6 bits, so left or right switches the figure.
                if ((bit & (32 | 128 | K_LEFT | K_RIGHT)) != 0) {
                    isman = !isman;
                } else if (isOk(bit)) {
                    showNameInput();
                } else if ((bit & K_RSOFT) != 0) {
                    gotoMainMenu();
                }
                break;
        }
    }

    void pointerEvent(int x, int y) {
        switch (screen) {
            case SCREEN_MENU:
                int n = menuPage == 0 ? MENU_ITEM.length : FREE_ITEM.length;
                for (int i = 0; i < n; i++) {
                    // The hit box of 160 by 28 at x 160 matches the rows that drawList draws at
                    // 240 - 80 with a width of 160.
                    if (setPointer(x, y, 160, menuY(i), 160, 28)) {
                        if (menuPage == 0) {
                            menu_id = i;
                        } else {
                            subMenuIndex = i;
                        }
                        menuSelect(i);
                        return;
                    }
                }
                break;
            case SCREEN_GAME:
                if (SMSVisible) {
                    // Each action takes either the corner button or the button inside the box.
                    if (setPointer(x, y, 0, 270, 50, 50) || setPointer(x, y, 60, 230, 100, 40)) {
                        smsKey(0, K_LSOFT);
                    } else if (setPointer(x, y, 430, 270, 50, 50) || setPointer(x, y, 320, 230, 100, 40)) {
                        smsKey(0, K_RSOFT);
                    }
                } else if (ismoshijs) {
                    if (setPointer(x, y, 0, 270, 50, 50) || setPointer(x, y, 140, 190, 80, 36)) {
                        quitTutorial();
                    } else if (setPointer(x, y, 430, 270, 50, 50) || setPointer(x, y, 260, 190, 80, 36)) {
                        ismoshijs = false;
                    }
                } else if (bt.enterBackScene) {
                    for (int i = 0; i < 2; i++) {
                        if (setPointer(x, y, 170, 130 + i * 40, 140, 30)) {
                            bt.isBack = (short) i;
                            // Selects the touched pause item and injects a fire press, so the
                            // table's process confirms it in this same frame.
                            Key_DownState |= K_FIRE;
                        }
                    }
                } else if (bt.state != BallTable.FINISH) {
                    bt.pointerPressed(x, y);
                }
                break;
            case SCREEN_GAMEMENU:
                for (int i = 0; i < 2; i++) {
                    // These boxes match drawList(..., 120, 40, 160) in paint.
                    if (setPointer(x, y, 160, 120 + i * 40, 160, 30)) {
                        gameMenuSelect(i);
                    }
                }
                break;
            case SCREEN_RESULT:
                if (setPointer(x, y, 0, 270, 50, 50)) {
                    resultSelect(true);
                } else if (setPointer(x, y, 430, 270, 50, 50)) {
                    resultSelect(false);
                } else if (storyEnding()) {
                    resultSelect(true);
                }
                break;
            case SCREEN_CG:
                endCG();
                break;
            case SCREEN_SPLASH:
                if (setPointer(x, y, 60, 230, 100, 40) || setPointer(x, y, 0, 270, 50, 50)) {
                    order(FEE_ACTIVATE);
                } else if (setPointer(x, y, 320, 230, 100, 40) || setPointer(x, y, 430, 270, 50, 50)) {
                    gotoMainMenu();
                }
                break;
            case SCREEN_MONEYSHOP:
            case SCREEN_RMBSHOP:
                int items = shopImages.length - 1;
                int w = shopImages[0].getWidth();
                // Spaces the items evenly. For example, 7 items of width 60 give a gap of (480 -
                // 420) / 8 = 7, so the items start at x 7, 74, 141 and so on. A tap on the
                // selected item buys it, and a tap on any other item selects it.
                int gap = (480 - items * w) / (items + 1);
                for (int i = 0; i < items; i++) {
                    if (setPointer(x, y, gap + i * (w + gap), 112, w, shopImages[0].getHeight())) {
                        if (shopIndex == i) {
                            shopBuy();
                        } else {
                            shopMove(i);
                        }
                    }
                }
                if (setPointer(x, y, 0, 270, 50, 50)) {
                    shopBuy();
                } else if (setPointer(x, y, 430, 270, 50, 50)) {
                    leaveShop();
                }
                break;
            case SCREEN_FIGURE:
                // A tap on either portrait picks that figure and opens name entry at once.
                if (setPointer(x, y, 60, 60, 150, 200)) {
                    isman = true;
                    showNameInput();
                } else if (setPointer(x, y, 270, 60, 150, 200)) {
                    isman = false;
                    showNameInput();
                } else if (setPointer(x, y, 430, 270, 50, 50)) {
                    gotoMainMenu();
                }
                break;
        }
    }

    int menuY(int i) {
        // Top of row i, 34 pixels apart; gotoMainMenu resets menuYadd to 0.
        return 92 + i * 34 + menuYadd;
    }

    void menuSelect(int i) {
        if (menuPage == 0) {
            switch (i) {
                case 0:
                    moshi_ID = 0;
                    // Without a saved name, story mode first goes through the figure screen and
                    // name entry, and nameEntered then starts level 0. Otherwise the story resumes
                    // at the saved gamelevelID.
                    if (heroName.length() == 0) {
                        isman = true;
                        figures = new Image[] { loadImage("/our/man.png"), loadImage("/our/girl.png") };
                        screen = SCREEN_FIGURE;
                    } else {
                        startLevel();
                    }
                    break;
                case 1:
                case 2:
                    // The main-menu row becomes the page number, so row 1 opens page 1 (free mode)
                    // and row 2 opens page 2 (two players).
                    menuPage = i;
                    subMenuIndex = 0;
                    break;
                case 3:
                    inGame = false;
                    gotomoneyshop();
                    break;
                case 4:
                    // Started from the menu, so quitTutorial returns to the menu instead of
                    // playing the cutscene.
                    ismenugo = true;
                    startGame(BallTable.only_one, 0);
                    break;
                case 5:
                    MeteoroidActivity.instance.showExitOnMainThread();
                    break;
            }
        } else if (i == FREE_ITEM.length - 1) {
            menuPage = 0;
        } else if (menuPage == 1) {
            moshi_ID = 1;
            startGame(FREE_TYPE[i], FREE_SUB[i]);
        } else {
            moshi_ID = 2;
            startGame(BallTable.DOUBLE_PLAYER, i);
        }
    }

    /** Story: four levels per opponent, the game types in turn. */
    void startLevel() {
        moshi_ID = 0;
        // For example, level 6 uses index 6 % 4 = 2, which is snooker, against opponent 6 / 4 = 1.
        startGame(FREE_TYPE[gamelevelID % 4], FREE_SUB[gamelevelID % 4]);
    }

    /** A new table for each game, set up in the order BallTable needs. */
    void startGame(int type, int sub) {
        // A fresh table for every game, so nothing carries over from the last match except what
        // this canvas holds.
        bt = new BallTable(this);
        bt.gameType = (byte) type;
        bt.subGameType = (byte) sub;
        // The tutorial always uses opponent 0; other games take the opponent from the story level,
        // free and two-player games included.
        duishou_ID = type == BallTable.only_one ? 0 : gamelevelID / 4;
        gameType = moshi_ID == 0 && type != BallTable.only_one ? 0 : 1;
        curCareerPlay = duishou_ID;
        isleft = false;
        isright = false;
        game_x = 80;
        for (int i = 0; i < jn_i.length; i++) {
            jn_i[i] = false;
        }
        havenojn = false;
        isshiyongjn = false;
        isnotjn = false;
        ismoshijs = false;
        SMSVisible = false;
        story_id = 0;
        // The player portrait is chosen once here; drawMen and drawGirl both draw this image.
        set_man = loadImage(isman ? "/our/man.png" : "/our/girl.png");
        duishou_man = loadImage("/our/ds" + duishou_ID + ".png");
        loadStrState();
        bt.setCurBeauty();
        bt.initImage();
        bt.getBallImage();
        bt.getBallShadow();
        bt.getImgNum();
        bt.getHandImage();
        bt.getCoinImage();
        bt.getTextfiled();
        bt.initGame();
        // Restores the normal frame length in case anything changed it.
        SLEEP_TIME = 50;
        screen = SCREEN_GAME;
    }

    /** Yes on the "是否退出教程？" prompt ends the tutorial as its last page does. */
    void quitTutorial() {
        ismoshijs = false;
        // Marks the tutorial as done and saves that, so later launches go straight to the main
        // menu.
        newingame = 2;
        CGrms();
        if (ismenugo) {
            ismenugo = false;
            menu_id = 0;
            gotoMainMenu();
        } else {
            gotoloading((byte) 110);
        }
    }

    void endCG() {
        cg = null;
        // Resets the static fade timer so the next CG starts its fade from zero.
        CG.fadeElapsed = 0;
        gotoMainMenu();
    }

    void gameMenuSelect(int i) {
        screen = SCREEN_GAME;
        // Row 0 only returns to the table; row 1 also stops any table slide and puts the table
        // into SUBMENU.
        if (i == 1) {
            isleft = false;
            isright = false;
            bt.state = BallTable.SUBMENU;
        }
    }

    boolean storyEnding() {
        // 44 is the level at which gotoWin stops counting up.
        return storyWin == 1 && moshi_ID == 0 && gamelevelID >= 44;
    }

    /** Left: play on (story: the next level), right: main menu. The story finale pages first. */
    void resultSelect(boolean left) {
        if (storyEnding()) {
            // Pages through string_str two lines at a time. With 6 lines, story_id goes 0, 2, 4,
            // and the next press goes to the menu; an empty array goes straight to the menu.
            if (story_id < string_str.length - 2) {
                story_id += 2;
            } else {
                gotoMainMenu();
            }
        } else if (!left) {
            gotoMainMenu();
        } else if (moshi_ID == 0) {
            startLevel();
        } else {
            // Outside the story, playing on replays the same game type and sub type.
            startGame(bt.gameType, bt.subGameType);
        }
    }

    void gotoMainMenu() {
        screen = SCREEN_MENU;
        menuPage = 0;
        menu_id = 0;
        subMenuIndex = 0;
        menuYadd = 0;
        isleft = false;
        isright = false;
        inGame = false;
        // The background is loaded once and kept.
        if (menubj == null) {
            menubj = loadImage("/our/menubj.png");
        }
    }

    void gotoGameMenu() {
        subMenuIndex = 0;
        screen = SCREEN_GAMEMENU;
    }

    void gotoWin() {
        reward();
        // The level only rises in the story, and it is capped at 44, so winning at the last level
        // replays that level.
        if (moshi_ID == 0 && gamelevelID < 44) {
            gamelevelID++;
        }
        saveisman(load_ID);
    }

    void gotoLose() {
        reward();
        saveisman(load_ID);
    }

    /** The match's score is the reward; the result screen counts the money up to it. */
    void reward() {
        // A negative score counts as no reward. moneyShow starts from the old balance so that tick
        // can count it up.
        add_moner = Math.max(bt.getScore(), 0);
        old_moner = man_money;
        man_money += add_moner;
        moneyShow = old_moner;
        story_id = 0;
        screen = SCREEN_RESULT;
    }

    void gotosplash() {
        splashId = 0;
        screen = SCREEN_SPLASH;
        if (shopbj == null) {
            shopbj = loadImage("/our/bj1.png");
        }
    }

    void gotoloading(byte target) {
        loadTarget = target;
        loadCount = 0;
        screen = SCREEN_LOADING;
    }

    void gotomoneyshop() {
        if (inGame || screen == SCREEN_GAME) {
            inGame = true;
        }
        // The first visit marks the shop intro as seen and saves the flag.
        if (newinshop != 2) {
            newinshop = 2;
            CGrms();
        }
        // Seven items plus one slot that openShop fills with the selection frame.
        shopImages = new Image[SHOP_PRICE.length + 1];
        for (int i = 0; i < 4; i++) {
            shopImages[i] = loadImage("/shop/daoju/jn" + i + ".png");
        }
        for (int i = 0; i < 3; i++) {
            shopImages[4 + i] = loadImage("/shop/daoju/qg" + i + ".png");
        }
        openShop(SCREEN_MONEYSHOP);
    }

    /** Diamonds are bought with real money: the four skill packs and a coin pack. */
    void gotoRMBshop() {
        // Until activation has been saved, the UI thread shows a dialog and the shop does not
        // open.
        if (!sms_level_1.isComplete()) {
            MeteoroidActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    MeteoroidActivity.instance.showDialog();
                }
            });
            return;
        }
        inGame = screen == SCREEN_GAME;
        // Four skill packs, the coin pack and the frame slot.
        shopImages = new Image[6];
        for (int i = 0; i < 4; i++) {
            shopImages[i] = loadImage("/shop/daoju/jn" + i + ".png");
        }
        shopImages[4] = loadImage("/shop/daoju/coin.png");
        openShop(SCREEN_RMBSHOP);
    }

    void openShop(int s) {
        // The frame always takes the last slot, which is why the item counts use length - 1.
        shopImages[shopImages.length - 1] = loadImage("/shop/kuang.png");
        if (shopbj == null) {
            shopbj = loadImage("/our/bj1.png");
        }
        shopIndex = 0;
        // Selecting a new item resets the description text to its top.
        sms.shopstr_y = 0;
        screen = s;
    }

    void shopMove(int i) {
        shopIndex = i;
        sms.shopstr_y = 0;
    }

    String shopText() {
        if (screen == SCREEN_RMBSHOP) {
            // Paid skill packs reuse the second line of that skill's purchase box text.
            return shopIndex < 4 ? sms_daoju[shopIndex].strDes[1] + "|" + SKILL_PACK + "次，需付费购买" : "金币" + COIN_PACK + "，需付费购买";
        }
        String s = SHOP_NAME[shopIndex] + "  价格：" + SHOP_PRICE[shopIndex] + "金币|";
        // A cue is marked as in use when play_qiugan_id equals the item's index minus 3.
        return s + (shopIndex < 4 ? jineng[shopIndex] + "|剩余使用次数" + jinengtime[shopIndex] : "瞄准线更长。" + (play_qiugan_id == shopIndex - 3 ? "（使用中）" : ""));
    }

    void shopBuy() {
        if (screen == SCREEN_RMBSHOP) {
            // Row 4 of the diamond shop is the coin pack, which orders FEE_COIN; rows 0 to 3 order
            // the pay code equal to the row.
            order(shopIndex < 4 ? shopIndex : FEE_COIN);
            return;
        }
        // With too few coins nothing changes. Otherwise, for example, 500 coins buying 银杆 at 300
        // leave 200 and set play_qiugan_id to 1.
        if (man_money < SHOP_PRICE[shopIndex]) {
            midlet.showStr("金币不足！");
            return;
        }
        man_money -= SHOP_PRICE[shopIndex];
        if (shopIndex < 4) {
            jinengtime[shopIndex]++;
        } else {
            play_qiugan_id = shopIndex - 3;
        }
        // Every purchase saves the profile at once.
        saveisman(load_ID);
        midlet.showStr("购买成功！");
    }

    void leaveShop() {
        shopImages = null;
        // A shop opened from the table goes back to the table; otherwise it goes to the main menu.
        if (inGame) {
            inGame = false;
            screen = SCREEN_GAME;
        } else {
            gotoMainMenu();
        }
    }

    void smsKey(int keyCode, int bit) {
        sms.smsMove(keyCode);
        if (isOk(bit)) {
            // The box stays open until the payment answer; applyPay closes it when a skill pack is
            // granted, and after a failure it stays open with smsId 2.
            order(SMS_Stage);
        } else if ((bit & K_RSOFT) != 0) {
            SMSVisible = false;
        }
        // Clears both masks so that the key does not also reach the table in this frame.
        clearKey();
    }

    /** Orders one pay code; the answer comes back through IAPListener and IAPHandler. */
    void order(int id) {
        // midlet.checkFee is given the pay code, and the toast is shown on the UI thread.
        midlet.checkFee(id);
        MeteoroidActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                midlet.showToast();
            }
        });
    }

    /** Called by IAPHandler on the UI thread; the game thread grants on its next frame. */
    void payResult(boolean paid) {
        // payDone is written last, so when the game thread sees it, payId and payOk are already
        // set.
        payId = BallMIDlet.smsID1;
        payOk = paid;
        payDone = true;
    }

    void applyPay() {
        if (!payDone) {
            return;
        }
        payDone = false;
        // A failed payment grants nothing; it only switches both boxes to display 2.
        if (!payOk) {
            smsId = 2;
            splashId = 2;
            return;
        }
        if (payId == FEE_ACTIVATE) {
            // Activation is saved, and the UI thread stores the date data. Coming from the splash
            // screen, play resumes on the table with the state codes shown here.
            sms_level_1.save();
            isPayed = true;
            MeteoroidActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    MeteoroidActivity.instance.saveDateData();
                }
            });
            if (screen == SCREEN_SPLASH) {
                screen = SCREEN_GAME;
                bt.updateState((byte) 10, (byte) 8);
            }
        } else if (payId < 4) {
            // Uses are granted only when save reports success, and then the box is reset with
            // init.
            if (sms_daoju[payId].save()) {
                jinengtime[payId] += SKILL_PACK;
                sms_daoju[payId].init();
            }
            SMSVisible = false;
        } else if (payId == FEE_COIN) {
            man_money += COIN_PACK;
        }
        // Every successful payment resets the box display and saves the profile.
        smsId = 0;
        saveisman(load_ID);
    }

    /** Story: the player's name, typed in an Android text field shown instead of the canvas. */
    void showNameInput() {
        isinname = true;
        // The EditText is created on the UI thread, as Android requires for views, and it replaces
        // the canvas as the content view until a name is accepted.
        MeteoroidActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                EditText edit = new EditText(MeteoroidActivity.instance);
                edit.setSingleLine(true);
                edit.setHint("请输入名字");
                edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The editor action runs on the UI thread, so nameEntered also runs there.
                        nameEntered(v.getText().toString().trim());
                        return true;
                    }
                });
                MeteoroidActivity.instance.registerEditText(edit);
                MeteoroidActivity.instance.changeContentView(edit);
                edit.requestFocus();
            }
        });
    }

    void nameEntered(String name) {
        String bad = null;
        try {
            // The word checker is created lazily, and any exception is swallowed, which leaves bad
            // as null so the name passes the word check.
            if (sensitive == null) {
                sensitive = new SensitiveWord();
            }
            bad = sensitive.checkStrBySensitive(name);
        } catch (Exception e) {
        }
        // An empty name is rejected first and the field stays up for another try.
        if (name.length() == 0) {
            MeteoroidActivity.instance.showStr("名字不能为空！");
        } else if (bad != null) {
            MeteoroidActivity.instance.showStr("名字含有不合适的词语，请重新输入！");
        } else {
            // On success the story restarts at level 0, the profile is saved, the canvas is shown
            // again, and startStory lets the next tick start the level.
            heroName = name;
            gamelevelID = 0;
            isinname = false;
            saveisman(load_ID);
            BallMIDlet.dis.setCurrent(this);
            startStory = true;
        }
    }

    /** BACK on the name entry: back to the main menu without a profile. */
    void goback() {
        // Returns to the canvas without setting heroName, so the next story pick asks for a figure
        // and a name again.
        isinname = false;
        BallMIDlet.dis.setCurrent(this);
        gotoMainMenu();
    }

    // ---------------------------------------------------------------- saving

    /** The profile: money, skill uses, figure, name, cue and story level. */
    void saveisman(int id) {
        // The field order here is the record layout, and loadisman must read the fields in the
        // same order: coins, four skill counts, the figure flag, the name, the cue and the level.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(man_money);
            for (int i = 0; i < 4; i++) {
                dos.writeInt(jinengtime[i]);
            }
            dos.writeBoolean(isman);
            dos.writeUTF(heroName);
            dos.writeInt(play_qiugan_id);
            dos.writeInt(gamelevelID);
            GameUtils.rwRecord(false, bos.toByteArray(), "player" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadisman(int id) {
        byte[] data = GameUtils.rwRecord(true, null, "player" + id);
        // Without a record every field keeps its current value.
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            man_money = dis.readInt();
            for (int i = 0; i < 4; i++) {
                jinengtime[i] = dis.readInt();
            }
            isman = dis.readBoolean();
            heroName = dis.readUTF();
            play_qiugan_id = dis.readInt();
            gamelevelID = dis.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void CGrms() {
        // Two bytes, the tutorial flag and then the shop-intro flag, in the order the constructor
        // reads them.
        GameUtils.rwRecord(false, new byte[] { (byte) newingame, (byte) newinshop }, "cg");
    }

    void storyWinrms() {
        GameUtils.rwRecord(false, new byte[] { (byte) storyWin }, "storywin");
    }

    void saveShiWan() {
        GameUtils.rwRecord(false, new byte[] { (byte) isShiWan }, "shiwan");
    }

    // ---------------------------------------------------------------- sound

    static void loadSound() {
        // Loads only once, because soundPool is static and shared by every canvas.
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundId = new int[4];
        for (int i = 0; i < 4; i++) {
            // A sound that fails to load keeps id 0, and play on that id is caught in
            // Sound_volumControl.
            try {
                AssetFileDescriptor fd = MeteoroidActivity.instance.getAssets().openFd("sound/" + i + ".wav");
                soundId[i] = soundPool.load(fd, 1);
                fd.close();
            } catch (Exception e) {
            }
        }
    }

    /** Effect id (0 hard knock, 1 cue, 2 soft knock, 3 pocketed) at volume vol (0..100). */
    static void Sound_volumControl(int vol, int id) {
        if (vol <= 0 || paused || soundPool == null) {
            return;
        }
        try {
            // Both channels get vol / 100, so 50 plays at half volume; any exception, such as an
            // id outside 0 to 3, is swallowed.
            soundPool.play(soundId[id], vol / 100f, vol / 100f, 1, 0, 1f);
        } catch (Exception e) {
        }
    }

    // ---------------------------------------------------------------- drawing

    static Image loadImage(String path) {
        return Tools.getImage(path);
    }

    String[] parseTxt(String text, int width, Font font, char code) {
        return textWrap.parseTxt(text, width, font, code);
    }

    protected void paint(Graphics g) {
        // paint resets the clip before drawing and again after bt.draw, because the table and the
        // boxes set their own clips.
        g.setClip(0, 0, 480, 320);
        g.setFont(smallFont);
        switch (screen) {
            case SCREEN_MENU:
                drawMenu(g);
                break;
            case SCREEN_GAME:
            case SCREEN_GAMEMENU:
                g.setColor(0);
                g.fillRect(0, 0, 480, 320);
                bt.draw(g);
                g.setClip(0, 0, 480, 320);
                if (ismoshijs) {
                    drawQuitTutorial(g);
                }
                if (SMSVisible) {
                    // Shows the purchase box of the skill in SMS_Stage over the table.
                    sms.drawSMS(g, 60, 70, 360, 200, sms_daoju[SMS_Stage].strDes, 0, 0, true, true, smsId);
                }
                if (bt.enterBackScene) {
                    drawList(g, new String[] { "继续游戏", "关闭" }, bt.isBack, 130, 40, 140);
                }
                if (screen == SCREEN_GAMEMENU) {
                    drawList(g, new String[] { "继续游戏", "返回主菜单" }, subMenuIndex, 120, 40, 160);
                }
                break;
            case SCREEN_RESULT:
                bt.draw(g);
                g.setClip(0, 0, 480, 320);
                if (!storyEnding() && tongjiebj != null) {
                    // The result panel is centred and sits 2 pixels above the bottom edge; the
                    // finale screen leaves it out.
                    int x = (480 - tongjiebj.getWidth()) >> 1;
                    int y = 318 - tongjiebj.getHeight();
                    g.drawImage(tongjiebj, x, y, 0);
                    g.setColor(0xffffff);
                    g.drawString("金币", x + 8, y + 4, 20);
                    drawNumber(g, moneyShow, tongjiesz, x + 60, y + 6);
                }
                break;
            case SCREEN_LOADING:
                g.setColor(0);
                g.fillRect(0, 0, 480, 320);
                g.setColor(0x2080ff);
                // The bar grows 20 pixels per frame and stops at 200, the width of the outline.
                g.fillRect(140, 200, 20 * Math.min(loadCount, 10), 10);
                g.setColor(0xffffff);
                g.drawRect(140, 200, 200, 10);
                g.drawString("加载中...", 240, 170, 17);
                break;
            case SCREEN_CG:
                cg.paint_CG(g);
                g.setClip(0, 0, 480, 320);
                break;
            case SCREEN_SPLASH:
                g.drawImage(shopbj, 0, 0, 0);
                sms.drawSMS(g, 60, 70, 360, 200, sms_level_1.strDes, 0, 0, true, true, splashId);
                break;
            case SCREEN_MONEYSHOP:
            case SCREEN_RMBSHOP:
                g.drawImage(shopbj, 0, 0, 0);
                g.setColor(0xffff00);
                g.drawString(screen == SCREEN_RMBSHOP ? "钻石购买" : "游戏币购买  金币：" + man_money, 240, 10, 17);
                sms.drawShop(g, shopImages, shopText(), 1, shopIndex, true);
                drawyes_no(g, true, true);
                break;
            case SCREEN_FIGURE:
                g.drawImage(menubj, 0, 0, 0);
                g.setColor(0xffffff);
                g.drawString("请选择人物", 240, 20, 17);
                g.drawImage(figures[0], 135, 60, 17);
                g.drawImage(figures[1], 345, 60, 17);
                g.setColor(0xffff00);
                int w = figures[0].getWidth();
                // A yellow frame with a 3-pixel margin marks the chosen portrait; both portraits
                // are centred at x 135 and 345 with anchor 17.
                g.drawRect((isman ? 135 : 345) - (w >> 1) - 3, 57, w + 6, figures[0].getHeight() + 6);
                drawyes_no(g, false, true);
                break;
        }
    }

    void drawMenu(Graphics g) {
        g.drawImage(menubj, 0, 0, 0);
        g.setColor(0xffffff);
        fontSide(menuPage == 0 ? "桌球" : menuPage == 1 ? "自由模式" : "双人对战", 240, 40, 17, g);
        // The list starts at menuY(0) with a step of 34, the same rows that pointerEvent tests.
        drawList(g, menuPage == 0 ? MENU_ITEM : menuPage == 1 ? FREE_ITEM : DOUBLE_ITEM, menuPage == 0 ? menu_id : subMenuIndex, menuY(0), 34, 160);
    }

    /** A column of items centred on the screen, the selected one highlighted. */
    void drawList(Graphics g, String[] items, int sel, int y, int step, int w) {
        for (int i = 0; i < items.length; i++) {
            // The selected row is filled orange and the other rows dark blue.
            g.setColor(i == sel ? 0xe0a000 : 0x204060);
            g.fillRect(240 - (w >> 1), y + i * step, w, 28);
            g.setColor(0xffffff);
            g.drawRect(240 - (w >> 1), y + i * step, w, 28);
            g.drawString(items[i], 240, y + i * step + 6, 17);
        }
    }

    void drawQuitTutorial(Graphics g) {
        g.drawImage(js_k[4], 240 - (js_k[4].getWidth() >> 1), 100, 0);
        // The second image sits to the left of the first, overlapping it by 20 pixels.
        g.drawImage(js_k[3], 240 - (js_k[4].getWidth() >> 1) - js_k[3].getWidth() + 20, 100, 0);
        g.setColor(0xffffff);
        for (int i = 0; i < smsList.length; i++) {
            g.drawString(smsList[i], 240, 130 + i * smallFont.getHeight(), 17);
        }
        // The two buttons sit at the 80 by 36 boxes that pointerEvent tests for the prompt.
        g.drawImage(js_k[0], 140, 190, 0);
        g.drawImage(js_k[1], 260, 190, 0);
    }

    /** Decimal digits of value from a strip of ten equal cells, left to right from (x, y). */
    static void drawNumber(Graphics g, int value, Image digits, int x, int y) {
        String s = String.valueOf(value);
        int w = digits.getWidth() / 10;
        for (int i = 0; i < s.length(); i++) {
            // Each digit selects its cell by offset; for 345 on a strip 100 pixels wide, cells are
            // 10 wide and '3' is copied from source x 30.
            GameUtils.drawPartImg(g, digits, x + i * w, y, (s.charAt(i) - '0') * w, 0, w, digits.getHeight());
        }
    }

    /** Text with a black outline, in white. */
    static void fontSide(String s, int x, int y, int anchor, Graphics g) {
        g.setColor(0);
        // Draws the text four times, offset by one pixel in each direction, to make the outline.
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(0xffffff);
        g.drawString(s, x, y, anchor);
    }

    static void drawMirrorImage(Graphics g, Image img, int x, int y, int anchor) {
        // Transform 2 is Sprite.TRANS_MIRROR; an anchor of 0 is replaced by TOP | LEFT.
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /** The frame of a talk box; type 1 speaker on the left, 2 on the right, 3 tutor, 4 plain. */
    void draw_talk(Graphics g, int x, int y, int w, int h, int type) {
        g.setClip(0, 0, 480, 320);
        g.setColor(type == 1 ? 0x1c3c78 : type == 2 ? 0x6c1c3c : type == 3 ? 0x1c5c2c : 0x303030);
        g.fillRect(x, y, w, h);
        g.setColor(0xffffff);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
    }

    void draw_String(Graphics g, int x, int y, int w, int h, String[] lines) {
        int fh = g.getFont().getHeight();
        g.setClip(x, y, w, h);
        g.setColor(0xffffff);
        // Centres the lines vertically with at least 2 pixels above them; for example, h 70 with
        // three 20-pixel lines starts at y + 5.
        int top = y + Math.max(2, (h - lines.length * fh) / 2);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x + (w >> 1), top + i * fh, 17);
        }
        g.setClip(0, 0, 480, 320);
    }

    void drawMen(Graphics g, int x, int y) {
        // set_man already holds the figure chosen in startGame, so drawMen and drawGirl draw the
        // same image.
        g.drawImage(set_man, x, y, 0);
    }

    void drawGirl(Graphics g, int x, int y) {
        g.drawImage(set_man, x, y, 0);
    }

    void draw_DS_Boy(Graphics g, int x, int y) {
        // duishou_man holds the portrait of the current opponent, so both opponent methods draw
        // it.
        g.drawImage(duishou_man, x, y, 0);
    }

    void draw_DS_Girl(Graphics g, int x, int y) {
        g.drawImage(duishou_man, x, y, 0);
    }

    /** The two corner buttons: 确定 bottom left, 返回 bottom right. */
    void drawyes_no(Graphics g, boolean left, boolean right) {
        g.setClip(0, 0, 480, 320);
        if (left) {
            // These rectangles match the corner boxes that pointerEvent tests on each screen.
            drawButton(g, 0, 270, 50, 50, "确定", 0x207020);
        }
        if (right) {
            drawButton(g, 430, 270, 50, 50, "返回", 0x802020);
        }
    }

    static void drawButton(Graphics g, int x, int y, int w, int h, String label, int color) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
        g.setColor(0xffffff);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawString(label, x + (w >> 1), y + ((h - smallFont.getHeight()) >> 1), 17);
    }

    /** The skill picker (isshiyongjn) or the notice that no skill may be used (isnotjn). */
    void drawjineng(Graphics g) {
        g.setClip(0, 0, 480, 320);
        if (isshiyongjn && !SMSVisible) {
            sms.drawSMS(g, 90, 80, talk_w, 205, new String[0], 0, 0, false, true, 0);
            g.drawImage(ji_neng[dj_i], 240, 86, 17);
            g.setColor(havenojn ? 0xffff00 : 0xffffff);
            for (int i = 0; i < smsList.length; i++) {
                g.drawString(smsList[i], 240, talkString_y + 52 + i * smallFont.getHeight(), 17);
            }
            // With havenojn set, the left button reads 购买 and the text is yellow; otherwise it
            // reads 使用.
            drawButton(g, 140, 240, 70, 40, havenojn ? "购买" : "使用", 0x207020);
            drawButton(g, 270, 240, 70, 40, "取消", 0x802020);
        } else if (isnotjn) {
            sms.drawSMS(g, 90, 120, talk_w, 80, smsList, 0, 0, false, true, 0);
        }
    }

    /**
     * Background, the table at x, the pocket racks and the controls that BallTable tests with
     * setPointer: menu, shop, the four skills, ball numbers, cancel, shoot, the hit-point pad and
     * the power gauge.
     */
    void draw_Game(Graphics g, int x) {
        g.setColor(0x101828);
        g.fillRect(0, 0, 480, 320);
        g.setColor(0x6b3a1a);
        g.fillRect(x + 86, 6, 145, 290);
        g.setColor(0x0a7a3a);
        g.fillRect(x + 95, 20, 127, 260);
        g.setColor(0);
        // Two columns and three rows of pockets at BallTable.holesX and holesY, shifted by the
        // table offset x.
        for (int i = 0; i < 2; i++) {
            for (int k = 0; k < 3; k++) {
                g.fillArc(x + BallTable.holesX[i] - 7, BallTable.holesY[k] - 7, 14, 14, 0, 360);
            }
        }
        g.setColor(0x302010);
        g.fillRect(x + 42, 303, 105, 14);
        g.fillRect(x + 155, 303, 105, 14);
        drawButton(g, 0, 0, 50, 50, "菜单", 0x204060);
        drawButton(g, 430, 0, 50, 50, "商店", 0x806010);
        for (int i = 0; i < 4; i++) {
            // Rows of the four skill slots; each icon is clipped to its 51-pixel slot and labelled
            // with its remaining uses.
            int y = i == 0 ? 63 : i == 1 ? 116 : i == 2 ? 169 : 225;
            g.setClip(14, y, 51, 51);
            g.drawImage(ji_neng[i], 14, y, 0);
            g.setClip(0, 0, 480, 320);
            g.setColor(jn_i[i] ? 0xffff00 : 0xffffff);
            g.drawRect(14, y, 50, 50);
            g.drawString("" + jinengtime[i], 58, y + 34, 24);
        }
        drawButton(g, 417, 80, 52, 65, "球号", 0x405060);
        drawButton(g, 417, 147, 52, 55, "取消", 0x802020);
        drawButton(g, 417, 203, 52, 57, "击球", 0x207020);
        // The hit-point pad and the power gauge show only while aiming and setting drop or power;
        // they move 242 pixels to the right when player[1] can hit.
        if (bt.state == BallTable.AIM && (bt.isDrop || bt.isPower)) {
            int dx = bt.player[1].canHit ? 242 : 0;
            g.setColor(0xffffff);
            g.fillArc(dx + 97, 241, 40, 40, 0, 360);
            g.setColor(0xd02020);
            g.fillArc(bt.dropX + 84 + dx - 3, bt.dropY + 5 - 3, 6, 6, 0, 360);
            g.setColor(0x404040);
            g.fillRect(dx + 145, 215, 8, 65);
            g.setColor(0xff8000);
            // Gauge height is 65 * power / maxpower, capped at 65; for example, power 30 of 60
            // gives 32 pixels.
            int p = 65 * bt.power / bt.maxpower;
            g.fillRect(dx + 145, 280 - Math.min(p, 65), 8, Math.min(p, 65));
        }
    }

    /**
     * Called at the end of every BallTable.draw: slides the table a little towards the side whose
     * turn it becomes, then hands the turn over once, by the code in next_state.
     */
    void Game_table_move() {
        BallTable t = BallTable.bt;
        // Runs only in the Table_move state with a direction set, so calls made during the other
        // states change nothing.
        if (t == null || t.state != BallTable.Table_move || (!isleft && !isright)) {
            return;
        }
        moveStep++;
        // The offset rises by 8 each frame for five frames and then falls back: steps 1 to 5 give
        // 8 to 40, and steps 6 to 10 give 32 down to 0. A slide to the right therefore goes from
        // 80 to 120 and back to 80.
        game_x = 80 + (isright ? 1 : -1) * 8 * (moveStep <= 5 ? moveStep : 10 - moveStep);
        t.addTable = game_x;
        if (moveStep < 10) {
            return;
        }
        // At step 10 the table is back at rest and the direction flags are cleared, so the
        // handover below runs only once per slide.
        moveStep = 0;
        game_x = 80;
        t.addTable = 80;
        isleft = false;
        isright = false;
        Player p0 = t.player[0], p1 = t.player[1];
        switch (next_state) {
            case 1:
                // Codes 1 and 2 give the turn to player 0, code 1 with white-ball placement and
                // code 2 straight to aiming.
                turnTo(p0, p1);
                t.isMoveWhiteBall = true;
                t.updateState(BallTable.SET_WHITEBALL, BallTable.Table_move);
                break;
            case 2:
                turnTo(p0, p1);
                t.updateState(BallTable.AIM, BallTable.Table_move);
                break;
            case 3:
            case 4:
            case 9:
                // Codes 3, 4 and 9 give the turn to player 1, which the table plays in its NPC
                // state.
                turnTo(p1, p0);
                t.updateState(BallTable.NPC, BallTable.Table_move);
                break;
            case 5:
                // Code 5 starts a talk without changing the turn; talk_ID becomes 1 after 0, and 6
                // after any other value.
                talk_ID = talk_ID == 0 ? 1 : 6;
                t.updateState(BallTable.TALK, BallTable.Table_move);
                break;
            case 6:
                turnTo(p1, p0);
                t.setGoalZiWrong();
                break;
            case 10:
            case 11:
                // Code 10 gives the turn to player 0 and code 11 to player 1, each with white-ball
                // placement and its own dialog.
                p0.canHit = next_state == 10;
                p1.canHit = next_state == 11;
                t.dialog = next_state == 10 ? 41 : 42;
                t.isMoveWhiteBall = true;
                t.secondState = BallTable.SET_WHITEBALL;
                doubleTurn(t);
                break;
            case 12:
            case 13:
                // Code 12 keeps the current shooter with white-ball placement, and code 13 goes
                // straight to aiming.
                t.isMoveWhiteBall = next_state == 12;
                t.secondState = next_state == 12 ? BallTable.SET_WHITEBALL : BallTable.AIM;
                doubleTurn(t);
                break;
        }
    }

    /** Two players: the one whose canHit is set shoots after the turn text. */
    void doubleTurn(BallTable t) {
        // The player whose canHit is set becomes playerNow, and the table then shows TALK before
        // moving to its secondState.
        boolean one = t.player[0].canHit;
        turnTo(t.player[one ? 0 : 1], t.player[one ? 1 : 0]);
        t.isChoose = false;
        t.updateState(BallTable.TALK, BallTable.Table_move);
    }

    static void turnTo(Player now, Player opp) {
        // playerNow and playerOpp are static on BallTable, so this sets the turn for the table
        // that is currently running.
        BallTable.playerNow = now;
        BallTable.playerOpp = opp;
    }
}
