// Stand-in for Alibaba OpenIM (not served): loads contact avatars into conversation rows (the app loads its own).
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
