/*
 * Receives pushed user and organization changes and schema requests over POST, each handler
 * passing verifyAndCallback a lambda for the matching service method. verifyAndCallback reads the
 * body, decrypts it with the PushConf key and type, parses the JSON into a map, checks an MD5
 * signature, and then checks bimRemoteUser and bimRemotePwd against UserManager before the service
 * runs. The service's return string becomes the response body. Any exception becomes an encrypted
 * JSON error with resultCode 500. A separate GET binding endpoint checks HTTP Basic credentials
 * whose password arrives SM4-encrypted.
 */
package com.branovik.syncorguser.controller;

import com.banboocloud.Codec.BamboocloudFacade;
import com.banboocloud.Codec.Sm4Cipher;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.util.JsonUtil;
import com.branovik.syncorguser.config.PushConf;
import com.branovik.syncorguser.service.SchemaService;
import com.branovik.syncorguser.service.SyncOrgService;
import com.branovik.syncorguser.service.SyncUserService;
import com.branovik.syncorguser.util.BamboocloudUtils;
import com.branovik.uc.manager.UserManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接受推送数据及发送基础数据
 */
@RestController
@RequestMapping("/syncorguser/v1/")
@Api(tags = "接受推送的用户组织信息")
@ApiGroup(group = "group_casic")
public class SyncOrgUserContorller {
    private static final Logger logger = LoggerFactory.getLogger(SyncOrgUserContorller.class);
    /**
     * Spring injects all of these by name; the three service beans are the targets of the POST
     * handlers' callbacks.
     */
    @Resource
    SchemaService schemaService;
    @Resource
    SyncOrgService syncOrgService;
    @Resource
    SyncUserService syncUserService;
    @Resource
    UserManager userManager;
    @Resource
    PushConf pushConf;
   
   @PostMapping("SchemaService")
   @ApiOperation("订阅推送字段信息")
   public String schemaService(HttpServletRequest request, HttpServletResponse response) throws IOException{
       
       // The lambda gets the decrypted map, including bimRequestId and the bimRemote credentials.
       return verifyAndCallback(request,reqmap ->schemaService.schemaService(reqmap));

   }
   @PostMapping("OrgCreateService")
   public String orgCreateService(HttpServletRequest request, HttpServletResponse response) throws IOException{
        return verifyAndCallback(request,reqmap -> syncOrgService.orgCreateService(reqmap));       
   }
   @PostMapping("OrgUpdateService")
   public String orgUpdateService(HttpServletRequest request, HttpServletResponse response) throws IOException{
       return verifyAndCallback(request,reqmap ->syncOrgService.orgUpdateService(reqmap));
   }
   @PostMapping("OrgDeleteService")
   public String orgDeleteService(HttpServletRequest request, HttpServletResponse response) throws IOException{
      return verifyAndCallback(request,reqmap -> syncOrgService.orgDeleteService(reqmap));
   }
   @PostMapping("UserCreateService")
   public String userCreateService(HttpServletRequest request, HttpServletResponse response) throws IOException{
      return verifyAndCallback(request,reqmap -> syncUserService.userCreateService(reqmap));
   }
   @PostMapping("UserUpdateService")
   public String userUpdateService(HttpServletRequest request, HttpServletResponse response) throws IOException{
       return verifyAndCallback(request,reqmap ->syncUserService.userUpdateService(reqmap));
   }
   @PostMapping("UserDeleteService")
   public String userDeleteService(HttpServletRequest request, HttpServletResponse response) throws IOException{
       return verifyAndCallback(request,reqmap ->syncUserService.userDeleteService(reqmap));
   }
   
