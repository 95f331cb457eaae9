/**
 * Lets default-package code name com.example.aiart.VideoAdManager as AdManager.
 */
typealias AdManager = com.example.aiart.VideoAdManager
