package com.daldador.rzf.audio.service.contentcatalogs;

/**
 * One playable audio item as the screens build it: the media id (the lessons use the audio url,
 * the local player the episode id), title, artist, album, genre, length, the url or file path to
 * play, the image shown behind the player, and a free description.
 */
public class MusicDataEntity {

    private String mediaId;
    private String title;
    private String artist;
    private String album;
    private String genre;
    /**
     * Length in milliseconds as handed in; the service replaces it with the player's own figure
     * once the item is loaded.
     */
    private long duration;
    private String musicUrl;
    private String imageUrl;
    private String description;

    public MusicDataEntity(String mediaId, String title, String artist, String album, String genre,
                           long duration, String musicUrl, String imageUrl, String description) {
        this.mediaId = mediaId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.duration = duration;
        this.musicUrl = musicUrl;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getGenre() {
        return genre;
    }

    public long getDuration() {
        return duration;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
