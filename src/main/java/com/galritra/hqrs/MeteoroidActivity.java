/*
 * Hosts the emulated MIDlet runtime as the app's one Android activity and acts as its platform
 * bridge. onCreate stores the static instance and starts the purchase SDK. It then binds itself to
 * JavaApplicationManager, sets up the window, and loads the features, the device and the virtual
 * device, reporting events 0 and 1 to FeatureManager between steps. If no MIDlet is current, it
 * asks for a launcher. Lifecycle and window callbacks forward pause and resume to the manager, and
 * the back key and exit dialog lead to safeExit. A one-boolean record store and shared preferences
 * keep small flags across runs.
 */
package com.galritra.hqrs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import mm.purchasesdk.Purchase;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.FeatureManager;
import org.meteoroid.core.JavaApplicationManager;
import org.meteoroid.core.OptionMenuManager;
import org.meteoroid.core.VirtualDeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class MeteoroidActivity extends Activity implements
        PlatformRequestListener, AndroidActivityProxy {

    /**
     * 当前Activity实例.
     */
    public static MeteoroidActivity instance;
    /**
     * Obtained when the activity object is built, so initJAM only has to bind this activity to it;
     * every lifecycle hook below reports to this same manager.
     */
    private JavaApplicationManager jam = JavaApplicationManager.getInstance();

    /**
     * 通知ID.
     */
    public static final int RUNNING_NOTIFICATION_ID = 255;

    /**
     * 应用程序标签.
     */
    public static final String LOG_TAG = "Meteoroid";

    /**
     * 关于菜单选项.
     */
    public static final int OPTIONMENU_ABOUT = 64160;

    /**
     * 退出菜单选项.
     */
    public static final int OPTIONMENU_EXIT = 64161;

    /**
     * Heap Size.
     */
    private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;

    /**
     * Target utilization.
     */
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;

    /**
     * Whether the exit dialog is showed.
     */
    private boolean isShownExit = false;
    /**
     * EditTexts added through registerEditText, with duplicates dropped; changeContentView hides
     * the soft keyboard for each of them before it swaps the view.
     */
    private ArrayList<EditText> editTexts = new ArrayList<EditText>();

    public static int swidth, sheight; // 记录设备宽高
    /**
     * Persisted as the single boolean in the record store named by str_jilu. It starts true,
     * rms_player_new resets it to true, and createShortcut sets it false after reading it.
     */
    boolean is_dyc = true;
    /**
     * Record store name used by all rms_player_* methods; createShortcut sets it to the app name
     * before any of them run.
     */
    String str_jilu;
    /**
     * Assigned from a worker thread in showExitOnMainThread; nothing else reads it in this class.
     */
    Handler handler;
    /**
     * Passed with APPKEY to the purchase SDK's setAppInfo in onCreate, before init is called.
     */
    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 让音量键控制媒体音量
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Set first because the progress dialog, the IAP listener and the static helpers such as
        // IsHaveInternet all reach the activity through this field.
        instance = this;
        // Built here, so showProgressDialog finds it non-null and skips its own fallback, which
        // has a different message.
        mProgressDialog = new ProgressDialog(instance);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        purchase = Purchase.getInstance();
        // This listener is the one handed to purchase.init below, and it is kept in the public
        // listener field.
        listener = new IAPListener(MeteoroidActivity.instance, new IAPHandler(
                MeteoroidActivity.instance));
        // A failure in setAppInfo is only printed; init still runs after it.
        try {
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If init throws, onCreate returns here, and the JAM binding, window flags, devices and
        // shortcut are not set up. Otherwise the wait dialog stays up until dismissProgressDialog
        // is called.
        try {
            purchase.init(MeteoroidActivity.instance, listener);
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // initJAM binds this activity and calls initRMS before any record store use, including the
        // one in createShortcut at the end. initActivity requests no title, which Android accepts
        // only before content is added.
        initJAM();
        initActivity();
        killBackgroundProcess();
        // Initialize the features plugin manager.
        FeatureManager.initFeatures(this);
        // Load the configed device.
        DeviceManager.loadDevice(this);
        // FeatureManager gets event 0 once the device has loaded and event 1 once the virtual
        // device has loaded, in that order.
        FeatureManager.onEvent(0);
        // Load the configed virtual device.
        VirtualDeviceManager.loadVirtualDevice(this);
        FeatureManager.onEvent(1);
        // The manager is asked for a launcher only when no MIDlet is current, so an existing
        // current MIDlet is left in place.
        if (jam.getCurrentMIDlet() == null) {
            jam.requestMIDletLauncher();
        }
        // Runs on every create; the broadcast it sends asks the launcher not to duplicate the
        // shortcut.
        createShortcut();
    }

    /** 判断网络是否连接 */
    public static boolean IsHaveInternet() {
        boolean result = false;
        // Any exception, including a null instance before onCreate has run, leaves the result
        // false; true needs an active network that also reports connected.
        try {
            ConnectivityManager manger = (ConnectivityManager) instance
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = manger.getActiveNetworkInfo();

            result = (info != null && info.isConnected());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Logs available memory in kilobytes by shifting bytes right by 10, so for example 2097152
     * bytes logs as 2048k, together with the low-memory flag and its threshold.
     */
    public void displayBriefMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(info);

        Log.i("我的", "系统剩余内存:" + (info.availMem >> 10) + "k");

        Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);

        Log.i("我的", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");

    }

    /**
     * Reads the stored flag, writes it back as false, and then always broadcasts the launcher's
     * install-shortcut intent; the broadcast does not depend on the flag's value.
     */
    public void createShortcut() {
        str_jilu = getString(R.string.app_name);
        // If the store is missing or malformed, rms_player_read recreates it holding true before
        // the false is written.
        rms_player_read();
        is_dyc = false;
        rms_player_write();

        Intent addIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
                R.drawable.icon);

        Intent myIntent = new Intent(this, MeteoroidActivity.class);

        // The launcher's duplicate extra set to false asks it not to add a second shortcut with
        // the same name.
        addIntent.putExtra("duplicate", false);

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.app_name));

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        sendBroadcast(addIntent);
    }

    /**
     * Looks up the app's label and counts the launcher favorites rows with that title; any
     * matching row gives true.
     */
    public static boolean hasShortcut(Context cx) {
        boolean result = false;
        String title = null;
        try {
            PackageManager pm = cx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(cx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the label lookup throws, title stays null and is still passed as the query
            // argument.
            title = pm.getApplicationLabel(ai).toString();

        } catch (Exception e) {
        }

        String uriStr;
        // Below API 8 the stock launcher's provider authority is launcher.settings; from API 8 on
        // it is launcher2.settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            uriStr = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
        }

        final Uri CONTENT_URI = Uri.parse(uriStr);

        final Cursor c = cx.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[] { title }, null);

        // A null cursor counts as no shortcut, and the cursor is closed only when one was
        // returned.
        if (c != null && c.getCount() > 0) {

            result = true;

        }
        if (c != null) {
            c.close();
        }

        return result;
    }

    /**
     * Expects exactly one record. A missing store (it is opened without create), an empty or
     * multi-record store, or a read error all go to the catch. The catch closes the store if it
     * was opened and calls rms_player_new, which resets the flag to true and writes it.
     */
    public final void rms_player_read() {

        RecordStore record = null;

        try {

            record = RecordStore.openRecordStore(str_jilu, false);

            if (record == null) {

                throw new Exception();

            }

            if (record.getNumRecords() != 1) {
                throw new Exception();
            }

            // Record IDs in a record store start at 1, so the single record has ID 1.
            rms_player_readData(record.getRecord(1));

            record.closeRecordStore();

        } catch (Exception e) {

            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {

                }
            }

            rms_player_new();
        }

    }

    /**
     * Opens the store, creating it if needed. With a record count other than one it appends a new
     * record; with exactly one it overwrites record 1. Errors are swallowed after the store is
     * closed.
     */
    public final void rms_player_write() {
        RecordStore record = null;

        try {

            record = RecordStore.openRecordStore(str_jilu, true);

            if (record.getNumRecords() != 1) {

                byte[] data = rms_player_getData();

                record.addRecord(data, 0, data.length);

            } else {

                byte[] data = rms_player_getData();
                record.setRecord(1, data, 0, data.length);

            }

            record.closeRecordStore();

        } catch (Exception e) {

            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Reads only the first boolean, matching the single writeBoolean byte produced by
     * rms_player_getData.
     */
    public final void rms_player_readData(byte[] data) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        is_dyc = dis.readBoolean();
    }

    /**
     * Produces one byte, 1 for true and 0 for false, as DataOutputStream.writeBoolean writes it.
     */
    public final byte[] rms_player_getData() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeBoolean(is_dyc);
        return baos.toByteArray();
    }

    /**
     * Deletes the store first, ignoring failures such as the store not existing, so that
     * rms_player_write recreates it with exactly one record holding true.
     */
    public final void rms_player_new() {
        try {

            RecordStore.deleteRecordStore(str_jilu);

        } catch (Exception e) {
        }
        is_dyc = true;
        rms_player_write();
    }

    @Override
    public void onLowMemory() {
        killBackgroundProcess();
        super.onLowMemory();
    }

    /**
     * Walks the running processes and kills every one other than its own pid whose importance
     * number is above IMPORTANCE_SERVICE. A higher number means less important, such as background
     * or empty processes.
     */
    public void killBackgroundProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> apps = activityManager
                .getRunningAppProcesses();

        int mypid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : apps) {

            if (runningAppProcessInfo.pid != mypid) {

                if (runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {

                    android.os.Process.killProcess(runningAppProcessInfo.pid);

                    Log.d(LOG_TAG, "Kill background process:"
                            + runningAppProcessInfo.processName + " pid:"
                            + runningAppProcessInfo.pid);

                }
            }
        }
    }

    /**
     * Attaching and detaching the window are reported as resume and pause, on top of onResume and
     * onPause, so the manager can receive these notices more than once.
     */
    @Override
    public void onAttachedToWindow() {
        jam.notifyResumed();
    }

    @Override
    public void onDetachedFromWindow() {
        jam.notifyPaused();
    }

    /**
     * onCreate calls this before any content view is set, which requestWindowFeature needs. The
     * result of OptionMenuManager.isEmpty is not used.
     */
    @Override
    public void initActivity() {
        Window mywindow = this.getWindow();

        mywindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mywindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        OptionMenuManager.isEmpty();

    }

    @Override
    public void initJAM() {

        // 首先设置好JavaApplicationManager的Activity.
        jam.setMeteoroidActivity(this);

        Log.i(LOG_TAG, "Bind Activity success.");

        // This activity's platformRequest below becomes the handler for the MIDlet's platform
        // requests.
        jam.setPlatformRequestListener(this);

        jam.initRMS(this);
        Log.i(LOG_TAG, "RMS initilized complete.");

    }

    @Override
    // 为OptionMenu填充内容
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the menu open even when OptionMenuManager has added no items.
        OptionMenuManager.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void showAbout() {
        AlertDialog.Builder about = new AlertDialog.Builder(this);
        about.setTitle(R.string.about);

        about.setMessage(R.string.about_tri);
        about.create().show();
    }

    @Override
    public void showDialog(final String title, final View view) {
        // Posted to the UI thread so that callers on other threads can use it; a null title leaves
        // the dialog untitled.
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MeteoroidActivity.this);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setView(view);
                builder.create().show();
            }
        });

    }

    public void showStr(final String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MeteoroidActivity.instance, str,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled and repeats fall through. When
        // BallTable.bcT.isinname is set, the press goes to its goback instead of the exit dialog.
        // Returning true stops the default finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (BallTable.bcT.isinname) {
                BallTable.bcT.goback();
            } else {
                showExit();
            }

            return true;

        } else {

            return super.onKeyDown(keyCode, event);

        }

    }

    @Override
    public void changeContentView(final View view) {

        // 关闭输入键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on the calling thread, while the view swap and focus request are
        // posted to the UI thread.
        for (EditText e : this.editTexts) {
            imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
        }

        runOnUiThread(new Runnable() {
            public void run() {

                setContentView(view);

                view.requestFocus();

            }
        });
    }

    @Override
    public void changeContentView(final int viewId) {

        runOnUiThread(new Runnable() {

            public void run() {
                MeteoroidActivity.this.setContentView(viewId);
            }

        });
    }

    @Override
    // 当设备的配置在运行时改变(比如设备的方向)时调用.
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(LOG_TAG, "Configuration changed.");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // OptionMenuManager sees every selected item; the superclass result is returned no matter
        // what it did.
        OptionMenuManager.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public void showExitOnMainThread() {
        // handler is cleared and then replaced by the Handler the new thread binds to the main
        // looper, so showExit runs on the main thread even when called from elsewhere.
        handler = null;
        new Thread(new Runnable() {
            public void run() {
                // The exit dialog runs on the main thread's looper, as from the back key, so this
                // thread ends once the message is sent.
                handler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        showExit();
                    }

                };
                handler.sendEmptyMessage(0);
            }

        }).start();
    }

    @Override
    public void showExit() {
        // isShownExit stops a second dialog from stacking while one is open; each button clears
        // it. The MIDlet is paused before the dialog shows and is resumed only on cancel.
        if (!this.isShownExit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.app_name));

            builder.setMessage(R.string.exit_string);

            builder.setIcon(R.drawable.icon);

            // Not cancelable, so the dialog closes only through one of its two buttons and the
            // flag is always reset by one of them.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.exit_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                jam.notifyDestroyed(); // Notify Destroy.
                                safeExit();
                                MIDPDevice.is_pb = false;
                                isShownExit = false;
                            }
                        }
                    });
            builder.setNegativeButton(R.string.exit_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            jam.notifyResumed();
                            isShownExit = false;
                            MIDPDevice.is_pb = false;
                        }
                    });

            jam.notifyPaused();
            builder.create().show();
            this.isShownExit = true;
        }
    }

    @Override
    // 在此处实现安全退出方法
    public void safeExit() {
        // Cancel the notifications.
        getNotificationManager().cancel(254);
        // Cancels the two notifications, then tears down features, device, virtual device and
        // menus in that order. DeviceManager.device and VirtualDeviceManager.virtualDevice must
        // already be loaded, or these onDestroy calls throw.
        getNotificationManager().cancel(
                MeteoroidActivity.RUNNING_NOTIFICATION_ID);
        // Destroy the features manager.
        FeatureManager.destoryFeatures();
        // Destroy the device.
        DeviceManager.device.onDestroy();
        VirtualDeviceManager.virtualDevice.onDestroy();
        OptionMenuManager.recycle();
        
        System.gc();
        this.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    protected void onStart() {

        Log.i(LOG_TAG, "OnStart.");
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(LOG_TAG, "OnRestart.");
    }

    @Override
    protected void onResume() {

        // The manager is told about the resume before the superclass call, just as onPause reports
        // the pause first.
        jam.notifyResumed();

        super.onResume();

        Log.i(LOG_TAG, "OnResume.");
        

    }

    @Override
    protected void onPause() {
        jam.notifyPaused();
        super.onPause();
        Log.i(LOG_TAG, "OnPause.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "OnStop.");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "OnDestroy.");

    }

    @Override
    public boolean platformRequest(String URL) throws ConnectionNotFoundException {

        if (URL.startsWith("http://") || URL.startsWith("https://")) {

            Uri uri = Uri.parse(URL);

            Intent it = new Intent(Intent.ACTION_VIEW, uri);

            this.startActivity(it);

        } else if (URL.startsWith("tel:")) {

            Uri uri = Uri.parse(URL);

            Intent it = new Intent(Intent.ACTION_DIAL, uri);

            this.startActivity(it);

        } else {

            Log.w(LOG_TAG, "Not supported " + URL);

            throw new ConnectionNotFoundException(URL);
        }

        return true;
    }

    @Override
    public Activity getActivity() {

        return this;
    }

    @Override
    public AudioManager getAudioManager() {

        return (AudioManager) getSystemService(Service.AUDIO_SERVICE);

    }

    @Override
    public TelephonyManager getTelephonyManager() {

        return (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);

    }

    @Override
    public NotificationManager getNotificationManager() {

        return (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);

    }

    @Override
    public void registerEditText(EditText editText) {

        // Uses list equality to keep each EditText once, so repeated registration does not hide
        // its keyboard twice.
        if (!this.editTexts.contains(editText)) {

            this.editTexts.add(editText);

        }
    }

    @Override
    public String getManifestMetaValue(String metakey) {
        // Returns null when the package lookup fails or when the key is not present in the
        // meta-data.
        String value = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            value = info.metaData.getString(metakey);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, e.getMessage());
        }
        return value;

    }

    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Service.LOCATION_SERVICE);
    }

    @Override
    public void makeToast(int resId, int duration) {
        Toast.makeText(this, resId, duration).show();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Shows a fixed notice that coins cannot be bought before the game is activated; either button
     * just closes it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.app_name));

        builder.setMessage("未激活游戏前，不能购买金币!\n第一关通过后，游戏进入激活界面!");

        builder.setIcon(R.drawable.icon);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.exit_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setNegativeButton(R.string.exit_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * Single-button dialog with the given text; pressing the button only closes it.
     */
    public void showTipText(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(str);
        builder.setPositiveButton(R.string.exit_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    /**
     * Created in onCreate; the null branch in showProgressDialog covers only the case where that
     * has not happened.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set from Purchase.getInstance in onCreate and initialized there with listener.
     */
    public Purchase purchase;

    public IAPListener listener;

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(instance);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }
        // Checking isShowing keeps repeated calls from showing the dialog twice.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog is absent or already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void getDateData() {

        // Loads the paid flag from the logintime preferences into BallCanvas.instance, defaulting
        // to false; saveDateData writes it back. BallCanvas.instance must exist before either
        // call.
        SharedPreferences sp = getSharedPreferences("logintime", 0);
        BallCanvas.instance.isPayed = sp.getBoolean("isPayed", false);

    }

    public void saveDateData() {
        SharedPreferences sp = getSharedPreferences("logintime", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isPayed", BallCanvas.instance.isPayed);
        // commit writes synchronously, so the flag is stored by the time this returns.
        editor.commit();
    }
}
