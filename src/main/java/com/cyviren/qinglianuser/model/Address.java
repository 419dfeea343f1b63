/*
 * Mutable address holder whose four getters return an empty string in place of null, so callers
 * can display or concatenate fields without null checks. The setters store values as given, null
 * included.
 */
package com.cyviren.qinglianuser.model;

public class Address {

    private String line1;
    private String line2;
    private String city;
    private String postalCode;

    public String getLine1() {
        return line1 != null ? line1 : "";
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2 != null ? line2 : "";
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode != null ? postalCode : "";
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
