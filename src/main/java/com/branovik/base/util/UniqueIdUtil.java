/*
 * Issues unique string ids from the MyBatis-Plus IdWorker generator.
 */
package com.branovik.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

public class UniqueIdUtil {

    /** 新的唯一 id */
    public static String getSuid() {
        return IdWorker.getIdStr();
    }
}
