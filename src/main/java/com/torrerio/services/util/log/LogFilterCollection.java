/*
 * Accepts a record only when its rebuilt line contains every filter string, case-sensitively; an
 * empty collection accepts all records, and an empty filter string matches any line.
 */
package com.torrerio.services.util.log;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 日志过滤器集合。每个过滤器是一段文字，一条日志记录的整行包含全部过滤文字（区分大小写）才被保留；集合为空时保留全部记录。
 */
public class LogFilterCollection extends ArrayList<String> {
    private static final long serialVersionUID = 1L;

    public LogFilterCollection() {
    }

    /**
     * 复制 other 中的过滤器；other 为 null 时为空集合。
     */
    public LogFilterCollection(LogFilterCollection other) {
        // The elements are copied, so later changes to other do not reach this collection.
        super(other == null ? Collections.<String>emptyList() : other);
    }

    public boolean accept(LogRecord record) {
        String line = record.toString();
        for (String filter : this) {
            if (!line.contains(filter)) {
                return false;
            }
        }
        return true;
    }
}
