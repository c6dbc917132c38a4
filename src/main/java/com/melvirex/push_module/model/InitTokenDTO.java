/*
 * Payload handed to Result that pairs the caller's system token with the vendor SDK token and the
 * uppercased brand. HuaweiPushPlugin also sends it on failure, with the exception text in the
 * sdkToken field.
 */
package com.melvirex.push_module.model;

public class InitTokenDTO {
    private String systemToken;
    private String sdkToken;
    private String brand;

    public InitTokenDTO(String systemToken,String sdkToken, String brand) {
        this.systemToken = systemToken;
        this.sdkToken = sdkToken;
        this.brand = brand;
    }

    public String getSystemToken() {
        return systemToken;
    }

    public void setSystemToken(String systemToken) {
        this.systemToken = systemToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
