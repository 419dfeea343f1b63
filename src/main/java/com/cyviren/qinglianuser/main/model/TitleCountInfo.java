package com.cyviren.qinglianuser.main.model;

/**
 * Plain holder pairing a title with a count; unset fields stay null and 0.
 */
public class TitleCountInfo {
    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
