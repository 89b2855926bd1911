/*
 * Poster data passed to VideoShowDialog as a Serializable argument under "list". It holds the
 * cover URL, view count, name and description.
 */
package com.belmevel.quickapp.sdk.entity;

import java.io.Serializable;

public class PosterBean implements Serializable {
    private String coverImage;
    private String viewsNumber;
    private String dramaName;
    private String description;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * The view count is a String, not a number, and it has no setter.
     */
    public String getViewsNumber() {
        return viewsNumber;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
