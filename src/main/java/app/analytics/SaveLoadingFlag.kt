package app.analytics

/** Set once the save sheet has shown its loading animation. */
var B = false
