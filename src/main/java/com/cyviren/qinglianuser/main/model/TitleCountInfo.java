package com.cyviren.qinglianuser.main.model;

/**
 * Plain holder pairing a title with a value; unset fields stay null and 0.
 */
public class TitleCountInfo {
    private String title;
    private int value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
