package event

/** The TikTok share answer the TikTok entry posts, under the name the unlock page subscribes by. */
typealias ShareResultEvent = model.ShareResultEvent
