// Stand-in for the SmartRefreshLayout library (not served by any registry here): the refresh layout interface, with only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on pull down and loads more on pull up.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
