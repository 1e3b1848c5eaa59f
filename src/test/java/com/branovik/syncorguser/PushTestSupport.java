/*
 * Base for push tests. It builds a signed request map, encrypts it with the configured key and
 * cipher type, posts it through MockMvc and decrypts the JSON reply. The in-memory H2 database
 * stays open for the whole run, so rows persist across tests and codes must differ between them.
 */
package com.branovik.syncorguser;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.banboocloud.Codec.BamboocloudFacade;
import com.branovik.base.util.JsonUtil;
import com.branovik.syncorguser.config.PushConf;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.DigestUtils;

/** Sends requests the way the pushing system does: signed with MD5, encrypted, replies decrypted. */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:syncorguser;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
abstract class PushTestSupport {
    @Autowired
    MockMvc mvc;
    @Autowired
    PushConf pushConf;

    /** The seeded account's credentials and a request id, then the given keys and values, signed. */
    static Map<String, Object> body(Object... keysAndValues) {
        // TreeMap keeps the keys sorted so the joined string matches the order verify uses; given
        // pairs can overwrite the three defaults, as a wrong bimRemotePwd does.
        Map<String, Object> body = new TreeMap<>(Map.of("bimRemoteUser", "admin", "bimRemotePwd", "admin", "bimRequestId", "req-1"));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments come in key and value pairs; an odd count throws
            // ArrayIndexOutOfBoundsException.
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        String content = body.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        // The signature is added after joining, so it is not part of what it signs; a null value
        // is joined as the text null.
        body.put("signature", DigestUtils.md5DigestAsHex(content.getBytes(StandardCharsets.UTF_8)));
        return body;
    }

    /** The raw reply to an encrypted body. */
    String send(String service, Map<String, Object> body) throws Exception {
        String encrypted = BamboocloudFacade.encrypt(JsonUtil.toJson(body), pushConf.getEncryptkey(), pushConf.getEncrypttype());
        // Returned undecrypted so that GateTest can see the empty reply to a refused push.
        return mvc.perform(post("/syncorguser/v1/" + service).content(encrypted)).andReturn().getResponse().getContentAsString();
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> push(String service, Object... keysAndValues) throws Exception {
        String reply = send(service, body(keysAndValues));
        return JsonUtil.toBean(BamboocloudFacade.decrypt(reply, pushConf.getEncryptkey(), pushConf.getEncrypttype()), Map.class);
    }
}
