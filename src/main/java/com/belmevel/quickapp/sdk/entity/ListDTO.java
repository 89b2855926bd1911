package com.belmevel.quickapp.sdk.entity;

/**
 * One drama group in a list page, or one watch-history record (there videoId is the group id).
 */
public class ListDTO {
    private String id;
    private String videoId;
    private String title;
    private String img;
    private String story;
    private Integer updateEpisode;
    private Integer episode;
    /**
     * Client side only: the item's index in the list it is shown in.
     */
    private int position;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getStory() {
        return story;
    }

    public Integer getUpdateEpisode() {
        return updateEpisode;
    }

    public Integer getEpisode() {
        return episode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
