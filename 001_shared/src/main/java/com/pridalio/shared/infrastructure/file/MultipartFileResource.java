/*
 * Byte array resource that reports a filename given by the caller, which the base
 * ByteArrayResource would otherwise return as null.
 */
package com.pridalio.shared.infrastructure.file;

import org.springframework.core.io.ByteArrayResource;

public class MultipartFileResource extends ByteArrayResource {

    private String filename;

    public MultipartFileResource(byte[] bytes, String filename) {
        super(bytes);

        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return this.filename;
    }
}
