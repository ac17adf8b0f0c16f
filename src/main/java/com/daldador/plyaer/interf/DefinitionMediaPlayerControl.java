/*
 * Extends MediaPlayerControl with definition switching: an ordered map of available definitions
 * and a call to switch to one.
 */
package com.daldador.plyaer.interf;

import com.daldador.plyaer.controller.MediaPlayerControl;

import java.util.LinkedHashMap;

public interface DefinitionMediaPlayerControl extends MediaPlayerControl {

    /**
     * 供切换播放的清晰度数据
     */
    LinkedHashMap<String,String> getDefinitionData() ;

    /**
     * 委托Controller 完成设置播放
     * @param definition
     */
    void switchDefinition(String definition) ;
}
