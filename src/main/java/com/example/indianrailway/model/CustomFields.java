/*
 * Gson model for a JSON custom-fields block in which each of three keys holds an array. These map
 * to two lists of Strings and one list of arbitrary values.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomFields {

    /**
     * Lists start null and stay null when the key is absent, so callers must test for null before
     * iterating.
     */
    @SerializedName("ampforwp_custom_content_editor")
    @Expose
    private List<String> ampforwpCustomContentEditor = null;
    /**
     * Element type Object lets each array item arrive as whatever JSON type it has: string,
     * number, boolean or nested structure.
     */
    @SerializedName("ampforwp_custom_content_editor_checkbox")
    @Expose
    private List<Object> ampforwpCustomContentEditorCheckbox = null;
    @SerializedName("ampforwp-amp-on-off")
    @Expose
    private List<String> ampforwpAmpOnOff = null;

    public List<String> getAmpforwpCustomContentEditor() {
        return ampforwpCustomContentEditor;
    }

    public void setAmpforwpCustomContentEditor(List<String> ampforwpCustomContentEditor) {
        this.ampforwpCustomContentEditor = ampforwpCustomContentEditor;
    }

    public List<Object> getAmpforwpCustomContentEditorCheckbox() {
        return ampforwpCustomContentEditorCheckbox;
    }

    public void setAmpforwpCustomContentEditorCheckbox(List<Object> ampforwpCustomContentEditorCheckbox) {
        this.ampforwpCustomContentEditorCheckbox = ampforwpCustomContentEditorCheckbox;
    }

    public List<String> getAmpforwpAmpOnOff() {
        return ampforwpAmpOnOff;
    }

    public void setAmpforwpAmpOnOff(List<String> ampforwpAmpOnOff) {
        this.ampforwpAmpOnOff = ampforwpAmpOnOff;
    }

}
