/*
 * Implements Storage and g_2 with no stored state: e, k and f do nothing, h always returns false,
 * g returns null, a returns a new empty list, and c and b return a new plain Object.
 */
package com.amplitude.core.utilities;

import com.amplitude.core.Storage;

import callback.EventOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;

public final class i_2 implements Storage, g_2 {
    public void e(String key) {
    }

    public boolean h(String key) {
        return false;
    }

    public Object c(Continuation continuation) {
        return new Object();
    }

    public EventOptions g(String key) {
        return null;
    }

    public List a() {
        return new ArrayList();
    }

    public Object b(Object data, Continuation continuation) {
        return new Object();
    }

    public void k(String key) {
    }

    public void f(String eventName, JSONArray eventsJson) {
    }
}
