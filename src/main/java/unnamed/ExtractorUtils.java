/*
 * Helpers that return extractor arrays, either empty or built by a given factory.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

/**
 * Utility methods for media format extractors.
 */
public final class ExtractorUtils {

    static {
        com.applovin.exoplayer2.e.l defaultFactory = com.applovin.exoplayer2.e.l.a_4;
    }

    public static h_2[] createEmptyExtractors() {
        return new h_2[0];
    }

    public static h_2[] createExtractors(
        com.applovin.exoplayer2.e.l factory,
        Uri uri,
        Map responseHeaders) {
        // The factory alone decides the result; uri and responseHeaders are passed in but not read
        // here.
        return factory.createExtractors();
    }
}
