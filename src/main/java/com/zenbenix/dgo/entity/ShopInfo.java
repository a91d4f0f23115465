/*
 * Holds the two summary figures of a shop's evaluations, their count and star score.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

/**
 * The shop_info summary of Evaluate/getEvaluateList.html.
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * evaluate_count is an int and star a float; both are 0 when never set.
     */
    private int evaluate_count;
    private float star;

    public int getEvaluate_count() {
        return evaluate_count;
    }

    public void setEvaluate_count(int evaluate_count) {
        this.evaluate_count = evaluate_count;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }
}
