package prokey;

/**
 * Holds the pro database's keys for this process: the key the key server returned, and the
 * passphrase that opened the downloaded pro file. Until a passphrase is stored, the key stands
 * for it.
 */
public final class ProKeyVerifier {

    public static String key;
    private static String storedPassphrase;

    public static void setKey(String newKey) {
        key = newKey;
    }

    public static void storePassphrase(String passphrase) {
        storedPassphrase = passphrase;
    }

    public static String getStoredPassphrase() {
        return storedPassphrase != null ? storedPassphrase : key;
    }
}
