/*
 * Mutable holder for a type code plus two string lists, with plain getters and setters.
 */
package com.ai.lib.model;

import java.util.List;

public final class UnDeliverAvatarsChooseItems {

    /**
     * typeCode starts as an empty string rather than null, while both lists start as null until
     * set.
     */
    private String typeCode = "";

    private List<String> imagesList;

    private List<String> styleCodes;

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public final List<String> getImagesList() {
        return this.imagesList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImagesList.
     */
    public final void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public final List<String> getStyleCodes() {
        return this.styleCodes;
    }

    public final void setStyleCodes(List<String> styleCodes) {
        this.styleCodes = styleCodes;
    }
}
