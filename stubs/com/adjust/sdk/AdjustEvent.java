// Stand-in for Adjust's SDK (not served here): only the members the app calls.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    String eventToken;
    Double revenue;
    String currency;
    public Map<String, String> callbackParameters;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Null or empty keys and values are kept, which Adjust's SDK rejects.
     */
    public void addCallbackParameter(String key, String value) {
        if (callbackParameters == null) {
            callbackParameters = new LinkedHashMap<>();
        }
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
