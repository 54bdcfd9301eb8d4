// Stand-in for Alibaba OpenIM (not served): goods shown for a URL message (the app gives none).
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
