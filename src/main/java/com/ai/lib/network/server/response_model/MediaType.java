package com.ai.lib.network.server.response_model;

/**
 * Two media kinds, Image mapped to 0 and Video to 1, read through getValue.
 */
public enum MediaType {
    Image(0),
    Video(1);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
