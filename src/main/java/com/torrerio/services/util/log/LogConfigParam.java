/*
 * Carries the name of the log whose configuration should be read.
 */
package com.torrerio.services.util.log;

/**
 * 日志配置参数：要读取哪一个日志的配置，name 即日志配置文件中的键（如 running、operation）。
 */
public class LogConfigParam {
    public String name;

    public LogConfigParam(String name) {
        this.name = name;
    }
}
