package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for one list of strings, aiartSuccess, tagged with a matching b_2 key; the
 * list stays null until set.
 */
public final class SubRestore implements Serializable {

    @b_2("aiartSuccess")
    private List<String> aiartSuccess;


    public final List<String> getAiartSuccess() {
        return this.aiartSuccess;
    }

    public final void setAiartSuccess(List<String> aiartSuccess) {
        this.aiartSuccess = aiartSuccess;
    }
}
