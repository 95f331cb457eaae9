// Stand-in for the TikTok OpenSDK's TikTokOpenApi interface (not served here), under the name the app imports; api.TikTokAppInfo implements it.
package tiktokclient;

import sharerequest.TikTokShareRequest;

public interface TikTokClient {
    boolean isAppInstalled();

    boolean isVersionSupported();

    boolean supportsFileUri();

    boolean share(TikTokShareRequest request);
}
