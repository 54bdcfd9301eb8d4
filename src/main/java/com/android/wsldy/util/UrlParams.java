/*
 * Parses the query string of a url into a map of names to values, and returns null when there is
 * no query.
 */
package com.android.wsldy.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParams {
	public static Map<String, String> parseUrlParams(String url){
		if(!TextUtils.isEmpty(url) && url.indexOf("?") != -1){
			String[] split = url.split("[?]");
			if(split.length < 2){
				return null;
			}
			String params = split[1];
			if(TextUtils.isEmpty(params)){
				return null;
			}
			String[] paramArry = params.split("[&]");
			if(paramArry.length > 0){
				Map<String, String> paramsMap = new HashMap<String, String>(); 
				for (String param : paramArry) {
					// Limit 2 keeps any later '=' in the value, so "a=b=c" maps a to "b=c" and
					// "flag" maps to "". A repeated name keeps its last value.
					split = param.split("=", 2);
					paramsMap.put(split[0], split.length > 1 ? split[1] : "");
				}
				return paramsMap;
			}
		}
		return null;
	}
}
