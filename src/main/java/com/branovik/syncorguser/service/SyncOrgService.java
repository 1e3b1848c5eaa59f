package com.branovik.syncorguser.service;

import java.util.Map;

/**
 * 组织创建，更新和删除服务接口
 */
public interface SyncOrgService {
    /**
     * 
    * @Title: orgCreateService 
    * @Description:  组织创建，reqmap 参数为发送过来的组织数据
    * @return String    返回类型 
     */
    String orgCreateService(Map<String, Object> reqmap);
    /**
     * 
    * @Title: orgUpdateService 
    * @param reqmap
    * @return String    返回类型 
     */
    String orgUpdateService(Map<String, Object> reqmap);
    /**
     * 
    * @Title: orgDeleteService 
    * @param reqmap
    * @return String    返回类型 
     */
    String orgDeleteService(Map<String, Object> reqmap);
    
}
