/*
 * Application entry point that reacts to screen and system-dialog broadcasts, and optionally to
 * device shakes, by setting the "unlock" preference and clearing temp files. On startup it builds
 * the injection component, registers the broadcast receivers and, if enabled, the accelerometer
 * listener. The screen receiver, the shake listener and the handleScreenOff helper all funnel into
 * onUnlockRequest and sometimes returnToHome. EventBus events turn the shake listener on or off
 * and reload its sensitivity at runtime. Static fields expose the context, the component and some
 * flags to the rest of the process.
 */
package com.zalvatra.anzenbokusu;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.zalvatra.anzenbokusu.receiver.TakePictureCompleteReceiver;

import java.util.concurrent.CountDownLatch;

import unnamed.AdCounter;
import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.CloseDialogsEvent;
import unnamed.ComponentFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.RockCloseEvent;
import unnamed.SensiChangedEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class App extends MultiDexApplication {

    private static boolean suspended;

    private static boolean ready;
    private static CountDownLatch readyLatch;

    /**
     * Shake sensitivity in m/s², reloaded from "ROCK_CLOSE_APP_SENSI" on each registration and on
     * SensiChangedEvent; 15 is used until then.
     */
    private int shakeThreshold=15;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;

    private static AppComponent appComponent;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Builds the manager and listener only on the first call or after either is null, but
     * registers the listener on every call.
     */
    public void registerShakeSensor() {

        if(sensorManager==null||sensorListener==null){
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent e) {

                    boolean smartUnlock=SafeSharedPrefs.getBoolean2(
                            "open_unlock",true);

                    // While "open_unlock" (default true) is set and "unlock" is already true,
                    // shakes are ignored, so one shake fires once until "unlock" is cleared
                    // elsewhere.
                    if(smartUnlock&&SafeSharedPrefs.getBoolean2("unlock",false)){
                        return;
                    }

                    float x = Math.abs(e.values[0]);
                    float y = Math.abs(e.values[1]);
                    float z = Math.abs(e.values[2]);

                    // X and Y trip two units below the threshold, Z only above it. With 15, X or Y
                    // must pass 13 and Z must pass 15, so gravity alone on a flat phone (about 9.8
                    // on Z) does not fire.
                    if (x > shakeThreshold -2
                            || y > shakeThreshold -2
                            || z > shakeThreshold ) {
                        final boolean enabled=SafeSharedPrefs.getBoolean2(
                                "left_lock",true);

                        // The "left_lock" preference (default true) decides whether "unlock" is
                        // set, but the jump to the home screen happens either way.
                        onUnlockRequest(enabled);
                        returnToHome();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
        }

        Sensor sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        // The threshold is read after registration, so the first events may still be judged
        // against the previous value.
        shakeThreshold=SafeSharedPrefs.getInt2("ROCK_CLOSE_APP_SENSI",15);
    }

    private void unregisterSensor(){

        if(sensorManager!=null){
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public static void setSuspended(boolean b) {
        suspended=b;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    /**
     * Counting down the latch releases any thread waiting on readiness; with no latch only the
     * flag changes.
     */
    public static void setReady(boolean b) {
        ready=b;
        if(readyLatch!=null){
            readyLatch.countDown();
        }
    }

    private void registerReceivers() {
        IntentFilter filter=new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Screen on/off broadcasts can't be declared in the manifest, so this runtime registration
        // is the only way the receiver gets them.
        registerReceiver(screenReceiver, filter);

        TakePictureCompleteReceiver receiver=new TakePictureCompleteReceiver();
        IntentFilter filter2=new IntentFilter("com.zalvatra.anzenbokusu.TakePictureComplete");
        // Camera completion arrives as an in-process local broadcast, separate from the system
        // receiver above.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter2);
    }

    BroadcastReceiver screenReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent or action is dropped before the switch, which cannot take a null
            // string.
            if(intent==null){
                return;
            }

            String action=intent.getAction();
            if(action==null){
                return;
            }

            switch (action){

                case Intent.ACTION_SCREEN_ON:
                    Logger.log("screen on");
                    break;

                case Intent.ACTION_USER_PRESENT:
                    Logger.log("screen unlock");
                    break;

                case Intent.ACTION_SCREEN_OFF:
                    Logger.log("screen off");

                    handleScreenOff();

                    break;

                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    Logger.log("receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS: home键/长按电源/任务键");
                    PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);

                    // Only acts while the screen is on, which separates a home or recents press
                    // from the dialog-close sent as the screen turns off.
                    if(mPowerManager!=null&&mPowerManager.isScreenOn()){
                        final boolean enabled=SafeSharedPrefs.getBoolean2(
                                "left_lock",true);

                        onUnlockRequest(enabled);
                    }


                    // Posted whether or not the screen is on, so subscribers close their dialogs
                    // on every such broadcast.
                    EventBus.getDefault().post(new CloseDialogsEvent());

                    break;

                default:
                    Logger.log("未知广播");
                    break;



            }

        }

        // 1: lock on screen off; 2: lock and go to the home screen unless already locked
        private void handleScreenOff() {

            // Any value other than 1 or 2 matches no case, and screen-off then does nothing.
            int action=SafeSharedPrefs.getInt2("screen_off_action",1);

            switch (action){
                case 1:
                    onUnlockRequest(true);
                    break;
                case 2:


                    if(!SafeSharedPrefs.getBoolean2("unlock",false)){
                        onUnlockRequest(true);
                        returnToHome();
                    }

                    break;
            }
        }
    };


    /**
     * From API 28 WebView refuses to share a data directory between processes, so every process
     * except the main one gets a suffix named after itself. Any failure, including a null process
     * list, is logged and ignored.
     */
    private void setWebViewDataDirectorySuffix(){

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                String processName = getProcessName(this);

                Logger.log("processName: " + processName);

                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        catch (Exception e){
            Logger.logError(e.toString());
        }
    }

    private String bmobName="bmob";

    private void initAppComponent(){
        appComponent = ComponentFactory.builder()
                .appModule(new AppModule(this))
                .build();
    }

    private void initHook() {

    }

    /**
     * Starts the launcher in a new task, since the call comes from an Application context with no
     * activity stack.
     */
    private void returnToHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            AdCounter.increment();
        }
    }

    public static AppComponent getAppComponent(){
        return appComponent;
    }

    public static Context getAppContext(){
        return appContext;
    }

    public static Context getContext(){
        return getAppContext();
    }

    /**
     * Returns null before onCreate has stored the context.
     */
    public static App getInstance(){
        return (App) appContext;
    }

    /**
     * A false argument skips the preference write, but temp files are still deleted when
     * "temp_file_delete_mechanism" is 0, its default.
     */
    protected void onUnlockRequest(boolean leftLock) {

        if(leftLock){
            SafeSharedPrefs.putBoolean("unlock",true);
        }

        if(SafeSharedPrefs.getInt2("temp_file_delete_mechanism",0)==0){
            AppUtils.deleteTempFiles();
        }
    }

    /**
     * Finds this process's name by matching its pid in the running process list; returns null for
     * a null context, a missing service or no match.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long st=System.nanoTime();

        // The component gets this instance directly, so it can be built before appContext is
        // assigned.
        initAppComponent();
        appContext=this;
        initHook();
        Logger.init(false, getPackageName());
        setWebViewDataDirectorySuffix();
        // Registration is needed for the two onEvent subscribers below to receive shake toggle and
        // sensitivity events.
        EventBus.getDefault().register(this);

        registerReceivers();

        // The shake listener starts only if "rock_close_app" is set; RockCloseEvent can turn it on
        // or off later.
        if(SafeSharedPrefs.getBoolean2("rock_close_app",false)){
            registerShakeSensor();
        }

        // Written on every process start, so its true value holds until other code changes it.
        SafeSharedPrefs.putBoolean("exit_app",true);

        // Elapsed nanoseconds divided by 1,000,000 give milliseconds, for example 2,500,000 ns
        // becomes 2.5 ms.
        double t=(System.nanoTime()-st)/1000000.0;
        String d=t+" ms";
        Logger.logInfo("app 初始化耗时："+d);

    }

    @Subscribe
    public void onEvent(RockCloseEvent event){

        // Turning it on reuses registerShakeSensor, which also rereads the threshold. Turning it
        // off only unregisters and keeps the listener for reuse.
        if(event.isEnabled()){
            registerShakeSensor();
        }
        else {
            unregisterSensor();
        }
    }

    @Subscribe
    public void onEvent(SensiChangedEvent event){

        // The new value applies from the next sensor event, since the listener reads the field on
        // each call.
        shakeThreshold=SafeSharedPrefs.getInt2("ROCK_CLOSE_APP_SENSI",15);

    }
}
