package com.ai.lib.network.server.response_model;

/**
 * Mutable record for one chosen prompt word: its code, parent code, display text, a float weight,
 * and two boolean flags.
 */
public final class PromptBuilderChooseItem {
    private String code;

    private String parentCode;

    private String wordsName;

    /**
     * weight starts at 1.0, and setWeight accepts any float, including zero or negative.
     */
    private float weight = 1.0F;

    private boolean isSave;

    private boolean userDefined;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getParentCode() {
        return this.parentCode;
    }

    public final void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public final String getWordsName() {
        return this.wordsName;
    }

    public final void setWordsName(String wordsName) {
        this.wordsName = wordsName;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * The isSave field uses an is-prefixed getter paired with setSave, while userDefined uses
     * getUserDefined; both flags default to false.
     */
    public final boolean isSave() {
        return this.isSave;
    }

    public final void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    public final boolean getUserDefined() {
        return this.userDefined;
    }

    public final void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }
}
