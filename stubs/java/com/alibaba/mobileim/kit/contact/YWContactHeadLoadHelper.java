// Stand-in for Alibaba OpenIM (not served): loads contact avatars into conversation rows (none here).
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
