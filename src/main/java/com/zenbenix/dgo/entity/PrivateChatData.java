package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * One entry of a private chat list (friend_list[]).
 * ResponseParser parses it, but no code reads a field of it, so it holds none.
 */
public class PrivateChatData implements Serializable {

    private static final long serialVersionUID = 1L;
}
