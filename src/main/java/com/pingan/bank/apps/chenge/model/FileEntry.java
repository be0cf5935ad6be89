/*
 * One checksum record from the install-package list: a file name with its CRC32, or, for a
 * resource with an id, the md5 to compare.
 */
package com.pingan.bank.apps.chenge.model;

/**
 * 安装包内一个文件的校验信息：名称与 CRC32；有 id 的资源文件按 md5 校验（id、type 为资源名与类型）
 */
public class FileEntry {
    private String name;
    /**
     * Held as a long because a CRC32 value is unsigned and can exceed the int range.
     */
    private long crc;
    private String id;
    private String type;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMd5() {
        return md5;
    }
}
