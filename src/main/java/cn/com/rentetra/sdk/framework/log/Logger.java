/*
 * Wraps an slf4j logger and writes through its log4j adapter: each call checks its level is
 * enabled, escapes single quotes in the message, fills {} placeholders from the arguments with
 * MessageFormatter, and hands the text to the adapter. Instances come from the getLog factories,
 * each call building a new one for a class, a name or the calling class.
 */
package cn.com.rentetra.sdk.framework.log;

import cn.com.rentetra.sdk.util.StringUtils;

import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.impl.Log4jLoggerAdapter;
import org.slf4j.spi.LocationAwareLogger;

/**
 * default log use. slf4j core 
 * 
 */
public class Logger implements LogDefault
{
    //slf4j use
    static final String FQCN = Logger.class.getName();

    org.slf4j.Logger log;

    org.apache.log4j.Logger logger;

    Log4jLoggerAdapter adapter;

    /**
     * get log,same as Apache Commons Logging use
     */
    public static Logger getLog( Class< ? > clz )
    {
        return new Logger( clz.getName() );
    }

    public static Logger getLog( String name )
    {
        return new Logger( name );
    }

    /**
     * method use stack code
     */
    public static Logger getLog()
    {
        // Index 0 is getStackTrace itself and 1 is this method, so 2 is the class that called
        // getLog.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return new Logger( stackTrace[2].getClassName() );
    }

    private Logger( String name )
    {
        //use default Logger(org.slf4j core)
        log = LoggerFactory.getLogger( name );
        // The location-aware log call used by both logInfo methods is reached only through this
        // adapter.
        if( log instanceof Log4jLoggerAdapter )
        {
            adapter = (Log4jLoggerAdapter) log;
        }
    }

    @Override
    public void debug( Object message )
    {
        // Checking the level first skips quote escaping and formatting for disabled levels.
        if( isDebugEnabled() )
        {
            logInfo( LocationAwareLogger.DEBUG_INT, message, null );
        }
    }

    @Override
    public void debug( String format, Object... args )
    {
        if( isDebugEnabled() )
        {
            logInfo( LocationAwareLogger.DEBUG_INT, format, args );
        }
    }

    @Override
    public void info( Object message )
    {
        if( isInfoEnabled() )
        {
            logInfo( LocationAwareLogger.INFO_INT, message, null );
        }
    }

    @Override
    public void info( String format, Object... args )
    {
        if( isInfoEnabled() )
        {
            logInfo( LocationAwareLogger.INFO_INT, format, args );
        }
    }

    @Override
    public void warn( Object message )
    {
        if( isWarnEnabled() )
        {
            logInfo( LocationAwareLogger.WARN_INT, message, null );
        }
    }

    @Override
    public void warn( String format, Object... args )
    {
        if( isWarnEnabled() )
        {
            logInfo( LocationAwareLogger.WARN_INT, format, args );
        }
    }

    @Override
    public void error( Object message )
    {
        if( isErrorEnabled() )
        {
            logInfo( LocationAwareLogger.ERROR_INT, message, null );
        }
    }

    @Override
    public void error( Throwable t, String format, Object... args )
    {
        if( isErrorEnabled() )
        {
            logInfo( LocationAwareLogger.ERROR_INT, format, args, t );
        }
    }

    public boolean isDebugEnabled()
    {
        return log.isDebugEnabled();
    }

    public boolean isErrorEnabled()
    {
        return log.isErrorEnabled();
    }

    public boolean isInfoEnabled()
    {
        return log.isInfoEnabled();
    }

    public boolean isWarnEnabled()
    {
        return log.isWarnEnabled();
    }

    private void logInfo( int level, Object message, Object[] arg )
    {
        // Example: "it's {}" with args {"ok"} becomes "it\'s {}" after converter, then "it\'s ok";
        // passing FQCN lets log4j report the caller of this wrapper as the location.
        adapter.log( null, FQCN, level, MessageFormatter.arrayFormat( converter( String.valueOf( message ) ), arg ).getMessage(), arg, null );
    }

    private void logInfo( int level, Object message, Object[] arg, Throwable t )
    {
        // Same as above but passes t, so the Throwable is logged along with the formatted message.
        adapter.log( null, FQCN, level, MessageFormatter.arrayFormat( converter( String.valueOf( message ) ), arg ).getMessage(), arg, t );
    }

    /**
     * escapes single quotes in the message
     */
    private String converter( String message )
    {
        if( StringUtils.isNullOrEmpty( message ) )
        {
            return message;
        }
        // Null and empty messages return unchanged; otherwise each ' becomes \', the replacement
        // string being an escaped backslash followed by the quote.
        if( message.indexOf( "'" ) >= 0 )
        {
            String out = message.replaceAll( "'", "\\\\'" );
            return out;
        }
        return message;
    }
}
