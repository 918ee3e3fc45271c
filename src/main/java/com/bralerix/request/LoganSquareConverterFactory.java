/*
 * A Retrofit converter factory that chooses, for each body type, between LoganSquare and Gson.
 * supports asks LoganSquare whether it can map the type, and only then do the response and request
 * converters parse or serialize with LoganSquare. The type is wrapped into a LoganSquare
 * ParameterizedType by reflection, so a generic type such as ResultData<LayoutList> keeps its type
 * argument.
 */
package com.bralerix.request;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads and writes the models that carry LoganSquare mappers ($$JsonObjectMapper) with LoganSquare,
 * so their JSON names are the mappers' names; every other type goes through Gson.
 */
final class LoganSquareConverterFactory extends Converter.Factory {
    /**
     * The content type of every request body this factory writes itself.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final GsonConverterFactory gson = GsonConverterFactory.create();

    /**
     * LoganSquare's ParameterizedType for a Type known only at run time; the library keeps that
     * constructor to itself.
     */
    @SuppressWarnings("unchecked")
    private static ParameterizedType<Object> jsonType(Type type) {
        try {
            // The nested class is found by name and its Type constructor opened with
            // setAccessible; if either step fails, the ReflectiveOperationException is rethrown as
            // an IllegalStateException.
            Constructor<?> constructor = Class.forName(
                    "com.bluelinelabs.logansquare.ParameterizedType$ConcreteParameterizedType")
                    .getDeclaredConstructor(Type.class);
            constructor.setAccessible(true);
            return (ParameterizedType<Object>) constructor.newInstance(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any runtime failure, including the IllegalStateException from jsonType, counts as
     * unsupported, so the type falls back to Gson instead of failing the call.
     */
    private static boolean supports(Type type) {
        try {
            return LoganSquare.supports(jsonType(type));
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!supports(type)) {
            return gson.responseBodyConverter(type, annotations, retrofit);
        }
        // Built once when Retrofit asks for the converter and reused for every response that
        // converter handles.
        final ParameterizedType<Object> jsonType = jsonType(type);
        return body -> {
            try {
                return LoganSquare.parse(body.byteStream(), jsonType);
            } finally {
                // Closes the body even when parsing throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!supports(type)) {
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
        final ParameterizedType<Object> jsonType = jsonType(type);
        // The value is serialized to a String, and the body is sent as UTF-8 JSON.
        return value -> RequestBody.create(LoganSquare.serialize(value, jsonType), JSON);
    }
}
