/*
 * Callback contract that receives incoming push message data and registration tokens, each tagged
 * with the push SDK type that produced it.
 */
package app.push;

import ai.lib.push.IPushSdkType;

import java.util.Map;

public interface PushListener {
    void onMessage(IPushSdkType type, Map<String, String> data);
    void onRegistered(IPushSdkType type, String token);
}
