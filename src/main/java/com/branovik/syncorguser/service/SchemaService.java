package com.branovik.syncorguser.service;

import java.util.Map;

/**
 * 订阅的实体的字段信息描述接口
 */
public interface SchemaService {
    
    /**
     * 
    * @Title: schemaService 
    * @param reqmap
    * @return String    返回类型 
     */
    String schemaService(Map<String, Object> reqmap);

}
