package com.ai.lib.network.server.response_model;

import java.util.List;

/**
 * Holds a list of SearchPromptBean hits, null until setHits stores the caller's list reference.
 */
public final class SearchPromptResp {

    private List<SearchPromptBean> hits;


    public final List<SearchPromptBean> getHits() {
        return this.hits;
    }

    public final void setHits(List<SearchPromptBean> hits) {
        this.hits = hits;
    }

}
