package com.info;

/**
 * One purchase as the channels see it: the pay point, its price as "N.NN" and the order it goes
 * out under.
 */
public class ThirdPayInfo {

    public String payCode;
    public String price;
    public String produceName;
    public String produceDesc;
    public String orderId;
    public String cpParam;

    @Override
    public String toString() {
        return "ThirdPayInfo{payCode=" + payCode + ", price=" + price + ", produceName=" + produceName
                + ", produceDesc=" + produceDesc + ", orderId=" + orderId + ", cpParam=" + cpParam + "}";
    }
}
