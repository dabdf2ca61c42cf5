/*
 * Builds multipart upload requests for MockMvc tests that are sent with PUT instead of the POST
 * that fileUpload uses.
 */
package com.pridalio.shared.test.util.web;

import org.springframework.restdocs.mockmvc.RestDocumentationRequestBuilders;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

public abstract class MultipartFileUtils {

    /**
     * 创建一个用put test的文件上传请求
     */
    public static MockMultipartHttpServletRequestBuilder fileUploadUsePut(String uri) {
        MockMultipartHttpServletRequestBuilder builder = RestDocumentationRequestBuilders.fileUpload(uri);
        // This post-processor replaces the method on the finished request, after the builder has
        // already set it.
        builder.with(request -> {
            request.setMethod("PUT");
            return request;
        });
        return builder;
    }
}
