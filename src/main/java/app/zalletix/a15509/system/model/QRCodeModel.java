package app.zalletix.a15509.system.model;

import java.io.Serializable;

/**
 * The QR code and bar code pictures of a code.
 */
public class QRCodeModel implements Serializable {

    private String qrCodeUrl;
    private String barCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }
}
