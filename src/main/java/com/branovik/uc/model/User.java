/*
 * Mutable User row that MyBatis-Plus maps and UserManager reads and writes, finding it by account
 * and checking its password.
 */
package com.branovik.uc.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/** 用户，表 uc_user；列名为字段名的大写下划线形式加结尾下划线 */
public class User {
    /**
     * With ASSIGN_ID, MyBatis-Plus generates the id on insert when the field is null.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * getByAccount and checkUserPassword look users up by this column.
     */
    private String account;
    /**
     * Must hold an encoded value, because checkUserPassword passes it to PasswordEncoder.matches
     * as the stored hash.
     */
    private String password;
    private String fullname;
    private String email;
    /**
     * UserPushTest expects a pushed mobile to be stored as given, for example 13800000002.
     */
    private String mobile;
    private String sex;
    /**
     * UserPushTest expects 0 here after a push that disables the user.
     */
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
