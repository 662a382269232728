// Stand-in for the Adjust SDK (com.adjust.sdk.LogLevel): how much the SDK logs.
package com.adjust.sdk;

/**
 * Fewer levels than Adjust's, which also has VERBOSE, WARN, ERROR and ASSERT.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    SUPRESS
}
