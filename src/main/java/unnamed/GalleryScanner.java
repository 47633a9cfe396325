/*
 * Reads images from the device's external MediaStore and groups them by bucket into ImageBucket
 * objects, each holding FileInfo records. A single lazily created instance keeps the content
 * resolver and a bucket map. getBuckets rebuilds that map through loadBuckets on every call and
 * returns the buckets newest first. getFilesInBucket runs its own query for one bucket and leaves
 * the map alone. Both queries turn each row into a FileInfo through createFileInfo, tagged with
 * the stored credential and the current mock-space flag.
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

public class GalleryScanner {
    /**
     * Maps bucket id to bucket; each loadBuckets call clears and refills it, so nothing from an
     * earlier scan is kept.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<>();
    private ContentResolver resolver;
    private static GalleryScanner instance;

    private GalleryScanner() {
        this.resolver = App.getAppContext().getContentResolver();
    }

    public static GalleryScanner getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new GalleryScanner();
        }
        return instance;
    }

    private void loadBuckets() {
        buckets.clear();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED
        };

        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc"
            );

            if (cursor != null) {
                // Read once per scan so every FileInfo built in this pass carries the same
                // account.
                String account = AppUtils.getStoredCredential();
                if (cursor.moveToFirst()) {
                    int indexID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int indexBucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int indexBucketId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    int indexDateModified = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                    // Rows arrive newest first, so the row that creates a bucket holds its latest
                    // date; images modified at 500 then 300 leave dataModified at 500.
                    do {
                        String imageId = cursor.getString(indexID);
                        String data = cursor.getString(indexData);
                        String bucketName = cursor.getString(indexBucketName);
                        String bucketId = cursor.getString(indexBucketId);
                        long dateModified = cursor.getLong(indexDateModified);
                        // Images whose bucket display name is exactly "decrypt" are left out of
                        // every bucket, list and count.
                        if (!"decrypt".equals(bucketName)) {
                            ImageBucket imageBucket = buckets.get(bucketId);
                            if (imageBucket == null) {
                                imageBucket = new ImageBucket();
                                buckets.put(bucketId, imageBucket);
                                imageBucket.bucketList = new ArrayList<>();
                                imageBucket.bucketName = bucketName;
                                imageBucket.bucketId = bucketId;
                                imageBucket.dataModified = dateModified;
                            }
                            imageBucket.count++;
                            FileInfo fileInfo = createFileInfo(imageId, data, account);
                            imageBucket.bucketList.add(fileInfo);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so buckets filled before the error stay in the
            // map and getBuckets still returns them.
            Logger.log(e.toString());
        } finally {
            // Closed whether the scan finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<ImageBucket> getBuckets() {
        loadBuckets();
        List<ImageBucket> retList = new ArrayList<>();
        // HashMap iteration order is arbitrary, hence the sort below.
        for (Map.Entry<String, ImageBucket> imageBucketEntry: buckets.entrySet()) {
            ImageBucket bucket = imageBucketEntry.getValue();
            retList.add(bucket);
        }
        if (retList.size() > 0) {
            Collections.sort(retList, new DateDescComparator());
        }
        return retList;
    }

    public List<FileInfo> getFilesInBucket(String bucketId) {
        List<FileInfo> filesInBucket = new ArrayList<>();
        String account = AppUtils.getStoredCredential();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // The bucket id is bound as a query argument; unlike loadBuckets, no bucket name is
        // excluded here.
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = { bucketId };
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor cursor = null;
        try {
            cursor = App.getAppContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int indexID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        String imageId = cursor.getString(indexID);
                        String imgPath = cursor.getString(indexData);
                        FileInfo fileInfo = createFileInfo(imageId, imgPath, account);
                        filesInBucket.add(fileInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Files read before the error are still returned; a null cursor or a bucket with no
            // rows gives an empty list.
            Logger.log(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filesInBucket;
    }

    private FileInfo createFileInfo(String imageId, String filePath, String account) {
        FileInfo ret = new FileInfo();
        ret.setAccount(account);
        ret.setMockSpace(VaultRepository.isMockSpace());
        ret.setImageId(imageId);
        ret.setOriginPath(filePath);
        // Keeps the text after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path
        // without '/' gives index -1 + 1 = 0, the whole path.
        String originName = filePath.substring(filePath.lastIndexOf("/") + 1);
        ret.setOriginName(originName);
        // The suffix comes from the bare file name, not the full path.
        String suffix = AppUtils.getFileExtension(originName);
        ret.setSuffix(suffix);
        ret.setType(1);

        return ret;
    }

    private class DateDescComparator implements Comparator<ImageBucket>
    {
        @Override
        public int compare(ImageBucket lhs, ImageBucket rhs)
        {

            // Arguments are swapped so larger dates sort first: comparing 300 against 500 is
            // positive, which places the 500 bucket ahead.
            return Long.compare(rhs.dataModified, lhs.dataModified);
        }
    }
}
