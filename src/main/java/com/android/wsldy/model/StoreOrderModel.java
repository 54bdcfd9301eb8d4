package com.android.wsldy.model;

import java.io.Serializable;

public class StoreOrderModel implements Serializable {
}
