// Stand-in for the AMap navigation SDK's NaviInfo (a guidance data type; the stand-in never makes one).
package com.amap.api.navi.model;

public class NaviInfo {
}
