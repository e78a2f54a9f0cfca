/*
 * Test helper that attaches a fresh appender to the Log4j root logger and returns the live list
 * that the appender fills. Nothing here detaches the appender, so each returned list keeps growing
 * for as long as the process logs.
 */
package com.valnera.superiortweaks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * The messages every logger writes from now on, each as "logger: message".
 */
public final class CapturedLog {
    private CapturedLog() {
    }

    public static List<String> start() {
        // A copy-on-write list lets logging threads append while a test reads the list without
        // locking.
        List<String> lines = new CopyOnWriteArrayList<>();
        // The nanoTime suffix gives each appender a distinct name, so repeated calls do not
        // collide. No filter or layout is set, and true tells Log4j to ignore exceptions thrown by
        // the appender.
        AbstractAppender appender = new AbstractAppender("captured-" + System.nanoTime(), null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // getFormattedMessage fills in parameters, so a call like info("x {}", 1) on
                // logger a is stored as "a: x 1".
                lines.add(event.getLoggerName() + ": " + event.getMessage().getFormattedMessage());
            }
        };
        // The appender is started before it is attached.
        appender.start();
        ((Logger) LogManager.getRootLogger()).addAppender(appender);
        return lines;
    }
}
