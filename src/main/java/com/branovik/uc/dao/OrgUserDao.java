/*
 * MyBatis-Plus mapper giving generic CRUD over OrgUser rows.
 */
package com.branovik.uc.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.uc.model.OrgUser;

public interface OrgUserDao extends BaseMapper<OrgUser> {
}
