package com.torrerio.services.util.log;

import com.torrerio.services.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 日志管理类.
 * <p>
 * 实现对日志文件内容及日志配置的读取与修改操作。根据日志配置文件路径建立 LogManager 实例，LogManager 没有提供无参的构造方法，
 * 因此不存在默认或者缺省的日志配置文件路径。
 * </p>
 * <p>
 * 过滤器通过 setLogFilters(LogFilterCollection filterCollection) 整体设置，后面的获取日志记录方法均以整体设置的过滤器进行。
 * </p>
 * <p>
 * 获取日志记录的方法有两个： 获取运行日志的方法 getRecords(LogConfigParam configParam, int startRecordIndex, int endRecordIndex)，
 * 获取操作日志的方法 getOperationRecords(LogConfigParam configParam, int startRecordIndex, int endRecordIndex)。
 * </p>
 * <p>
 * 获取日志配置使用 getLogConfig(LogConfigParam configParam)，修改日志配置使用 updateConfig(LogConfig config)。
 * </p>
 */
public final class LogManager {
    private LogConfigReader configReader = null;

    private LogConfigWriter configWriter = null;

    private LogFilterCollection filterCollection = new LogFilterCollection();

    private static final String defaultLogPath = "../logs/iserver.log";
    
    private static final String defaultOperationLogPath = "../logs/iserverOperation.log";
    

    /**
     * The file's existence is checked only once, here. The reader and writer are both bound to
     * this one path.
     */
    private LogManager(String runningLogConfigPath) {
        if (!new File(runningLogConfigPath).exists()) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage("File.notFound",
                    runningLogConfigPath));
        }

        this.configReader = new LogConfigReader(runningLogConfigPath);
        this.configWriter = new LogConfigWriter(runningLogConfigPath);
    }

  /**
   * 根据指定的日志配置文件路径，创建 LogManager 对象.
   * 
   * @param runningLogConfigPath 日志配置文件的完整路径。
   * @return LogManager 对象.
   * @throws IllegalArgumentException 如果 runningLogConfigPath 指向的文件不存在.
   */
    public static LogManager createInstance(String runningLogConfigPath) {
        return new LogManager(runningLogConfigPath);
    }

  /**
   * 设置过滤器。此方法以整体把过滤器设置到LogManager实例中，用于获取日志记录方法中的过滤操作.
   * 
   * @param filterCollection 日志过滤器。
   */
    public void setLogFilters(LogFilterCollection filterCollection) {
        // Clearing empties the previous instance for every holder of it, not just this manager.
        // Later reads use the collection built from the argument.
        this.filterCollection.clear();
        this.filterCollection = new LogFilterCollection(filterCollection);
    }

  /**
   * 根据日志配置参数获取指定范围内的日志记录.
   * 
   * @param configParam 日志配置参数，未读取到配置时使用默认日志文件.
   * @param startRecordIndex 日志记录起始索引.
   * @param endRecordIndex 日志记录结束索引.
   * @return 日志记录列表，如果发生读取异常返回null.
   */
    public List<LogRecord> getRecords(LogConfigParam configParam, int startRecordIndex, int endRecordIndex) {
        // Stays null if an IOException is raised, so a null result means the read failed.
        List<LogRecord> list = null;
        try {
            LogConfig logConfig = getLogConfig(configParam);
            String path ;
            if(logConfig!=null){
            	path = logConfig.logFile;
            }else {
            	// This relative fallback path is used only when no config could be read.
            	path = defaultLogPath;
            }
            // A new parser is built on every call, so filters set through setLogFilters apply from
            // the next call on.
            LogFileParser fileParser = new LogFileParser(path);            
            if (this.filterCollection != null) {
                fileParser.setFilterCollection(filterCollection);
            }
            list = fileParser.getRecords(startRecordIndex, endRecordIndex);
        } catch (IOException e) {
        }
        return list;
    }
    
  /**
   * 根据日志配置参数获取指定范围内的操作日志记录.
   * 
   * @param configParam 日志配置参数，未读取到配置时使用默认操作日志文件.
   * @param startRecordIndex 日志记录起始索引.
   * @param endRecordIndex 日志记录结束索引.
   * @return 日志记录列表，如果发生读取异常返回null.
   */
    public List<LogRecord> getOperationRecords(LogConfigParam configParam, int startRecordIndex, int endRecordIndex) {
        List<LogRecord> list = null;
        try {
            LogConfig logConfig = getLogConfig(configParam);
            String path ;
            // When a config is read, operation records come from the same logFile as running
            // records. Only the fallback path differs, so both methods read one file unless the
            // config is missing.
            if(logConfig!=null){
            	path = logConfig.logFile;
            }else {
            	path = defaultOperationLogPath;
            }
            LogFileParser fileParser = new LogFileParser(path);            
            if (this.filterCollection != null) {
                fileParser.setFilterCollection(filterCollection);
            }
            list = fileParser.getRecords(startRecordIndex, endRecordIndex);
        } catch (IOException e) {
        }
        return list;
    }

  /**
   * 获取日志配置信息.
   * 
   * @param configParam 日志配置参数.
   * @return 日志配置，如果没有配置读取器则返回null 。
   */
    public LogConfig getLogConfig(LogConfigParam configParam) {
        // The constructor always sets configReader, so null here comes only from readLogConfig
        // itself.
        if (this.configReader != null) {
            return this.configReader.readLogConfig(configParam);
        }
        return null;
    }

  /**
   * 修改日志配置文件信息.
   * 
   * @param configParam 需要修改的配置信息。
   * @throws IllegalArgumentException 如果 configParam 为空.
   */
    public void updateConfig(LogConfig configParam) {
        // A null config is rejected before the writer is reached, so it never gets written to the
        // config file.
        if (configParam == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(
                    "CommonUtil.checkArgument.null", "config"));
        }
        if (this.configWriter != null) {
            this.configWriter.writeLogConfig(configParam);
        }
    }

}
