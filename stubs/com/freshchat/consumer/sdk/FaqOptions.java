// Stand-in for Freshchat's FaqOptions (Freshchat SDK, not served): keeps the filter set on it.
package com.freshchat.consumer.sdk;

import java.util.List;

public class FaqOptions {
    public enum FilterType { CATEGORY }

    List<String> tags;
    String title;
    FilterType filterType;

    public FaqOptions filterByTags(List<String> tags, String title, FilterType filterType) {
        this.tags = tags;
        this.title = title;
        this.filterType = filterType;
        return this;
    }
}
