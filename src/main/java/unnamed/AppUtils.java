/*
 * Static helpers with no state of their own apart from the two tap clocks. Most read
 * SafeSharedPrefs at the moment of the call, so a stored setting takes effect on the next call.
 * The launcher-icon helpers turn activity-alias components on and off, and they pick the
 * calculator alias from the "calculator_icon" index stored at that moment. The file helpers turn a
 * name or extension into a type code, which drives the icon and whether the content can serve as a
 * thumbnail. Helpers that start screens catch ActivityNotFoundException and tell the user, rather
 * than crash.
 */
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.Version;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.exception.BmobException;

/**
 * The app's general helpers: the account records are filed under, premium state, theme, file
 * types, links, launcher icons and lock.
 */
public class AppUtils {
    /**
     * Two taps closer than this many milliseconds count as fast.
     */
    private static final long CLICK_INTERVAL = 500L;
    /**
     * Starting at minus the interval means the first tap has now - (-500) >= 500 and is never
     * counted as fast.
     */
    private static long lastFastClickTime = -CLICK_INTERVAL;
    private static long lastDoubleClickTime = -CLICK_INTERVAL;

    /**
     * The mail address sendAppFeedback writes to.
     */
    private static final String FEEDBACK_EMAIL = "support@mail.example";
    // The file on the app's site naming the newest released version.
    private static final String LATEST_VERSION_URL = "https://docs.example/vault/version.json";

    // Launcher entries. The calculator aliases are numbered by the chosen "calculator_icon"; the
    // three disguises have one alias each.
    private static final String CALCULATOR_ALIAS = "com.zalvatra.anzenbokusu.calculator";
    /**
     * Each alias is a launcher entry switched on or off through setComponentEnabled.
     */
    private static final String FAKE_ICON_ALIAS = "com.zalvatra.anzenbokusu.fakeIcon";
    private static final String FAKE_CALCULATOR_ALIAS = "com.zalvatra.anzenbokusu.fakeCalculator";
    private static final String FAKE_ICON_PREMIUM_ALIAS = "com.zalvatra.anzenbokusu.fakeIconPremium";

