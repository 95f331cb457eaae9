package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable page of GenerationResult items with its page number and page size. Every field
 * carries a b_2 tag whose string matches the field name.
 */
public final class GenerationHistoryList implements Serializable {

    @b_2("list")
    private ArrayList<GenerationResult> list;

    @b_2("page")
    private int page;

    @b_2("pageSize")
    private int pageSize;

    /**
     * Returns null before setList is called, and page and pageSize read 0 until assigned.
     */
    public final ArrayList<GenerationResult> getList() {
        return this.list;
    }

    public final void setList(ArrayList<GenerationResult> list) {
        this.list = list;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
