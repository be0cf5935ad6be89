/*
 * Holds one parsed log line; toString rebuilds it, so for a four-part line it equals the original
 * text, which is what the filters search.
 */
package com.torrerio.services.util.log;

/**
 * 一条日志记录，对应日志文件的一行：时间（日期 时刻） 级别 消息。
 */
public class LogRecord {
    public String time;
    public String level;
    public String message;

    public LogRecord(String time, String level, String message) {
        this.time = time;
        this.level = level;
        this.message = message;
    }

    /**
     * 与日志文件中的行相同。
     */
    @Override
    public String toString() {
        return time + " " + level + " " + message;
    }
}
