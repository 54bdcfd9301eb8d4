package app.zalletix.a15509.system.model;

import java.io.Serializable;

public class QRCodeModel implements Serializable {
}
