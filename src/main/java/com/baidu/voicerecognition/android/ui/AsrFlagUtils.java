/*
 * Tests whether a flag word's top byte, once the low 24 bits are masked away, equals 0x02.
 */
package com.baidu.voicerecognition.android.ui;

/**
 * 说明：检查标识位的高8位
 **/
public class AsrFlagUtils {

    // 屏蔽低24位后，判断高8位是否等于0x02
    public static boolean isDomainFlagSet(int flags){
        int noMainTypeFlags = 0xFFFFFF;
        int onlyBDASR = 0x2000000;
        return (flags & (~noMainTypeFlags)) == onlyBDASR;
    }
}
