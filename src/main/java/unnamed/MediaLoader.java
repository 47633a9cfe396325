/*
 * Finds media that the MediaStore recorded after this app launched a camera. launchCamera stores
 * the launch time in milliseconds in a static field and starts a camera activity. Later,
 * getImagePaths queries the 200 newest images, keeps those whose DATE_ADDED is not earlier than
 * that time, and appends the matching videos from getVideoPaths. isRecentEnough does the
 * comparison and caches, in static state shared by both queries, how the two timestamps' units
 * relate. Both queries must run after launchCamera, or every row is filtered out.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

public class MediaLoader {

    /**
     * Both queries fetch these three columns, and the loops read DATE_ADDED and DATA by column
     * name.
     */
    private static final String[] imageProjection = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATA,
    };
    private static final String[] videoProjection = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATA,
    };

    /**
     * Holds Long.MAX_VALUE until launchCamera runs, so any real DATE_ADDED minus it is negative
     * and isRecentEnough rejects every row. Because it is static, one launch time is shared by all
     * callers and is overwritten by each launch.
     */
    private static long captureStartTime = Long.MAX_VALUE;

    /* 0: unknown
       1: same unit
       2: seconds -> milliseconds
       3: milliseconds -> seconds
     */
    private static int timestampUnit = 0;

    /**
     * Tries three camera intent actions in order, all with request code 1002, and moves to the
     * next only when startActivityForResult throws. The time is recorded before any attempt, so it
     * is set even if all three fail.
     */
    public static void launchCamera(Activity activity) {
        captureStartTime = System.currentTimeMillis();
        // One Intent is reused, and each attempt only replaces its action.
        Intent intent = new Intent();
        try {
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            activity.startActivityForResult(intent, 1002);
            return;
        } catch (Exception ignore) {
        }

        try {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
            activity.startActivityForResult(intent, 1002);
            return;
        } catch (Exception ignore) {
        }

        try {
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            activity.startActivityForResult(intent, 1002);
        } catch (Exception e) {
            // Only the third attempt's failure is shown to the user, with the exception text
            // filled into the open_failed string; the first two are swallowed.
            DialogUtils2.show(activity, activity.getString(R.string.open_failed, e.toString()));
        }
    }

    /**
     * Returns true when timestampSeconds is at or after startTimeMillis, once the start time is
     * rescaled to the media timestamp's unit. Example: a start of 1234567890123 (13 digits) and a
     * timestamp of 1234567895 (10 digits) set unit 3, the start becomes 1234567890, and the
     * difference is 5, so the row counts as recent.
     */
    private static boolean isRecentEnough(long startTimeMillis, long timestampSeconds) {
        // The unit is guessed from digit counts only until one case matches, and is then kept for
        // the process. If no case matches, for example a 19-digit Long.MAX_VALUE against a
        // 10-digit timestamp, it stays 0 and is guessed again on the next call.
        if (timestampUnit == 0) {
            boolean startTimeSeconds = String.valueOf(startTimeMillis).length() == String.valueOf(timestampSeconds).length();
            boolean pastTenDigits = String.valueOf(startTimeMillis).length() == 10 && String.valueOf(timestampSeconds).length() == 13;
            boolean pastThirteenDigits = String.valueOf(startTimeMillis).length() == 13 && String.valueOf(timestampSeconds).length() == 10;
            if (startTimeSeconds) {
                timestampUnit = 1;
            } else if (pastTenDigits) {
                timestampUnit = 2;
            } else if (pastThirteenDigits) {
                timestampUnit = 3;
            }
        }
        if (timestampUnit == 2) {
            startTimeMillis *= 1000;
        } else if (timestampUnit == 3) {
            // Integer division truncates, so anything added during the launch second counts as
            // recent, even if it was added just before the launch.
            startTimeMillis /= 1000;
        }
        long timeingoreSeconds = timestampSeconds - startTimeMillis;
        return timeingoreSeconds >= 0;
    }

    /**
     * Returns the file paths (DATA column) of up to the 200 most recently added external videos
     * whose DATE_ADDED passes isRecentEnough. The list is empty if none pass, and the method
     * returns null when the cursor is null or anything throws; the cursor is closed in every case.
     */
    public static List<String> getVideoPaths(Context context) {
        Cursor videoCursor = null;
        try {
            /*
             * Limit results to the 200 most recently added entries
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle sqlQueryBundle = new Bundle();
                sqlQueryBundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 200);
                // A sort direction of 1 is ContentResolver.QUERY_SORT_DIRECTION_DESCENDING, so the
                // limit keeps the newest rows.
                sqlQueryBundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1);
                sqlQueryBundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Video.VideoColumns.DATE_ADDED});
                videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        sqlQueryBundle,
                        null);
            } else {
                // Before Android R the limit is passed by appending a LIMIT clause to the sort
                // order string.
                videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        null,
                        null,
                        MediaStore.Video.VideoColumns.DATE_ADDED + " DESC LIMIT 0,200");
            }

            if (videoCursor != null) {
                List<String> videoPaths = new ArrayList<>(videoCursor.getCount());

                // An empty cursor starts after last, so the loop body never runs and an empty list
                // is returned.
                for (videoCursor.moveToFirst(); !videoCursor.isAfterLast(); videoCursor.moveToNext()) {
                    long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));

                    if (isRecentEnough(captureStartTime, dateAdded)) {
                        String videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        videoPaths.add(videoPath);
                    }
                }
                return videoPaths;
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        } finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
        return null;
    }


    /**
     * Runs the same filtered query as getVideoPaths but for images, then appends the recent video
     * paths. Returns null if the image cursor is null or anything throws, even when videos would
     * match; a null or empty video result adds nothing.
     */
    public static List<String> getImagePaths(Context context) {
        Cursor pictureCursor = null;
        try {
            /*
             * Limit results to the 200 most recently added entries
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle sqlQueryBundle = new Bundle();
                sqlQueryBundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 200);
                sqlQueryBundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1);
                sqlQueryBundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
                pictureCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection,
                        sqlQueryBundle,
                        null);
            } else {
                pictureCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection,
                        null,
                        null,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " DESC LIMIT 0,200");
            }

            // This early return still passes through the finally block, which has nothing to
            // close.
            if (pictureCursor == null) {
                return null;
            }

            List<String> picturePaths = new ArrayList<>(pictureCursor.getCount());

            for (pictureCursor.moveToFirst(); !pictureCursor.isAfterLast(); pictureCursor.moveToNext()) {
                long dateAdded = pictureCursor.getLong(pictureCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                //Ignore any images added before the camera was launched
                if (isRecentEnough(captureStartTime, dateAdded)) {
                    String picturePath = pictureCursor.getString(pictureCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    picturePaths.add(picturePath);
                }
            }

            // Videos go after all images, so images come first, and each group is newest first
            // because filtering keeps the query order.
            List<String> videoPaths = getVideoPaths(context);
            if (videoPaths != null && videoPaths.size() > 0) {
                picturePaths.addAll(videoPaths);
            }
            return picturePaths;
        } catch (Exception e) {
            Logger.log(e.toString());
        } finally {
            if (pictureCursor != null) {
                pictureCursor.close();
            }
        }
        return null;
    }

}
