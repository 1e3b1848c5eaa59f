/*
 * Holds settings bound from properties under the "pushconf" prefix: the key and cipher type passed
 * to the Bamboocloud decrypt and encrypt calls, plus a creator user id and a default password.
 * Spring fills the fields through the setters, so each bound property needs both its getter and
 * its setter.
 */
package com.branovik.syncorguser.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**  自定义属性 */
@Component
@ConfigurationProperties(prefix = "pushconf")
public class PushConf {
	/**
	 * Used as the key argument when the controller and the schema service decrypt requests and
	 * encrypt responses.
	 */
	String encryptkey;
	/**
	 * Names the cipher that goes with encryptkey; both values are always passed together.
	 */
	String encrypttype;
	String createUserid;
	String defaultCreateUserPassword;
/*
* 接口也需要一个get ,set 函数
*/
	public String getDefaultCreateUserPassword() {
		return defaultCreateUserPassword;
	}
	public void setDefaultCreateUserPassword(String defaultCreateUserPassword) {
		this.defaultCreateUserPassword = defaultCreateUserPassword;
	}

	public String getEncryptkey() {
		return encryptkey;
	}
	public void setEncryptkey(String encryptkey) {
		this.encryptkey = encryptkey;
	}
	public String getEncrypttype() {
		return encrypttype;
	}
	public void setEncrypttype(String encrypttype) {
		this.encrypttype = encrypttype;
	}
	public String getCreateUserid() {
		return createUserid;
	}
	public void setCreateUserid(String createUserid) {
		this.createUserid = createUserid;
	}
}
