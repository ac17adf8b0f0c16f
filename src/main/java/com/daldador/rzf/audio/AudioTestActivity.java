/*
 * Shows an AudioPlayView in a test screen. onCreate connects the view first, then hands it a
 * two-item list. A test text view jumps to the track with media id "5" at position 15000 and speed
 * 1.0, and onDestroy disconnects the view.
 */
package com.daldador.rzf.audio;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.daldador.rzf.R;
import com.daldador.rzf.audio.service.contentcatalogs.MusicDataEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioTestActivity extends Activity {
    AudioPlayView audioPlayView;
    TextView textView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_audiot_layout);
        // Found in the activity layout, so the view's constructor and initView have already run.
        audioPlayView = findViewById(R.id.audioview);
        textView = findViewById(R.id.test_click);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no entity passed to setData has media id "5", the view returns without
                // sending anything.
                audioPlayView.skipToQueueItem("5", 15000, 1.0f);
            }
        });
        // connect runs before setData, so the list reaches the view and MusicLibrary after the
        // browser connection has started.
        audioPlayView.connect();
        setData();

    }


    public void setData() {

        // A fresh list is built on each call; the view keeps this reference for its id lookup.
        List<MusicDataEntity> musicList = new ArrayList<>();
        musicList.add(
                new MusicDataEntity("http://cdn-audio.media.example/episodemp3/ef9e611375837a652006ab1519285529.mp3", "我是titile" + 1,
                        "我是艺术家", "我的专辑", "流派风格", 67L,
                        "http://cdn-audio.media.example/episodemp3/ef9e611375837a652006ab1519285529.mp3",
                        "http://d.hiphotos.baidu.com/zhidao/pic/item/bf096b63f6246b60bfac143de9f81a4c500fa2dd.jpg",
                        "tttttt"));

        musicList.add(
                new MusicDataEntity("http://cdn-audio.media.example/episodemp3/ef9e611375837a652006ab1519285529.mp3", "我是titile" + 2,
                        "我是艺术家", "我的专辑", "流派风格", 33L,
                        "http://cdn-audio.media.example/episodemp3/63fef7c6ac3dc7a6675ad405dc870091.mp3",
                        "http://d.hiphotos.baidu.com/zhidao/pic/item/bf096b63f6246b60bfac143de9f81a4c500fa2dd.jpg",
                        "tttttt"));

        audioPlayView.setData(musicList);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disconnect here pairs with connect in onCreate; onStart and onStop do nothing beyond the
        // superclass calls.
        audioPlayView.disconnect();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
