/*
 * Answers the schema request by listing the attributes subscribed for accounts and organizations,
 * each with a type, name, required flag and multivalued flag. It echoes the request id and returns
 * the JSON encrypted with the PushConf key and type. The controller calls it only after the
 * signature and credential checks pass.
 */
package com.branovik.syncorguser.service.impl;

import com.banboocloud.Codec.BamboocloudFacade;
import com.branovik.base.util.JsonUtil;
import com.branovik.syncorguser.config.PushConf;
import com.branovik.syncorguser.entity.AttributeEntity;
import com.branovik.syncorguser.service.SchemaService;
import com.branovik.syncorguser.util.BamboocloudUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class  SchemaServiceImpl implements SchemaService{
    private static final Logger logger = LoggerFactory.getLogger(SchemaServiceImpl.class);
    
    @Resource
    PushConf pushConf;
    
    @Override
    public String schemaService(Map<String, Object> reqmap) {
        // Reads the same credential fields that verifyAndCallback already checked, and hands them
        // to BamboocloudUtils.checkUsernamePassword.
        String username=(String)reqmap.get("bimRemoteUser");
        String password=(String)reqmap.get("bimRemotePwd");
        // 用户名密码校验
        BamboocloudUtils.checkUsernamePassword(username,password);
        
        // 需要订阅的实体字段
        Map<String, Object> schema = new HashMap<>();
        // Account attributes: the first six are required and email and mobile are optional. None
        // is multivalued.
        List<AttributeEntity>accountAttrList=new ArrayList<>();
        accountAttrList.add(getAttributeEntity("String","useraccount", true, false));
        accountAttrList.add(getAttributeEntity("String","orgId", true, false));
        accountAttrList.add(getAttributeEntity("String","fullName", true, false));
        // status is the only attribute declared as int; all others are String.
        accountAttrList.add(getAttributeEntity("int","status", true, false));
        accountAttrList.add(getAttributeEntity("String","sex", true, false));
        accountAttrList.add(getAttributeEntity("String","password", true, false));
        accountAttrList.add(getAttributeEntity("String","email", false, false));
        accountAttrList.add(getAttributeEntity("String","mobile", false, false));
        
        schema.put("account", accountAttrList);
       
        // All seven organization attributes are required. Their names match the keys that
        // SyncOrgServiceImpl.convertSysOrg reads from pushed maps.
        List<AttributeEntity>orgattrlist=new ArrayList<>();
        orgattrlist.add(getAttributeEntity("String","orgcode", true, false));
        orgattrlist.add(getAttributeEntity("String","orgname", true, false));
        orgattrlist.add(getAttributeEntity("String","parOrgId", true, false));
        orgattrlist.add(getAttributeEntity("String","orgSn", true, false));
        orgattrlist.add(getAttributeEntity("String","orgGrade", true, false));
        orgattrlist.add(getAttributeEntity("String","orgPath", true, false));
        orgattrlist.add(getAttributeEntity("String","orgPathName", true, false));
        schema.put("organization", orgattrlist);
        
        // Copies the caller's request id into the reply; it is null if the request had none.
        schema.put("bimRequestId", reqmap.get("bimRequestId"));
        String mapJson = JsonUtil.toJsonString(schema);
        // Logs the plaintext JSON before it is encrypted.
        logger.info("response---json--{}",mapJson);
        mapJson = BamboocloudFacade.encrypt(mapJson, pushConf.getEncryptkey(), pushConf.getEncrypttype());
        return mapJson;
        
    }
    /**
     * Packs the four flags in the order the AttributeEntity constructor takes them.
     */
    private AttributeEntity getAttributeEntity(String type,String name,boolean required,boolean multivalued) {
        return new AttributeEntity(type, name, required, multivalued);
    }

}
