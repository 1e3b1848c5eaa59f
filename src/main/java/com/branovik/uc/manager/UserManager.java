/*
 * Service over UserDao for User rows. Besides CRUD, it looks users up by ACCOUNT_ and checks a
 * plain password against the stored hash with the shared PasswordEncoder.
 */
package com.branovik.uc.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.uc.dao.UserDao;
import com.branovik.uc.model.User;

import javax.annotation.Resource;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserManager {
    @Resource
    UserDao userDao;
    @Resource
    PasswordEncoder passwordEncoder;

    /** 账号存在且密码与保存的密文相符 */
    public boolean checkUserPassword(String account, String password) {
        User user = getByAccount(account);
        // An unknown account yields false before the encoder runs; with BCrypt, matches hashes the
        // plain text using the salt held in the stored value.
        return user != null && passwordEncoder.matches(password, user.getPassword());
    }

    public User getByAccount(String account) {
        return userDao.selectOne(new QueryWrapper<User>().eq("ACCOUNT_", account));
    }

    public User get(String id) {
        return userDao.selectById(id);
    }

    public void create(User user) {
        userDao.insert(user);
    }

    /**
     * Does the same thing as updateById.
     */
    public void update(User user) {
        userDao.updateById(user);
    }

    public void updateById(User user) {
        userDao.updateById(user);
    }

    public void remove(String id) {
        userDao.deleteById(id);
    }
}
