/*
 * Builds the reply sent back for each synchronisation request: a JSON map of uid, bimRequestId,
 * resultCode and message, encrypted with the key and cipher type from PushConf.
 */
package com.branovik.syncorguser.util;

import com.banboocloud.Codec.BamboocloudFacade;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.syncorguser.config.PushConf;
import com.branovik.base.exception.BaseException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultMsgUtil {
    private static final Logger logger = LoggerFactory.getLogger(ResultMsgUtil.class);

    /**
     * PushConf is fetched from the application context because this method is static and gets no
     * injection.
     */
    public static String buildResultMsg(String uid,String bimRequestId,String resultCode,String message){
        try {
            PushConf pushConf = AppUtil.getBean(PushConf.class);
            Map<String,Object> schema=new HashMap<>();
            // The uid field appears only when a uid is given, so the update and delete replies,
            // which pass null, leave it out.
            if(StringUtil.isNotEmpty(uid)){
                schema.put("uid",uid);
            }
            schema.put("bimRequestId",bimRequestId);
            schema.put("resultCode",resultCode);
            schema.put("message",message);
            String mapJson = JsonUtil.toJson(schema);
            logger.info("response---json--{}",mapJson);
            mapJson = BamboocloudFacade.encrypt(mapJson,pushConf.getEncryptkey(),pushConf.getEncrypttype());
            return mapJson;
        } catch (Exception e) {
            throw new BaseException("对象转换为json字符串报错");
        }
    }
}
