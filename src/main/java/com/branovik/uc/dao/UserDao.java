/*
 * MyBatis-Plus mapper giving generic CRUD over User rows.
 */
package com.branovik.uc.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.uc.model.User;

public interface UserDao extends BaseMapper<User> {
}
