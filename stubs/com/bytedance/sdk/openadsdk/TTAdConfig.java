/* Stand-in for Pangle's SDK settings (not served). */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    /**
     * Setters here discard their arguments; Pangle's builder keeps them in the config.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
