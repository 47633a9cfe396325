/*
 * Builds and holds the core state of one ad SDK instance. initialize creates every service and
 * helper with a back-reference to this object, reads persisted launch flags, and starts
 * initialization at once or after connectivity returns. startInitialization holds queued tasks and
 * submits an initialization task. setInitializedFlag records the outcome and either releases the
 * held tasks or, when required mediation adapters are configured, waits until onAdapterInitialized
 * sees them all or a timeout task runs. Initialization listeners are called at once when enabled,
 * or stored and posted to the UI thread by notifyInitListener.
 */
package com.applovin.impl.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.sdk.network.PostbackServiceImpl;
import com.applovin.impl.sdk.network.c;
import com.applovin.impl.sdk.utils.m;
import com.applovin.sdk.AppLovinEventService;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinUserService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SettingsStore;
import unnamed.PreferencesHelper;
import unnamed.SettingKey;
import unnamed.SettingsManager;
import unnamed.SettingName;
import unnamed.MediationSettingName;
import unnamed.AdapterInfo;
import unnamed.RunnableTask;
import unnamed.AdEvents;
import unnamed.AdStore;
import unnamed.MediationState;
import unnamed.AdTracker;
import unnamed.TrackerKey;
import unnamed.InitTimer;
import unnamed.InitializationTask;

public class CoreSdk {

    /**
     * Static, so every instance shares it; the last initialize call sets it, and getAppContext and
     * getBroadcastManager see null before any initialize call.
     */
    protected static Context appContext;
    c networkManager;
    private com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww networkCallback;
    private com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwww mediationListener;
    private PostbackServiceImpl postbackService;
    private UserServiceImpl userService;
    private VariableServiceImpl variableService;
    private EventServiceImpl eventService;
    private AppLovinAdServiceImpl adService;
    private NativeAdServiceImpl nativeAdService;
    private AppLovinSdkSettings settings;
    private Wwwwwwwwwwwwwwwwwwwwwwwv utilsManager;
    private Wwwwwwwwwwwwwwww sdkKeyHolder;
    /**
     * Guards initializing and enabled: setInitializedFlag, initializeIfNeeded,
     * startInitialization, isEnabled and isInitializing all read or write them inside this
     * monitor.
     */
    final Object lock = new Object();
    /**
     * Starts true so the first trackLaunch call is the one that attempts initialization.
     */
    private final AtomicBoolean firstLaunch = new AtomicBoolean(true);
    private String sdkKey;
    private m adManager;
    private SettingsStore settingsStore;
    private Wwwwwwwwwwwwwwwwwww adQueue;
    private MediationState mediationState;
    private e sdkState;
    AppLovinSdkConfiguration sdkConfiguration;
    private long initTime;
    boolean initializing = false;
    private boolean enabled = false;
    private boolean hasInvalidKey = false;
    private boolean firstSession = false;
    private boolean nonMaidenLaunch = false;
    private String pluginVersion = "";
    private WeakReference<Activity> activityRef;
    /**
     * initListener keeps the single listener registered before the SDK is enabled; pendingListener
     * remembers a listener already scheduled while not enabled, so repeated notifyInitListener
     * calls do not post it twice.
     */
    private AppLovinSdk.SdkInitializationListener initListener,pendingListener;
    protected SettingsManager settingsHolder;
    AdEvents eventsHolder;
    private AppLovinSdk sdk;
    private Wwwwwwwwwwwwwwwwwwwww utilsTracker;
    private com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww networkHolder;
    private AdTracker adTracker;
    private com.applovin.impl.mediation.Wwwwwwwwwwwwwwv mediationCallback;
    private com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwwww mediationHelper;
    private com.applovin.impl.sdk.ad.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww adHelper;
    private Wwwwwwwwwwwwwwwwwwwwwwwwwwv adStateHolder;
    private com.applovin.impl.mediation.Wwwwwwwwwwwwwwwv mediationAdapter;
    private MediationServiceImpl mediationService;
    private Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv adLoader;
    private AdStore adStore;
    private Wwww initHelper;
    private PreferencesHelper settingsStoreHelper;
    private InitTimer initTimer;
    private Wwwwwwwwwwwwwwwwwwwwv adFactory;
    Wwwwwwwwwwwwwwwwwwwwwwv logger;
    private com.applovin.impl.sdk.utils.Wwwwwwwwwwwwwwwwwwwwwwwwwv userInfoProvider;
    private Wwwwwwwwwwwwwwwwv coreManager;
    private Wwwwwwwwwwwwv adPreloadManager;

