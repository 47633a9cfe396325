package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AccountInfoActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobUser;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMAIL = "new@user.example";
    private static final String PASSWORD = "secret1";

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

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean shows(View view, String text) {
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

    private static boolean shows(Activity screen, int textId) {
        return shows(screen.getWindow().getDecorView(), screen.getString(textId));
    }

    /** Welcome screen: the register or the log-in form, filled in and sent. */
    private static Activity enter(boolean register, String password) throws Exception {
        Activity welcome = open(WelcomeActivityN.class);
        click(welcome, register ? R.id.login_tv : R.id.login_or_register_btn);
        type(welcome, R.id.email_et, EMAIL);
        type(welcome, R.id.password_et, password);
        click(welcome, R.id.login_or_register_btn);
        return welcome;
    }

    /** The import tip after a log-in counts down ten seconds before its OK can be pressed. */
    private static void confirmImportTip() throws Exception {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static MyUser currentUser() {
        return BmobUser.getCurrentUser(MyUser.class);
    }

    @Test
    public void anAccountRegisteredLogsInAgainAfterLoggingOffAndAWrongPasswordIsRefused() throws Exception {
        Host.start(2000);
        Activity welcome = enter(true, PASSWORD);
        confirmImportTip();
        assertTrue(welcome.isFinishing());
        assertEquals(EMAIL, currentUser().getEmail());

        Activity info = open(AccountInfoActivity.class);
        click(info, R.id.logoff_btn);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(currentUser());

        welcome = enter(false, "wrong-password");
        assertTrue(shows(welcome, R.string.account_or_password_incorrect));
        assertNull(currentUser());

        enter(false, PASSWORD);
        confirmImportTip();
        assertEquals(EMAIL, currentUser().getEmail());
    }
}
