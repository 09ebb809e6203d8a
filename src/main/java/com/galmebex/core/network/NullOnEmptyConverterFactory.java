/*
 * Wraps the response-body converter Retrofit would use next, so that a body reporting zero content
 * length becomes null instead of reaching that converter. Empty responses then arrive at callers
 * as a null result rather than a parse failure.
 */
package com.galmebex.core.network;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        // nextResponseBodyConverter skips this factory, so the delegate is the converter
        // registered after it, such as Gson.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(final ResponseBody body) throws IOException {
                // OkHttp reports -1 when the length is unknown, so only an explicit 0 returns
                // null.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };
    }
}
