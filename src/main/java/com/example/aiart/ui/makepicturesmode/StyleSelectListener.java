package com.example.aiart.ui.makepicturesmode;

import com.ai.lib.network.server.response_model.StyleBean;

/**
 * Besides the callbacks, supplies the analytics event names for each style action.
 */
public interface StyleSelectListener {

    /**
     * 选择了某个风格
     * @param styleBean 选中的风格
     */
    void onStyleSelected(StyleBean styleBean);

    /**
     * 取消风格选择
     */
    void onStyleCleared();

    /**
     * 查看全部风格
     * @return 事件名
     */
    String getSeeAllEventName();

    /**
     * 选择了风格
     * @return 事件名
     */
    String getSelectEventName();

    /**
     * 风格追踪
     * @return 事件名
     */
    String getStyleTrackEventName();

    /** The event of the see-all click, under the name the style row's click handler uses. */
    default String clickEventName() {
        return getSeeAllEventName();
    }

    /** The event of picking in the all-styles dialog. */
    default String selectStyleEventName() {
        return getSelectEventName();
    }
}
