package identity;

/**
 * Reads the stored identity and writes user and device ids separately.
 */
public interface IdentityStorage {
    Identity getIdentity();

    void setUserId(String userId);

    void setDeviceId(String deviceId);
}
