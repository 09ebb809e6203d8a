package com.galmebex.core.util.pagination;

import com.galmebex.ui.base.view.BaseViewBasic;

/**
 * This the view this is used if we are not using the T object.
 */
public interface PageableBaseViewBasic extends BaseViewBasic {

    /**
     * Same callback as PageableBaseView, for views without a model type.
     */
    public void onPaginationConfigChanged(Pagination pagination);

}
