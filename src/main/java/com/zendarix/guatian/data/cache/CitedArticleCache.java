/*
 * Static, process-wide list of SearchInfo items. Callers get the one live list and change it
 * directly, so all callers see the same contents.
 */
package com.zendarix.guatian.data.cache;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.SearchInfo;

/**
 * 回答时引用的文章
 */
public class CitedArticleCache {
    private static final List<SearchInfo> sSearchInfoList = new ArrayList<>();

    public static List<SearchInfo> getSearchInfoList() {
        return sSearchInfoList;
    }
}
