/*
 * Same three outcomes as RepositoryCallback, plus a hook that receives the enqueued Call, on which
 * cancel can be invoked.
 */
package com.galmebex.core.network.repository;

import retrofit2.Call;

public interface RepositoryCancellableCallback<T> {
    void onResponse(T response);
    void onError(String errorMessage);
    void onException(Throwable throwable);
    void onRequestEnque(Call call);
}
