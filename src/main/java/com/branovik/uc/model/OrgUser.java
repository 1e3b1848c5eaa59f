/*
 * Link row joining one user id to one org id, listed and deleted through OrgUserManager.
 */
package com.branovik.uc.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/** 用户与组织的关系，表 uc_org_user；列名为字段名的大写下划线形式加结尾下划线 */
public class OrgUser {
    /**
     * Left null on insert so that MyBatis-Plus assigns a generated id.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;
    private String orgId;
    /**
     * UserPushTest expects no links to remain for a deleted user.
     */
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
