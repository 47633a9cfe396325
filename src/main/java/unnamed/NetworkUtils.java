/*
 * Checks and describes connectivity through ConnectivityManager and WifiManager.
 * isNetworkConnected reads the application context from App, and showErrorIfOffline builds on it
 * to show a dialog. getNetworkDescription turns a Wi-Fi address into dotted form through
 * formatIpAddress. getInternetTime takes the clock from an HTTP response header.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import java.net.URL;
import java.net.URLConnection;

public class NetworkUtils {

    /**
     * @return 返回true表示当前网络不可用
     */
    public static boolean showErrorIfOffline(Activity activity) {
        // When offline, the internet_error text is shown through DialogUtils2 so the caller can
        // simply stop on true.
        if (!isNetworkConnected()) {
            DialogUtils2.show(activity.getString(R.string.internet_error));
            return true;
        }
        return false;
    }

    /**
     * 网络是否已经连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // The network counts as online only if it reports isConnected and its state is
            // CONNECTED. A missing service or no active network falls through to the log line and
            // false.
            if ((networkInfo != null) && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        Logger.log("network error!");
        return false;
    }

    /**
     * Reads the int low byte first, and each byte is masked with 0xff so sign extension from >>
     * cannot leak in. For example, 0x0100A8C0 gives 192.168.0.1.
     */
    public static String formatIpAddress(int ipAddress) {
        return String.valueOf(ipAddress & 0xff) + "." + String.valueOf((ipAddress >> 8) & 0xff) + "." + String
                .valueOf((ipAddress >> 16) & 0xff) + "." + String.valueOf((ipAddress >> 24) & 0xff);
    }

    /**
     * 获取互联网时间
     *
     * @return 返回互联网时间, 如果获取网络时间失败, 返回系统时间.
     */
    public static long getInternetTime() {
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection conn = url.openConnection();
            conn.connect();
            // getDate is the response's Date header in milliseconds since the epoch, or 0 when the
            // header is absent, so 0 falls back to the device clock.
            long living_time = conn.getDate();
            if (0 == living_time) {
                living_time = System.currentTimeMillis();
            }
            Logger.info("internet time is : " + FileSizeFormatter.format(living_time));
            return living_time;
        } catch (Exception e) {
            Logger.error("get internet time error: " + e.toString());
            return System.currentTimeMillis();
        }
    }

    /**
     * 获取网络描述
     */
    public static String getNetworkDescription(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int networkType = networkInfo.getType();
            // Only Wi-Fi yields an IP string. Any other connected type, and the no-connection
            // case, both return the connect_wifi text.
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                String ip = formatIpAddress(ipAddress);
                return ip;
            } else {
                return context.getString(R.string.connect_wifi);
            }
        } else {
            Logger.log("当前无网络连接,请在设置中打开网络");
        }
        return context.getString(R.string.connect_wifi);
    }


}
