package unnamed;

/**
 * A screen showing a vault picture once it has been decrypted to a file.
 */
public interface DecryptView extends VaultViewBase {
    void showImage(String decryptedFilePath);
}
