// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the states a header goes
// through: None -> PullDownToRefresh -> ReleaseToRefresh -> Refreshing -> RefreshFinish -> None.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has load-more states, such as Loading.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
