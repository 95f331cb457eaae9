/*
 * Declares a final, memberless class, so it cannot be subclassed.
 */
package com.example.aiart.links;

public final class LinkUtils {
}
