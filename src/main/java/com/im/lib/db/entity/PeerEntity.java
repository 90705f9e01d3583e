package com.im.lib.db.entity;

import java.io.Serializable;

/**
 * Someone a message can go to: a user (type 1) or a group (type 2).
 */
public class PeerEntity implements Serializable {
    protected int peerId;
    protected int type;

    public PeerEntity(int peerId, int type) {
        this.peerId = peerId;
        this.type = type;
    }

    public int getPeerId() {
        return peerId;
    }

    public int getType() {
        return type;
    }
}
