/*
 * Stand-in for the LoganSquare converter for Retrofit, which no registry here serves: a Retrofit
 * Converter.Factory whose response converter parses the body with LoganSquare into the declared
 * class. Only what the app calls is here.
 */
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        return new BodyConverter<>((Class<?>) type);
    }

    static final class BodyConverter<T> implements Converter<ResponseBody, T> {
        private final Class<T> type;

        BodyConverter(Class<T> type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody body) throws IOException {
            try {
                return LoganSquare.parse(body.byteStream(), type);
            } finally {
                body.close();
            }
        }
    }
}
