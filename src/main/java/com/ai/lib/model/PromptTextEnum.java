/*
 * Pairs two prompt kinds with an int classifyType code. The code is mutable through
 * setClassifyType, and a change is seen by all code using that constant.
 */
package com.ai.lib.model;

public enum PromptTextEnum {
    PROMPT(0),
    NEGATIVE_PROMPT(2);

    private int classifyType;

    PromptTextEnum(int classifyType) {
        this.classifyType = classifyType;
    }

    public final int getClassifyType() {
        return classifyType;
    }

    public final void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }
}