    /**
     * Clears initializing and stores the result under the lock, then works outside it. With no
     * required adapters it releases the held tasks and notifies at once. Otherwise it queues a
     * timeout task, and onAdapterInitialized may release first. initialize also calls it with
     * false for a missing key or a failed setup.
     */
    public void setInitializedFlag(boolean enabled) {
        synchronized (lock) {
            initializing = false;
            this.enabled = enabled;
        }

        // An empty list means nothing to wait for, so held tasks go out immediately.
        List requiredAdapters = getListSetting(MediationSettingName.REQUIRED_ADAPTERS);
        if (requiredAdapters.isEmpty()) {
            eventsHolder.releaseTasks();
            notifyInitListener();
        } else {
            long timeoutMillis = getSettingValue(MediationSettingName.MEDIATION_TIMEOUT).longValue();

            RunnableTask timeoutTask
                    = new RunnableTask(this, true, new Www(this));
            logger.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Waiting for required adapters to init: "
                    + requiredAdapters + " - timing out in " + timeoutMillis + "ms...");

            // The delay comes from MEDIATION_TIMEOUT. For example, with 10000 ms and every
            // required adapter ready after 2 s, onAdapterInitialized releases the tasks at 2 s,
            // before this task fires.
            eventsHolder.submit(timeoutTask, AdEvents.QueueType.MEDIATION_TIMEOUT, timeoutMillis, true);
        }
    }

    /**
     * Component order matters: the logger and the preferences helper come first, and
     * settingsHolder loads its settings before anything reads a SettingName. Disk reads on the
     * calling thread are allowed for the whole setup, and the previous policy is restored in
     * finally even when setup throws.
     */
    public void initialize(final String sdkKey, final AppLovinSdkSettings settings, final Context context) {
        this.sdkKey = sdkKey;
        this.initTime = System.currentTimeMillis();
        this.settings = settings;
        this.sdkConfiguration = new SdkConfigurationImpl(this);


        // Only the application context is kept strongly; a passed Activity is held through a weak
        // reference so it can still be collected.
        appContext = context.getApplicationContext();

        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }

        // Returns the policy that was active before, which the finally block puts back.
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();

        try {
            logger = new Wwwwwwwwwwwwwwwwwwwwwwv(this);
            settingsStoreHelper = new PreferencesHelper(this);
            settingsHolder = new SettingsManager(this);
            // Must run before the ENABLE_NETWORK, VERBOSE_LOGGING and NETWORK_CHECK reads further
            // down.
            settingsHolder.loadSettings();
            initTimer = new InitTimer(this);
            initTimer.start();
            adStateHolder = new Wwwwwwwwwwwwwwwwwwwwwwwwwwv(this);
            adQueue = new Wwwwwwwwwwwwwwwwwww(this);
            adFactory = new Wwwwwwwwwwwwwwwwwwwwv(this);
            adHelper = new com.applovin.impl.sdk.ad.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
            eventService = new EventServiceImpl(this);
            userService = new UserServiceImpl(this);
            variableService = new VariableServiceImpl(this);
            settingsStore = new SettingsStore(this);
            eventsHolder = new AdEvents(this);
            networkHolder = new com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
            adTracker = new AdTracker(this);
            adStore = new AdStore(this);
            adLoader = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv(this);
            utilsTracker = new Wwwwwwwwwwwwwwwwwwwww(context);
            adService = new AppLovinAdServiceImpl(this);
            nativeAdService = new NativeAdServiceImpl(this);
            adPreloadManager = new Wwwwwwwwwwwwv(this);
            utilsManager = new Wwwwwwwwwwwwwwwwwwwwwwwv(this);
            postbackService = new PostbackServiceImpl(this);
            networkCallback = new com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
            mediationListener = new com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwww(this);
            mediationHelper = new com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwwww(this);
            mediationService = new MediationServiceImpl(this);
            mediationState = new MediationState(this);
            mediationCallback = new com.applovin.impl.mediation.Wwwwwwwwwwwwwwv();
            mediationAdapter = new com.applovin.impl.mediation.Wwwwwwwwwwwwwwwv(this);
            initHelper = new Wwww(this);

            userInfoProvider = new com.applovin.impl.sdk.utils.Wwwwwwwwwwwwwwwwwwwwwwwwwv(this);
            coreManager = new Wwwwwwwwwwwwwwwwv(this);
            adManager = new m(this);


            sdkState=new e(this);
            sdkKeyHolder=new Wwwwwwwwwwwwwwww(this);
            // networkManager is created only when ENABLE_NETWORK is true and stays null otherwise.
            if (settingsHolder.getSettingValue(SettingName.ENABLE_NETWORK).booleanValue()) {
                networkManager = new c(context);
            }

            // A null or empty key marks the instance invalid, so the branch below skips all
            // startup work and calls setInitializedFlag(false).
            if (TextUtils.isEmpty(sdkKey)) {
                hasInvalidKey = true;

                Wwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Unable to find AppLovin SDK key. Please add  meta-data android:name=\"applovin.sdk.key\" android:value=\"YOUR_SDK_KEY_HERE\" into AndroidManifest.xml.");

                StringWriter buffer = new StringWriter();
                // The throwable is never thrown; printing its stack trace into the buffer records
                // which caller passed the empty key.
                Throwable throwable = new Throwable("");
                throwable.printStackTrace(new PrintWriter(buffer));
                Wwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Called with an invalid SDK key from: " + buffer.toString() + "");
            }


            if (!hasInvalidKey()) {
                // When VERBOSE_LOGGING is on, the caller's verbose flag is replaced by a value
                // derived from the context, then pushed into the settings manager and saved.
                if (settingsHolder.getSettingValue(SettingName.VERBOSE_LOGGING).booleanValue()) {
                    settings
                            .setVerboseLogging(com.applovin.impl.sdk.utils.Wwwwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context));


                    getSettingsManager().applySdkSettings(settings);
                    getSettingsManager().saveSettings();
                }

                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

                // First run: nothing is stored, so firstSession becomes true and "true" is
                // written. Any later run finds a value and overwrites it with "false".
                // firstSession is therefore true only while no value has been stored yet.
                String firstSessionValue = (String) settingsStoreHelper.getSettingValue(SettingKey.FIRST_SESSION, null, preferences);

                if (TextUtils.isEmpty(firstSessionValue)) {
                    firstSession = true;
                    settingsStoreHelper.setSettingValue(SettingKey.FIRST_SESSION, Boolean.toString(true), preferences);
                } else {
                    settingsStoreHelper.setSettingValue(SettingKey.FIRST_SESSION, Boolean.toString(false), preferences);
                }

                // Defaults to false. The first run writes true, so every later run sets
                // nonMaidenLaunch.
                if (settingsStoreHelper.getSettingValue(SettingKey.MAIDEN_LAUNCH, Boolean.valueOf(false)).booleanValue()) {
                    logger.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Initializing SDK for non-maiden launch");
                    nonMaidenLaunch = true;
                } else {
                    logger.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Initializing SDK for maiden launch");
                    settingsStoreHelper.setSettingValue(SettingKey.MAIDEN_LAUNCH, Boolean.valueOf(true));
                }

                // Store a random value from 1 to 100 if none is set yet
                if (TextUtils.isEmpty((String) getSettingValue(SettingKey.UNIQUE_ID))) {
                    // Math.random gives a value in [0, 1), so times 100 plus 1 falls in [1, 101)
                    // and the cast truncates. For example, 0.4237 gives 43.37, which stores "43".
                    int randomInt = (int) (Math.random() * 100 + 1); // 1 - 100
                    setSettingValue(SettingKey.UNIQUE_ID, String.valueOf(randomInt));
                }


                // hasInternet feeds both checks below.
                boolean hasInternet = com.applovin.impl.sdk.utils.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(getContext());

                // Start right away unless the connectivity check is on and there is no connection
                if (!settingsHolder.getSettingValue(SettingName.NETWORK_CHECK).booleanValue() || hasInternet) {
                    startInitialization();
                }

                // With the connectivity check on and no connection, wait for the connection to come back
                if (settingsHolder.getSettingValue(SettingName.NETWORK_CHECK).booleanValue() && !hasInternet) {
                    logger.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "SDK initialized with no internet connection - listening for connection");
                    listenForConnectivity();
                }
            } else {
                // With an invalid key initialization never starts; the flag is recorded as false
                // and the listener is notified through the usual path.
                setInitializedFlag(false);
            }
        } catch (Throwable th) {
            // Any throwable during setup is logged. setInitializedFlag is called only if
            // settingsHolder and eventsHolder exist, because it reads settings and uses the events
            // holder.
            Wwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Failed to load AppLovin SDK, ad serving will be disabled", th);
            if (settingsHolder != null && eventsHolder != null) {
                setInitializedFlag(false);
            }

        } finally {

            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    public AppLovinSdkSettings getSdkSettings(){
        return settings;
    }

    public Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv getAdLoader(){
        return adLoader;
    }

    public AdEvents getEventsHolder(){
        return eventsHolder;
    }

    public Wwww getInitHelper(){
        return initHelper;
    }

    /**
     * The check and the start happen under one lock, so two threads cannot both start
     * initialization. startInitialization takes the same monitor again, which Java allows because
     * monitors are reentrant.
     */
    public void initializeIfNeeded() {
        synchronized (lock) {
            if (!initializing && !enabled) {
                startInitialization();
            }
        }
    }

    /**
     * Tasks are held before the initialization task is queued, and they stay held until
     * setInitializedFlag or onAdapterInitialized calls releaseTasks. initialize calls this
     * directly without checking initializing or enabled.
     */
    public void startInitialization(){
        synchronized (lock) {
            initializing = true;
            getEventsHolder().holdTasks();
            InitializationTask initRunn = new InitializationTask(this);
            getEventsHolder().submit(initRunn, AdEvents.QueueType.MAIN);
        }
    }

    public <ST> SettingName<ST> findSetting(String s, SettingName<ST> wm){
        return settingsHolder.findSetting(s,wm);
    }

    public e getSdkState() {
        return sdkState;
    }
    public com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwwww getMediationHelper(){
        return  mediationHelper;
    }

    public com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww getNetworkCallback() {
        return networkCallback;
    }
    public Wwwwwwwwwwwwwwww getSdkKeyHolder(){
        return sdkKeyHolder;
    }

    public void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    // Completes initialization once every required adapter has initialized
    public void onAdapterInitialized(final AdapterInfo adapterInfo) {
        // Once tasks are released, later adapter callbacks return early and never notify the
        // listener a second time.
        if (eventsHolder.areTasksReleased()) return;

        List<String> requiredAdapters = getListSetting(MediationSettingName.REQUIRED_ADAPTERS);
        // For example, with required adapters [A, B], a callback after only A has initialized does
        // nothing; the callback after B releases the tasks and notifies the listener.
        if (requiredAdapters.size() > 0 && mediationHelper.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().containsAll(requiredAdapters)) {
            logger.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "All required adapters initialized");
            eventsHolder.releaseTasks();
            notifyInitListener();
        }
    }

    /**
     * When the SDK is enabled, a non-null listener is called synchronously on the caller's thread
     * with the configuration, and null is ignored. Otherwise the listener replaces any stored one,
     * and only notifyInitListener will call it later.
     */
    public void setInitListener(final AppLovinSdk.SdkInitializationListener listener){
        if ( isEnabled() )
        {
            if ( listener != null )
            {
                listener.onSdkInitialized( sdkConfiguration );
            }
        }
        else
        {
            initListener = listener;
        }
    }

    public void setUserId(final String userId) {
        Wwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Setting user id: " + userId);
        userInfoProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(userId);
    }

    public com.applovin.impl.sdk.network.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww getNetworkHolder(){
        return networkHolder;
    }

    public AppLovinEventService getEventService() {
        return eventService;
    }

    public void setSdkKeyString(String value){
        setSettingValue(SettingKey.SDK_KEY, value);
    }

    /**
     * Written to the settings manager and saved immediately, so the value persists across
     * launches.
     */
    public void setPluginVersion(final String pluginVersion) {
        Wwwwwwwwwwwwwwwwwwwwwwv.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww("AppLovinSdk", "Setting plugin version: " + pluginVersion);
        settingsHolder.setSettingValue(SettingName.PLUGIN_VERSION, pluginVersion);
        settingsHolder.saveSettings();
    }

    public <T> void setSettingValue(String name, T value, SharedPreferences.Editor editor){
        settingsStoreHelper.setSettingValue(name,value,editor);
    }
    public <T> void setSettingValue(SettingKey<T> key, T value){
        settingsStoreHelper.setSettingValue(key,value);
    }
    public <T> void setSettingValue(SettingKey<T> key, T value, SharedPreferences prefs){
        settingsStoreHelper.setSettingValue(key,value,prefs);
    }

    public void setLongSetting(long val){
        initHelper.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(val);
    }

    public <T> T getSettingValue(String name, T def, Class type, SharedPreferences prefs){
        return PreferencesHelper.getSettingValue(name,def,type,prefs);
    }

    public <T> T getSettingValue(SettingName<T> setting){
        return settingsHolder.getSettingValue(setting);
    }

    public <T> T getSettingValue(SettingKey<T> key, T def){
        return settingsStoreHelper.getSettingValue(key,def);
    }

    public <T> T getSettingValue(SettingKey<T> key, T def, SharedPreferences prefs){
        return settingsStoreHelper.getSettingValue(key,def,prefs);
    }

    public List<String> getListSetting(SettingName setting){
        return settingsHolder.getListSetting(setting);
    }

    public void setSettingsFromPreferences(SharedPreferences prefs){
        settingsStoreHelper.setSettingsFromPreferences(prefs);
    }
    public InitTimer getInitTimer(){
        return initTimer;
    }
    /**
     * Same as the two-argument form with a null default, so a missing key yields null.
     */
    public <T> T getSettingValue(SettingKey<T> wm){
        return getSettingValue(wm,null);
    }
    public Context getContext() {
        return appContext;
    }
    public boolean isFirstSession() {
        return firstSession;
    }

    public boolean isNonMaidenLaunch() {
        return nonMaidenLaunch;
    }

    /**
     * The launch count is read before the session resets and written back after them, so clearing
     * the stores does not lose it; for example, 4 becomes 5. Session settings are saved right
     * after being reset.
     */
    public void trackLaunch(){

        long currentCount = adTracker.getLong(TrackerKey.LAUNCH_COUNT);
        settingsHolder.resetSessionSettings();
        settingsHolder.saveSettings();
        adTracker.resetSessionStats();
        settingsStore.reset();
        adStore.clear();
        adTracker.setLong(TrackerKey.LAUNCH_COUNT, currentCount + 1);

        // Initialization may start on every other call, unless it is running or already enabled
        if ( firstLaunch.compareAndSet( true, false ) )
        {
            initializeIfNeeded();
        }
        else
        {
            // Re-arms the flag, so the next call may start initialization again.
            firstLaunch.set( true );
        }

    }

    public String getSdkVersionName() {
        return userInfoProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
    public String getSdkVersion() {
        return userInfoProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
    public String getUserId() {
        return userInfoProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
    public AppLovinUserService getUserService() {
        return userService;
    }
    public boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }
    public Activity getCurrentActivity() {
        return (activityRef != null) ? activityRef.get() : null;
    }
    public com.applovin.impl.sdk.ad.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww getAdHelper(){
        return adHelper;
    }
    /**
     * Works from a snapshot of initListener. When enabled, both fields are cleared and the
     * listener is posted. When not enabled, a listener already marked pending returns without
     * posting again. If INIT_TIMEOUT_ENABLED is on, initListener is cleared so the listener is
     * posted only this once. Otherwise it is marked pending and stays stored, so a call after
     * enabling still posts it.
     */
    public void notifyInitListener() {
        final AppLovinSdk.SdkInitializationListener listener = initListener;

        if ( listener != null )
        {
            if ( isEnabled() )
            {
                initListener = null;
                pendingListener = null;
            }
            else if ( pendingListener == listener )
            {
                return;
            }
            else if ( getSettingValue( SettingName.INIT_TIMEOUT_ENABLED ).booleanValue() )
            {
                initListener = null;
            }
            else
            {
                pendingListener = listener;
            }

            // Negative settings are clamped, so an INIT_TIMEOUT of -5 posts with no delay.
            final long SDK_INIT_TIMEOUT_MILLIS = Math.max( 0L, getSettingValue( SettingName.INIT_TIMEOUT ).longValue() );

            // Posted to the UI thread with this instance and the snapshot listener, not the field,
            // so later changes to initListener do not affect this post.
            AppLovinSdkUtils.runOnUiThreadDelayed( new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv(this,listener), SDK_INIT_TIMEOUT_MILLIS );
        }
    }
    /**
     * The weak reference from initialize may be cleared or never set, so the tracker's activity
     * serves as a fallback. Null is returned when neither is available.
     */
    public Activity getTopActivity() {
        Activity currentActivity = getCurrentActivity();
        if ( currentActivity != null )
        {
            return currentActivity;
        }

        // Otherwise fall back to the activity known to the tracker
        Activity topActivity = getUtilsTracker().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        if ( topActivity != null )
        {
            return topActivity;
        }

        return null;
    }

    @Override
    public String toString() {
        return "CoreSdk{" +
                "sdkKey='" + sdkKey + '\'' +
                ", enabled=" + enabled +
                ", isFirstSession=" + firstSession +
                '}';
    }
    public <T> void removeSetting(SettingKey<T> wm){
        settingsStoreHelper.removeSetting(wm);
    }
    /**
     * Registers a callback built with this instance on networkManager, which exists only if
     * ENABLE_NETWORK was on during initialize.
     */
    private void listenForConnectivity(){
        networkManager.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv(this));
    }
    public com.applovin.impl.mediation.Wwwwwwwwwwwwwwwv getMediationAdapter(){
        return mediationAdapter;
    }
    /**
     * Reads the persisted SDK_KEY preference, which setSdkKeyString writes. It can differ from the
     * sdkKey field set by initialize.
     */
    public String getSdkKeyString(){

        return getSettingValue(SettingKey.SDK_KEY);
    }
    public Wwwwwwwwwwwwwwwwwwwwwwwv getUtilsManager(){
        return utilsManager;
    }
    public m getAdManager(){
        return adManager;
    }
    public AppLovinSdk getSdk() {
        return sdk;
    }
    public Wwwwwwwwwwwwwwwwv getCoreManager(){
        return coreManager;
    }
    public Wwwwwwwwwwwwwwwwwwwww getUtilsTracker(){
        return utilsTracker;
    }

    public com.applovin.impl.mediation.Wwwwwwwwwwwwwwv getMediationCallback(){
        return mediationCallback;
    }
    public com.applovin.impl.mediation.Wwwwwwwwwwwwwwwwwww getMediationListener(){
        return mediationListener;
    }
    public NativeAdServiceImpl getNativeAdService() {
        return nativeAdService;
    }
    public static Context getAppContext(){
        return appContext;
    }
    /**
     * Read under the lock so callers see the value last written inside setInitializedFlag or
     * startInitialization.
     */
    public boolean isInitializing() {
        synchronized (lock) {
            return initializing;
        }
    }
    public MediationServiceImpl getMediationService() {
        return mediationService;
    }
    public MediationState getMediationState() {
        return mediationState;
    }
    public void resetMediationState() {
        mediationState.reset();
    }

    public Wwwwwwwwwwwwwwwwwww getAdQueue(){
        return adQueue;
    }

    public Wwwwwwwwwwwwv getAdPreloadManager() {
        return adPreloadManager;
    }

    public Wwwwwwwwwwwwwwwwwwwwwwwwwwv getAdStateHolder() {
        return adStateHolder;
    }

    public Wwwwwwwwwwwwwwwwwwwwwwv getLogger() {
        return logger;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public long getInitTime() {
        return initTime;
    }

    public PostbackServiceImpl getPostbackService() {
        return postbackService;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public SettingsManager getSettingsManager() {
        return settingsHolder;
    }

    public AppLovinAdServiceImpl getAdService() {
        return adService;
    }

    public AdStore getAdStore() {
        return adStore;
    }

    public Wwwwwwwwwwwwwwwwwwwwv getAdFactory(){
        return adFactory;
    }


    public VariableServiceImpl getVariableService() {
        return variableService;

    }

    public AdTracker getAdTracker() {
        return adTracker;
    }

    public AppLovinSdkConfiguration getSdkConfiguration(){
        return sdkConfiguration;
    }


    /**
     * Uses the static application context, so it needs a prior initialize call.
     */
    public AppLovinBroadcastManager getBroadcastManager() {
        return AppLovinBroadcastManager.getInstance(appContext);
    }
    public boolean hasInvalidKey(){
        return hasInvalidKey;
    }
}
