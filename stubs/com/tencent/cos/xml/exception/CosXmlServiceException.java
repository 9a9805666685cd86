// Replacement for the COS Android SDK.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
