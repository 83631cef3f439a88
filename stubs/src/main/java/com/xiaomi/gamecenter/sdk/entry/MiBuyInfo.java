package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game center SDK's order: the game's order id and user data, the product
 * code and how many.
 */
public class MiBuyInfo {

    private String cpOrderId;
    private String cpUserInfo;
    private String productCode;
    private int count;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** An order id, a product code and a count above zero. */
    public boolean isGoodOrder() {
        return cpOrderId != null && !cpOrderId.isEmpty() && productCode != null && !productCode.isEmpty()
                && count > 0;
    }

    @Override
    public String toString() {
        return productCode + " x" + count + " order " + cpOrderId + " (" + cpUserInfo + ")";
    }
}
