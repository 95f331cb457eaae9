package trim

/** The trim callback under the package the video screens import it from. */
typealias TrimCallback = video.TrimCallback
