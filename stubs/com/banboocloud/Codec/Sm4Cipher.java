/*
 * Stand-in for the pushing system vendor's codec SDK, which no registry serves: SM4 decryption as
 * BamboocloudFacade does it.
 */
package com.banboocloud.Codec;

public class Sm4Cipher {

    public String decrypt(String text, String key) {
        return BamboocloudFacade.decrypt(text, key, "SM4");
    }
}
