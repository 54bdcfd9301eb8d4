package com.android.wsldy.model;

import java.io.Serializable;

public class CouponDetailModel implements Serializable {
}
