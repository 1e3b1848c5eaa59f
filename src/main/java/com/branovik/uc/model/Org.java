/*
 * Mutable Org row that MyBatis-Plus maps and OrgManager reads and writes whole. The push tests
 * show how the derived fields are filled: ancestry path, path of names, grade, order number and
 * the delete flag.
 */
package com.branovik.uc.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.time.LocalDateTime;

/** 组织，表 uc_org；列名为字段名的大写下划线形式加结尾下划线 */
public class Org {
    /**
     * With ASSIGN_ID, MyBatis-Plus generates the id on insert when the field is null.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String code;
    private String parentId;
    private String demId;
    /**
     * OrgPushTest expects dept for an ordinary code, and province, city or county for region-style
     * codes.
     */
    private String grade;
    /**
     * OrgPushTest expects the pushed orgSn text 3 to be stored here as 3L.
     */
    private Long orderNo;
    /**
     * Dot-separated ids from the top down, ending with this org's own id and a dot; for example,
     * OrgPushTest expects 1.<top>.<child>. for a child of a top org.
     */
    private String path;
    /**
     * Names from the top down, each preceded by a slash, for example /Top/Child.
     */
    private String pathName;
    /**
     * Stored as text: OrgPushTest expects 0 for an enabled org and 1 after it is disabled.
     */
    private String isDelete;
    private LocalDateTime updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDemId() {
        return demId;
    }

    public void setDemId(String demId) {
        this.demId = demId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }
}
