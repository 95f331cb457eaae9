/*
 * Enumerates four scenes, each carrying a fixed lowercase string, its constant name lowercased,
 * that getValue returns.
 */
package com.ai.lib.model;

public enum QuerySubsSceneMedia {
    Guide("guide"),
    Playing("playing"),
    Premium("premium"),
    Other("other");

    private final String value;

    QuerySubsSceneMedia(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
