/*
 * Robolectric tests that drive the vault app through its screens as a user would. The tests hide
 * gallery photos, videos, documents and camera shots into named boxes, then move, delete, restore,
 * view and share them. Each test checks the files on the shared storage and the records
 * VaultRepository returns. startTheDevice sets the preferences that let the app open straight into
 * the vault home, which it asserts, and closeTheApp saves the uptime and destroys every live
 * screen. The helpers below act as the user's hands (taps on rows, menus, dialogs and calculator
 * keys) and as the device's files (real JPEGs registered in an in-memory media store provider).
 * Most steps end with idle, which sleeps in real time for the app's threads and runs the main
 * looper.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ShortCutCameraActivity;
import com.zalvatra.anzenbokusu.widgets.calculator.CalculatorActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.zalvatra.anzenbokusu.mvp.ui.VaultHome;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusucal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import unnamed.FileCipher;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Indexed by the digit's value, so unlockOnTheCalculator can map the key '7' to calc_7 with
     * key - '0'.
     */
    private static final int[] CALCULATOR_DIGITS = {R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3,
            R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9};

    private Context context;
    /**
     * The vault home that startTheDevice reaches. Most tests start from it;
     * afterAnUnlockFromTheCalculatorOnePickAsksForTheBoxOnce replaces it with the screen reached
     * after unlocking.
     */
    private Activity vault;
    /**
     * The camera folder under the shared storage. It is not created here; write makes it on first
     * use.
     */
    private File camera;
    /**
     * A new provider is set up for each test and closed in closeTheApp, so gallery rows never
     * carry over between tests.
     */
    private MediaStoreProvider mediaStore;

    // The device's clock goes on from one test to the next, as between two starts of the app.
    private static long clock;

    @Before
    public void startTheDevice() throws Exception {
        // Moves uptime on by the value closeTheApp saved from the previous test. In the first test
        // clock is still 0, so nothing moves.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock));
        context = RuntimeEnvironment.getApplication();
        // The device's media store, which lists what is on the shared storage.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The user has read the instructions, set the number password and skipped the security
        // question (the lock screens' jobs): the app starts into the vault home.
        SafeSharedPrefs.putBoolean("read_use_instructions", true);
        // The same digits that unlockOnTheCalculator types, so the two must change together.
        SafeSharedPrefs.putString("number_password", "1234");
        SafeSharedPrefs.putInt("unlock_mode", 1);
        SafeSharedPrefs.putBoolean("pass_security_question", true);
        // The assertion below fails the setup at once if anything other than the vault home came
        // up, such as a lock screen.
        vault = Host.start(2000);
        assertEquals(SafeBoxActivity.class, vault.getClass());
        // The shared storage is mounted and holds the apps' own folders, as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Makes the public directories resolve under the external storage root, the same root that
        // camera and the expected paths in the tests are built from.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** The app's screens close, as when its process ends. */
    @After
    public void closeTheApp() {
        // Saved before the screens are destroyed, so the next test's setup can continue from this
        // uptime.
        clock = SystemClock.uptimeMillis();
        mediaStore.shutdown();
        // Covers every stage from CREATED to STOPPED in the enum's order. Screens already
        // destroyed are not listed and are not destroyed again.
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.STOPPED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
    }

    @Test
    public void picksPhotosFromAnAlbumAndHidesThemInABox() throws Exception {
        // Each file is both written and registered with the media store, because the albums read
        // the store, not the folder.
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        File blue = addToGallery(write(camera, "IMG_2.jpg", jpeg(Color.BLUE)));
        // Read before hiding, because the original is gone afterwards.
        byte[] redBytes = Files.readAllBytes(red.toPath());

        // No box named Beach exists yet, so encryptInto creates it through the new-folder dialog.
        hidePhotos("Beach", red, blue);

        assertFalse(red.exists());
        assertFalse(blue.exists());
        List<FileInfo> hidden = filesIn("Beach");
        assertEquals(2, hidden.size());
        for (FileInfo file : hidden) {
            File encrypted = new File(file.getEncryptPath());
            // The encrypted copies are kept under a .privacy_safe folder.
            assertTrue(encrypted.getPath().contains("/.privacy_safe/"));
            // For both files, the stored bytes must differ from the plain red JPEG.
            assertFalse(Arrays.equals(redBytes, Files.readAllBytes(encrypted.toPath())));
        }
    }

    @Test
    public void aPhotoPickedAsTheHiddenAppsWallpaperBecomesIt() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        // The hidden-app tab's custom wallpaper opens the albums so, past its premium gate.
        Activity albums = Host.follow(new Intent(context, LocalAlbumActivity.class)
                .putExtra("extra_choose_app_hide_wallpaper", true), 500);
        // The camera folder is the only album, so position 0 opens its picker.
        clickItem(albums, 0);
        Activity picker = Host.follow(shadowOf(albums).getNextStartedActivity(), 500);
        // In wallpaper mode a single tap on the photo finishes the choice; there is no encrypt
        // button.
        clickItem(picker, 0);

        // 2 is the wallpaper type stored once a photo has been chosen.
        assertEquals(2, SafeSharedPrefs.getInt("app_hide_wallpaper_type", 0));
        // The wallpaper file must be a byte-for-byte copy, and the original is still readable, so
        // it was not hidden.
        assertArrayEquals(Files.readAllBytes(red.toPath()),
                Files.readAllBytes(new File(PathUtils.getAppHideWallpaperPath()).toPath()));
    }

    @Test
    public void aBoxListsItsHiddenFiles() throws Exception {
        Activity vault = hidePhotos("Trips", addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED))),
                addToGallery(write(camera, "IMG_2.jpg", jpeg(Color.BLUE))));

        Activity box = openBox(vault, "Trips");

        // The box screen's toolbar shows the box's folder name.
        assertEquals("Trips", String.valueOf(((Toolbar) box.findViewById(R.id.toolbar)).getTitle()));
        // list() lays the list out before counting, so the adapter has been filled.
        assertEquals(2, list(box).getAdapter().getItemCount());
    }

    @Test
    public void movesAFileToAnotherBox() throws Exception {
        Activity vault = hidePhotos("Pets", addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED))),
                addToGallery(write(camera, "IMG_2.jpg", jpeg(Color.BLUE))));
        Activity box = openBox(vault, "Pets");

        // The encrypted name is taken before the move, since the row leaves this list.
        String moved = itemAt(box, 0).getEncryptName();
        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.move);
        // The target is the built-in box whose name is the my_video string. chooseInDialog fails
        // if the dialog does not offer it.
        chooseInDialog(context.getString(R.string.my_video));

        assertEquals(1, list(box).getAdapter().getItemCount());
        assertEquals(1, filesIn("Pets").size());
        // Files are compared by their encrypted name, which stays the same across the move.
        assertTrue(encryptNames(filesIn(context.getString(R.string.my_video))).contains(moved));
    }

    @Test
    public void deletingMovesAFileToTheRecycleBin() throws Exception {
        Activity vault = hidePhotos("Old", addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED))),
                addToGallery(write(camera, "IMG_2.jpg", jpeg(Color.BLUE))));
        Activity box = openBox(vault, "Old");

        // Kept before the row disappears from the list.
        FileInfo deleted = itemAt(box, 0);
        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.delete);
        confirmDialog();

        assertEquals(1, list(box).getAdapter().getItemCount());
        // The deleted file is found on the recycle bin's first page.
        assertTrue(encryptNames(VaultRepository.getInstance().getRecyclerFilesFirstPage()).contains(deleted.getEncryptName()));
        // Deleting to the bin keeps the encrypted file on disk.
        assertTrue(new File(deleted.getEncryptPath()).exists());
    }

    @Test
    public void restoresAFileToWhereItCameFromWithTheSameBytes() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        byte[] redBytes = Files.readAllBytes(red.toPath());
        Activity box = openBox(hidePhotos("Home", red), "Home");

        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.restore);
        // The first entry of the restore dialog puts the file back at its origin path, as the
        // assertions below check.
        chooseInDialog(0);
        // Gives the restore time to finish before the files are read.
        idle(1000);

        assertArrayEquals(redBytes, Files.readAllBytes(red.toPath()));
        assertEquals(0, filesIn("Home").size());
        assertEquals(0, list(box).getAdapter().getItemCount());
    }

    @Test
    public void restoringOntoAFileWithoutExtensionKeepsItAndWritesTheCopyBesideIt() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        File hidden = new File(docs, "hidden-notes");
        // Encrypts "first" into hidden-notes. The progress listener does nothing.
        FileCipher.encryptFile(vault, write(docs, "notes", "first".getBytes()).getPath(), hidden.getPath(), false, 0, length -> { });
        // The original path is filled again with different bytes, so the restore below finds its
        // target taken.
        File notes = write(docs, "notes", "second".getBytes());

        // Decrypting onto the taken path still reports success.
        assertTrue(FileCipher.decryptFile(vault, hidden.getPath(), notes.getPath(), true, 0, null));

        // The file already in place is left as it was.
        assertEquals("second", new String(Files.readAllBytes(notes.toPath())));
        // The decrypted copy is written beside it, under a name starting "notes-", and there must
        // be exactly one such file.
        File[] copies = docs.listFiles((dir, name) -> name.startsWith("notes-"));
        assertEquals(1, copies.length);
        assertEquals("first", new String(Files.readAllBytes(copies[0].toPath())));
    }

    @Test
    public void restoresAFileIntoTheAppsRestoreFolderWhenChosen() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        byte[] redBytes = Files.readAllBytes(red.toPath());
        Activity box = openBox(hidePhotos("Attic", red), "Attic");

        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.restore);
        chooseInDialog(context.getString(R.string.app_restore_path));
        idle(1000);

        // The app's restore folder sits at PrivacySafe/Restore under the storage root, and the
        // file keeps its original name there.
        File restored = new File(Environment.getExternalStorageDirectory(), "PrivacySafe/Restore/IMG_1.jpg");
        assertArrayEquals(redBytes, Files.readAllBytes(restored.toPath()));
        // The original location stays empty.
        assertFalse(red.exists());
    }

    @Test
    public void tappingAPhotoShowsItFullScreen() throws Exception {
        Activity box = openBox(hidePhotos("Sky", addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)))), "Sky");

        clickItem(box, 0);
        Activity viewer = Host.follow(shadowOf(box).getNextStartedActivity(), 1000);

        // The viewer also pages through a recycler_view, and page 0 holds the tapped photo.
        SubsamplingScaleImageView photo = itemView(viewer, 0).findViewById(R.id.photo_view);
        assertTrue(photo.isShown());
        // 40 and 30 are the width and height that jpeg() draws.
        assertEquals(40, photo.getSWidth());
        assertEquals(30, photo.getSHeight());
    }

    @Test
    public void tappingAVideoPlaysItsDecryptedCopy() throws Exception {
        // Not a real video: only its bytes are compared after decryption.
        byte[] clip = "a short clip".getBytes("UTF-8");
        File video = addToGallery(write(camera, "VID_1.mp4", clip));
        // The Video source on the add menu leads to the video albums, which list the .mp4 because
        // addToGallery registered it under the video collection.
        Activity box = openBox(hideFromGallery(R.string.video, "Films", video), "Films");

        clickItem(box, 0);
        // The player starts only after some delay, so this polls until the box screen starts it.
        Activity player = whenStarted(box);
        idle(1000);

        JCVideoPlayerStandard screen = player.findViewById(R.id.video_player);
        // The player's url is a path to the decrypted copy, which must match the clip.
        assertArrayEquals(clip, Files.readAllBytes(new File(screen.url).toPath()));
    }

    @Test
    public void photosTakenWithThePrivateCameraGoIntoTheFromCameraBox() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity shortcut = Host.follow(new Intent(context, ShortCutCameraActivity.class), 300);
        // Confirms the dialog the shortcut screen shows before it opens the camera.
        confirmDialog();

        // The camera app takes a photo into the gallery and returns.
        Intent cameraApp = shadowOf(shortcut).getNextStartedActivityForResult().intent;
        // A still-image camera intent, so the camera app chooses where the photo goes; the photo
        // then appears in the gallery.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, cameraApp.getAction());
        File photo = addToGallery(write(camera, "IMG_9.jpg", jpeg(Color.YELLOW)));
        // Even with RESULT_CANCELED, the photo added to the gallery while the camera was open is
        // hidden, as the assertions below check.
        shadowOf(shortcut).receiveResult(cameraApp, Activity.RESULT_CANCELED, null);
        // The longest wait in these tests, for the new gallery photo to be found and encrypted.
        idle(3000);

        assertFalse(photo.exists());
        // Goes into the built-in box named by the from_camera string.
        assertEquals("IMG_9.jpg", filesIn(context.getString(R.string.from_camera)).get(0).getOriginName());
    }

    @Test
    public void capturesAPhotoFromTheAddMenuAndHidesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Opens the add menu with its floating button, then taps the Capture label once the menu
        // has had time to show.
        VaultHome.find(vault.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        idle(300);
        clickText(vault.getWindow().getDecorView(), context.getString(R.string.capture));

        // The camera app writes its photo where it is asked to, and returns.
        Intent cameraApp = shadowOf(vault).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraApp.getAction());
        // The camera app is given an address of the app's file provider; sharedFile turns it into
        // the file to write.
        File output = sharedFile(cameraApp.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes a photo where the camera app would.
        write(output.getParentFile(), output.getName(), jpeg(Color.MAGENTA));
        shadowOf(vault).receiveResult(cameraApp, Activity.RESULT_OK, null);
        idle(300);
        // The new photo is offered in the same box and encrypt dialogs, so encryptInto creates
        // Snaps and encrypts into it.
        encryptInto("Snaps");

        FileInfo hidden = filesIn("Snaps").get(0);
        // The app chose the file name, so only its IMG_ prefix is checked.
        assertTrue(hidden.getOriginName().startsWith("IMG_"));
        // Once hidden, the captured file is removed from where the camera wrote it.
        assertFalse(new File(hidden.getOriginPath()).exists());
    }

    @Test
    public void picksATextFileFromTheStorageTreeAndHidesIt() throws Exception {
        byte[] text = "Meeting at noon\n".getBytes("UTF-8");
        File note = write(new File(Environment.getExternalStorageDirectory(), "Documents"), "notes.txt", text);

        // The Other source opens the storage tree at the storage root.
        Activity tree = openFromAddMenu(vault, R.string.other);
        clickRowShowing(tree, "Documents");
        idle(500);
        // Ticks the file in the opened folder; the floating button then offers it for hiding.
        clickRowShowing(tree, "notes.txt");
        tree.findViewById(R.id.fab_btn).performClick();
        idle(300);
        // Two dialogs follow: first the box (my_file), then Encrypt.
        chooseInDialog(context.getString(R.string.my_file));
        chooseInDialog(context.getString(R.string.encrypt));
        idle(1000);

        assertFalse(note.exists());
        FileInfo hidden = null;
        for (FileInfo file : filesIn(context.getString(R.string.my_file))) {
            if ("notes.txt".equals(file.getOriginName())) hidden = file;
        }
        assertNotNull(hidden);
        // The record keeps the absolute path the file was taken from.
        assertEquals(note.getAbsolutePath(), hidden.getOriginPath());
        assertTrue(new File(hidden.getEncryptPath()).exists());
    }

    @Test
    public void aStorageTreeFolderShowsItsFilesAsRowsOnOneScreen() throws Exception {
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            write(documents, name, "x".getBytes("UTF-8"));
        }

        Activity tree = openFromAddMenu(vault, R.string.other);
        clickRowShowing(tree, "Documents");
        idle(500);

        // The row back up and the three files, all laid out on the one screen.
        RecyclerView rows = list(tree);
        // One row leads back up and three show the files, so 4 in total.
        assertEquals(4, rows.getAdapter().getItemCount());
        // With list()'s 1080 by 1920 layout, all 4 rows are bound as children at once.
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void theDocumentSourceListsDocumentsNotPhotos() throws Exception {
        // The photo is registered as an image. The .txt goes into the plain files collection
        // (media_type 0), which is the only thing the document source may list.
        addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        File note = addToGallery(write(new File(Environment.getExternalStorageDirectory(), "Documents"),
                "notes.txt", "Meeting at noon\n".getBytes("UTF-8")));

        Activity documents = openFromAddMenu(vault, R.string.document);
        idle(300);

        // Only the text file is listed, not the photo.
        assertEquals(1, list(documents).getAdapter().getItemCount());
        clickRowShowing(documents, "notes.txt");
        documents.findViewById(R.id.fab_btn).performClick();
        idle(300);
        encryptInto("Papers");
        assertFalse(note.exists());
        assertEquals("notes.txt", filesIn("Papers").get(0).getOriginName());
    }

    @Test
    public void aHiddenDocumentOpensInAnotherAppAsADecryptedCopy() throws Exception {
        byte[] text = "Meeting at noon\n".getBytes("UTF-8");
        addToGallery(write(new File(Environment.getExternalStorageDirectory(), "Documents"), "notes.txt", text));
        Activity documents = openFromAddMenu(vault, R.string.document);
        idle(300);
        clickRowShowing(documents, "notes.txt");
        documents.findViewById(R.id.fab_btn).performClick();
        idle(300);
        encryptInto("Letters");
        Activity box = openBox(vault, "Letters");

        clickItem(box, 0);
        idle(1000);

        // The app starts a chooser, which wraps the real ACTION_VIEW intent in EXTRA_INTENT.
        Intent chooser = shadowOf(box).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type is derived from the .txt name.
        assertEquals("text/plain", view.getType());
        // The viewed address leads to a decrypted copy with the original text.
        assertArrayEquals(text, Files.readAllBytes(sharedFile(view.getData()).toPath()));
    }

    @Test
    public void theDetailsOfAHiddenPhotoNameItAndWhereItCameFrom() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        Activity box = openBox(hidePhotos("Albums", red), "Albums");

        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.detail);

        Dialog details = dialogInFront();
        assertEquals("IMG_1.jpg", ((TextView) details.findViewById(R.id.file_name)).getText().toString());
        assertEquals(red.getAbsolutePath(), ((TextView) details.findViewById(R.id.origin_path)).getText().toString());
        // jpeg() makes the image 40 wide and 30 high, and the detail text puts 30 first.
        assertEquals("30 * 40", ((TextView) details.findViewById(R.id.image_size)).getText().toString());
    }

    @Test
    public void sharesAHiddenPhotoAsItsDecryptedCopy() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        byte[] redBytes = Files.readAllBytes(red.toPath());
        Activity box = openBox(hidePhotos("Friends", red), "Friends");

        longClickItem(box, 0);
        shadowOf(box).clickMenuItem(R.id.share);
        idle(1000);

        Intent chooser = shadowOf(box).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a decrypted copy with the same bytes as the original.
        assertArrayEquals(redBytes, Files.readAllBytes(sharedFile(send.getParcelableExtra(Intent.EXTRA_STREAM)).toPath()));
    }

    @Test
    public void hidesAPhotoSharedFromAnotherApp() throws Exception {
        // Written but not registered by addToGallery. galleryUri registers it and gives back its
        // gallery address.
        File green = write(camera, "IMG_3.jpg", jpeg(Color.GREEN));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, galleryUri(green));
        // Finds the app's screen that accepts a shared JPEG.
        ActivityInfo target = context.getPackageManager().resolveActivity(share, 0).activityInfo;

        // The share is sent straight to that screen, as the system would after the user picked the
        // app.
        Activity lock = Host.follow(share.setClassName(target.packageName, target.name), 300);
        if (lock.isFinishing()) {
            // The shared file is read on a thread of its own; the vault opens after it.
            lock = whenStarted(lock);
        }
        // A shared file is taken only after the calculator unlock, and unlockOnTheCalculator
        // asserts the lock screen is the calculator.
        unlockOnTheCalculator(lock);
        // The box and encrypt dialogs come up on the vault that the unlock opened.
        encryptInto("Shared");

        assertFalse(green.exists());
        assertEquals("IMG_3.jpg", filesIn("Shared").get(0).getOriginName());
    }

    @Test
    public void afterAnUnlockFromTheCalculatorOnePickAsksForTheBoxOnce() throws Exception {
        addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        // The app, left with its vault home open, is locked and started again.
        SafeSharedPrefs.putBoolean("unlock", true);
        // The restarted app shows the calculator; after the unlock, vault is the screen the
        // calculator opened.
        vault = unlockOnTheCalculator(Host.start(2000));

        Activity albums = openFromAddMenu(vault, R.string.picture);
        clickItem(albums, 0);
        Activity picker = Host.follow(shadowOf(albums).getNextStartedActivity(), 500);
        clickItem(picker, 0);
        // Counts the dialogs before pressing the button, so exactly one more must appear after it.
        int shown = ShadowDialog.getShownDialogs().size();
        picker.findViewById(R.id.fab_btn).performClick();
        idle(300);

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    // ---- the user's hands ----

    /** Types the number password and = on the calculator; returns the vault it opens. */
    private static Activity unlockOnTheCalculator(Activity lock) throws Exception {
        assertEquals(CalculatorActivity.class, lock.getClass());
        for (char key : "1234=".toCharArray()) {
            // '=' goes to calc_equal. Each digit goes through CALCULATOR_DIGITS, so '4' - '0' = 4
            // selects calc_4.
            lock.findViewById(key == '=' ? R.id.calc_equal : CALCULATOR_DIGITS[key - '0']).performClick();
        }
        // Returns the screen the calculator started after the correct password.
        return Host.follow(shadowOf(lock).getNextStartedActivity(), 500);
    }

    private List<FileInfo> filesIn(String boxName) {
        // Looks up the box by its folder name, which is the name shown on the vault home.
        SafeBox box = VaultRepository.getInstance().findSafeBoxByFolder(boxName);
        return VaultRepository.getInstance().getFilesInBox(box);
    }

    /**
     * Lets tests find a file in a list by its encrypted name, which a move leaves unchanged.
     */
    private static List<String> encryptNames(List<FileInfo> files) {
        List<String> names = new ArrayList<>();
        for (FileInfo file : files) {
            names.add(file.getEncryptName());
        }
        return names;
    }

    private static FileInfo itemAt(Activity box, int position) {
        // Only box screens use DecryptFileAdapter; on other screens this cast fails.
        return ((DecryptFileAdapter) list(box).getAdapter()).getItem(position);
    }

    private Activity hidePhotos(String boxName, File... photos) throws Exception {
        // Uses the Picture entry of the add menu.
        return hideFromGallery(R.string.picture, boxName, photos);
    }

    /**
     * From the vault home: add, Picture or Video, the album, tick the files, encrypt them into
     * the box (made new when there is none of that name).
     */
    private Activity hideFromGallery(int source, String boxName, File... photos) throws Exception {
        Activity albums = openFromAddMenu(vault, source);
        // Always opens the first album, which holds the camera folder in these tests.
        clickItem(albums, 0);
        Activity picker = Host.follow(shadowOf(albums).getNextStartedActivity(), 500);
        // Ticks positions 0 to n-1, so this relies on the given files being the first n items of
        // the album.
        for (int i = 0; i < photos.length; i++) {
            clickItem(picker, i);
        }
        picker.findViewById(R.id.fab_btn).performClick();
        idle(300);
        encryptInto(boxName);
        // Confirms one further dialog that follows the encryption.
        confirmDialog();
        // Returns the vault field, not a new screen, so tests can go on to open a box.
        return vault;
    }

    /** In the dialogs the vault shows for new files: the box (made new when there is none of that name), Encrypt. */
    private void encryptInto(String boxName) throws Exception {
        // No box by that name yet, so one is made through the New folder entry.
        if (VaultRepository.getInstance().findSafeBoxByFolder(boxName) == null) {
            chooseInDialog(context.getString(R.string.new_folder));
            Dialog input = dialogInFront();
            ((TextView) input.findViewById(R.id.new_folder_et)).setText(boxName);
            confirmDialog();
        } else {
            chooseInDialog(boxName);
        }
        chooseInDialog(context.getString(R.string.encrypt));
        // Gives the encryption time to run before the tests read the box.
        idle(1000);
    }

    /** Taps the box with this name on the vault home. */
    private Activity openBox(Activity vault, String boxName) throws Exception {
        // The vault home lists SafeBox items, so each row can be matched by its folder name.
        BaseQuickAdapter<?, ?> boxes = (BaseQuickAdapter<?, ?>) list(vault).getAdapter();
        for (int i = 0; i < boxes.getItemCount(); i++) {
            if (boxName.equals(((SafeBox) boxes.getItem(i)).getFolderName())) {
                clickItem(vault, i);
                return Host.follow(shadowOf(vault).getNextStartedActivity(), 500);
            }
        }
        throw new AssertionError("no box " + boxName);
    }

    private Activity openFromAddMenu(Activity vault, int label) throws Exception {
        VaultHome.find(vault.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        // Gives the add menu time to show its labels before one is tapped.
        idle(300);
        clickText(vault.getWindow().getDecorView(), context.getString(label));
        Intent next = shadowOf(vault).getNextStartedActivity();
        // Fails here, with no null to trip over later, if the label started no screen.
        assertNotNull(next);
        return Host.follow(next, 500);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measured and laid out at a fixed 1080 by 1920 on every call, so the RecyclerView binds
        // its rows in the test without a real window pass, and later data changes show up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View itemView(Activity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolls so the row exists, then lays out again so a holder for that position is bound
        // before it is looked up.
        list.scrollToPosition(position);
        list = list(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickItem(Activity activity, int position) {
        itemView(activity, position).performClick();
    }

    private static void longClickItem(Activity activity, int position) {
        itemView(activity, position).performLongClick();
    }

    /** Taps the row of the list that shows this text. */
    private static void clickRowShowing(Activity activity, String text) {
        RecyclerView list = list(activity);
        // Checks rows in adapter order and taps the first one showing the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = itemView(activity, i);
            if (findText(row, text) != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits (in real time, for the app's threads) until the screen starts another, and follows it. */
    private static Activity whenStarted(Activity current) throws Exception {
        // Up to 100 rounds of 100 ms, so about 10 seconds of real and looper time before it gives
        // up.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) return Host.follow(next, 500);
            idle(100);
        }
        throw new AssertionError(current + " started nothing");
    }

    /** The newest dialog still open. */
    private static Dialog dialogInFront() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, skipping those already dismissed, so a dialog that
        // has closed never answers.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        throw new AssertionError("no dialog open");
    }

    private void confirmDialog() throws Exception {
        // button1 is the dialog's positive button. The pause lets what the confirmation starts
        // reach the screen.
        dialogInFront().findViewById(android.R.id.button1).performClick();
        idle(300);
    }

    private void chooseInDialog(int position) throws Exception {
        AlertDialog dialog = (AlertDialog) dialogInFront();
        ListView list = dialog.getListView();
        // Clicks the row that is already laid out as the list's child at that position, passing
        // the position as its id too, then confirms the dialog.
        list.performItemClick(list.getChildAt(position), position, position);
        confirmDialog();
    }

    /** Ticks the item with this text in the dialog in front and confirms. */
    private void chooseInDialog(String item) throws Exception {
        AlertDialog dialog = (AlertDialog) dialogInFront();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Compares the item's text as a string, so it works for any item type whose text form
            // is the label shown.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                chooseInDialog(i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the dialog");
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // The matched text view is often not clickable itself, so the tap goes to the nearest
        // ancestor with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // Searches depth-first and returns only a shown TextView whose whole text equals the given
        // one.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        // Runs in 50 ms steps, so 300 gives 6 rounds and 120 gives 3. Each step sleeps in real
        // time for background threads, then runs the main looper tasks due within 50 ms.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    // ---- the device's files ----

    /** A small real JPEG of one colour, as a camera would write it. */
    private static byte[] jpeg(int color) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Every pixel of the 40 by 30 image is filled with the one colour.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static File write(File dir, String name, byte[] bytes) throws Exception {
        // Creates any missing folders. Writing to an existing name replaces its bytes, which the
        // restore tests rely on.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The file behind an address of the app's file provider ("external/<path>" on the shared storage). */
    private static File sharedFile(Uri uri) {
        // A path such as /external/DCIM/Camera/x.jpg maps to DCIM/Camera/x.jpg under the storage
        // root.
        assertEquals("external", uri.getPathSegments().get(0));
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    /** The gallery's address of a photo, as a gallery app shares it. */
    private Uri galleryUri(File photo) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, photo.getAbsolutePath());
        // Gives back the row's address, with its id appended by MediaStoreProvider.insert.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** What the media scanner does for a new file on the shared storage. */
    private File addToGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // .mp4 goes to the video collection and .jpg to images. Anything else goes to the plain
        // files collection, which the provider stores with media_type 0.
        Uri uri = file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : file.getName().endsWith(".jpg") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        // Returns the same file, so a call to write can be nested inside.
        context.getContentResolver().insert(uri, values);
        return file;
    }

    /**
     * The device's media store as the app reads it: one table of files, seen through the images,
     * video, audio and files collections, with the bucket (folder) of each file filled in.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * An in-memory database, so its rows last only until shutdown closes it.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // A single table shared by all collections, with columns named after the MediaStore
            // columns the app reads.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, duration INTEGER, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        private static String mediaType(Uri uri) {
            // The second path segment names the collection, e.g. "images" in
            // /external/images/media. The files collection's "file" gives null, meaning no filter
            // by type.
            String collection = uri.getPathSegments().get(1);
            switch (collection) {
                // 1, 2 and 3 are the media_type values MediaStore uses for images, audio and
                // video.
                case "images": return "1";
                case "audio": return "2";
                case "video": return "3";
                default: return null;
            }
        }

        private static String where(Uri uri, String selection) {
            String type = mediaType(uri);
            String byType = type == null ? null : "media_type = " + type;
            String last = uri.getLastPathSegment();
            // A numeric last segment addresses one row: .../images/media/7 gives "media_type = 1
            // AND _id = 7".
            if (last.matches("\\d+")) {
                byType = (byType == null ? "" : byType + " AND ") + "_id = " + last;
            }
            if (byType == null) return selection;
            // The caller's selection is put in parentheses, so an OR inside it cannot escape the
            // added AND.
            return selection == null ? byType : "(" + selection + ") AND " + byType;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row is derived from the file named in DATA, so the file should exist before it
            // is registered; otherwise size and dates come out as 0.
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            File parent = file.getParentFile();
            String type = mediaType(uri);
            values.put("media_type", type == null ? 0 : Integer.parseInt(type));
            // Files in the same folder get the same bucket id, from the hash of the lowercased
            // parent path.
            values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
            values.put("bucket_display_name", parent.getName());
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            // MediaStore dates are in seconds, while lastModified is in milliseconds.
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            // The new row's id is appended to the collection address, giving the single-row form
            // that where() recognises.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", where(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are reported for these addresses.
            return null;
        }

        @Override
        public void shutdown() {
            // Called from closeTheApp, which drops this test's gallery rows.
            db.close();
        }
    }
}
