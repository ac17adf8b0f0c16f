package com.daldador.baselibs.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide set-up, from which Glide's annotation processor makes GlideApp: images are
 * cached on disk in the "HiFinanceCache" folder of the app's cache dir (whose size the settings
 * screen shows and clears with FileUtils).
 */
@GlideModule
public final class BaseAppGlideModule extends AppGlideModule {

    /** The image disk cache's folder name. */
    public static final String DISK_CACHE_NAME = "HiFinanceCache";
    private static final long DISK_CACHE_SIZE = 100L * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, DISK_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