   /**
    * Runs the shared decrypt, verify and authenticate sequence for every POST endpoint, then
    * returns whatever the callback produced.
    */
   private String verifyAndCallback(HttpServletRequest request,Function<Map<String, Object>,String> callback) throws IOException {
       /*  判断用户名密码，验证通过后，调用相应的service方法 */ 
       String result="";
       // Starts empty so the error response still has a value when the failure happens before the
       // id is read from the map.
       String bimRequestId="";
      try {
           String bodyparam = BamboocloudUtils.getRequestBody(request);
            // Decryption must come before parsing, because the raw body is cipher text, not JSON.
            bodyparam = BamboocloudUtils.getPlaintext(bodyparam, pushConf.getEncryptkey(),pushConf.getEncrypttype());
           Map<String, Object> reqmap = JsonUtil.toBean(bodyparam, Map.class);
           // The callback runs only when BamboocloudUtils.verify accepts the map with MD5;
           // otherwise the method skips straight to returning the empty result.
           if(BamboocloudUtils.verify(reqmap, "MD5")){
               // These casts throw ClassCastException if the fields are not strings, and the catch
               // below turns that into a 500 reply.
               String username=(String)reqmap.get("bimRemoteUser");
               String password=(String)reqmap.get("bimRemotePwd");
               bimRequestId=(String)reqmap.get("bimRequestId");
               // Both the signature and the credential check must pass before any service method
               // is called.
               if(userManager.checkUserPassword(username, password)) {
                   result = callback.apply(reqmap);
               };
           }
       } catch (Exception e) {
           e.printStackTrace();
           // Builds an error such as {"bimRequestId":"r1","resultCode":500,"message":"该组织机构不存在"}.
           // The message comes from whatever was thrown, including the BaseException messages
           // raised by the services.
           Map<String, Object> schema = new HashMap<>();
           schema.put("bimRequestId", bimRequestId);
           schema.put("resultCode", 500);
           schema.put("message", e.getMessage());
           String mapJson = JsonUtil.toJson(schema);
           // The error is encrypted with the same key and type as success replies, so the caller
           // decrypts both the same way.
           result=BamboocloudFacade.encrypt(mapJson, pushConf.getEncryptkey(),pushConf.getEncrypttype());
           
       }
       return result;
       
   }
   
   /**
    * 
   * @Title: doGet 
   * @Description: get方法 
   * @param request
   * @param response
   * @throws IOException
   * @return void    返回类型 
    */
   @GetMapping("binding")
   public   void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
       // On failure it sends 401 with no-store and Expires 0, which keeps the rejection from being
       // cached. The WWW-authenticate header asks the client for Basic credentials.
       if(!checkHeaderAuth(request, response)){
              response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
              response.setHeader("Cache-Control", "no-store");
              response.setDateHeader("Expires", 0);
              response.setHeader("WWW-authenticate", "Basic Realm=\"test\"");
          } else {
              // On success the body is the text "true" followed by a line break.
              response.setStatus(HttpServletResponse.SC_OK);
              response.getWriter().println("true");
          }
   }
  /**
   * 
  * @Title: checkHeaderAuth 
  * @Description: 判断authtication字段的basic详细信息 
  * @param request
  * @param response
  * @throws IOException
  * @return boolean    返回类型 
   */
   private boolean checkHeaderAuth(HttpServletRequest request, HttpServletResponse response) throws IOException{
       // Only whether the header is present is logged here, not its value.
       String auth = request.getHeader("Authorization");
       logger.info(String.format("get header Authorization present =:%s", auth != null));
       // The header must be longer than the six characters of "Basic " for anything to be left
       // after the prefix is cut off.
       if(auth==null||auth.length()<=6) {
           logger.info(String.format("Authorization值为空或小于6位 =:%s", auth));
           return false;    
       }
       //removing "Basic "
       auth = auth.substring(6, auth.length());
       // Base64.Decoder.decode throws IllegalArgumentException on malformed input. Nothing in this
       // method catches it.
       String decodedAuth =new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8);
       // For example, "user:secret" splits into two parts. A password containing ':' gives more
       // than two parts, and "user:" gives one part because split drops trailing empty strings;
       // both are rejected.
       String[] split = decodedAuth.split(":");
       if(split.length!=2){
           logger.info(String.format(" split leng不等于2;split.length=:%s", split.length));
           return false;
       }
       String username=split[0];
       String password=split[1];
       // The password in the header is SM4 cipher text and is decrypted before the check. The user
       // name is used as sent.
       Sm4Cipher cipher = new Sm4Cipher();
       String decrypt = cipher.decrypt(password, "YOUR_SM4_KEY");
       // Binding succeeds only when UserManager accepts the decrypted password for this user name.
       if(!userManager.checkUserPassword(username, decrypt)) {
           logger.info(String.format("绑定用户%s不存在", username));
           return false;
       };
       
        return true;   
   }
   
}
