// Stand-in for the AlgoriX SDK (com.dravavo.base): the log levels the native views log with.
package com.dravavo.base;

public enum AlxLogLevel {
    ERROR,
    MARK
}
