package com.ai.lib.network.server.response_model;

import java.util.List;

/**
 * Pairs a WanFaClassify classification with a list of InspireBean items; both references start
 * null and are stored exactly as passed to the setters.
 */
public final class WanfaBean {

    private List<InspireBean> list;
    private WanFaClassify classify;


    public final WanFaClassify getClassify() {
        return this.classify;
    }

    public final void setClassify(WanFaClassify classify) {
        this.classify = classify;
    }

    public final List<InspireBean> getList() {
        return this.list;
    }

    public final void setList(List<InspireBean> list) {
        this.list = list;
    }
}
