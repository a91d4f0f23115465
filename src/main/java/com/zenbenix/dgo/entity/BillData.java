/*
 * Holds one page of a paged bill list: the rows in data plus the page number and total_page, each
 * with an unchecked getter and setter.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of wallet bills from UserBill/getUserBillList.html.
 */
public class BillData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so getData on a fresh object gives no rows rather than null.
     */
    private List<BillItemData> data = new ArrayList<BillItemData>();
    private int page;
    private int total_page;

    public List<BillItemData> getData() {
        return data;
    }

    /**
     * The caller's list is stored as is, not copied.
     */
    public void setData(List<BillItemData> data) {
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
