/*
 * Immutable pair of a text and an int colour, set only by the constructor and read through the two
 * getters.
 */
package com.belvodex.hmp_023.view.tool;

/**
 * A pattern text and the colour its matches are shown in (see ToolsUtil.initTextColor).
 */
public class TextColor {
    private String text;
    private int color;

    public TextColor(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
