/*
 * Tests the checks around pushes: the field lists of the schema service, the Basic-auth binding
 * endpoint, and the silent refusal of pushes whose signature or account fails. Each request goes
 * through MockMvc using PushTestSupport, so pushes are signed and encrypted as a sender would send
 * them. The binding credentials carry the password encrypted with SM4, not as plain text.
 */
package com.branovik.syncorguser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.banboocloud.Codec.BamboocloudFacade;
import com.branovik.uc.manager.OrgManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class GateTest extends PushTestSupport {
    @Resource
    OrgManager orgManager;

    /**
     * Builds an HTTP Basic header value as Base64 of the UTF-8 text; for example, admin:x becomes
     * Basic YWRtaW46eA==.
     */
    static String basic(String userAndPassword) {
        return "Basic " + Base64.getEncoder().encodeToString(userAndPassword.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encrypts the password with SM4 under the fixed key text, the form that the binding check
     * expects after the colon.
     */
    static String sm4(String password) {
        return BamboocloudFacade.encrypt(password, "YOUR_SM4_KEY", "SM4");
    }

    @Test
    void schemaServiceListsTheSubscribedFields() throws Exception {
        Map<String, Object> reply = push("SchemaService");
        assertEquals("req-1", reply.get("bimRequestId"));
        List<?> account = (List<?>) reply.get("account");
        assertEquals(8, account.size());
        // Each field arrives as a four-key map; entry 0 is the required useraccount and entry 6 is
        // the optional email.
        assertEquals(Map.of("type", "String", "name", "useraccount", "required", true, "multivalued", false), account.get(0));
        assertEquals(Map.of("type", "String", "name", "email", "required", false, "multivalued", false), account.get(6));
        assertEquals(7, ((List<?>) reply.get("organization")).size());
    }

    @Test
    void bindingAcceptsTheAccount() throws Exception {
        mvc.perform(get("/syncorguser/v1/binding").header("Authorization", basic("admin:" + sm4("admin"))))
                .andExpect(status().isOk()).andExpect(content().string("true\n"));
    }

    @Test
    void gateAnswersNothingToABadSignatureOrAccount() throws Exception {
        Map<String, Object> tampered = body("orgcode", "G-1", "orgname", "Gate");
        // Changing a field after body has signed it leaves the signature stale, so the reply is
        // empty and no org is created.
        tampered.put("orgname", "Changed");
        assertEquals("", send("OrgCreateService", tampered));
        assertEquals("", send("OrgCreateService", body("orgcode", "G-1", "orgname", "Gate", "bimRemotePwd", "wrong")));
        assertNull(orgManager.getByCode("G-1"));
    }

    @Test
    void serviceExceptionAnswers500WithItsMessage() throws Exception {
        // A refusal still echoes the request id it was given.
        Map<String, Object> reply = push("OrgUpdateService", "bimOrgId", "missing", "bimRequestId", "req-9");
        assertEquals(Map.of("resultCode", 500, "message", "该组织机构不存在", "bimRequestId", "req-9"), reply);
    }

    @Test
    void bindingRefusesMissingWrongOrMalformedCredentials() throws Exception {
        // A request with no Authorization header gets 401 with a Basic challenge.
        mvc.perform(get("/syncorguser/v1/binding"))
                .andExpect(status().isUnauthorized()).andExpect(header().string("WWW-authenticate", "Basic Realm=\"test\""));
        // The second case lacks the colon between user and password, so the header cannot be
        // split.
        for (String credentials : new String[] { "admin:" + sm4("wrong"), "admin" + sm4("admin") }) {
            mvc.perform(get("/syncorguser/v1/binding").header("Authorization", basic(credentials)))
                    .andExpect(status().isUnauthorized());
        }
    }
}
