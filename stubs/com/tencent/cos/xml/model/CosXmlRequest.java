// Replacement for the COS Android SDK.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
