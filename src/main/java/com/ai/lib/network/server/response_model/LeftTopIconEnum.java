package com.ai.lib.network.server.response_model;

/**
 * Three icon colour constants with no attached values, ordered as declared.
 */
public enum LeftTopIconEnum {
    BLUE_ICON,
    YELLOW_ICON,
    PURPLE_ICON;
}
