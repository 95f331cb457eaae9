package analytics.event

/**
 * The settings an event was made under.
 */
class Configuration
