/*
 * Request data for a start call: a string map plus source, sign and key, kept Serializable so it
 * can travel in a Bundle.
 */
package com.pingan.bank.apps.chenge.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ChengE.start 的请求数据，可序列化以便放入 Bundle
 */
public class SerializableData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Declared as HashMap and not Map because HashMap itself is Serializable.
     */
    private HashMap<String, String> mapData;
    private String source;
    private String appSign;
    private String appKey;

    public void setMapData(HashMap<String, String> mapData) {
        this.mapData = mapData;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
