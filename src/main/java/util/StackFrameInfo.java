/*
 * Declares a stack frame that exposes its StackTraceElement and its caller's frame.
 */
package util;

public interface StackFrameInfo {
    StackFrameInfo getCallerFrame();

    StackTraceElement getStackTraceElement();
}
