// Stand-in for the TikTok OpenSDK's BaseReq (not served here), under the name the app imports.
package model;

public class ShareRequest {
}
