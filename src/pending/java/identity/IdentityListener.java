/*
 * Notified when the user id, device id or whole identity changes.
 */
package identity;

import com.amplitude.id.IdentityUpdateType;

public interface IdentityListener {
    void onUserIdChanged(String newUserId);

    void onIdentityUpdated(
            Identity newIdentity, IdentityUpdateType updateType);

    void onDeviceIdChanged(String newDeviceId);
}
