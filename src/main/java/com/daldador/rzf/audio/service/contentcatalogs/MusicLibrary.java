package com.daldador.rzf.audio.service.contentcatalogs;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog the music service offers: the list the player view was last given (in that order,
 * since the view's list position is the queue index), as browsable items and as metadata.
 * The metadata's genre field carries the background image url, which the player views load.
 */
public class MusicLibrary {

    private static final String ROOT_ID = "root";
    private static final List<MusicDataEntity> music = new ArrayList<>();

    private MusicLibrary() {
    }

    /**
     * Replaces the catalog with this list.
     */
    public static synchronized void addData(List<MusicDataEntity> list) {
        music.clear();
        if (list != null) {
            music.addAll(list);
        }
    }

    public static String getRoot() {
        return ROOT_ID;
    }

    public static synchronized MusicDataEntity getEntity(String mediaId) {
        for (MusicDataEntity entity : music) {
            if (TextUtils.equals(entity.getMediaId(), mediaId)) {
                return entity;
            }
        }
        return null;
    }

    public static synchronized List<MediaBrowserCompat.MediaItem> getMediaItems() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (int i = 0; i < music.size(); i++) {
            MusicDataEntity entity = music.get(i);
            // An item without audio (a locked lesson) keeps its place in the queue under a
            // stand-in id that plays nothing, so list positions stay queue indexes.
            String id = TextUtils.isEmpty(entity.getMediaId()) ? "#" + i : entity.getMediaId();
            MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                    .setMediaId(id)
                    .setTitle(entity.getTitle())
                    .setSubtitle(entity.getArtist())
                    .setDescription(entity.getDescription());
            if (!TextUtils.isEmpty(entity.getImageUrl())) {
                builder.setIconUri(Uri.parse(entity.getImageUrl()));
            }
            if (!TextUtils.isEmpty(entity.getMusicUrl())) {
                builder.setMediaUri(Uri.parse(entity.getMusicUrl()));
            }
            items.add(new MediaBrowserCompat.MediaItem(builder.build(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        return items;
    }

    /**
     * Metadata of an item; durationMs replaces the listed length when above 0. Null for an
     * unknown id.
     */
    public static MediaMetadataCompat getMetadata(String mediaId, long durationMs) {
        MusicDataEntity entity = getEntity(mediaId);
        if (entity == null) {
            return null;
        }
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, entity.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, entity.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, entity.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, entity.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, entity.getImageUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, entity.getImageUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, entity.getMusicUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, entity.getDescription())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                        durationMs > 0 ? durationMs : entity.getDuration())
                .build();
    }
}
