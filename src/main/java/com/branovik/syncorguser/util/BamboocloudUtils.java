/*
 * Static helpers for an inbound push: they read the raw body as UTF-8, decrypt it with
 * BamboocloudFacade, verify a digest signature over the decoded fields, and check the sender's
 * account and password against stored users. The account check fetches UserManager from AppUtil,
 * so it works only after the Spring context has started.
 */
package com.branovik.syncorguser.util;

import com.banboocloud.Codec.BamboocloudFacade;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.AppUtil;
import com.branovik.uc.manager.UserManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;

/**
 * 推送请求的读取、解密、验签和账号校验
 */
public class BamboocloudUtils {

    public static String getRequestBody(HttpServletRequest request) throws IOException {
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }

    public static String getPlaintext(String body, String key, String type) {
        return BamboocloudFacade.decrypt(body, key, type);
    }

    /**
     * signature 须等于其余各项按键排序、写成 key=value 并以 & 连接后的摘要（小写十六进制）
     */
    public static boolean verify(Map<String, Object> map, String algorithm) throws NoSuchAlgorithmException {
        StringJoiner content = new StringJoiner("&");
        // Copying into a TreeMap sorts the keys, so the order of fields in the request does not
        // matter; for example, {b=2, a=1, signature=s} gives a=1&b=2.
        new TreeMap<>(map).forEach((key, value) -> {
            if (!"signature".equals(key)) {
                content.add(key + "=" + value);
            }
        });
        byte[] digest = MessageDigest.getInstance(algorithm).digest(content.toString().getBytes(StandardCharsets.UTF_8));
        // The hex is lowercase and compared exactly, so an uppercase or absent signature fails.
        return HexFormat.of().formatHex(digest).equals(map.get("signature"));
    }

    public static void checkUsernamePassword(String username, String password) {
        if (!AppUtil.getBean(UserManager.class).checkUserPassword(username, password)) {
            throw new BaseException("用户名或密码错误");
        }
    }
}
