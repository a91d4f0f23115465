// Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu map SDK).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR
    }

    public SearchResult.ERRORNO error = ERRORNO.NO_ERROR;
}
