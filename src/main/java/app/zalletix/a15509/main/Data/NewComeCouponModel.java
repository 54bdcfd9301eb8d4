package app.zalletix.a15509.main.Data;

import java.io.Serializable;

public class NewComeCouponModel implements Serializable {
}
