package com.dalrovia.sen_tnt;

/** One radio of the radio grid: its id and its picture URL. */
public class UrlChannel {
    private final String channelId;
    private final String picture;

    public UrlChannel(String channelId, String picture) {
        this.channelId = channelId;
        this.picture = picture;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPicture() {
        return picture;
    }
}
