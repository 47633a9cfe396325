/*
 * getPath tries the Uri's forms in order. A file scheme returns its path, a document Uri is
 * handled by its provider authority, and a plain content Uri is queried for its _data column.
 * queryData runs every lookup and returns the first row's _data. A null cursor, an empty result or
 * any thrown exception all become null.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a Uri a picker returned: a file Uri, a document of the shared
 * storage, a media document, or a content Uri whose provider reports the file. Null when no path
 * can be found.
 */
public class PathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // The id is split at each colon; parts[0] is the volume or media kind and parts[1] the
            // rest.
            String[] parts = documentId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/a.jpg" is on the shared storage; other volumes are not resolved.
                if ("primary".equalsIgnoreCase(parts[0]) && parts.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // For example, "raw:/sdcard/Download/a.pdf" yields "/sdcard/Download/a.pdf" with
                // no query.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                try {
                    return queryData(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // For example, "image:42" queries the image collection for the row with _id 42; a kind
            // other than image, video or audio uses the external files collection.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length > 1) {
                Uri contentUri;
                if ("image".equals(parts[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(parts[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(parts[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return queryData(context, contentUri, "_id=?", new String[]{parts[1]});
            }
            // Document Uris from any other provider are not resolved.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested; try-with-resources closes the cursor and skips a
        // null one.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"},
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return null;
    }
}
