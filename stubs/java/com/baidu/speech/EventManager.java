package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK: takes commands ("asr.start" with JSON parameters,
 * "asr.stop", "asr.cancel") and reports to its listeners.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
