package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Full-screen handout pages of ImagePPActivity: the lesson's handout pages, one picture per page on
 * black, with no tap to open them again.
 */
public class ImagelandPPtAdapter extends ImagePPtAdapter {

    public ImagelandPPtAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onPageCreated(ImageView page) {
        page.setBackgroundColor(Color.BLACK);
    }
}
