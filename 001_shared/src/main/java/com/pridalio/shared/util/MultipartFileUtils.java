/*
 * Reads an uploaded file's bytes and rethrows any failure as an unchecked IllegalStateException
 * that wraps the original exception.
 */
package com.pridalio.shared.util;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件工具类
 *
 */
public abstract class MultipartFileUtils {

    /**
     * 获取文件字节
     *
     * @param file 文件
     * @return 文件字节
     */
    public static byte[] getBytes(MultipartFile file) {
        try {
            return file.getBytes();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
