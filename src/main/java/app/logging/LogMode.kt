package app.logging

/**
 * Log levels from the most to the least verbose; a logger writes a message when its mode is at or
 * before the message's level.
 */
enum class LogMode {
    /**
     * Declaration order is the rank, so reordering changes which messages are written.
     */
    DEBUG,
    INFO,
    WARN,
    ERROR
}
