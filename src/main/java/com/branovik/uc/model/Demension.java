/*
 * Minimal model for a Demension row, holding its id and its default flag.
 */
package com.branovik.uc.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/** 维度，表 uc_demension；isDefault 为 1 的是默认维度；列名为字段名的大写下划线形式加结尾下划线 */
public class Demension {
    /**
     * With ASSIGN_ID, MyBatis-Plus fills in a generated id on insert when the field is null.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;
    private Integer isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }
}
