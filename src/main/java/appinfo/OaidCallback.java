package appinfo;

/**
 * Receives the device's oaid once it has been read (null or empty when there is none).
 */
public interface OaidCallback {
    void onGetOaid(String oaid);
}
