/*
 * Scroll listener that refreshes a subject holder's inner adapter in full each time the scroll
 * state changes, whatever the new state is.
 */
package com.example.aiart.ui.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 主页滚动监听器：继承RecyclerView.OnScrollListener
 */
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final SubjectAdapter.SubjectViewHolder owner;

    public HomeScrollListener(SubjectAdapter.SubjectViewHolder ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        RecyclerView.Adapter adapter = this.owner.getInnerAdapter();
        // When no adapter is set yet there is nothing to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
