/*
 * Stand-in for the coolpad (yulong) pay SDK's order: the game's order id, the product name and the
 * price in yuan ("N.NN").
 */
package com.yulong.paysdk.beens;

public class PayInfo {

    private String cpOrderId;
    private String name;
    private String price;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** An order id, a name, and a price above zero. */
    public boolean isValid() {
        if (cpOrderId == null || cpOrderId.isEmpty() || name == null || name.isEmpty()) {
            return false;
        }
        try {
            return Double.parseDouble(price) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return cpOrderId + " " + name + " " + price;
    }
}
