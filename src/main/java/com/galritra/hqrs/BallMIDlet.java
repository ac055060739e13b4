/*
 * Runs the game as a MIDlet. startApp publishes the static instance and display, builds and starts
 * the canvas only once, and makes it current on every call. destroyApp ends the MIDlet. checkFee
 * places a purchase order through MeteoroidActivity.instance on a new looper thread, and showStr
 * posts a toast to the main looper. The handler fields, tempStr and the static smsID1 hold the
 * state that these threads share.
 */
package com.galritra.hqrs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BallMIDlet extends MIDlet {

    BallCanvas mainView;
    public static BallMIDlet instance;
    public static Display display;
    public static Display dis;
    public static String result;

    /**
     * Called again when the app resumes; the null check keeps a second canvas and thread from
     * being made.
     */
    protected void startApp() {
        instance = this;
        dis = Display.getDisplay(instance);
        if (null == mainView) {
            mainView = new BallCanvas(this);
            mainView.startThread();
        }
        dis.setCurrent(mainView);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        exitMIDlet();
    }

    public void exitMIDlet() {
        this.notifyDestroyed();
    }


    Handler handler2;
    Handler handler;
    String tempStr;
    public static int smsID1 = 0;

    /**
     * Stores the id in the static smsID1 before it branches. Ids 0 to 3 order codes 02 to 05, id 4
     * orders 01 and id 5 orders 06; any other id does nothing. handler2 is one field that the
     * thread of every case writes to.
     */
    void checkFee(final int id) {
        smsID1 = id;
        // each purchase id starts its own looper thread that places the order
        switch (smsID1) {
            case 0:
                new Thread(new Runnable() {
                    public void run() {
                        // A Handler made without a Looper needs one prepared on the current
                        // thread; without this line the Handler constructor throws.
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_02",
                                        MeteoroidActivity.instance.listener);

                            }
                        };
                        // The queued message makes handleMessage, and so the order, run on this
                        // thread as soon as the loop starts.
                        handler2.sendEmptyMessage(0);

                        // Blocks until this thread's looper quits; the clean-up lines after it run
                        // only after that.
                        Looper.loop();// loop消息
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            case 1:
                new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_03",
                                        MeteoroidActivity.instance.listener);
                            }
                        };
                        handler2.sendEmptyMessage(0);

                        Looper.loop();// loop消息
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            case 2:
                new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_04",
                                        MeteoroidActivity.instance.listener);
                            }
                        };
                        handler2.sendEmptyMessage(0);

                        Looper.loop();
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            case 3:
                new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_05",
                                        MeteoroidActivity.instance.listener);

                            }
                        };
                        handler2.sendEmptyMessage(0);

                        Looper.loop();
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            case 4:
                new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_01",
                                        MeteoroidActivity.instance.listener);
                            }
                        };
                        handler2.sendEmptyMessage(0);
                        Looper.loop();
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            case 5:
                new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare();

                        handler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                MeteoroidActivity.instance.purchase.order(
                                        MeteoroidActivity.instance, "YOUR_PAYCODE_06",
                                        MeteoroidActivity.instance.listener);
                            }
                        };
                        handler2.sendEmptyMessage(0);

                        Looper.loop();
                        handler2.getLooper().quit();
                        handler2 = null;
                        this.notifyAll();
                    }
                }).start();
                break;
            default:
                break;
        }

    }

    public void showToast() {
        // Makes the toast on the calling thread with the activity as its context, so the caller
        // needs a thread that has a looper, such as the main thread.
        Toast.makeText(MeteoroidActivity.instance, "请稍后...", Toast.LENGTH_SHORT).show();
    }

    /**
     * tempStr is read when the message is handled, not when showStr is called, so a second call
     * made before then changes the text shown.
     */
    public void showStr( String str) {
        tempStr = str;
        handler = null;
        new Thread(new Runnable() {
            public void run() {
                // The toast is made on the main thread's looper, so this thread ends once the
                // message is sent.
                handler = new Handler(Looper.getMainLooper()) {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Toast.makeText(MeteoroidActivity.instance, tempStr, Toast.LENGTH_SHORT).show();
                    }
                };
                // The worker thread ends once this message is queued; the toast itself is shown
                // later by the main thread.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

}
