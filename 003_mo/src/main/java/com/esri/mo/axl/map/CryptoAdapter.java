/*
 * Subclass of Crypto that holds an SdeWorkspaceElement and re-declares Crypto's URL encode/decode
 * and Encrypt/Decrypt methods as public, each delegating unchanged to the superclass.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.io.Crypto;

class CryptoAdapter extends Crypto {

    private CryptoAdapter(SdeWorkspaceElement element) {
        workspaceElement = element;
    }

    /**
     * Only constructor usable outside the class; the marker argument is ignored and the element
     * goes to the private constructor.
     */
    CryptoAdapter(SdeWorkspaceElement element, ConstructorMarker marker) {
        this(element);
    }

    public String urlDecode(String str) {
        return super.urlDecode(str);
    }

    public String Decrypt(String str, int num) {
        return super.Decrypt(str, num);
    }

    public String urlEncode(String str) {
        return super.urlEncode(str);
    }

    public String Encrypt(String str, int num) {
        return super.Encrypt(str, num);
    }

    private final SdeWorkspaceElement workspaceElement;
}
