/*
 * Holds a drama's title, story, portrait and landscape images, its episodes, and the id of the
 * episode to resume. All fields are read-only.
 */
package com.belmevel.quickapp.sdk.entity;

import java.util.List;

/**
 * A drama with its episodes and the episode the user reached.
 */
public class NhSimpleVideoList {
    private String title;
    private String story;
    private String img;
    private String landscapeImg;
    private String currentVideoId;
    private List<NhVideoList> videoList;

    public String getTitle() {
        return title;
    }

    public String getStory() {
        return story;
    }

    public String getImg() {
        return img;
    }

    public String getLandscapeImg() {
        return landscapeImg;
    }

    /**
     * Each episode's videoId is compared with this id to pick the start position; if none matches,
     * no episode is marked as playing.
     */
    public String getCurrentVideoId() {
        return currentVideoId;
    }

    public List<NhVideoList> getVideoList() {
        return videoList;
    }
}
