/*
 * Tests LogManager and LogFileParser on small UTF-8 log files in a temporary folder. It covers
 * reading a config, paging records, adding a config for a second log and refusing a missing file
 * or a null config. It also covers filters that narrow records.
 */
package com.torrerio.services.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes each line as UTF-8 into the temporary folder and returns the path, ready to use in a
     * properties entry.
     */
    private String write(String name, String... lines) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), Arrays.asList(lines), Charset.forName("UTF-8"));
        return f.getPath();
    }

    @Test
    public void readUpdateListAndRefuse() throws Exception {
        String run = write("run.log", "2024-05-01 08:00:00 INFO a", "2024-05-01 08:00:01 ERROR b");
        String op = write("op.log", "2024-05-01 09:00:00 INFO c");
        LogManager logs = LogManager.createInstance(write("log.properties", "running=" + run));
        LogConfigParam running = new LogConfigParam("running");
        assertEquals(run, logs.getLogConfig(running).logFile);
        // The start index counts from 0, so start 1 returns the second line; toString gives the
        // whole line back.
        assertEquals("2024-05-01 08:00:01 ERROR b", logs.getRecords(running, 1, 9).get(0).toString());
        logs.updateConfig(new LogConfig("operation", op));
        // Adding the "operation" config must leave the "running" entry as it was.
        assertEquals(run, logs.getLogConfig(running).logFile);
        // A record's message is the text after the timestamp and level.
        assertEquals("c", logs.getOperationRecords(new LogConfigParam("operation"), 0, 9).get(0).message);
        try {
            LogManager.createInstance(tmp.getRoot() + "/none.properties");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("文件不存在: " + tmp.getRoot() + "/none.properties", e.getMessage());
        }
        try {
            logs.updateConfig(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("参数 config 不能为空", e.getMessage());
        }
    }

    @Test
    public void filtersOnRecords() throws Exception {
        LogFileParser parser = new LogFileParser(write("a.log", "2024-05-01 08:00:00 INFO tile ok",
                "2024-05-01 08:00:01 ERROR tile lost", "", "2024-05-01 08:00:02 ERROR disk full"));
        // The blank line yields no record, so four lines give three records.
        assertEquals(3, parser.getRecords(0, 99).size());
        LogFilterCollection filters = new LogFilterCollection();
        filters.add("ERROR");
        parser.setFilterCollection(filters);
        List<LogRecord> errors = parser.getRecords(0, 99);
        assertEquals(2, errors.size());
        assertEquals("ERROR", errors.get(1).level);
        // With the ERROR filter, start 1 counts filtered records, so it gives the second error,
        // "disk full".
        assertEquals("disk full", parser.getRecords(1, 2).get(0).message);
        // The test expects the parser to see this later addition and to keep only records matching
        // both filters, leaving "tile lost".
        filters.add("tile");
        assertEquals("tile lost", parser.getRecords(0, 99).get(0).message);
        // A negative start still returns the single match, and start 1 is past it, giving none.
        assertEquals(1, parser.getRecords(-5, 99).size());
        assertEquals(0, parser.getRecords(1, 99).size());
    }
}
