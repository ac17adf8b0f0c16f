package com.daldador.rzf.event;

import android.content.Intent;

/**
 * Sent on the RxBus by AppDownloadManager when a downloaded update is ready but the app may not
 * install unknown apps yet: it carries the install intent, which MainActivity keeps and starts
 * once the user has allowed installing.
 */
public class OpenUnknownPerEvent {

    private final Intent intent;

    public OpenUnknownPerEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
