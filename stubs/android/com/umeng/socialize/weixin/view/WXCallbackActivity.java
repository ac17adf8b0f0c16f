/*
 * Plain stand-in of the Umeng share service (com.umeng.socialize), written for this project: the
 * activity WeChat calls back into. With no WeChat here there is no answer to pass on, so it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
