// Replacement for the COS Android SDK.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public static class Builder {
        /**
         * Ignores the region, unlike the COS SDK builder, which keeps it.
         */
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
