package unnamed;

/**
 * Posted when an encryption was refused because the files exceed what a free account may encrypt.
 */
public class EncryptSizeEvent {
}
