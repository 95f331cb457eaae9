/*
 * Two UI style choices, each bound to a fixed lowercase style name that getStyleName returns.
 */
package com.ai.lib.model;

public enum SubGoodsUiStyle {
    UI_STYLE_GOLD("gold"),
    UI_STYLE_DEFAULT("default");

    private final String styleName;

    SubGoodsUiStyle(String styleName) {
        this.styleName = styleName;
    }

    public final String getStyleName() {
        return styleName;
    }
}
