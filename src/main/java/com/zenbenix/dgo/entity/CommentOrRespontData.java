package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The comments and replies list of DyncComment/list.html, under the key list.
 */
public class CommentOrRespontData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CommentOrRespontItemData> list = new ArrayList<CommentOrRespontItemData>();

    public List<CommentOrRespontItemData> getList() {
        return list;
    }

    public void setList(List<CommentOrRespontItemData> list) {
        this.list = list;
    }
}
