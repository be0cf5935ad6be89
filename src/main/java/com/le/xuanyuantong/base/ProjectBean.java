package com.le.xuanyuantong.base;

import java.io.Serializable;

/**
 * One shortcut tile: its name, icon and the screen it opens (null for none). Passed to the
 * opened screen as the "projectBean" extra, hence Serializable.
 */
public class ProjectBean implements Serializable {
    private String name;
    private int icon;
    private Class<?> cls;
    /**
     * Web address and code of the tile's service; ClassifyProject leaves them empty.
     */
    private String url;
    private String code;

    public ProjectBean(String name, int icon, Class<?> cls, String url, String code) {
        this.name = name;
        this.icon = icon;
        this.cls = cls;
        this.url = url;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getCls() {
        return cls;
    }
}
