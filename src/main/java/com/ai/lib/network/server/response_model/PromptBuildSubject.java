/*
 * Serializable tree node for prompt-building subjects: a code and name, the parent's code, a list
 * of words, and a list of child entries of type PromptBuilderSubjectChild. All five fields carry
 * b_2 annotations whose keys equal the field names. Values are stored without checks.
 */
package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public final class PromptBuildSubject implements Serializable {

    /**
     * children stays null, not empty, when nothing has been set, so a caller iterating it must
     * check for null first.
     */
    @b_2("children")
    private ArrayList<PromptBuilderSubjectChild> children;

    @b_2("code")
    private String code;

    @b_2("name")
    private String name;

    /**
     * parentCode ties this node to another only through a code string; no object reference to a
     * parent is held.
     */
    @b_2("parentCode")
    private String parentCode;

    @b_2("words")
    private ArrayList<String> words;

    public final ArrayList<PromptBuilderSubjectChild> getChildren() {
        return this.children;
    }

    public final void setChildren(ArrayList<PromptBuilderSubjectChild> children) {
        this.children = children;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getParentCode() {
        return this.parentCode;
    }

    public final void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public final ArrayList<String> getWords() {
        return this.words;
    }

    public final void setWords(ArrayList<String> words) {
        this.words = words;
    }
}
