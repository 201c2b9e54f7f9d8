// Stand-in for the OpenIM Android SDK: the answer of searchLocalMessages.
package io.openim.android.sdk.models;

public class SearchResult {
    private int totalCount;
    private java.util.List<SearchResultItem> searchResultItems;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public java.util.List<SearchResultItem> getSearchResultItems() {
        return searchResultItems;
    }

    public void setSearchResultItems(java.util.List<SearchResultItem> searchResultItems) {
        this.searchResultItems = searchResultItems;
    }
}
