/*
 * Supplies REST Docs field descriptors for a paged response body, so tests that document a page
 * result can share one set of field paths.
 */
package com.pridalio.shared.test.util.restdocs;

import org.springframework.restdocs.payload.FieldDescriptor;

import static org.springframework.restdocs.payload.PayloadDocumentation.fieldWithPath;

public abstract class FieldDescriptorUtils {

    public static FieldDescriptor[] getPageFieldDescriptors() {

        // Each call returns a new array. The paths cover totals, page flags, position, size, sort
        // and content at the top level only, with no descriptors for the items inside content.
        return new FieldDescriptor[]{
                fieldWithPath("totalElements").description("总数"),
                fieldWithPath("totalPages").description("总页数"),
                fieldWithPath("first").description("是否第一页"),
                fieldWithPath("last").description("是否最后一页"),
                fieldWithPath("number").description("页码"),
                fieldWithPath("numberOfElements").description("当前页记录数"),
                fieldWithPath("size").description("每页记录数"),
                fieldWithPath("sort").description("排序"),
                fieldWithPath("content").description("内容"),
        };
    }
}
