package com.dalrovia.sen_tnt;

/** One radio of the radio grid: a channel whose name is its id. */
public class UrlChannel extends ListChannels {

    public UrlChannel(String channelId, String picture) {
        super(channelId, picture);
    }

    public String getChannelId() {
        return getNom();
    }
}
