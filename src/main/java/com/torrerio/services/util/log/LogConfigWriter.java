/*
 * Updates one name's entry in the log configuration file: it loads the current entries through
 * LogConfigReader.load, sets the one value and stores the whole set back as UTF-8.
 */
package com.torrerio.services.util.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;

/**
 * 日志配置写入器，文件格式见 {@link LogConfigReader}。
 */
public class LogConfigWriter {
    private final String configPath;

    public LogConfigWriter(String configPath) {
        this.configPath = configPath;
    }

    /**
     * 把 config 写入配置文件：config.name 的日志文件改为 config.logFile，其他日志的配置保留。
     * 
     * @throws IllegalStateException 如果配置文件写不了
     */
    public void writeLogConfig(LogConfig config) {
        // A missing or unreadable file counts as empty, so the file is then written with this
        // single entry.
        Properties properties = LogConfigReader.load(configPath);
        if (properties == null) {
            properties = new Properties();
        }
        // A null name or logFile makes setProperty throw NullPointerException before the file is
        // opened for writing.
        properties.setProperty(config.name, config.logFile);
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(configPath), "UTF-8");
            // store rewrites the entire file, so comments and the line order of the old file are
            // not kept.
            properties.store(writer, null);
        } catch (IOException e) {
            throw new IllegalStateException("IO_EXCEPTION " + configPath, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new IllegalStateException("IO_EXCEPTION " + configPath, e);
                }
            }
        }
    }
}
