/*
 * Callbacks for a feature class list: tapping or removing an item, asking for a refresh, and
 * picking a class row together with a fromTrack flag.
 */
package com.example.aiart.ui.lifeview;

import com.ai.lib.network.server.response_model.FeatureClassBean;
import com.ai.lib.network.server.response_model.FeatureClassItemBean;

public interface FeatureClassListener {
    /**
     * 用户点击了选项
     */
    void onItemTap(FeatureClassItemBean item);

    /**
     * 点击了移除标签
     */
    void onItemRemove(FeatureClassItemBean item);

    /**
     * 点击刷新
     */
    void onRefresh();

    void onClassSelected(FeatureClassBean row, boolean fromTrack);
}
