/*
 * Uses one shared Jackson ObjectMapper to pull a single top-level field out of a JSON reply as
 * text. Input that cannot be parsed, and fields that are absent or null, both become
 * IllegalArgumentException.
 */
package com.pridalio.shared.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具类
 *
 */
public abstract class JsonUtils {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * 读取JSON文档顶层字段的文本
     *
     * @param json      JSON文档
     * @param fieldName 字段名
     * @return 字段文本
     * @throws IllegalArgumentException 文档不是JSON，或缺少该字段
     */
    public static String parse(String json, String fieldName) {
        JsonNode root;
        try {
            root = OBJECT_MAPPER.readTree(json);
        } catch (IOException ex) {
            throw new IllegalArgumentException("不是JSON文档", ex);
        }
        JsonNode field = root == null ? null : root.get(fieldName);
        // An explicit JSON null counts as a missing field. asText renders a number such as 3599 as
        // the text "3599".
        if (field == null || field.isNull()) {
            throw new IllegalArgumentException("缺少字段：" + fieldName);
        }
        return field.asText();
    }
}
