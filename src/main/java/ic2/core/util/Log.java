/*
 * Wraps a java.util.logging logger named at construction and writes every message prefixed with
 * its category in square brackets, at INFO or WARNING level.
 */
package ic2.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IC2's log: each message is formatted String.format style and written to the "ic2" logger under
 * its category.
 */
public final class Log {
    private final Logger logger;

    public Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(LogCategory category, String format, Object... args) {
        // The supplier defers String.format until the logger has accepted the INFO level, so a
        // suppressed message costs no formatting.
        logger.log(Level.INFO, () -> "[" + category + "] " + String.format(format, args));
    }

    public void warn(LogCategory category, String format, Object... args) {
        logger.log(Level.WARNING, () -> "[" + category + "] " + String.format(format, args));
    }

    public void warn(LogCategory category, Throwable t, String message) {
        // The message is taken as given, not as a format, and the throwable is attached so its
        // stack trace goes to the log.
        logger.log(Level.WARNING, "[" + category + "] " + message, t);
    }
}
