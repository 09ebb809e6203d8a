package com.galmebex.core.util.pagination;

import com.galmebex.ui.base.view.BaseView;

/**
 * This is a View this contains the methods for the pagination
 */
public interface PageableBaseView<T> extends BaseView<T> {

    /**
     * Generic counterpart of PageableBaseViewBasic, which declares the same callback.
     */
    public void onPaginationConfigChanged(Pagination pagination);

}
