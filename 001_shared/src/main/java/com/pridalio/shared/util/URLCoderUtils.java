/*
 * Encodes and decodes strings in URL form using UTF-8; URLEncoder turns spaces into "+", and
 * decoding turns them back.
 */
package com.pridalio.shared.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL编解码工具类
 *
 */
public abstract class URLCoderUtils {

    /**
     * 编码
     *
     * @param originalFilename 待编码字符
     * @return 编码后字符
     */
    public static String encode(String originalFilename) {
        try {
            return URLEncoder.encode(originalFilename, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported by the JVM, so this catch only satisfies the checked
            // exception, and the cause is not kept.
            throw new IllegalStateException();
        }
    }

    /**
     * 解码
     *
     * @param originalFilename 待解码字符
     * @return 解码后字符
     */
    public static String decode(String originalFilename) {
        try {
            return URLDecoder.decode(originalFilename, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException();
        }
    }
}
