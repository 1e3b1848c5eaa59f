/*
 * Emptiness test that covers several kinds of value.
 */
package com.branovik.base.util;

import java.util.Collection;

public class BeanUtils {

    /** null、空字符串或空集合 */
    public static boolean isEmpty(Object obj) {
        if (obj instanceof String) {
            return ((String) obj).isEmpty();
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        // Any other non-null object, even an empty array or map, counts as not empty.
        return obj == null;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
