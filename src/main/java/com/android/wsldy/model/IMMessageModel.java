package com.android.wsldy.model;

import java.io.Serializable;

public class IMMessageModel implements Serializable {
}
