/*
 * Holds one string, null when the reply lacks url.
 */
package com.cyviren.common.http.entity;

/**
 * Reply of getDistributionQrCode: url of the QR image.
 */
public class QREntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
