/*
 * Generic presenter contract: init binds a view of type T.
 */
package com.velsalix.ui.profile.utils;

public interface BaseFragmentPresenter<T> {
    void init(T view);

}
