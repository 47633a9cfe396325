/*
 * Supplies a CharSequence of text on request.
 */
package unnamed;

public interface TextSource {
    public CharSequence getText();
}
