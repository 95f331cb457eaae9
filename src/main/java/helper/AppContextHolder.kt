package helper

/** The video cache server under the name the home tab creates it by. */
typealias AppContextHolder = cache.VideoCacheServer
