/*
 * Robolectric tests that drive the real account screens from end to end. Each test taps views,
 * fills in fields and reads dialogs, toasts and visible text, then checks the logged-in Bmob user
 * and, where needed, the record in the cloud. Device.wipe runs before each test, and most tests
 * first register the same EMAIL and PASSWORD through the welcome screen, so every test starts with
 * no account on the device. Purchase tests make BillingClient report a purchase and always clear
 * it again in a finally block.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AccountInfoActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ForgetPasswordActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PayListActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UpdateAccountActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;
import unnamed.SafeSharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMAIL = "new@user.example";
    private static final String PASSWORD = "secret1";

    @Before
    public void newDevice() throws Exception {
        Device.wipe();
    }

    /**
     * Screens open through Host.follow with the same 500 that click passes after a tap.
     */
    private static Activity open(Class<?> screen) throws Exception {
        return Host.follow(new Intent(RuntimeEnvironment.getApplication(), screen), 500);
    }

    /** A tap, then the time until the next one (ButterKnife ignores a second tap in one frame). */
    private static void click(View view) throws Exception {
        view.performClick();
        Host.follow(null, 500);
    }

    private static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    /**
     * setText fires the field's text-change listeners but sends no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        // This is the latest dialog any screen showed; the cast fails if that dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the standard android.R.id.message view, where AlertDialog puts its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Matches only a shown TextView whose whole text equals the given string, searching every
        // descendant depth first.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(Activity screen, int textId) {
        // The string resource is resolved with the screen's own resources before the search.
        return shows(screen, screen.getString(textId));
    }

    /** Welcome screen: the register or the log-in form, filled in and sent. */
    private static Activity enter(boolean register, String password) throws Exception {
        Activity welcome = open(WelcomeActivityN.class);
        // The first tap picks the form, login_tv to register and login_or_register_btn to log in;
        // the second tap on login_or_register_btn sends it.
        click(welcome, register ? R.id.login_tv : R.id.login_or_register_btn);
        type(welcome, R.id.email_et, EMAIL);
        type(welcome, R.id.password_et, password);
        click(welcome, R.id.login_or_register_btn);
        // The welcome screen is returned so that callers can check whether it finished or shows an
        // error.
        return welcome;
    }

    /** The import tip after a log-in counts down ten seconds before its OK can be pressed. */
    private static void confirmImportTip() throws Exception {
        // The looper's clock moves the full ten seconds at once, and the tip is then the latest
        // dialog.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The account's record in the cloud, read as another device would. */
    private static MyUser cloudAccount() {
        List<MyUser> found = new ArrayList<>();
        // The query runs against the cloud, not the logged-in user, so it sees only what was saved
        // there.
        new BmobQuery<MyUser>().addWhereEqualTo("email", EMAIL).findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> list, BmobException e) {
                found.addAll(list);
            }
        });
        // Runs the pending callback on the main looper so that found is filled before it is read;
        // get(0) fails if no account has EMAIL.
        ShadowLooper.idleMainLooper();
        return found.get(0);
    }

    private static MyUser currentUser() {
        return BmobUser.getCurrentUser(MyUser.class);
    }

    /** A new user registers from the welcome screen and opens the account screen. */
    private static Activity registerAndOpenAccount() throws Exception {
        Device.startApp();
        enter(true, PASSWORD);
        confirmImportTip();
        return open(AccountInfoActivity.class);
    }

    @Test
    public void anAccountRegisteredLogsInAgainAfterLoggingOffAndAWrongPasswordIsRefused() throws Exception {
        Device.startApp();
        Activity welcome = enter(true, PASSWORD);
        confirmImportTip();
        // Registering and closing the tip finishes the welcome screen and leaves EMAIL logged in.
        assertTrue(welcome.isFinishing());
        assertEquals(EMAIL, currentUser().getEmail());

        Activity info = open(AccountInfoActivity.class);
        click(info, R.id.logoff_btn);
        // Logging off asks for confirmation first, and the positive button confirms it.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(currentUser());

        // A wrong password keeps the welcome screen open with the error text and leaves no one
        // logged in.
        welcome = enter(false, "wrong-password");
        assertTrue(shows(welcome, R.string.account_or_password_incorrect));
        assertNull(currentUser());

        enter(false, PASSWORD);
        confirmImportTip();
        assertEquals(EMAIL, currentUser().getEmail());
    }

    @Test
    public void aPasswordResetMailGoesToTheRegisteredAddress() throws Exception {
        Device.startApp();
        enter(true, PASSWORD);
        confirmImportTip();
        Activity forget = open(ForgetPasswordActivity.class);
        // An address with no account gets a toast, while the registered address gets a dialog.
        type(forget, R.id.email_et, "nobody@user.example");
        click(forget, R.id.reset_password_btn);
        assertEquals(forget.getString(R.string.unregister_email), ShadowToast.getTextOfLatestToast());

        type(forget, R.id.email_et, EMAIL);
        click(forget, R.id.reset_password_btn);
        assertEquals(forget.getString(R.string.reset_password_success),
                message(dialog()));
    }

    @Test
    public void refreshShowsWhatChangedInTheCloud() throws Exception {
        Activity info = registerAndOpenAccount();
        TextView name = info.findViewById(R.id.account_name_tv);
        // The account starts with the part of EMAIL before the @ as its name.
        assertEquals("new", name.getText().toString());
        // Only the cloud record is renamed, through its object id. The local user keeps the old
        // name, so the new name can only come from the refresh.
        MyUser renamedElsewhere = new MyUser(null);
        renamedElsewhere.setUsername("Renamed elsewhere");
        renamedElsewhere.update(currentUser().getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });

        // The update menu item starts the refresh, and the wait that follows lets its result reach
        // the screen.
        shadowOf(info).clickMenuItem(R.id.update);
        Host.follow(null, 500);
        assertEquals("Renamed elsewhere", name.getText().toString());
    }

    @Test
    public void renameChangesTheAccountName() throws Exception {
        Activity info = registerAndOpenAccount();
        click(info, R.id.account_name_tv);
        AlertDialog rename = dialog();
        ((EditText) rename.findViewById(R.id.et)).setText("Neo");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));

        // The new name must appear both on the screen and in the logged-in user.
        assertEquals("Neo", ((TextView) info.findViewById(R.id.account_name_tv)).getText().toString());
        assertEquals("Neo", currentUser().getUsername());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        Activity info = registerAndOpenAccount();
        // The tap is made with performClick and the started screen is taken from
        // getNextStartedActivity, because this tap opens a new activity and click returns nothing.
        info.findViewById(R.id.alter_login_password_tv).performClick();
        Activity alter = Host.follow(shadowOf(info).getNextStartedActivity(), 500);
        type(alter, R.id.origin_password_et, PASSWORD);
        type(alter, R.id.new_password_et, "secret2");
        type(alter, R.id.confirm_new_password_et, "secret2");
        click(alter, R.id.sure_btn);
        // A successful change closes the password screen.
        assertTrue(alter.isFinishing());

        click(info, R.id.logoff_btn);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After the change the old password is refused, and only secret2 logs in.
        Activity welcome = enter(false, PASSWORD);
        assertTrue(shows(welcome, R.string.account_or_password_incorrect));
        enter(false, "secret2");
        confirmImportTip();
        assertEquals(EMAIL, currentUser().getEmail());
    }

    @Test
    public void unbindingThisDeviceFreesTheAccountAndLogsOff() throws Exception {
        // The device id is fixed so that the test can check that the account is bound to it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        // A premium user (premium comes from a purchase, another job) sees the unbind row.
        SafeSharedPrefs.putBoolean("premium_subscription", true);
        Activity info = registerAndOpenAccount();
        // Registering stores the device id in the account's imei field.
        assertEquals("device-1", currentUser().getImei());

        click(info, R.id.unbind_group);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(currentUser());
        assertTrue(info.isFinishing());
        // The cloud record, read fresh, holds an empty imei after unbinding.
        assertEquals("", cloudAccount().getImei());
    }

    @Test
    public void anActivationCodeIsRefused() throws Exception {
        Activity info = registerAndOpenAccount();
        click(info, R.id.active_code_group);
        AlertDialog activate = dialog();
        ((EditText) activate.findViewById(R.id.et)).setText("XABCDEF");
        click(activate.getButton(DialogInterface.BUTTON_POSITIVE));

        // The code is refused with invalid_code shown on the account screen, and the VIP level is
        // 0 afterwards.
        assertTrue(shows(info, R.string.invalid_code));
        assertEquals(0, currentUser().getVipLevel());
    }

    /** From the upgrade screen to the purchase screen, lifetime chosen, pay pressed. */
    private static Activity buyLifetime() throws Exception {
        Activity update = open(UpdateAccountActivity.class);
        // pay_btn opens a new screen, so it is tapped directly and that screen is followed through
        // getNextStartedActivity.
        update.findViewById(R.id.pay_btn).performClick();
        Activity pay = Host.follow(shadowOf(update).getNextStartedActivity(), 500);
        click(pay, R.id.pay_plan_lifelong_cv);
        click(pay, R.id.pay_btn);
        // The purchase screen is returned so that callers can read its dialogs and strings.
        return pay;
    }

    @Test
    public void buyingPremiumEndsUnpaidWithoutGooglePlay() throws Exception {
        registerAndOpenAccount();
        Activity pay = buyLifetime();

        // With no purchase reported, paying ends in a dialog that asks the user to check the
        // store.
        assertEquals(pay.getString(R.string.check_google_store_is_open), message(dialog()));
        assertEquals(0, currentUser().getVipLevel());
        Activity account = open(AccountInfoActivity.class);
        // The account screen still shows a free account, and the order list shows no order.
        assertTrue(shows(account, R.string.free_account));
        shadowOf(account).clickMenuItem(R.id.pay_record);
        Activity orders = Host.follow(shadowOf(account).getNextStartedActivity(), 500);
        assertTrue(shows(orders, R.string.no_found_order));
    }

    /** Google Play reports the purchase of a lifetime plan (only a test can make it so). */
    private static void playReportsAPurchase() throws Exception {
        // One fake purchase, carrying an order id and the lifetime product id.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.3372-5218-7543-12345\",\"productId\":\"premium_lifetime3\","
                        + "\"purchaseState\":0}", "signature")));
    }

    @Test
    public void aPurchaseGooglePlayReportsIsListedPaidAndMakesTheAccountPremium() throws Exception {
        registerAndOpenAccount();
        playReportsAPurchase();
        // The finally block clears the fake purchase even when a step throws, so no later test
        // sees it.
        try {
            buyLifetime();
            // The upgrade does not arrive with the tap, so the test waits until the VIP level
            // rises above 0.
            Device.waitUntil(() -> currentUser().getVipLevel() > 0);
        } finally {
            BillingClient.setPurchasesForTest(null);
        }

        assertTrue(currentUser().getVipLevel() > 0);
        Activity orders = open(PayListActivity.class);
        // The order is listed under the id from the fake purchase and is marked as paid.
        assertTrue(shows(orders, orders.getString(R.string.order_id, "GPA.3372-5218-7543-12345")));
        assertTrue(shows(orders, R.string.pay_success));
        assertTrue(shows(open(AccountInfoActivity.class), R.string.advanced_account));
    }

    @Test
    public void aPurchaseReportedWithNoAccountLoggedInIsListedUnpaidAndAsksToLogIn() throws Exception {
        Device.startApp();
        playReportsAPurchase();
        Activity front;
        try {
            Activity update = open(UpdateAccountActivity.class);
            update.findViewById(R.id.pay_btn).performClick();
            // With no one logged in, pay leads to the welcome screen instead of a purchase.
            front = Host.follow(shadowOf(update).getNextStartedActivity(), 500);
        } finally {
            BillingClient.setPurchasesForTest(null);
        }

        // The login_first toast asks the user to log in, and the reported purchase is still
        // listed, marked unpaid.
        assertEquals(front.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivityN.class, front.getClass());
        Activity orders = open(PayListActivity.class);
        assertTrue(shows(orders, orders.getString(R.string.order_id, "GPA.3372-5218-7543-12345")));
        assertTrue(shows(orders, R.string.not_pay));
    }
}
