/*
 * Parses a UTF-8 log file into LogRecord objects, keeps those its LogFilterCollection accepts and
 * returns one index window of them. Every call rereads and filters the whole file before slicing,
 * so indexes count only accepted records.
 */
package com.torrerio.services.util.log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件解析器。日志文件为 UTF-8 文本，每个非空行一条记录：“日期 时刻 级别 消息”，例如
 * {@code 2024-05-01 08:00:00 INFO 服务启动}。不足四段的行整行作为消息，时间和级别为空串。
 */
public class LogFileParser {
    private final String logPath;

    /**
     * Starts empty, which accepts every record; set to null, it accepts all records as well.
     */
    private LogFilterCollection filterCollection = new LogFilterCollection();

    public LogFileParser(String logPath) {
        this.logPath = logPath;
    }

    public void setFilterCollection(LogFilterCollection filterCollection) {
        this.filterCollection = filterCollection;
    }

    /**
     * 读取通过过滤器的记录中，从 startRecordIndex（含）到 endRecordIndex（不含）的部分，索引从 0 开始，超出的部分截去。
     * 
     * @throws IOException 如果日志文件读不了
     */
    public List<LogRecord> getRecords(int startRecordIndex, int endRecordIndex) throws IOException {
        List<LogRecord> records = new ArrayList<LogRecord>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(logPath), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                // The limit of 4 keeps spaces inside the message: "d t INFO a b" gives time "d t",
                // level "INFO" and message "a b".
                String[] parts = line.split(" ", 4);
                LogRecord record = parts.length == 4 ? new LogRecord(parts[0] + " " + parts[1], parts[2], parts[3])
                        : new LogRecord("", "", line);
                // Filters match against record.toString(), which for a short line is two spaces
                // followed by the line.
                if (filterCollection == null || filterCollection.accept(record)) {
                    records.add(record);
                }
            }
        } finally {
            reader.close();
        }
        // Clamping turns out-of-range windows into shorter or empty results: with 5 records, (3,
        // 10) gives indexes 3 and 4, and (6, 10) gives an empty list.
        int start = Math.max(startRecordIndex, 0);
        int end = Math.min(endRecordIndex, records.size());
        // The subList is copied, so the result is not a view onto the full record list.
        return start < end ? new ArrayList<LogRecord>(records.subList(start, end)) : new ArrayList<LogRecord>();
    }
}
