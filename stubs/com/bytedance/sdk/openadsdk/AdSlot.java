/* Stand-in for the ad service SDK (com.bytedance.sdk.openadsdk), which is not rebuilt: a load answers with one plain placeholder express ad view so the app's own ad code (render, show, dislike) runs. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float widthDp;
    float heightDp;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.widthDp = widthDp;
            slot.heightDp = heightDp;
            return this;
        }
        public AdSlot build() { return slot; }
    }
}
