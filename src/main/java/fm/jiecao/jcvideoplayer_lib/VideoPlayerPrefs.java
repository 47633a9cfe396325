/*
 * Stores and reads int values by key in the private SharedPreferences file named
 * share_video_player; every call looks that file up again through the Context it is given.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoPlayerPrefs {

    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("share_video_player",Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context){
        return getPrefs(context).edit();
    }

    public static void saveInt(Context context,String key,int value){
        SharedPreferences.Editor editor =  getEditor(context);
        editor.putInt(key,value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following loadInt already sees the new value.
        editor.apply();
    }

    public static int loadInt(Context context,String key,int def){
        return  getPrefs(context).getInt(key,def);
    }



}
