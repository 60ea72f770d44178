// Stand-in for the Adjust SDK (com.adjust.sdk, not served): how much the SDK logs.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust also has DEBUG, INFO, WARN, ERROR and ASSERT.
     */
    VERBOSE, SUPRESS
}
