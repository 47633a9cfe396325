/*
 * Runs a help chat screen: the user's text is shown in a list, lowercased, matched against keyword
 * rules in getAutoReply, and the canned answer is appended below it. Both sides of the
 * conversation live in one list that MessageAdapter displays, and every change to it is followed
 * by notifyDataSetChanged. onCreate binds views, registers for EventBus, and builds the adapter
 * before the send listener is wired, so sendMessage never sees a null adapter. A banner ad is set
 * up through AppLovin MAX, initializing the SDK first when needed. A ClickLimitEvent tears the
 * banner down, and onDestroy destroys it and unregisters.
 */
package com.zalvatra.anzenbokusu.widgets.chatbot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalvatra.anzenbokusu.widgets.chatbot.entity.MessageEntity;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdClickMonitor;
import unnamed.AdFreeChecker;
import unnamed.ClickLimitEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.KeyboardUtils;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MessageAdapter;
import unnamed.AppUtils;

public class ChatActivity extends AppCompatActivity {
    /**
     * These four fields are filled by ButterKnife.bind in onCreate through
     * ChatActivity_ViewBinding, and they are null before that call.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.lv_message) ListView lvMessage;
    @BindView(R.id.iv_send_msg) ImageView ivSendMsg;
    @BindView(R.id.et_msg) EditText etMsg;

    /**
     * The adapter holds this same list, so additions appear only after notifyDataSetChanged is
     * called.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    /**
     * Null until initMessages runs; addMessage and sendMessage dereference it without a check.
     */
    private MessageAdapter adapter;
    /**
     * Stays null unless a banner is created, which is why onDestroy and onEvent test it first.
     */
    MaxAdView bannerAdView;

    /**
     * Callback passed to initializeSdk. It sets the HyBid interstitial skip offsets to zero and
     * mutes video audio. It then skips creating the banner if the activity is already finishing,
     * because initialization can complete after the user has left.
     */
    private void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        Logger.logInfo("onInitializationFinished");

        HyBid.setHtmlInterstitialSkipOffset(0);
        HyBid.setVideoInterstitialSkipOffset(0);
        HyBid.setVideoAudioStatus(AudioState.MUTED);

        if (isFinishing()) {
            return;
        }

