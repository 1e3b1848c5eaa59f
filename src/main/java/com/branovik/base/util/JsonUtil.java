/*
 * Converts between JSON text and objects through one shared Jackson ObjectMapper.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/** JSON 与对象互转 */
public class JsonUtil {
    /**
     * Shared by every call and left at default configuration.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T toBean(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    public static String toJson(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    /**
     * Wraps toJson's IOException in UncheckedIOException, so callers need no throws clause.
     */
    public static String toJsonString(Object obj) {
        try {
            return toJson(obj);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
