/*
 * Holds a Discord invite channel URL, which may be null, and a bind flag.
 */
package com.ai.lib.network.server.response_model

data class DiscordBean(val inviteChannelUrl: String?, val hasBind: Boolean)
