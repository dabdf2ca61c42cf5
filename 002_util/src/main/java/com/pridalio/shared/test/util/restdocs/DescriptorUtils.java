/*
 * Builds a documentation text that lists an enum's constants under a title, leaving out the
 * constants the caller names.
 */
package com.pridalio.shared.test.util.restdocs;

import java.util.Arrays;
import java.util.List;

public class DescriptorUtils {

    /**
     * 获取枚举description
     *
     * @param clazz      枚举类型
     * @param title      标题
     * @param ignoreEnum 需忽略的枚举
     */
    public static String description(Class<? extends Enum> clazz, String title, Enum... ignoreEnum) {
        List<Enum> ignoreFieldList = Arrays.asList(ignoreEnum);

        StringBuffer sb = new StringBuffer(title);
        Enum[] enums = clazz.getEnumConstants();
        int index = 0;
        for (Enum e : enums) {
            // Numbering counts only the constants that are kept. For constants A, B and C with B
            // ignored, the result is the title, then "1、A：" and "2、C：" lines, each followed by its
            // toString text and each preceded by " +" and a newline.
            if (ignoreFieldList.size() == 0 || !ignoreFieldList.contains(e)) {
                sb.append(" +\n");
                index++;
                sb.append(index);
                sb.append("、");
                sb.append(e.name());
                sb.append("：");
                sb.append(e.toString());
            }
        }
        return sb.toString();
    }

}
