package com.duoku.platform.single.item;

/**
 * Stand-in for the Baidu (Duoku) single-game SDK's GamePropsInfo: the prop being bought (id,
 * price in yuan as "N.NN", title, the game's own data) and its third-pay tag.
 */
public class GamePropsInfo {

    private final String propsId;
    private final String price;
    private final String title;
    private final String userData;
    private String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    /** For DKPlatform: a prop id, a title and a price above zero. */
    public boolean isGoodOrder() {
        if (propsId == null || propsId.isEmpty() || title == null || title.isEmpty() || price == null) {
            return false;
        }
        try {
            return Double.parseDouble(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return propsId + " " + price + " " + title + " (" + thirdPay + ", " + userData + ")";
    }
}
