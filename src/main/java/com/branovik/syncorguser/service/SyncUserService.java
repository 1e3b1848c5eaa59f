package com.branovik.syncorguser.service;

import java.util.Map;

/**
 * 用户创建，更新和删除服务接口
 */
public interface SyncUserService {
    /**
     * 
    * @Title: userCreateService 
    * @Description: 用户创建 
    * @param params
    * @return String    返回类型 
     */
    String userCreateService(Map<String, Object> params);
    
    /**
     * 
    * @Title: userUpdateService 
    * @Description: 用户更新信息 
    * @param params
    * @return String    返回类型 
     */
    String userUpdateService(Map<String, Object> params);
    
    String userDeleteService(Map<String, Object> params);
    
}
