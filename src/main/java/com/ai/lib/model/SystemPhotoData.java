/*
 * Mutable holder describing one photo: numeric id, source and crop file paths, an image URI, name
 * parts, a count, a generation log id, a type code and an aspect ratio value. Every field has a
 * plain getter and setter with no validation, so any value, including null strings or negative
 * ints, can be stored. String fields start as null.
 */
package com.ai.lib.model;

public final class SystemPhotoData {

    /**
     * id and count both start at 0 until a setter assigns them.
     */
    private int id;

    private String sourcePath;

    private String cropFilePath;

    private String imageUri;

    /**
     * Similarity starts at 0.4, cast from a double literal to float, until setAdjustSimilarity
     * replaces it.
     */
    private float adjustSimilarity = (float) 0.4;

    private String name;

    private String lastName;

    private String ducketId;

    private int count;

    private String generationLogId;

    // PhotoType
    private int type = PhotoType.NONE.getType();

    /**
     * The initial value is read from Constants.Companion each time an instance is constructed, so
     * later instances pick up whatever that call returns then.
     */
    private int aspectRatio = Constants.Companion.getIMAGE_DEFALUT_RATIO_INDEX();


    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getSourcePath() {
        return this.sourcePath;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public final String getCropFilePath() {
        return this.cropFilePath;
    }

    public final void setCropFilePath(String cropFilePath) {
        this.cropFilePath = cropFilePath;
    }

    public final String getImageUri() {
        return this.imageUri;
    }

    public final void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public final float getAdjustSimilarity() {
        return this.adjustSimilarity;
    }

    public final void setAdjustSimilarity(float adjustSimilarity) {
        this.adjustSimilarity = adjustSimilarity;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getDucketId() {
        return this.ducketId;
    }

    public final void setDucketId(String ducketId) {
        this.ducketId = ducketId;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getGenerationLogId() {
        return this.generationLogId;
    }

    public final void setGenerationLogId(String generationLogId) {
        this.generationLogId = generationLogId;
    }

    /**
     * Returns the raw int code, which starts as PhotoType.NONE's type value; setType stores any
     * int without checking it against PhotoType.
     */
    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getAspectRatio() {
        return this.aspectRatio;
    }

    public final void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
