package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * 申请提现信息 (withdrawal application).
 * ResponseParser parses it, but no code reads a field of it, so it holds none.
 */
public class ApplyWithdrawData implements Serializable {

    private static final long serialVersionUID = 1L;
}
