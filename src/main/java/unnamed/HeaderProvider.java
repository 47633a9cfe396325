/*
 * Supplies a map of header names to values; NONE always returns an empty map, and DEFAULT is built
 * once, when the interface is first initialized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider {

    @Deprecated
    HeaderProvider NONE = new HeaderProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    HeaderProvider DEFAULT = new y50.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    /**
     * Returns the header map
     */
    Map<String, String> getHeaders();
}
