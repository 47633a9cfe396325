/*
 * Stores settings in the private preference file share_privacy_safe and passes every key through
 * FileCipher.encryptText before it reaches SharedPreferences. String values are also encrypted on
 * write and decrypted on read. Long, int and boolean values are stored as plain numbers under
 * encrypted keys. Each write opens its own editor and applies a single change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatra.anzenbokusu.App;

/**
 * Preferences whose keys and string values are stored encrypted.
 */
public class SafeSharedPrefs {
	public static void putString(String key, String value) {
		final SharedPreferences.Editor editor = getEditor();
		editor.putString(FileCipher.encryptText(key),
				FileCipher.encryptText(value));
		// apply() updates the in-memory preferences at once and writes to disk asynchronously, so
		// a get that follows sees the new value.
		editor.apply();
	}

	public static void putLong(String key, long value) {
		final SharedPreferences.Editor editor = getEditor();
		editor.putLong(FileCipher.encryptText(key), value);
		editor.apply();
	}

	public static void putInt(String key, int value) {
		final SharedPreferences.Editor editor = getEditor();
		editor.putInt(FileCipher.encryptText(key), value);
		editor.apply();
	}

	public static void putBoolean(String key, boolean value) {
		final SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(FileCipher.encryptText(key), value);
		editor.apply();
	}

	public static String getString2(String key, String defaultValue) {
		// The default is encrypted as well, so both a stored value and the fallback go through
		// decryptText. A lookup only matches when encryptText gives the same output for the same
		// key on every call.
		return FileCipher.decryptText(getPrefs().getString(FileCipher.encryptText(key),
				FileCipher.encryptText(defaultValue)));
	}

	private static SharedPreferences getPrefs() {
		// Looked up on each call from the application context; Android returns the same
		// SharedPreferences object for the same file name within a process.
		return App.getAppContext().getSharedPreferences("share_privacy_safe", Context.MODE_PRIVATE);
	}

	public static long getLong(String key, long defaultValue) {
		// Numeric reads pass the caller's default through unchanged, with no cipher step.
		return getPrefs().getLong(FileCipher.encryptText(key), defaultValue);
	}

	public static int getInt2(String key, int defaultValue) {
		return getPrefs().getInt(FileCipher.encryptText(key), defaultValue);
	}

	private static SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		return getPrefs().getBoolean(FileCipher.encryptText(key),
				defaultValue);
	}

	// The same store under the other names its callers use.

	public static String getString(String key, String defaultValue) {
		return getString2(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		return getInt2(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getBoolean2(key, defaultValue);
	}

	public static long getLong2(String key, long defaultValue) {
		return getLong(key, defaultValue);
	}

	public static void putString2(String key, String value) {
		putString(key, value);
	}

	public static void putInt2(String key, int value) {
		putInt(key, value);
	}

	public static void putBoolean2(String key, boolean value) {
		putBoolean(key, value);
	}

	/**
	 * The keys the Xposed side reads ("..._xposed") are kept in this store like any other.
	 */
	public static int getXposedInt(String key, int defaultValue) {
		return getInt2(key, defaultValue);
	}

	public static void putXposedLong(String key, long value) {
		putLong(key, value);
	}
}
