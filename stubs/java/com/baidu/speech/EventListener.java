package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK (a cloud recognizer, not available here): receives the
 * recognizer's events by name, with their JSON parameters.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
