/*
 * Supplies REST Docs descriptors for paging and sorting query parameters. Each one carries a
 * required attribute of false for snippet templates to display.
 */
package com.pridalio.shared.test.util.restdocs;

import org.springframework.restdocs.request.ParameterDescriptor;

import static org.springframework.restdocs.request.RequestDocumentation.parameterWithName;
import static org.springframework.restdocs.snippet.Attributes.key;

public abstract class ParameterDescriptorUtils {

    /**
     * Use this for endpoints that accept page, size and sort together. Each call builds a new
     * array.
     */
    public static ParameterDescriptor[] getPageableParameterDescriptors() {

        return new ParameterDescriptor[]{
                parameterWithName("page").attributes(key("required").value(false)).description("页码"),
                parameterWithName("size").attributes(key("required").value(false)).description("每页记录数"),
                parameterWithName("sort").attributes(key("required").value(false)).description("排序"),
        };
    }

    /**
     * This is the sort-only variant, for endpoints that sort without paging.
     */
    public static ParameterDescriptor[] getSortParameterDescriptors() {

        return new ParameterDescriptor[]{
                parameterWithName("sort").attributes(key("required").value(false)).description("排序"),
        };
    }
}
