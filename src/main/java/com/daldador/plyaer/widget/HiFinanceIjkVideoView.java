package com.daldador.plyaer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.daldador.plyaer.interf.DefinitionMediaPlayerControl;
import com.daldador.plyaer.view.IjkVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's video view: an IjkVideoView that holds several definitions of one video (label to
 * url, in the order given; the first one plays first) and switches between them keeping the
 * position.
 */
public class HiFinanceIjkVideoView extends IjkVideoView implements DefinitionMediaPlayerControl {

    private LinkedHashMap<String, String> mDefinitionMap;

    public HiFinanceIjkVideoView(Context context) {
        super(context);
    }

    public HiFinanceIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiFinanceIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the definitions; the url of the first one becomes the url to play. */
    public void setDefinitionVideos(LinkedHashMap<String, String> videos) {
        mDefinitionMap = videos;
        if (videos != null) {
            for (Map.Entry<String, String> entry : videos.entrySet()) {
                setUrl(entry.getValue());
                break;
            }
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefinitionData() {
        return mDefinitionMap;
    }

    /**
     * Plays the url of the given definition from the current position; an unknown label or the
     * url already playing changes nothing.
     */
    @Override
    public void switchDefinition(String definition) {
        if (mDefinitionMap == null) {
            return;
        }
        String url = mDefinitionMap.get(definition);
        if (url == null || url.equals(mCurrentUrl)) {
            return;
        }
        boolean playing = mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_ERROR;
        long position = getCurrentPosition();
        setUrl(url);
        if (playing) {
            stopPlayback();
            mCurrentPosition = position;
            startPlay();
        }
    }
}
