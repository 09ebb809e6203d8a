/*
 * Three outcomes of an asynchronous repository call: a result, an error message, or a thrown
 * failure.
 */
package com.galmebex.core.network.repository;

public interface RepositoryCallback<T> {
    void onResponse(T response);
    void onError(String errorMessage);
    void onException(Throwable throwable);
}
