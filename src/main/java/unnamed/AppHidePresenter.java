/*
 * Every public method wraps blocking work (root shell commands, device-owner calls,
 * HideAppRepository queries) in an Observable, registers it through addDisposable, and sends the
 * answer to the view through RxSchedulers.ioToMain. The static hidePackage, unhidePackage and
 * restorePackage choose device owner or root shell on each call. They count a failed command as
 * success when DeviceOwnerUtils reports the package already in the wanted state. Each stored
 * HideApp records whether device owner was used and the ShellCommands hide mode in force, and
 * showing the app later uses that stored mode. Failures go to onError, which logs them and shows
 * the message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.entity.HideAppSection;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusu.utils.ShellUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Hides and shows apps and keeps the list of hidden apps. An app is hidden as device owner when
 * the app is one, else through the root shell; the list keeps how each app was hidden. The work
 * runs on the io pool and the answers reach the view on the main thread.
 */
public class AppHidePresenter extends Presenter<AppHideView> {

    /**
     * Asks the root shell once; the view learns whether it answered.
     */
    public void checkRoot() {
        addDisposable(Observable.fromCallable(ShellCommands::checkRootPermission)
                .compose(RxSchedulers.ioToMain())
                .subscribe(hasRoot -> view.onRootChecked(hasRoot), e -> {
                    Logger.e(e.toString());
                    // A failed check is reported as no root, so the view always gets an answer.
                    view.onRootChecked(false);
                }));
    }

    /**
     * Loads the hidden apps of the space: the normal one, or the black-hole one when
     * mockSpacePremium is set.
     */
    public void reloadApps(boolean mockSpacePremium) {
        // toSections also runs on the io thread, so sorting and grouping never block the main
        // thread.
        addDisposable(Observable.fromCallable(() -> toSections(HideAppRepository.getInstance().queryHideApps(mockSpacePremium)))
                .compose(RxSchedulers.ioToMain())
                .subscribe(sections -> view.setHideApps(sections), this::onError));
    }

