package com.galmebex.ui.base.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Base for presenters. startInitializationDelay() calls onPresenterStart() on the main thread a
 * little later, so a view made together with its presenter has its views by then.
 */
public abstract class Presenter implements BasePresenter {

    private static final long INITIALIZATION_DELAY = 300;

    public abstract void onPresenterStart();

    protected void startInitializationDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onPresenterStart();
            }
        }, INITIALIZATION_DELAY);
    }
}
