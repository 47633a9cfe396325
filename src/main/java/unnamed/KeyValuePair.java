package unnamed;

/**
 * The key is stored but has no getter; only value is readable.
 */
public class KeyValuePair {

    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
