/*
 * Packages bytes as an HTTP entity whose body carries the filename after URLCoderUtils.encode and
 * whose Content-Type header is the given MIME string.
 */
package com.pridalio.shared.infrastructure.file;

import com.pridalio.shared.util.URLCoderUtils;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public class MultipartFileResourceUtils {

    public static HttpEntity<MultipartFileResource> build(String mime, byte[] bytes, String originalFilename) {
        String encodeOriginalFilename = URLCoderUtils.encode(originalFilename);

        MultipartFileResource body = new MultipartFileResource(bytes, encodeOriginalFilename);

        HttpHeaders headers = new HttpHeaders();
        // MediaType.valueOf throws InvalidMediaTypeException if the string cannot be parsed.
        headers.setContentType(MediaType.valueOf(mime));

        return new HttpEntity<>(body, headers);
    }
}
