/*
 * A single callback that reports the selected feature class, its position and the fromTrack flag.
 */
package com.example.aiart.ui.lifeview;

import com.ai.lib.network.server.response_model.FeatureClassBean;

/**
 * 选中标签的回调
 */
public interface FeatureClassSelectListener {
    void onFeatureClassSelected(int pos, FeatureClassBean classBean, boolean fromTrack);
}
