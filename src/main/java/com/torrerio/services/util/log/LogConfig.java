/*
 * Pairs a log name with its log file path, as one entry of the log configuration file.
 */
package com.torrerio.services.util.log;

/**
 * 一个日志的配置：日志名称（日志配置文件中的键）及其日志文件路径（键对应的值）。
 */
public class LogConfig {
    public String name;
    public String logFile;

    public LogConfig(String name, String logFile) {
        this.name = name;
        this.logFile = logFile;
    }
}
