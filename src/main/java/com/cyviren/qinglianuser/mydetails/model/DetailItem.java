/*
 * Holds one entry of the detail list: a title that is fixed at construction, plus an optional
 * value and image URL. The constructor used decides which of these start as null. The setters let
 * the value and image URL be changed later.
 */
package com.cyviren.qinglianuser.mydetails.model;

public class DetailItem {
    private String title;
    private String value;
    private String imageUrl;

    /**
     * value and imageUrl stay null; a middle row then shows an empty value.
     */
    public DetailItem(String title) {
        this.title = title;
    }

    public DetailItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public DetailItem(String title, String value, String imageUrl) {
        this.title = title;
        this.value = value;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
