// Stand-in for the ironSource Ad Quality SDK (com.ironsource.adqualitysdk.sdk.ISAdQualityConfig): init settings and listener.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    private final ISAdQualityInitListener adQualityInitListener;

    private ISAdQualityConfig(Builder builder) {
        this.adQualityInitListener = builder.adQualityInitListener;
    }

    public ISAdQualityInitListener getAdQualityInitListener() {
        return adQualityInitListener;
    }

    public static class Builder {
        private boolean testMode;
        private ISAdQualityInitListener adQualityInitListener;

        /**
         * The test-mode flag stays in the builder and never reaches the built config, so it
         * changes nothing here, unlike the real SDK's test mode.
         */
        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            this.adQualityInitListener = listener;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
