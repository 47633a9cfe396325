/*
 * Queries the device media store for videos, grouping them into buckets for a folder list and
 * listing one bucket's videos as FileInfo records. getBuckets reloads the shared bucket map from a
 * fresh query and returns its values sorted newest first, while getBucketVideos runs a separate
 * query filtered by bucket id. Both turn each row into a FileInfo through buildFileInfo, tagged
 * with the stored credential and the current mock-space flag. One lazily created instance reuses a
 * content resolver and a bucket map that loadBuckets clears on every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.entity.ImageBucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads an Media's bucket from a media library
 */
public class MediaBucketLoader {
    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static MediaBucketLoader instance = null;

    private ContentResolver contentResolver;
    /**
     * Bucket id to bucket, rebuilt from scratch on each loadBuckets call, so it reflects only the
     * latest query.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();

    private MediaBucketLoader() {
        contentResolver = App.getAppContext().getContentResolver();
    }

    public static MediaBucketLoader getInstance() {
        if (instance == null) {
            instance = new MediaBucketLoader();
        }
        return instance;
    }

    /**
     * Single pass over all videos: a bucket is created the first time its id is seen, and every
     * later row of that bucket only adds to count and bucketList. Errors are logged, and whatever
     * was loaded before the failure stays in the map.
     */
    private void loadBuckets() {
        this.buckets.clear();

        Cursor cursor = null;
        final String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
        };
        // Descending order makes the first row seen for each bucket its newest video, so
        // dataModified records that date.
        final String order = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);

            if ((cursor != null)) {
                // Read once per load and shared by every FileInfo built from this cursor.
                String account = AppUtils.getStoredCredential();

                // An empty result leaves the map empty, so getBuckets returns an empty list.
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                    int dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);

                    do {
                        String id = cursor.getString(idColumn);
                        String originPath = cursor.getString(dataColumn);
                        String bucketName = cursor.getString(bucketNameColumn);
                        String bucketId = cursor.getString(bucketIdColumn);
                        long dateModified = cursor.getLong(dateModifiedColumn);

                        // skip the "decrypt" bucket
                        if ("decrypt".equals(bucketName)) {
                            // Inside a do-while, continue still evaluates cursor.moveToNext(), so
                            // skipped rows don't stall the loop.
                            continue;
                        }

                        // Name, id and date are set only on creation; later rows of the same
                        // bucket never change them.
                        ImageBucket bucket = this.buckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            this.buckets.put(bucketId, bucket);
                            bucket.bucketList = new ArrayList<>();
                            bucket.bucketName = bucketName;
                            bucket.bucketId = bucketId;
                            bucket.dataModified = dateModified;
                        }
                        bucket.count++;

                        FileInfo image = buildFileInfo(id, originPath, account);
                        bucket.bucketList.add(image);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each call re-queries the media store, then copies the map's values, which come out in
     * HashMap order until sorted.
     */
    public List<ImageBucket> getBuckets() {
        this.loadBuckets();

        List<ImageBucket> list = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : this.buckets.entrySet()) {
            list.add(entry.getValue());
        }

//        sorting
        if (list.size() > 0) {
            Collections.sort(list, new DateModifiedComparator());
        }

        return list;
    }

    /**
     * Doesn't touch the cached bucket map: queries only rows whose BUCKET_ID equals bucketId,
     * newest first, and stores each row's DURATION as a string in imageSize.
     */
    public List<FileInfo> getBucketVideos(final String bucketId) {
        List<FileInfo> videos = new ArrayList<>();
        String account = AppUtils.getStoredCredential();

        Cursor cursor = null;

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };
        final String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        final String[] selectionArgs = {bucketId};
        final String order = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        try {
            cursor = App.getAppContext().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, order
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

                    do {
                        String id = cursor.getString(idColumn);
                        String originPath = cursor.getString(dataColumn);
                        long duration = cursor.getLong(durationColumn);

                        FileInfo info = buildFileInfo(id, originPath, account);
                        info.setImageSize(String.valueOf(duration));

                        videos.add(info);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videos;
    }

    private FileInfo buildFileInfo(final String id, final String originPath, final String account) {
        FileInfo image = new FileInfo();

        image.setAccount(account);
        image.setMockSpace(VaultRepository.isMockSpace());
        image.setImageId(id);
        image.setOriginPath(originPath);
        // The name is the text after the last '/'; e.g. "/sdcard/DCIM/clip.mp4" gives "clip.mp4",
        // and a path without '/' is kept whole because lastIndexOf returns -1.
        String originName = originPath.substring(originPath.lastIndexOf("/") + 1);
        image.setOriginName(originName);
        image.setSuffix(AppUtils.getFileExtension(originName));

        image.setType(2);

        return image;
    }

    /**
     * Orders buckets newest first by swapping the arguments to Long.compare; e.g. dataModified 200
     * sorts before 100.
     */
    private class DateModifiedComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket album1, ImageBucket album2) {
            return Long.compare(album2.dataModified, album1.dataModified);
        }
    }
}
