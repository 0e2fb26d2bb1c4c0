// Stand-in for the AMap navigation engine's com.autonavi.tbt.TrafficFacilityInfo (a guidance data
// type; the stand-in never makes one).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
