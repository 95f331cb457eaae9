/*
 * Callbacks for a feature item: a click, a separate action, and a query asking whether the item is
 * currently selected.
 */
package com.example.aiart.ui.lifeview;

import com.ai.lib.network.server.response_model.FeatureClassItemBean;

public interface FeatureItemListener {
    void onItemClick(FeatureClassItemBean itemBean);
    void onItemAction(FeatureClassItemBean itemBean);
    boolean isItemSelected(FeatureClassItemBean itemBean);
}
