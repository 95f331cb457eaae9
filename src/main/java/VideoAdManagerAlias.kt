/**
 * Lets default-package code use VideoAdManager without importing com.example.aiart.
 */
typealias VideoAdManager = com.example.aiart.VideoAdManager
