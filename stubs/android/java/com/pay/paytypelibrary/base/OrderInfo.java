// Stand-in for com.pay.paytypelibrary.base.OrderInfo (Sand pay cashier SDK, a vendor AAR not available here); not
// the library itself. Here: the cashier's order answer (WeChat mini-program pay data); the stand-in cashier never
// makes one.
package com.pay.paytypelibrary.base;

public class OrderInfo {

    private String productCode;
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String tokenId;
    private String miniProgramType;

    public String getProductCode() {
        return productCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
