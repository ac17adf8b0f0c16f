/*
 * Empty subclass of the JPush JCommonService that adds no behaviour.
 */
package com.daldador.rzf.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService() {
    }
}
