package share

/** The TikTok share answer the TikTok entry posts, under the name the album page subscribes by. */
typealias ShareResultEvent = model.ShareResultEvent
