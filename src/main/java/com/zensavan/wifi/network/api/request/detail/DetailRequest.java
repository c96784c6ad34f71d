/*
 * Body of DetailRequestTask; id is boxed, so it can be null.
 */
package com.zensavan.wifi.network.api.request.detail;

/**
 * Asks for the home info panel's content; id is the ad or action tapped (null for the panel itself).
 */
public class DetailRequest {
    public Long id;
}
