/*
 * Reads the log configuration file into Properties and returns the entry for one name. load is
 * package-visible and also used by LogConfigWriter, so both share the UTF-8 file format. The file
 * is read anew on every call, with no caching.
 */
package com.torrerio.services.util.log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 日志配置读取器。日志配置文件是 UTF-8 的 properties 文件，每行一个日志：名称=日志文件路径，例如
 * <pre>
 * running=logs/running.log
 * operation=logs/operation.log
 * </pre>
 */
public class LogConfigReader {
    private final String configPath;

    public LogConfigReader(String configPath) {
        this.configPath = configPath;
    }

    /**
     * 读取 configParam.name 对应的日志配置。
     * 
     * @return 日志配置；configParam 为空、文件读不了或没有这个名称时返回 null
     */
    public LogConfig readLogConfig(LogConfigParam configParam) {
        if (configParam == null || configParam.name == null) {
            return null;
        }
        // The file is read only after the null checks, so a null parameter or name costs no file
        // access.
        Properties properties = load(configPath);
        if (properties == null) {
            return null;
        }
        String logFile = properties.getProperty(configParam.name);
        // A key present with an empty value yields a LogConfig with an empty path, not null.
        return logFile == null ? null : new LogConfig(configParam.name, logFile);
    }

    /**
     * 读入配置文件，读不了时返回 null。
     */
    static Properties load(String path) {
        Properties properties = new Properties();
        Reader reader = null;
        try {
            // A UTF-8 Reader is needed because Properties.load on a raw stream reads ISO-8859-1.
            reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            properties.load(reader);
            return properties;
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // yields null.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // 已读完，关闭失败不影响结果
                }
            }
        }
    }
}
