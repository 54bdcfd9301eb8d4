package com.android.wsldy.model;

import java.io.Serializable;

public class RouteSearchInfo implements Serializable {
}
