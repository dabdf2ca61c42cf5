package com.pridalio.shared.util;

/**
 * 执行SQL语句时用到的工具类
 *
 */
public abstract class SqlUtils {

    /**
     * SQL语句的转义符
     */
    public static final char ESCAPE_CHARACTER = 0xBC;

    /**
     * 转义
     *
     * @param name 原始字符串
     * @return 转义后字符串
     */
    public static String escape(String name) {
        // Each _ or % gets a ¼ prefix, so "a_b%" becomes "a¼_b¼%"; the LIKE clause must declare
        // the same escape character.
        return name.replaceAll("_", ESCAPE_CHARACTER + "_")
                .replaceAll("%", ESCAPE_CHARACTER + "%");
    }

}
