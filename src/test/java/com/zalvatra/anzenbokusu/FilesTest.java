package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private Context context;
    private File camera;

    @Before
    public void startTheDevice() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        context = RuntimeEnvironment.getApplication();
        // The device's media store, which lists what is on the shared storage.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Host.start(1000);
        // The user has set the vault password (the lock screens' job).
        SafeSharedPrefs.putString2("number_password", "1234");
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    @Test
    public void picksPhotosFromAnAlbumAndHidesThemInABox() throws Exception {
        File red = addToGallery(write(camera, "IMG_1.jpg", jpeg(Color.RED)));
        File blue = addToGallery(write(camera, "IMG_2.jpg", jpeg(Color.BLUE)));
        byte[] redBytes = Files.readAllBytes(red.toPath());

        Activity vault = Host.follow(new Intent(context, SafeBoxActivity.class), 500);
        System.out.println("DEBUG front " + vault);
        Activity albums = openFromAddMenu(vault, R.string.picture);
        clickItem(albums, R.id.recycler_view, 0);
        Activity photos = Host.follow(shadowOf(albums).getNextStartedActivity(), 500);
        clickItem(photos, R.id.recycler_view, 0);
        clickItem(photos, R.id.recycler_view, 1);
        photos.findViewById(R.id.fab_btn).performClick();
        idle(300);
        chooseInDialog(context.getString(R.string.my_picture));
        chooseInDialog(context.getString(R.string.encrypt));
        idle(1000);

        assertFalse(red.exists());
        assertFalse(blue.exists());
        SafeBox box = VaultRepository.getInstance().findSafeBoxByFolder(context.getString(R.string.my_picture));
        List<FileInfo> hidden = VaultRepository.getInstance().getFilesInBox(box);
        assertEquals(2, hidden.size());
        for (FileInfo file : hidden) {
            File encrypted = new File(file.getEncryptPath());
            assertTrue(encrypted.exists());
            assertTrue(encrypted.getPath().contains("/.privacy_safe/"));
            assertFalse(java.util.Arrays.equals(redBytes, Files.readAllBytes(encrypted.toPath())));
        }
    }

    // ---- the user's hands ----

    private Activity openFromAddMenu(Activity vault, int label) throws Exception {
        find(vault.getWindow().getDecorView(), com.google.android.material.floatingactionbutton.FloatingActionButton.class)
                .performClick();
        idle(300);
        clickText(vault.getWindow().getDecorView(), context.getString(label));
        Intent next = shadowOf(vault).getNextStartedActivity();
        assertNotNull(next);
        return Host.follow(next, 500);
    }

    private static void clickItem(Activity activity, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Ticks the item with this text in the dialog in front and confirms. */
    private void chooseInDialog(String item) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the dialog");
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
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

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    // ---- the device's files ----

    /** A small real JPEG of one colour, as a camera would write it. */
    private static byte[] jpeg(int color) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static File write(File dir, String name, byte[] bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** What the media scanner does for a new file on the shared storage. */
    private File addToGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        Uri uri = file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : file.getName().endsWith(".jpg") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        context.getContentResolver().insert(uri, values);
        return file;
    }

    /**
     * The device's media store as the app reads it: one table of files, seen through the images,
     * video, audio and files collections, with the bucket (folder) of each file filled in.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, duration INTEGER, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        private static String mediaType(Uri uri) {
            String collection = uri.getPathSegments().get(1);
            switch (collection) {
                case "images": return "1";
                case "audio": return "2";
                case "video": return "3";
                default: return null;
            }
        }

        private static String where(Uri uri, String selection) {
            String type = mediaType(uri);
            String byType = type == null ? null : "media_type = " + type;
            if (byType == null) return selection;
            return selection == null ? byType : "(" + selection + ") AND " + byType;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            File parent = file.getParentFile();
            String type = mediaType(uri);
            values.put("media_type", type == null ? 0 : Integer.parseInt(type));
            values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
            values.put("bucket_display_name", parent.getName());
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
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
            return null;
        }
    }
}
