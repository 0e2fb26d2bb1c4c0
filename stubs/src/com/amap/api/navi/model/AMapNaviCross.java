// Stand-in for the AMap navigation SDK's AMapNaviCross (a guidance data type; the stand-in never makes one).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
