/*
 * Looks up a file's media store id by its absolute path, in the image, video or audio collection
 * chosen by the MIME type prefix, and builds a content Uri from that id. Other types, or files the
 * store has no row for, get a file Uri.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The Uri another app gets for a file when the FileProvider one is refused: an image, video or
 * audio file the media store knows is handed out by its media store Uri, any other file by its
 * plain file Uri.
 */
public class FileUriUtils {

    public static Uri getUri(Context context, String mimeType, File file) {
        Uri collection = null;
        if (mimeType.startsWith("image/")) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("video/")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("audio/")) {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        if (collection != null) {
            // Only the _ID column is read and only the first matching row is used;
            // try-with-resources closes the cursor on every way out.
            try (Cursor cursor = context.getContentResolver().query(collection,
                    new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(collection, cursor.getLong(0));
                }
            }
        }
        return Uri.fromFile(file);
    }
}
