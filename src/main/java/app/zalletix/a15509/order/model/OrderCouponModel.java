package app.zalletix.a15509.order.model;

import java.io.Serializable;

public class OrderCouponModel implements Serializable {
}
