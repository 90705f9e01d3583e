package com.im.lib.db.entity;

/**
 * An IM user.
 */
public class UserEntity extends PeerEntity {
    public UserEntity(int peerId) {
        super(peerId, 1);
    }
}
