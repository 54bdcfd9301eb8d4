// Stand-in for the Taobao TAE SDK (not served): the result of a paid trade (none is made here).
package com.taobao.tae.sdk.model;

public class TradeResult {
}
