// Stand-in for the Umeng update SDK's UpdateResponse (a newer version's details; never made here).
package com.umeng.update;

public class UpdateResponse {
}
