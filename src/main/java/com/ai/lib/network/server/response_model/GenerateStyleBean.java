/*
 * Serializable holder that pairs one GenerateStyleClassify with a list of StyleBean entries,
 * exposed through plain getters and setters.
 */
package com.ai.lib.network.server.response_model;

import java.io.Serializable;
import java.util.List;

public final class GenerateStyleBean implements Serializable {
    private GenerateStyleClassify classify;
    /**
     * Both fields stay null until their setters run, and getList returns the stored list itself
     * rather than a copy.
     */
    private List<StyleBean> list;

    public final GenerateStyleClassify getClassify() {
        return this.classify;
    }

    public final List<StyleBean> getList() {
        return this.list;
    }

    public final void setClassify(GenerateStyleClassify generateStyleClassify) {
        this.classify = generateStyleClassify;
    }

    public final void setList(List<StyleBean> list) {
        this.list = list;
    }
}
