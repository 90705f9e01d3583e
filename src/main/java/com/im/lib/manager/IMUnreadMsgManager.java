/*
 * Collects unread messages in one shared list guarded by the instance lock. add appends, getUnread
 * hands out a copy, and reset runs the inherited reset before emptying the list.
 */
package com.im.lib.manager;

import com.im.lib.db.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages received and not read yet.
 */
public class IMUnreadMsgManager extends IMAccountDataManager {
    private static final IMUnreadMsgManager INSTANCE = new IMUnreadMsgManager();
    private final List<MessageEntity> unread = new ArrayList<>();

    public static IMUnreadMsgManager instance() {
        return INSTANCE;
    }

    public synchronized void add(MessageEntity message) {
        unread.add(message);
    }

    public synchronized List<MessageEntity> getUnread() {
        // A snapshot, so callers can iterate it while add keeps running.
        return new ArrayList<>(unread);
    }

    @Override
    public synchronized void reset() {
        super.reset();
        unread.clear();
    }
}
