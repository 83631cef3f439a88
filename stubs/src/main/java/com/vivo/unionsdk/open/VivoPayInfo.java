package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's pay order: the seven strings that InitialPayTask builds it from
 * (product name, description, amount in yuan, the order server's signature, app id, vivo's order
 * number, user id), kept for VivoUnionSDK's check.
 */
public class VivoPayInfo {

    final String productName;
    final String productDesc;
    final String productPrice;
    final String vivoSignature;
    final String appId;
    final String transNo;
    final String uid;

    public VivoPayInfo(String productName, String productDesc, String productPrice, String vivoSignature,
            String appId, String transNo, String uid) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.productPrice = productPrice;
        this.vivoSignature = vivoSignature;
        this.appId = appId;
        this.transNo = transNo;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return productName + " " + productPrice + " appId=" + appId + " transNo=" + transNo;
    }
}
