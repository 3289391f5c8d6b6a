/*
 * Logging contract with debug, info, warn and error levels, each taking a plain message or a
 * format string with arguments; error's format variant also takes a Throwable.
 */
package cn.com.rentetra.sdk.framework.log;

/**
 * default log use. slf4j Interface
 * 
 */
public interface LogDefault
{
    public abstract void debug(Object message);

    public abstract void debug(String format, Object... args);

    public abstract void info(Object message);

    public abstract void info(String format, Object... args);

    public abstract void warn(Object message);

    public abstract void warn(String format, Object... args);

    public abstract void error(Object message);

    public abstract void error(Throwable t, String format, Object... args);

}
