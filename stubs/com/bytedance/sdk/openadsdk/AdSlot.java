// Stand-in for the CSJ ad SDK (no ads are served here): an ad request's code id.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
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
            return mSlot;
        }
    }
}
