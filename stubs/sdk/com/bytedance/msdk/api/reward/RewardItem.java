// Stand-in for the GroMore ad mediation SDK (not served by any registry): the reward a watched ad earns.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final float amount;

    public RewardItem(float amount) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
