/*
 * Declares operations keyed by a String, plus a list getter: c and b take a Kotlin Continuation in
 * the coroutine suspend form, f takes a JSONArray for a key, and g returns an EventOptions for a
 * key.
 */
package com.amplitude.core.utilities;

import analytics.event.BaseEvent;
import callback.EventOptions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;

public interface g_2 {

    public Object c(Continuation<? super Unit> continuation);

    public List<Object> a();

    public void f(String key, JSONArray events);

    public Object b(Object value, Continuation<? super String> continuation);

    public boolean h(String key);

    public void e(String key);

    public void k(String key);

    public EventOptions<BaseEvent, Integer, String, Unit> g(String key);
}
