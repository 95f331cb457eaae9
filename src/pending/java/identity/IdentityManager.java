/*
 * Reads and replaces the current identity with an update type and registers listeners. Editor
 * setters return the editor for chaining, and apply ends the chain.
 */
package identity;

import com.amplitude.id.IdentityUpdateType;

public interface IdentityManager {

    Identity getIdentity();

    Editor edit();

    void setIdentity(
            Identity newIdentity, IdentityUpdateType updateType);

    void addListener(IdentityListener listener);

    boolean isInitialized();

    interface Editor {
        Editor setUserId(String userId);

        Editor setDeviceId(String deviceId);

        void apply();
    }
}
