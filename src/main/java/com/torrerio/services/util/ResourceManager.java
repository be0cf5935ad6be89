/*
 * Looks up message templates by key in one resource bundle and formats them with arguments; the
 * commontypes instance is created lazily on first use and then shared by every caller.
 */
package com.torrerio.services.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 资源管理类：按键从资源包中取出提示信息，并以 MessageFormat 填入参数。
 */
public final class ResourceManager {
    private static final String COMMONTYPES_BUNDLE = "com.torrerio.services.components.commontypes.resource";

    private static ResourceManager commontypesResource = null;

    private final ResourceBundle bundle;

    private ResourceManager(String baseName) {
        this.bundle = ResourceBundle.getBundle(baseName);
    }

    /**
     * 通用类型（commontypes）的提示信息资源。
     */
    public static synchronized ResourceManager getCommontypesResource() {
        // Synchronization keeps two first callers from each loading the bundle; if getBundle
        // throws MissingResourceException, the field stays null and the next call tries again.
        if (commontypesResource == null) {
            commontypesResource = new ResourceManager(COMMONTYPES_BUNDLE);
        }
        return commontypesResource;
    }

    /**
     * 取出 key 对应的信息，{0}、{1}... 依次替换为 params。
     * 
     * @throws java.util.MissingResourceException 如果资源包里没有 key
     */
    public String getMessage(String key, Object... params) {
        // MessageFormat fills {0}, {1} in order; a single quote in the template starts quoted
        // text, so a literal quote must be written twice.
        return MessageFormat.format(bundle.getString(key), params);
    }
}
