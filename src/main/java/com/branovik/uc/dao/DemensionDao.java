/*
 * MyBatis-Plus mapper giving generic CRUD over Demension rows.
 */
package com.branovik.uc.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.uc.model.Demension;

public interface DemensionDao extends BaseMapper<Demension> {
}
