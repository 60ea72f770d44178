/*
 * Routes one error report per call: the IManagerProtocol that ManagerFactory holds receives all
 * four parts, and only when there is none is a short line printed.
 */
package me.velmevex.library.utils;

import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.library.network.protocol.IManagerProtocol;

/**
 * Hands the library's error logs to the app through IManagerProtocol.setLog; with no protocol set
 * they go to standard error.
 */
public class LogManager {
    public static void debugErrorHandling(String tag, String function, String comment, Exception e) {
        IManagerProtocol protocol = ManagerFactory.getInstance().getManagerProtocol();
        if (protocol != null) {
            protocol.setLog(tag, function, comment, e);
        } else {
            // Example: tag "Net", function "load" and comment "timeout" print "Net.load: timeout",
            // followed by the stack trace when e is not null.
            System.err.println(String.format("%s.%s: %s", tag, function, comment));
            if (e != null) e.printStackTrace();
        }
    }
}
