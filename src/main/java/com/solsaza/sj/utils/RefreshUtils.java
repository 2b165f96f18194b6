package com.solsaza.sj.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * For the paged lists whose page p did not arrive (a failed request or a refused reply).
 */
public class RefreshUtils {

    /**
     * Ends the refresh indicator for page 1, else the load-more one, and answers the page to keep:
     * after a load-more it steps back, so the next one asks for the same page again.
     */
    public static int pageNotArrived(SmartRefreshLayout smartRefreshLayout, int p) {
        if (p == 1) {
            smartRefreshLayout.finishRefresh(200);
            return p;
        }
        smartRefreshLayout.finishLoadMore(200);
        return p - 1;
    }
}
