// Stand-in for Amplitude's SDK (not served here): the upload response statuses the app names.
package com.amplitude.core.utilities;

/**
 * Amplitude's HttpStatus has more values, each with a status code. This stub keeps two.
 */
public enum HttpStatus {
    SUCCESS,
    TIMEOUT
}
