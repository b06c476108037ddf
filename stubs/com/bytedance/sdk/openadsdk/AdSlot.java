// Stand-in for the CSJ ad SDK (no ads are served here): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
