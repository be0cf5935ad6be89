package com.pingan.bank.apps.chenge.model;

import java.util.List;

/**
 * CRC 校验清单（assets 下 "file" 的内容，Base64 编码的 JSON）
 */
public class FileCRC {
    private List<FileEntry> files;

    public List<FileEntry> getFiles() {
        return files;
    }
}