    /**
     * Operation 0 shows a hidden app (so it can be started), 1 hides a shown app or shows a hidden
     * one, 2 shows a hidden app and removes it from the list.
     */
    public void performOperation(HideApp app, int operation) {
        view.showHint(operation);
        // Read before the work starts. The app object is changed on the io thread, and the
        // main-thread subscriber compares its new state with this value to tell whether anything
        // flipped.
        final boolean wasHidden = app.isHided();
        addDisposable(Observable.fromCallable(() -> {
            boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(App.getAppContext());
            HideAppRepository repository = HideAppRepository.getInstance();
            boolean success;
            // Only operation 1 on a shown app hides it. Operations 0 and 2, and 1 on a hidden app,
            // all go through the show branch below.
            if (1 == operation && !wasHidden) {
                success = hidePackage(app.getPackageName(), deviceOwner);
                if (success) {
                    app.setIsHided(true);
                    app.setIsDeviceOwnerMode(deviceOwner);
                    app.setMode(ShellCommands.getHideMode());
                    repository.update(app);
                }
            } else {
                // An app already shown counts as a success without running any command. So
                // operation 0 or 2 on a shown app succeeds, and its stored record is left
                // unchanged.
                success = !wasHidden || unhidePackage(app.getPackageName(), app.getMode(), deviceOwner);
                if (success && wasHidden) {
                    app.setIsHided(false);
                    app.setIsDeviceOwnerMode(deviceOwner);
                    repository.update(app);
                }
            }
            // The record is deleted only after the show succeeded, so an app that could not be
            // shown stays in the list.
            if (success && 2 == operation) {
                repository.deleteHideApp(app);
            }
            return success;
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(success -> {
                    // The event is posted only when the state really flipped; for example,
                    // operation 0 on a shown app posts nothing. It is never posted for operation
                    // 2, whose record has just been deleted.
                    if (success && 2 != operation && wasHidden != app.isHided()) {
                        EventBus.getDefault().post(new AppHideStateEvent(app));
                    }
                    view.onHideResult(success, operation, app.getPackageName());
                }, this::onError));
    }

    /**
     * Shows every hidden app of the space and empties its list.
     */
    public void unhideAll(boolean mockSpacePremium) {
        view.showProcessing();
        addDisposable(Observable.fromCallable(() -> {
            boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(App.getAppContext());
            int count = 0;
            // The list is read once at the start. An app deleted in the loop does not disturb the
            // iteration, because the loop walks the returned list.
            for (HideApp app : HideAppRepository.getInstance().queryHideApps(mockSpacePremium)) {
                // An app that cannot be shown stays in the list, so it is not lost.
                if (!app.isHided() || unhidePackage(app.getPackageName(), app.getMode(), deviceOwner)) {
                    HideAppRepository.getInstance().deleteHideApp(app);
                    count++;
                }
            }
            return count;
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(count -> view.onUnhideResult(count), this::onError));
    }

    /**
     * Shows again an app that is hidden but missing from the lists, found by its package name.
     */
    public void findLostApp(String packageName) {
        view.showProcessing();
        addDisposable(Observable.fromCallable(() ->
                restorePackage(packageName, DeviceOwnerUtils.isDeviceOwner(App.getAppContext())))
                .compose(RxSchedulers.ioToMain())
                .subscribe(success -> view.onFindLostAppResult(success), this::onError));
    }

    /**
     * Hides the picked apps and adds them to the list of the space; the view follows the progress
     * and learns how many were hidden.
     */
    public void hideApps(List<AppInfo> apps, boolean mockSpacePremium) {
        // Copied, so a caller changing apps during the run cannot shift indices. hidden is a
        // one-element array so the lambdas below can increase the count and read it back.
        final List<AppInfo> picked = new ArrayList<>(apps);
        final int total = picked.size();
        final int[] hidden = {0};
        // With an empty list the loop never runs and no progress is sent, so the division by total
        // in the subscriber never happens; completion reports 0.
        addDisposable(Observable.<Integer>create(emitter -> {
            Context context = App.getAppContext();
            boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(context);
            HideAppRepository repository = HideAppRepository.getInstance();
            for (int i = 0; i < total; i++) {
                AppInfo info = picked.get(i);
                if (hidePackage(info.getPackageName(), deviceOwner)) {
                    // An existing record for this package in the same space is reused and updated,
                    // so an app hidden again keeps its sort index instead of getting a second
                    // record.
                    HideApp app = repository.findHideApp(info.getPackageName(), mockSpacePremium);
                    if (app == null) {
                        app = new HideApp(null, info.getAppName(), info.getPackageName(),
                                loadIcon(info, context.getPackageManager()), true, AppUtils.getStoredCredential(),
                                repository.getNextSortIndex(mockSpacePremium), deviceOwner, mockSpacePremium, 0,
                                info.getRankLetter(), ShellCommands.getHideMode());
                        repository.insert(app);
                    } else {
                        app.setIsHided(true);
                        app.setIsDeviceOwnerMode(deviceOwner);
                        app.setMode(ShellCommands.getHideMode());
                        repository.update(app);
                    }
                    hidden[0]++;
                }
                // Progress is sent for every app, whether hiding it worked or not, so it always
                // reaches total. Example: with 3 apps, the second sends 2, and the view shows
                // "2/3" and 2 * 100 / 3 = 66.
                emitter.onNext(i + 1);
            }
            emitter.onComplete();
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(done -> view.onHideProgress(done + "/" + total, done * 100 / total), e -> {
                    Logger.e(e.toString());
                    // A failure stops the run but still reports how many were hidden up to then,
                    // so the view leaves its progress state.
                    view.onHideComplete(hidden[0]);
                }, () -> view.onHideComplete(hidden[0])));
    }

    /**
     * Hides the app; true when it is hidden afterwards.
     */
    public static boolean hidePackage(String packageName, boolean deviceOwner) {
        boolean isSuccess;
        if (deviceOwner) {
            isSuccess = DeviceOwnerUtils.setPackageHidden(packageName, true);
        } else {
            ShellUtils.CommandResult commandResult = ShellUtils.runCommand(ShellCommands.getHidePrefix() + packageName, true);
            Logger.i("commandResult: " + commandResult);
            isSuccess = CommandResultUtils.isSuccess(commandResult);
        }
        // A failed command or call still counts when the package is already hidden, for example
        // when it was hidden before this call.
        return isSuccess || DeviceOwnerUtils.isHideStateMatch(deviceOwner, packageName);
    }

    /**
     * Shows the app hidden in the given mode; true when it is shown afterwards.
     */
    public static boolean unhidePackage(String packageName, int mode, boolean deviceOwner) {
        boolean isSuccess;
        if (deviceOwner) {
            isSuccess = DeviceOwnerUtils.setPackageHidden(packageName, false);
        } else {
            // The show command's prefix depends on the mode stored when the app was hidden, so it
            // reverses the same kind of hiding.
            ShellUtils.CommandResult commandResult = ShellUtils.runCommand(ShellCommands.getUnhidePrefix(mode) + packageName, true);
            Logger.i("commandResult: " + commandResult);
            isSuccess = CommandResultUtils.isSuccess(commandResult);
        }
        return isSuccess || DeviceOwnerUtils.isUnhideStateMatch(deviceOwner, packageName);
    }

    /**
     * Shows an app whose way of hiding is not known: it is enabled, and from Android 5.0 also
     * unhidden. True when it is shown afterwards.
     */
    public static boolean restorePackage(String packageName, boolean deviceOwner) {
        boolean isSuccess = false;
        if (deviceOwner) {
            isSuccess = DeviceOwnerUtils.setPackageHidden(packageName, false);
        } else {
            // Both commands run. From Android 5.0 the second command's result decides isSuccess;
            // below that, the first command's result does.
            ShellUtils.CommandResult commandResult = ShellUtils.runCommand(ShellCommands.getCommand(0) + packageName, true);
            isSuccess = CommandResultUtils.isSuccess(commandResult);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                commandResult = ShellUtils.runCommand(ShellCommands.getCommand(1) + packageName, true);
                isSuccess = CommandResultUtils.isSuccess(commandResult);
            }
        }
        return isSuccess || DeviceOwnerUtils.isUnhideStateMatch(deviceOwner, packageName);
    }

    /**
     * Groups the apps under their letters: favourites ("♡") first, then A to Z, then "#"; by name
     * within a letter.
     */
    protected List<HideAppSection> toSections(List<HideApp> apps) {
        // The list is copied so the caller's order is untouched. Missing rank letters are filled
        // in on the shared HideApp objects, though, and they keep them afterwards.
        List<HideApp> sorted = new ArrayList<>(apps);
        for (HideApp app : sorted) {
            if (app.getRankLetter() == null) {
                app.setRankLetter(RankLetterUtils.getRankLetter(app.getAppName()));
            }
        }
        Collections.sort(sorted, (a, b) -> {
            int byLetter = Integer.compare(letterOrder(a.getRankLetter()), letterOrder(b.getRankLetter()));
            if (byLetter != 0) {
                return byLetter;
            }
            // String.valueOf turns a null name into the text "null", so comparing never throws.
            return String.valueOf(a.getAppName()).compareToIgnoreCase(String.valueOf(b.getAppName()));
        });
        List<HideAppSection> sections = new ArrayList<>();
        String letter = null;
        for (HideApp app : sorted) {
            // The list is sorted by letter, so a header is added each time the letter changes and
            // each letter gets one. Example: apps under ♡, A, A, B give header ♡, app, header A,
            // app, app, header B, app.
            if (!app.getRankLetter().equals(letter)) {
                letter = app.getRankLetter();
                sections.add(new HideAppSection(true, letter));
            }
            sections.add(new HideAppSection(app));
        }
        return sections;
    }

    /**
     * Sort key: "♡" -1, "A" to "Z" 0 to 25, and "#" or any text longer than one character 26,
     * which puts it last.
     */
    private static int letterOrder(String letter) {
        if ("♡".equals(letter)) {
            return -1;
        }
        if ("#".equals(letter) || letter.length() != 1) {
            return 26;
        }
        return letter.charAt(0) - 'A';
    }

    protected void onError(Throwable e) {
        Logger.e(e.toString());
        view.showErrorMessage(e.toString());
    }

    /**
     * The icon is stored as PNG bytes. A drawable that is not a bitmap (for example a vector or
     * adaptive icon) is drawn onto a new bitmap of its own size, or 96 pixels on a side when the
     * drawable reports no size.
     */
    private static byte[] loadIcon(AppInfo info, PackageManager pm) {
        Drawable drawable = info.getApplicationInfo().loadIcon(pm);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.PNG);
    }
}
