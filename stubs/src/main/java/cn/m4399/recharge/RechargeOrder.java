package cn.m4399.recharge;

/** Stand-in for the 4399 SDK's recharge order that notifyDeliverGoods hands over: amount (je) and goods. */
public class RechargeOrder {

    private final String je;
    private final String goods;

    public RechargeOrder(String je, String goods) {
        this.je = je;
        this.goods = goods;
    }

    public String getJe() {
        return je;
    }

    public String getGoods() {
        return goods;
    }
}
