// Stand-in name for the TikTok OpenSDK's BaseResp, under which a screen subscribes to share results: the same class as model.ShareResultEvent.
package shareevent

typealias ShareResultEvent = model.ShareResultEvent
