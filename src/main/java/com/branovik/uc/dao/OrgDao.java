/*
 * MyBatis-Plus mapper giving generic CRUD over Org rows.
 */
package com.branovik.uc.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.uc.model.Org;

public interface OrgDao extends BaseMapper<Org> {
}
