/*
 * Body that TrustEnvelope sends to /user/trust. Every field is a nullable reference, so a field
 * left unset stays null in the request.
 */
package com.zensavan.wifi.core.net.model.user;

/**
 * A trust (certification) request: name, type (1 identity card, 2 business licence), the two numbers
 * of the form and the uploaded photo's name.
 */
public class TrustRequest {
    public String photo;
    public Integer userId;
    public String name;
    public Integer type;
    public String contact;
    public String description;
}
