// Stand-in for Adjust's SDK (not served here): only the members the app calls.
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String message;
    public boolean willRetry;

    @Override
    public String toString() {
        return "Session Failure msg:" + message + " willRetry:" + willRetry;
    }
}
