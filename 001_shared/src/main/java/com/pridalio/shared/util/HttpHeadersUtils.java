package com.pridalio.shared.util;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * HttpHeaders工具类
 */
public abstract class HttpHeadersUtils {

    /**
     * 构建HttpHeaders
     *
     * @param contentType 媒体类型字符串
     * @return HttpHeaders
     */
    public static HttpHeaders build(String contentType) {
        // A malformed string makes MediaType.valueOf throw InvalidMediaTypeException.
        return build(MediaType.valueOf(contentType));
    }

    /**
     * 构建HttpHeaders
     *
     * @param contentType 媒体类型
     * @return HttpHeaders
     */
    public static HttpHeaders build(MediaType contentType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(contentType);
        return headers;
    }

    /**
     * 构建HttpHeaders
     *
     * @param contentType 媒体类型
     * @param token       Bearer令牌
     * @return HttpHeaders
     */
    public static HttpHeaders build(MediaType contentType,String token) {
        HttpHeaders headers = new HttpHeaders();
        // The token is appended as given; a null token produces "Bearer null".
        headers.set("Authorization", "Bearer "+token);
        headers.setContentType(contentType);
        return headers;
    }
}
