package com.nearme.game.sdk.common.model.biz;

/**
 * Stand-in for the oppo game center SDK's order: order id, the game's own parameter and the
 * amount, then product name, description and the game server's callback address.
 */
public class PayInfo {

    private final String order;
    private final String attach;
    private final int amount;
    private String productName;
    private String productDesc;
    private String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getOrder() {
        return order;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String toString() {
        return order + " " + amount + " " + productName + " (" + productDesc + ") attach=" + attach
                + " notify=" + callbackUrl;
    }
}
