// Stand-in for the Bmob SDK's BmobUser (not served here): accounts in the "_User" table kept by
// BmobStore on this machine. signUp creates the account and logs it in (202/203 when the
// username/email is taken), loginByAccount takes a username or email and checks the password
// (101 when wrong), getCurrentUser reads the logged-in account's row, logOut forgets it. A user row
// can be changed or deleted only while it is the logged-in one (206). Results reach the listeners
// on the main looper.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {
    private String username;
    private transient String password;
    private String email;
    private Boolean emailVerified;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        BmobException error = null;
        try {
            // The account is checked and written on the calling thread, before the result is
            // posted to the listener; the Bmob SDK sends this as a network request away from the
            // caller's thread.
            BmobStore.signUp(this, password);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException result = error;
        final T user = error == null ? (T) this : null;
        BmobStore.deliver(() -> listener.done(user, result));
    }

    public static <T> T getCurrentUser(Class<T> userClass) {
        JsonObject row = BmobStore.currentUserRow();
        return row == null ? null : BmobStore.GSON.fromJson(row, userClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String password, final LogInListener<T> listener) {
        Class<?> userClass = BmobStore.typeArgument(listener, BmobUser.class);
        T user = null;
        BmobException error = null;
        try {
            user = (T) BmobStore.GSON.fromJson(BmobStore.logIn(account, password), userClass);
        } catch (BmobException e) {
            error = e;
        }
        final T result = user;
        final BmobException failure = error;
        BmobStore.deliver(() -> listener.done(result, failure));
    }

    public static void logOut() {
        BmobStore.logOut();
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.changePassword(oldPassword, newPassword);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException result = error;
        BmobStore.deliver(() -> listener.done(result));
    }

    /** 205 when no account has that email; otherwise the reset mail goes to the store's outbox. */
    public static void resetPasswordByEmail(String email, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.requestPasswordReset(email);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException result = error;
        BmobStore.deliver(() -> listener.done(result));
    }
}
