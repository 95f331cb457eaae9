package appcontext

/** The video cache server under the name the paywall creates it by. */
typealias ContextHolder = cache.VideoCacheServer
