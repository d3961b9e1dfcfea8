/*
 * Page of news entries, each with a string id, title and content.
 */
package com.kyzh.sdk2.beans;

import java.util.List;

public class NewsListItem {
    public List<News> list;

    public static class News {
        public String id;
        public String title;
        public String content;
    }
}
