package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.util.ArrayList;

/**
 * Wraps an ArrayList of InspirePrompt under one data field, tagged with a matching b_2 key and
 * null until set.
 */
public final class InspirePromptResponse {

    @b_2("data")
    private ArrayList<InspirePrompt> data;

    public final ArrayList<InspirePrompt> getData() {
        return this.data;
    }

    public final void setData(ArrayList<InspirePrompt> data) {
        this.data = data;
    }
}
