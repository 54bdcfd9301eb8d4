// Stand-in for Alibaba OpenIM (not served): the smiley set (this stand-in has no smiley images).
package com.alibaba.mobileim.fundamental.model;

public class YWIMSmiley {

    public int[] getSmileyResArray() {
        return new int[0];
    }
}
