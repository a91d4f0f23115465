package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * 商家后台钱包数据 (a shop's wallet data).
 * ResponseParser parses it, but no code reads a field of it, so it holds none.
 */
public class ShopGetUserBillData implements Serializable {

    private static final long serialVersionUID = 1L;
}