    // File type codes, the same as the folders of PathUtils.getTypeDirectory.
    private static final int TYPE_DOCUMENT = 0;
    /**
     * These codes are what getFileTypeCode returns and what getFileIcon switches on.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_OTHER = 7;

    /**
     * Lower case and without a dot; getFileTypeCode puts the extension in that form before looking
     * it up.
     */
    private static final List<String> PICTURE_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "webm", "m4v", "ts", "mpg", "mpeg");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "mp3", "wav", "aac", "amr", "flac", "ogg", "m4a", "wma", "mid", "midi", "ape");
    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList(
            "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv", "wps", "odt", "epub");

    /**
     * The account records are filed under: the cloud account name when logged in, otherwise the
     * gesture password, otherwise the number password (the same order the password changes use to
     * re-file records).
     */
    public static String getStoredCredential() {
        // The checks run in order and stop at the first one that is not empty. When none is
        // stored, the result is "".
        String account = SafeSharedPrefs.getString2("account_name", "");
        if (TextUtils.isEmpty(account)) {
            account = SafeSharedPrefs.getString2("gesture_password", "");
        }
        if (TextUtils.isEmpty(account)) {
            account = SafeSharedPrefs.getString2("number_password", "");
        }
        return account;
    }

    // Premium state, as stored by the purchase listeners; nothing stored means not premium.

    public static boolean isPremiumAllowed() {
        // Either kind of premium is enough.
        return SafeSharedPrefs.getBoolean2("premium_subscription", false)
                || SafeSharedPrefs.getBoolean2("vault_premium_account", false);
    }

    public static boolean isPremium() {
        return isPremiumAllowed();
    }

    /**
     * Only the vault account counts here, not a subscription.
     */
    public static boolean isVaultPremium() {
        return SafeSharedPrefs.getBoolean2("vault_premium_account", false);
    }

    // Theme and screen

    public static boolean isNightMode() {
        return SafeSharedPrefs.getBoolean2("night_mode", false);
    }

    /**
     * Applies the stored night mode; called before super.onCreate so the screen starts in it.
     */
    public static void applyThemeMode() {
        // setDefaultNightMode applies to every AppCompat activity in the process, not only the
        // caller.
        AppCompatDelegate.setDefaultNightMode(isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void prepareLaunch() {
        applyThemeMode();
    }

    public static boolean isTablet() {
        // 600dp smallest width is the tablet threshold: a phone of 360dp is false, a tablet of
        // 800dp true.
        return App.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Below Android 5.0 nothing changes.
     */
    public static void setBarsColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar would keep the colour from showing, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * The root view of the activity's own layout.
     */
    public static View getRootContentView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before a layout is set, the content frame itself is returned.
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    /**
     * Shows the unlock wallpaper on the lock screen's background: wallpaper_type 1 a built-in
     * wallpaper by name, 2 the user's picture, 3 a colour; 0 (or a picture that cannot be read)
     * the primary colour.
     */
    public static void applyWallpaperBackground(View background) {
        Context context = background.getContext();
        int primaryColor = SafeSharedPrefs.getInt2("primary_color", context.getResources().getColor(R.color.colorPrimary));
        switch (SafeSharedPrefs.getInt2("wallpaper_type", 0)) {
            case 1:
                String name = SafeSharedPrefs.getString2("wallpaper_name", "wallpaper_1");
                // getIdentifier returns 0 when there is no such resource, so mipmap is tried
                // first, then drawable, then the primary colour is used.
                int resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
                if (resId == 0) {
                    resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                if (resId != 0) {
                    background.setBackgroundResource(resId);
                } else {
                    background.setBackgroundColor(primaryColor);
                }
                break;
            case 2:
                String path = SafeSharedPrefs.getString2("wallpaper_path", PathUtils.getCustomWallpaperPath());
                // decodeFile returns null for a missing or unreadable file, which falls back to
                // the primary colour.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    background.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                } else {
                    background.setBackgroundColor(primaryColor);
                }
                break;
            case 3:
                background.setBackgroundColor(SafeSharedPrefs.getInt2("wallpaper_color", primaryColor));
                break;
            default:
                background.setBackgroundColor(primaryColor);
                break;
        }
    }

    // Device

    public static String getDeviceId(Context context) {
        // The system's ANDROID_ID for this device and app signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode() {
        Context context = App.getAppContext();
        try {
            // Returns 0 when the package info cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e.toString());
            return 0;
        }
    }

    /**
     * The newest released version, read from the version file on the app's site (JSON with
     * versionCode and versionName). Throws when it cannot be read.
     */
    public static Version fetchLatestVersion() throws IOException {
        // A network read, so it must not run on the main thread. Connecting and reading may each
        // take up to 15 seconds. A failure throws IOException to the caller, and the connection is
        // closed in every case.
        HttpURLConnection connection = (HttpURLConnection) new URL(LATEST_VERSION_URL).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Version.class);
        } finally {
            connection.disconnect();
        }
    }

    public static void vibrateDevice() {
        // Nothing happens on devices without a vibrator. Otherwise it buzzes for 50 milliseconds,
        // through VibrationEffect from Android 8.0.
        Vibrator vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard, with "text" as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Sends a Back key press from a worker thread (Instrumentation may not inject on the main
     * thread), so the screen in front is left as if the user pressed Back.
     */
    public static void startBackgroundSimulateBack() {
        new Thread(() -> {
            try {
                // sendKeyDownUpSync waits until the key is handled; any failure is only logged.
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }).start();
    }

    public static void goHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Needed when the home screen is started from outside the app's own task.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    /**
     * True for a second tap within half a second of the one before.
     */
    public static boolean isFastClick() {
        // Example: taps at 1000 and 1300 give 300 < 500, so the second is fast; a third at 2000
        // gives 700, so it is not. Each call moves the clock forward, so callers share one
        // timeline.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastFastClickTime < CLICK_INTERVAL;
        lastFastClickTime = now;
        return fast;
    }

    /**
     * Keeps a clock of its own, so it never disturbs isFastClick's.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastDoubleClickTime < CLICK_INTERVAL;
        lastDoubleClickTime = now;
        return fast;
    }

    /**
     * Releases the input method manager's hold on views of a destroyed activity, so the activity
     * can be collected.
     */
    public static void onActivityDestroy(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // A field is cleared only when it holds a view of this activity, so views of other
        // activities stay in place.
        for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object held = field.get(imm);
                if (held instanceof View && ((View) held).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // The field is not there on this platform version; nothing is held through it.
            }
        }
    }

    // Files

    /**
     * The extension of a name or path with its dot, in lower case (".jpg"); "" when there is none.
     */
    public static String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name: "/a.b/file" gives "" and
        // "/sdcard/IMG.JPG" gives ".jpg".
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        return name.substring(dot).toLowerCase(Locale.ROOT);
    }

    /**
     * The type code of an extension (with or without its dot): 1 picture, 2 video, 3 audio,
     * 0 document, 7 anything else.
     */
    public static int getFileTypeCode(String suffix) {
        // A null or unknown suffix ends as TYPE_OTHER.
        String extension = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        if (extension.startsWith(".")) {
            extension = extension.substring(1);
        }
        if (PICTURE_EXTENSIONS.contains(extension)) {
            return TYPE_PICTURE;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return TYPE_VIDEO;
        } else if (AUDIO_EXTENSIONS.contains(extension)) {
            return TYPE_AUDIO;
        } else if (DOCUMENT_EXTENSIONS.contains(extension)) {
            return TYPE_DOCUMENT;
        }
        return TYPE_OTHER;
    }

    public static int getFileType(String path) {
        return getFileTypeCode(getFileExtension(path));
    }

    /**
     * The text after "+" in an encrypted file name back to a suffix for the restored file: an
     * extension stays as it is; a type code gives that type's usual extension; anything else "".
     */
    public static String fromShortCode(String code) {
        // Example: ".png" stays ".png", "1" gives ".jpg", and "4" gives "".
        if (code.startsWith(".")) {
            return code;
        }
        switch (code) {
            case "1":
                return ".jpg";
            case "2":
                return ".mp4";
            case "3":
                return ".mp3";
            default:
                return "";
        }
    }

    /**
     * True for pictures and videos, whose own content can stand as their thumbnail.
     */
    public static boolean isMediaExtension(String suffix) {
        // Example: ".MP4" is upper case but still counts, because getFileTypeCode lowers it first.
        int type = getFileTypeCode(suffix);
        return type == TYPE_PICTURE || type == TYPE_VIDEO;
    }

    /**
     * Unknown types get the all-files icon.
     */
    public static int getFileIcon(String suffix) {
        switch (getFileTypeCode(suffix)) {
            case TYPE_PICTURE:
                return R.mipmap.ic_menu_picture;
            case TYPE_VIDEO:
                return R.mipmap.ic_menu_video;
            case TYPE_AUDIO:
                return R.mipmap.ic_menu_audio;
            case TYPE_DOCUMENT:
                return R.mipmap.ic_menu_document;
            default:
                return R.mipmap.ic_menu_all_files;
        }
    }

    /**
     * The icon of a file in lists where it cannot be opened; the resources hold one icon set, so
     * it is the same icon.
     */
    public static int getAltFileIcon(String suffix) {
        return getFileIcon(suffix);
    }

    /**
     * Rotation steps (0 to 3, a quarter turn each) to degrees.
     */
    public static int getRotationAngle(int rotate) {
        // Example: 5 steps give (5 % 4) * 90 = 90 degrees.
        return (rotate % 4) * 90;
    }

    /**
     * Deletes the decrypted copies made for viewing and sharing; the folder itself stays.
     */
    public static void deleteTempFiles() {
        // listFiles returns null when the folder is missing, so there is nothing to delete.
        File[] files = new File(PathUtils.getDecryptDirectory()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    private static void deleteRecursively(File file) {
        // Children are deleted first, because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Logger.logWarn("could not delete " + file.getPath());
        }
    }

    /**
     * An intent for the system crop screen: crops src with the given aspect ratio (1 gives a
     * square) and writes a JPEG to dest.
     */
    public static Intent createCropIntent(Activity activity, Uri src, String dest, int aspect) {
        File destFile = new File(dest);
        // The parent folder is made first so the crop screen has somewhere to write.
        PathUtils.ensureParentDirectory(dest);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", aspect);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PathUtils.getFileUri(activity, destFile));
        // These grants let the crop app read src and write to the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    // Text

    /**
     * Colours the first occurrence of target in text, widened by extendStart characters before
     * it and extendEnd after it. Text without target comes back plain.
     */
    public static SpannableString highlightText(String text, String target, int color, int extendStart, int extendEnd) {
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf(target);
        if (index >= 0) {
            // Example: text "abc123def", target "123", extendStart 1 and extendEnd 2 give index 3,
            // start 2 and end min(9, 8) = 8, so "c123de" is coloured. The ends are clamped to the
            // text.
            int start = Math.max(0, index - extendStart);
            int end = Math.min(text.length(), index + target.length() + extendEnd);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A message for an error from the Bmob service by its code; other codes show the error itself.
     */
    public static String getBmobErrorMessage(Context context, BmobException e) {
        // Codes without a case of their own fall to the generic message.
        switch (e.getErrorCode()) {
            case 9010:
            case 9016:
                return context.getString(R.string.internet_error);
            case 101:
                return context.getString(R.string.account_or_password_incorrect);
            case 202:
            case 203:
                return context.getString(R.string.email_already_exist);
            case 205:
                return context.getString(R.string.unregister_email);
            case 206:
                return context.getString(R.string.need_login);
            case 301:
                return context.getString(R.string.email_illegal);
            default:
                return context.getString(R.string.error_msg, e.toString());
        }
    }

    /**
     * True for a non-empty run of digits, the only thing a number password can be.
     */
    public static boolean isVersionNumber(String input) {
        // Null and "" give false; "0123" gives true.
        return !TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input);
    }

    /**
     * The Chinese page for a Chinese locale, the English one otherwise.
     */
    public static String pickByLanguage(String chineseUrl, String englishUrl) {
        // Only the language is compared, so every Chinese locale, whatever its region, gets the
        // Chinese page.
        return "zh".equals(Locale.getDefault().getLanguage()) ? chineseUrl : englishUrl;
    }

    // Links

    public static void openUrl(Activity activity, String url) {
        try {
            // Throws ActivityNotFoundException when no app can open the link; the user is then
            // told.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DialogUtils2.showToast(activity.getString(R.string.open_failed, e.toString()));
        }
    }

    /**
     * Opens the page in the app's own web screen, in the language of the device.
     */
    public static void openWebView(Activity activity, String title, String chineseUrl, String englishUrl) {
        // Named by class name, so these helpers do not depend on the screen's code.
        Intent intent = new Intent().setClassName(activity, "com.zalvatra.anzenbokusu.mvp.ui.activity.WebViewActivity");
        // The web screen reads these two extras.
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", pickByLanguage(chineseUrl, englishUrl));
        activity.startActivity(intent);
    }

    public static void openDocPage(Activity activity, String title, String chineseUrl, String englishUrl) {
        openWebView(activity, title, chineseUrl, englishUrl);
    }

    /**
     * Opens this app's store page, in Google Play when it is installed and in any store
     * otherwise; when none can open it the user is told at anchor.
     */
    public static void openPlayStore(Activity activity, View anchor) {
        openMarketWithLauncher(activity, anchor, false, false);
    }

    /**
     * @param googlePlayOnly no other store is tried when Google Play cannot open the page
     * @param finishAfter    the activity closes once the store page has opened
     */
    public static void openMarketWithLauncher(Activity activity, View anchor, boolean googlePlayOnly, boolean finishAfter) {
        // The market: scheme lets a store app take the link instead of a browser.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        boolean opened = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An explicit component of the Google Play store app; when that app is missing this
            // throws, and the fallback below runs.
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            activity.startActivity(intent);
            opened = true;
        } catch (ActivityNotFoundException e) {
            if (!googlePlayOnly) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Without the component, any app that handles market: links may open it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    opened = true;
                } catch (ActivityNotFoundException e2) {
                    Logger.logWarn(e2.toString());
                }
            }
        }
        // The activity is finished only when a store really opened, so the user is never left with
        // nothing.
        if (!opened) {
            DialogUtils2.showMessage(activity, anchor, activity.getString(R.string.launch_market_fail));
        } else if (finishAfter) {
            activity.finish();
        }
    }

    /**
     * Opens a mail to the support address, with the app and version in the subject.
     */
    public static void sendAppFeedback(Activity activity, View anchor) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        // The subject carries the version code, which is 0 when it cannot be read.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + getVersionCode());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtils2.showMessage(activity, anchor, activity.getString(R.string.open_failed, e.toString()));
        }
    }

    /**
     * The Alipay row of the payment screen has no action.
     */
    public static void noOpHook(Activity activity) {
    }

    // Launcher icons

    private static void setComponentEnabled(Context context, String component, boolean enabled) {
        // DONT_KILL_APP keeps the running app alive while its launcher entries change.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private static String currentCalculatorAlias() {
        int index = SafeSharedPrefs.getInt2("calculator_icon", 0);
        // Index 0 means the plain alias; any other index is appended, so 2 gives the alias name
        // with "2" added.
        return index == 0 ? CALCULATOR_ALIAS : CALCULATOR_ALIAS + index;
    }

    /**
     * Shows the calculator icon, the fake icon, or (both false) no icon at all.
     */
    public static void switchLauncherIcon(Context context, boolean normalEnabled, boolean fakeEnabled) {
        // Only the alias for the current index is switched. Turning both off leaves the app with
        // no launcher entry.
        setComponentEnabled(context, currentCalculatorAlias(), normalEnabled);
        setComponentEnabled(context, FAKE_ICON_ALIAS, fakeEnabled);
    }

    /**
     * With disable, the launcher opens the fake calculator instead of the vault's splash.
     */
    public static void switchSplashLauncher(Context context, boolean disable) {
        // The two entries are set opposite to each other, so exactly one of them is on.
        setComponentEnabled(context, currentCalculatorAlias(), !disable);
        setComponentEnabled(context, FAKE_CALCULATOR_ALIAS, disable);
    }

    /**
     * Turns the premium fake icon on in place of the calculator icon, or back off.
     */
    public static void setFakeIconEnabled(Context context, boolean enabled) {
        // The two entries are set opposite to each other, so exactly one of them is on.
        setComponentEnabled(context, FAKE_ICON_PREMIUM_ALIAS, enabled);
        setComponentEnabled(context, currentCalculatorAlias(), !enabled);
    }

    // Lock

    /**
     * Mode 0 unlocks with the pattern, when one is set; otherwise the number pad is used.
     */
    public static boolean isGesturePassword() {
        // Mode 0 without a stored pattern falls back to the number pad.
        return 0 == SafeSharedPrefs.getInt2("unlock_mode", 0)
                && !TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""));
    }

    /**
     * While the vault is locked ("unlock" set) and a password exists, starts the app again from
     * its launcher entry, which asks for the password.
     */
    public static void lockAppIfNeeded(Activity activity) {
        // Nothing happens unless the stored "unlock" flag is true.
        if (!SafeSharedPrefs.getBoolean2("unlock", false)) {
            return;
        }
        // Nothing happens when neither password is set, since there would be nothing to ask for.
        if (TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""))
                && TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", ""))) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK removes the screens already open, so Back cannot get past the password
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the vault database at start, so a database that cannot be opened is reported on the
     * splash screen.
     */
    public static void initComponents() {
        // The first getInstance call opens the database; later calls return the same instance.
        VaultRepository.getInstance();
    }
}
