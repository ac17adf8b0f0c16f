package com.daldador.rzf.down;

import java.util.List;

/**
 * A course in the download lists: its id and title, and the downloaded (or downloading) episodes
 * of it, shown as a root node with its videos as children.
 */
public class DownParInfo {

    public String id;
    public String title;
    public List<DownInfo> videoInfos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<DownInfo> getVideoInfos() {
        return videoInfos;
    }
}
