// Stand-in for the AWS Android SDK (which can't be had here): the SDK's base client exception,
// with the two constructors the app calls.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
