/*
 * Serializable page of avatar task results holding the list plus page number and page size. Each
 * field is tagged with a b_2 annotation whose string equals the field name.
 */
package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public final class AvatarHistoryList implements Serializable {
    @b_2("list")
    private ArrayList<AvatarTaskResult> list;
    @b_2("page")
    private int page;
    @b_2("pageSize")
    private int pageSize;

    /**
     * Returns null until a list is set, while page and pageSize default to 0 when never assigned.
     */
    public final ArrayList<AvatarTaskResult> getList() {
        return this.list;
    }

    public final void setList(ArrayList<AvatarTaskResult> list) {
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
