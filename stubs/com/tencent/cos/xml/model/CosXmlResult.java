// Replacement for the COS Android SDK.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    private final String stored;

    public CosXmlResult(String stored) {
        this.stored = stored;
    }

    public String printResult() {
        return stored;
    }
}
