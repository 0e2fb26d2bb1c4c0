// Stand-in for the Umeng share SDK 4.x SocializeEntity (passed to share listeners).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
