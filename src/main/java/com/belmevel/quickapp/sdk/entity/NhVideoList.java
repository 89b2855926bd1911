/*
 * Holds one episode's id, number, title, video URL, cover and free flag. Only cover and playing
 * can be set.
 */
package com.belmevel.quickapp.sdk.entity;

/**
 * One episode of a drama.
 */
public class NhVideoList {
    private String videoId;
    private Integer episode;
    private String title;
    private String videoUrl;
    private String cover;
    private boolean isFree;
    /**
     * Client side only: the episode shown as playing in the picker.
     */
    private boolean playing;

    public String getVideoId() {
        return videoId;
    }

    public Integer getEpisode() {
        return episode;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCover() {
        return cover;
    }

    /**
     * When the episode list loads, this is overwritten with the drama's image, so every episode
     * shares one cover.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean getPlaying() {
        return playing;
    }

    /**
     * When the list loads, this is set true only on the episode whose id matches the drama's
     * current one.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
