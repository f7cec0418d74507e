// Stand-in for an outside SDK's error event that app.error.ErrorParams reads; the SDK is not served.
package com.digitalturbine.ignite.authenticator.events;

public class c_2 {
    private final String code;

    public c_2(String code) {
        this.code = code;
    }

    public String e() {
        return code;
    }
}
