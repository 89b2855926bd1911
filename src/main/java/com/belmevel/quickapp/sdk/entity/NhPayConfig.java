/*
 * Describes one VIP plan: price, pay type, which pay app is excluded, display texts and a
 * back-intercept title and price. Every field except select has a getter only.
 */
package com.belmevel.quickapp.sdk.entity;

/**
 * One VIP plan. Amounts are in fen.
 */
public class NhPayConfig {
    private String id;
    /**
     * This is an int in fen, so 990 means 9.90 in yuan.
     */
    private int amountText;
    /**
     * 2 = trial / signing plan, paid through the host's callback.
     */
    private int payType;
    /**
     * 1 = no Alipay, 2 = no WeChat.
     */
    private int platform;
    /**
     * This is the only field with a setter, so it can mark which plan is picked.
     */
    private boolean select;
    private boolean backIntercept;
    private String backInterceptTitle;
    /**
     * Integer fen as text.
     */
    private String backInterceptPrice;
    private String bottomText;
    private String discountText;
    private String headText;
    private String aboveText;
    private String lowerText;
    /**
     * Seconds.
     */
    private long trialDuration;

    public String getId() {
        return id;
    }

    public int getAmountText() {
        return amountText;
    }

    public int getPayType() {
        return payType;
    }

    public int getPlatform() {
        return platform;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isBackIntercept() {
        return backIntercept;
    }

    public String getBackInterceptTitle() {
        return backInterceptTitle;
    }

    /**
     * The value comes back as text; parsed as an integer of fen, "1990" gives 19.90.
     */
    public String getBackInterceptPrice() {
        return backInterceptPrice;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getHeadText() {
        return headText;
    }

    public String getAboveText() {
        return aboveText;
    }

    public String getLowerText() {
        return lowerText;
    }

    /**
     * The value is in seconds, so 86400 is one day; multiply by 1000 before comparing with
     * millisecond clocks.
     */
    public long getTrialDuration() {
        return trialDuration;
    }
}
