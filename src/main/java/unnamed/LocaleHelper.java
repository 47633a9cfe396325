/*
 * current maps the stored setting to a Locale, and wrap builds a context whose resources use it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language chosen in the settings ("current_language") and a context that uses it.
 */
public class LocaleHelper {

    /**
     * The chosen language, in the order of the settings list: 0 follows the system (null), then
     * simplified Chinese, traditional Chinese, English, Japanese, Spanish, Arabic, Russian,
     * Portuguese and French.
     */
    public static Locale current() {
        // 0, and any value outside 1 to 9, gives null.
        switch (SafeSharedPrefs.getInt2("current_language", 0)) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.ENGLISH;
            case 4:
                return Locale.JAPANESE;
            case 5:
                return new Locale("es");
            case 6:
                return new Locale("ar");
            case 7:
                return new Locale("ru");
            case 8:
                return new Locale("pt");
            case 9:
                return Locale.FRENCH;
            default:
                return null;
        }
    }

    /**
     * Returns a context whose resources use the locale; a null locale keeps the context as it is.
     */
    public static Context wrap(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        // Also changes the process-wide default, so formatting outside this context follows the
        // chosen language too.
        Locale.setDefault(locale);
        // A copy, so the context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left languages such as Arabic also mirror the layout.
        configuration.setLayoutDirection(locale);
        // A new context is returned; the one passed in keeps its old resources.
        return context.createConfigurationContext(configuration);
    }
}