        initBanner();
    }

    private void onSendClicked(View view) {
        sendMessage();
    }

    /**
     * Sets MAX as the mediation provider, turns sound and verbose logging off, then starts
     * initialization; the banner is built later in onSdkInitialized.
     */
    private void initAppLovinSdk() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).getSettings().setMuted(true);
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
        AppLovinSdk.getInstance(this)
                .initializeSdk(this::onSdkInitialized);
    }

    private void setupListeners() {
        ivSendMsg.setOnClickListener(this::onSendClicked);
        // Any scroll state change, including scrolling coming to rest, hides the soft keyboard.
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KeyboardUtils.hideKeyboard(ChatActivity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * On a fresh instance the list starts empty, so the greeting is added with type 0, the same
     * type addMessage gives replies.
     */
    private void initMessages() {
        if (messageList.size() == 0) {
            MessageEntity entity = new MessageEntity(0, 0L);
            entity.setText("Hi, my name is lumi, I'm a robot. \nI can speak english. \nWhat can I do for you?");
            messageList.add(entity);
        }
        adapter = new MessageAdapter(ChatActivity.this, messageList);
        lvMessage.setAdapter(adapter);
        // Selecting the position equal to the item count places the list at its end, so the newest
        // entry is in view.
        lvMessage.setSelection(adapter.getCount());
    }

    /**
     * A null entry is ignored. Every entry added here is forced to type 0; its time is the one the
     * caller set, or now when it has none.
     */
    private void addMessage(final MessageEntity entity) {
        if (entity == null) {
            return;
        }
        // A time of 0 means unset. sendMessage sets the reply's time before calling here, so that
        // value is kept.
        if (entity.getTime() == 0L) entity.setTime(System.currentTimeMillis());
        entity.setType(0);
        messageList.add(entity);
        // Without this the ListView would not show the new entry.
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks a reply with an if/else chain of substring tests where the first match wins, so branch
     * order decides the answer. It expects lowercased input, as sendMessage supplies. Because
     * contains matches inside words, "hi" also matches "this": "is this free" passes every earlier
     * branch and gets "Hi!".
     */
    private String getAutoReply(String val) {
        // Each branch below, including the final else, assigns reply, so this initial value is
        // always replaced.
        String reply = "The unlock password and security question answer are only saved on your phone.\n" +
                "\n" +
                "For the protection of your privacy, you can't access your app without security verification.\n" +
                "Please understand.\n" +
                "Thanks.";

        // Checked first, so "where is my photo" gets this privacy answer because it contains
        // "where".
        if (val.contains("where") || val.contains("when") || val.contains("question")
                || val.contains("birthday") || val.contains("place")
                || val.contains("confirmation") || val.contains("answer")) {
            reply = "The unlock password and security question answer are only saved on your phone.\n\nFor the protection of your privacy, you can't access your app without security verification.\nPlease understand.\nThanks.";
        } else if (!(val.contains("change") && (val.contains("pass") || val.contains("pattern") || val.contains("pin") || val.contains("code")))
                && (val.contains("password") || val.contains("passport") || val.contains("pasw") || val.contains("pass")
                || val.contains("number") || val.contains("code")
                || val.contains("pin") || val.contains("pattern")
                || val.contains("Olvid") || val.contains("Olvidé") || val.contains("olvidó") || val.contains("contraseña")
                || val.contains("пароль") || val.contains("Забыли")
                || val.contains("نسيت") || val.contains("كلمة المرور")
                || val.contains("şifre")
                || val.contains("密码")
                || val.contains("忘れ")
                || val.contains("パスワード"))) {
            reply = "Please enter a number '11223344' into Calculator and press '=' button.";
        } else if (val.contains("forg")) {
            reply = "The unlock password and security question answer are only saved on your phone.\n\nFor the protection of your privacy, you can't access your app without security verification.\nPlease understand.\nThanks.";
        } else if (val.contains("new phone")
                || val.contains("new mobile")
                || val.contains("old phone")
                || val.contains("factory")
                || val.contains("stolen")
                || (val.contains("reset") && val.contains("phone"))
                || (val.contains("change") && val.contains("phone"))
                || (val.contains("change") && val.contains("mobile"))
                || (val.contains("reset") && val.contains("mobile"))
                || (val.contains("reset") && val.contains("device"))
                || (val.contains("lost") && val.contains("phone"))
                || (val.contains("lost") && val.contains("mobile"))
                || (val.contains("lost") && val.contains("device"))
                || (val.contains("lost") && !(val.contains("photo") || val.contains("video") || val.contains("file") || val.contains("picture")))
                || val.contains("backup")
                || val.contains("old mobile")
                || val.contains("old device")
                || val.contains("new device")) {
            reply = "Your files are stored only on your device, so please make sure to backup all your hidden files before transferring to new device or factory reset. \n" +
                    "\n" +
                    "Backup: \n" +
                    "Copy the .privacy_safe folder in the device root directory (The folder is a hidden folder, you need to open the show hidden file switch to view) to your computer or other storage media. \n" +
                    "Restore: \n" +
                    "1.If your new device has installed Sgallery, please restore or export all files to avoid losing. \n" +
                    "2.Copy the .privacy_safe folder to the root directory of your new device. \n" +
                    "3.After the operation is complete, please click to \"Clear Memory\" in the app settings, or restart the phone. \n" +
                    "\n" +
                    "\n" +
                    "IMPORTANT:\n" +
                    "Please make sure the unlock password is the same as before.\n" +
                    "\n" +
                    "Please do not clean the encrypted file related to the Sgallery when using a cleaning application.";
        } else if (val.contains("open") || val.contains("block")
                || (val.contains("locate") && val.contains("hid"))
                || (val.contains("where") && val.contains("photo"))
                || (val.contains("where") && val.contains("picture"))
                || (val.contains("where") && val.contains("video"))
                || (val.contains("where") && val.contains("image"))
                || (val.contains("where") && val.contains("file"))
                || (val.contains("where") && val.contains("document"))
                || val.contains("access")
                || val.contains("unlock")
                || val.contains("enter")
                || val.contains("t respond")
                || val.contains("lock")
                || val.contains("login")
                || val.contains("log in")
                || val.contains("get in")
                || val.contains("t work")) {
            reply = "Please enter the PIN into Calculator and press \"=\". \n" +
                    "\n" +
                    "Forgot password?\n" +
                    "Please enter a number '11223344' into Calculator and press '=' button.";
        } else if (val.contains("uninstall")
                || val.contains("photo back")
                || val.contains("photos back")
                || val.contains("picture back")
                || val.contains("video back")
                || (val.contains("app") && val.contains("delete"))
                || val.contains("pictures back")) {
            reply = "If you reinstall the app after uninstalling, make sure the unlock password is the same as before.\n" +
                    "\n" +
                    "Please do not clean the encrypted file related to the Sgallery when using a cleaning application.";
        } else if ((val.contains("recover")
                || val.contains("restore"))
                && val.contains("gallery")) {
            reply = "Long press on the encrypted file will enter the edit mode, you can restore it by using the restore button in the action bar.";
        } else if (val.contains("t hide")
                || val.contains("gallery")) {
            reply = "Some mobile phones have a system built-in cloud synchronization services, such as Huawei, Xiaomi and so on. When you add a photo or video to the Sgallery, the source file will be automatically deleted by the Sgallery. However, when cloud services are turned on and allow automatic synchronization, they are automatically recovered from the phone cloud. After adding photos or videos to the Sgallery, go to the system album and wait a few seconds, when the files are restored, manually delete them. Or turn off cloud sync.";
        } else if ((val.contains("lost")
                || val.contains("disappear"))
                && (val.contains("photo")
                || val.contains("video")
                || val.contains("file")
                || val.contains("picture"))
                || (val.contains("file") && val.contains("delete"))
                || (val.contains("image") && val.contains("delete"))
                || (val.contains("photo") && val.contains("delete"))
                || (val.contains("unable") && val.contains("photo"))
                || (val.contains("picture") && val.contains("delete"))
                || (val.contains("video") && val.contains("delete"))
                || val.contains("empty")
                || val.contains("missing")
                || val.contains("blank")) {
            reply = "Please confirm the following:\n" +
                    "1. If you reinstall the app after uninstalling, make sure the unlock password is the same as before.\n" +
                    "2. Confirm whether the fake password space was used.\n" +
                    "3. Confirm that the encrypted file has not been deleted. Please do not clean the encrypted file related to the Sgallery when using a cleaning application.\n" +
                    "\n" +
                    "\n" +
                    " If the encrypted file still exists, you can go to the application \"settings > Restore and Export > Retrieve Lost Files\" to retrieve.\n" +
                    "\n" +
                    "\n" +
                    "The storage path for the encrypted file is located in the .privacy_safe folder of your device's root directory (the folder is a hidden folder), do not delete any files under that folder.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "More FAQ: https://help.example/FAQ.md";
        } else if (val.contains("change")
                && (val.contains("pass")
                || val.contains("pattern")
                || val.contains("pin")
                || val.contains("code"))) {
            reply = "Please go to the app's \"Settings 》 Safe 》 Lock Type\" to change the unlock password.";
        } else if (val.contains("hello")
                || val.contains("hey")) {
            reply = "Hi!";
        } else if (val.contains("hi")) {
            reply = "Hi!";
        } else if (val.contains("name")
                || val.contains("who")) {
            reply = "My name is lumi.";
        } else if (val.contains("thank")) {
            reply = "I am very happy to help you.";
        } else if (val.contains("old")) {
            reply = "This is a secret.";
        } else if (val.contains("language")) {
            reply = "I can only speak English.";
        } else if (val.contains("help")) {
            reply = "What can I do for you?";
        } else if (val.contains("robot")
                || val.contains("human")) {
            reply = "I'm a robot";
        } else if (val.contains("good")
                || val.contains("excellent")
                || val.contains("awesome")
                || val.contains("cool")) {
            reply = "Thank you for your compliment.";
        } else if (val.contains("problem")
                || val.contains("what")
                || val.contains("why")
                || val.contains("bad")) {
            reply = "Can you reword your statement? I'm not understanding.";
        } else if (val.contains("bye")
                || val.contains("see you")) {
            reply = "Ok, see you later!";
        } else {
            reply = "I didn't get your meaning. Can you reword your statement?";
        }
        return reply;
    }

    /**
     * Reads and trims the input and ignores blank text. The user's text is added directly as type
     * 1, because addMessage would force type 0. The field is then cleared. Only the copy used for
     * matching is lowercased, so the displayed text keeps its case. The reply gets its time before
     * addMessage, so addMessage keeps it.
     */
    public void sendMessage() {
        String msg = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msg))
            return;
        MessageEntity me1 = new MessageEntity(1, 0L, msg);
        messageList.add(me1);
        adapter.notifyDataSetChanged();
        etMsg.setText("");

        msg = msg.toLowerCase();

        MessageEntity me2 = new MessageEntity();
        me2.setText(getAutoReply(msg));
        me2.setTime(System.currentTimeMillis());
        addMessage(me2);
    }

    /**
     * 初始化MaxAdView
     */
    protected void initBanner() {
        // The ad unit token comes from AdClickMonitor. The view fills the width at the
        // banner_height dimension and is placed in the banner_unit container.
        bannerAdView = new MaxAdView(AdClickMonitor.getTertiaryToken(), this);
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        bannerAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
        final ViewGroup bannerContainer = findViewById(R.id.banner_unit);
        bannerContainer.addView(bannerAdView);
        // Load the first ad
        bannerAdView.loadAd();
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                Logger.logInfo("onBannerExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Logger.logInfo("onBannerCollapsed");
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger.logDebug("onBannerLoaded");
                // The container is shown once an ad loads, unless the activity is finishing.
                if (!isFinishing()) {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger.logError("onBannerFailed:" + error.toString());
                // On a load failure the container is hidden, so no empty banner space stays on
                // screen.
                if (!isFinishing()) {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.logDebug("onBannerAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.logDebug("onBannerAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.logInfo("onBannerClicked");
                // Each banner click is reported to AdClickMonitor.
                AdClickMonitor.recordAdClick();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.logInfo("onBannerAdDisplayFailed");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper's current locale before any resources are read,
        // so the screen's strings follow that locale.
        super.attachBaseContext(LocaleHelper.wrap(base, LocaleHelper.current()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_chatbot);
        // Must run before the toolbar and list are touched below, since those fields are null
        // until bound.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; needed for onEvent to receive ClickLimitEvent.
        EventBus.getDefault().register(this);

        AppUtils.setBarsColor(this, getResources().getColor(R.color.primary));
        mToolbar.setTitle(R.string.help);
        mToolbar.setNavigationIcon(R.mipmap.ic_action_back);
        setSupportActionBar(mToolbar);

        initMessages();
        setupListeners();

        // The banner is set up only when AdFreeChecker.isAdFree() returns true. An SDK that is
        // already initialized is reused directly; otherwise initialization runs and its callback
        // builds the banner. Exceptions thrown while starting it are logged and do not stop the
        // screen.
        if (AdFreeChecker.isAdFree()) {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                initBanner();
            } else {
                try {
                    initAppLovinSdk();
                } catch (Exception e) {
                    Logger.logWarning(e.toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner exists only if ads were set up, so it is destroyed only when present.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It hides the banner, stops its auto-refresh and destroys it,
     * leaving the rest of the screen working.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickLimitEvent message) {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.stopAutoRefresh();
            bannerAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toolbar's up arrow (android.R.id.home) closes the screen. The method reports true
        // for every item, handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
