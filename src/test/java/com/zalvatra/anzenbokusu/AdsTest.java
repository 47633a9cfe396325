/*
 * Checks when the app's screens try to load an ad and what they do when the load brings nothing
 * back. Settings, note and chat screens are opened through the SettingsTest and Host helpers, and
 * the main looper is run forward so ad callbacks arrive. Private ad fields are then read by
 * reflection to tell whether a load was tried. The ad rules themselves (premium flags, a daily
 * click limit, a minimum gap between full-screen ads) are driven through SafeSharedPrefs keys and
 * direct calls to AdClickMonitor, AdFreeChecker and AdIntervalChecker. Every test starts with a
 * number password and a security question already stored.
 */
package com.zalvatra.anzenbokusu;

import static com.zalvatra.anzenbokusu.SettingsTest.idle;
import static com.zalvatra.anzenbokusu.SettingsTest.openSettings;
import static com.zalvatra.anzenbokusu.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zalvatra.anzenbokusu.db.entity.SecurityQuestion;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddNoteActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.CommonSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SettingsActivity;
import com.zalvatra.anzenbokusu.widgets.chatbot.ui.ChatActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AdClickMonitor;
import unnamed.AdFreeChecker;
import unnamed.AdIntervalChecker;
import unnamed.SafeSharedPrefs;

/**
 * Ads never load here (the ad networks are stand-ins whose loads fail), so the screens that show
 * them must carry on without; the app's own rules decide whether a load is tried at all.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void userHasSetUpTheLock() throws Exception {
        SettingsTest.freshEventBus();
        SafeSharedPrefs.putString("number_password", "1234");
        // The question is stored as a JSON string that Gson builds from a SecurityQuestion, so
        // whatever reads it has to parse that JSON back into the same fields.
        SafeSharedPrefs.putString("security_question", new Gson().toJson(new SecurityQuestion("Pet", "Rex")));
    }

    @After
    public void leaveNothingQueued() {
        // Runs whatever the last step left queued on the main looper, so work posted in one test
        // does not run inside the next.
        idle();
    }

    /** The ad object a screen made when it tried a load (null when it tried none). */
    private static Object adOf(Activity screen, String field) throws Exception {
        // Walks from the screen's own class up through its superclasses, because the ad field may
        // be declared on a base activity and getDeclaredField only looks at the one class it is
        // called on.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(field);
                // setAccessible lets the test read a field that is not public.
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        // Reached only when no class in the chain declares the field, so a renamed field fails the
        // test instead of reading as null, which would look like no load was tried.
        throw new NoSuchFieldException(field);
    }

    private static void letAdsAnswer() {
        // Moves the main looper's clock 500 ms forward and runs everything that falls due, so ad
        // callbacks posted with a delay up to that have fired before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void settingsTriesItsNativeAdAndCarriesOnWithTheSlotHidden() throws Exception {
        Activity settings = openSettings();
        letAdsAnswer();

        // A non-null loader shows a load was tried. The slot and its divider stay GONE because
        // nothing loaded, and the common-setting entry still opens its own screen.
        assertNotNull(adOf(settings, "nativeAdLoader"));
        assertEquals(View.GONE, settings.findViewById(R.id.ad_unit).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.native_ad_setting_divider).getVisibility());
        assertEquals(CommonSettingActivity.class, tap(settings, R.id.common_setting_tv).getClass());
    }

    @Test
    public void interstitialThatDoesNotLoadLetsTheNextScreenCome() throws Exception {
        SettingsTest.startToVaultHome();
        Activity note = Host.follow(new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class), 300);
        letAdsAnswer();
        // interstitialAd being set proves a load was tried on the note screen, while its banner
        // slot stays hidden.
        assertNotNull(adOf(note, "interstitialAd"));
        assertEquals(View.GONE, note.findViewById(R.id.banner_unit).getVisibility());

        // Back must still finish the screen even though no interstitial loaded to show first.
        note.onBackPressed();
        assertTrue(note.isFinishing());
    }

    @Test
    public void premiumOrARecentFullScreenAdMeansNoLoadIsTried() throws Exception {
        SettingsTest.startToVaultHome();
        // An interstitial was shown a moment ago: no new one within the interval.
        SafeSharedPrefs.putLong("latest_showed_full_ads", System.currentTimeMillis());
        Activity note = Host.follow(new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class), 300);
        // The timestamp was just written, so the interval check fails and the interstitial field
        // is never filled.
        assertNull(adOf(note, "interstitialAd"));

        // A premium account has no ads at all.
        SafeSharedPrefs.putBoolean("premium_subscription", true);
        // The premium flag is written before settings opens, so neither its native ad nor the chat
        // screen's banner is tried.
        Activity settings = Host.follow(new Intent(note, SettingsActivity.class), 300);
        Activity chat = tap(settings, R.id.help_tv);
        letAdsAnswer();
        assertNull(adOf(settings, "nativeAdLoader"));
        // A banner container with no child means no ad view was ever added to it.
        assertEquals(0, ((ViewGroup) chat.findViewById(R.id.banner_unit)).getChildCount());
    }

    @Test
    public void reachingTheClickLimitHidesTheSlots() throws Exception {
        Activity chat = tap(openSettings(), R.id.help_tv);
        letAdsAnswer();
        // The first child is the banner view the chat screen added; it is visible even though no
        // ad arrived.
        View banner = ((ViewGroup) chat.findViewById(R.id.banner_unit)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The fifth ad click of the day, as the ad listeners report them.
        for (int i = 0; i < 5; i++) {
            AdClickMonitor.recordAdClick();
        }
        // idle runs whatever reaching the limit posted to the main thread, which hides a banner
        // that was already on screen.
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // Screens opened afterwards try no ad.
        Activity again = Host.follow(new Intent(chat, ChatActivity.class), 300);
        letAdsAnswer();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.banner_unit)).getChildCount());
    }

    @Test
    public void adRules() {
        // Free users see ads; any premium flag turns them off.
        assertTrue(AdFreeChecker.isAdFree());
        SafeSharedPrefs.putBoolean("remove_ads", true);
        assertFalse(AdFreeChecker.isAdFree());
        SafeSharedPrefs.putBoolean("remove_ads", false);

        // The click limit counts today's clicks only.
        SafeSharedPrefs.putString("ad_click_day", "20000101");
        SafeSharedPrefs.putInt("ad_click_count", 99);
        assertTrue(AdFreeChecker.isAdFree());
        for (int i = 0; i < 4; i++) {
            AdClickMonitor.recordAdClick();
        }
        assertTrue(AdFreeChecker.isAdFree());
        AdClickMonitor.recordAdClick();
        assertFalse(AdFreeChecker.isAdFree());

        // Full-screen ads are at least 18 seconds (0.005 h) apart; a clock set back waits again.
        long now = System.currentTimeMillis();
        // No timestamp has been written in this test yet, so the check passes. With 0.005 h = 18
        // 000 ms, a show 10 000 ms ago is too recent and one 20 000 ms ago is far enough back. A
        // timestamp an hour ahead gives a negative gap and fails, and the repeated call shows it
        // keeps failing rather than resetting.
        assertTrue(AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f));
        SafeSharedPrefs.putLong("latest_showed_full_ads", now - 10_000);
        assertFalse(AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f));
        SafeSharedPrefs.putLong("latest_showed_full_ads", now - 20_000);
        assertTrue(AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f));
        SafeSharedPrefs.putLong("latest_showed_full_ads", now + 3_600_000);
        assertFalse(AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f));
        assertFalse(AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f));
    }
}
