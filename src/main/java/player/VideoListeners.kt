/*
 * The texture listeners under player names; each alias is the same type.
 */
package player

typealias VideoPreparedListener = video.preload.TexturePreparedListener
typealias VideoErrorListener = video.preload.TextureErrorListener
typealias VideoInfoListener = video.preload.TextureInfoListener
