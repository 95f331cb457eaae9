package com.ai.lib.network.server.response_model;

import java.util.List;

/**
 * Holds a list of WanfaBean entries, readable only through a getter.
 */
public final class GenerateWangFaFResp {
    private List<WanfaBean> list;


    public final List<WanfaBean> getList() {
        return this.list;
    }

}
