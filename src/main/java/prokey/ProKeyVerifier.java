/*
 * Static fields shared by the whole process, so every setKey or storePassphrase call affects all
 * readers, and tests clear them between runs.
 */
package prokey;

/**
 * Holds the pro database's keys for this process: the key the key server returned, and the
 * passphrase that opened the downloaded pro file. Until a passphrase is stored, the last key that
 * setKey received stands for it, even after a quiz clears {@link #key}.
 */
public final class ProKeyVerifier {

    public static String key;
    private static String serverKey;
    private static String storedPassphrase;

    public static void setKey(String newKey) {
        key = newKey;
        serverKey = newKey;
    }

    public static void storePassphrase(String passphrase) {
        storedPassphrase = passphrase;
    }

    public static String getStoredPassphrase() {
        // Example: after setKey("k") with no passphrase stored, this returns "k". After
        // storePassphrase("p") it returns "p", whatever setKey receives later.
        return storedPassphrase != null ? storedPassphrase : serverKey;
    }
}
