/*
 * Six constants naming trigger kinds, with no fields or behavior attached.
 */
package com.zenbenix.dgo.utils;

public enum TriggerType {
    NONE, LOCATION, REFARSH, DYNC, CHAT, CHATROOM
}
