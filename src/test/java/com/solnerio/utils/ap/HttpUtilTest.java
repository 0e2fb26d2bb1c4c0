/*
 * Checks that HttpUtil.get keeps the query already in the URL and adds the parameters put in the
 * HttpRequestInfo. Backend's record of the /ecsid_maker request must hold both domain and city,
 * and the status must be 200.
 */
package com.solnerio.utils.ap;

import static org.junit.Assert.assertEquals;

import backend.Backend;

import com.solnerio.utils.HttpRequestInfo;

import org.junit.Test;

/** A GET whose parameters are given in the request info, against the back-end stand-in. */
public class HttpUtilTest {

    @Test
    public void getSendsItsParametersInTheQuery() {
        // Starting and resetting here stands in for the @Before used by the other test classes.
        Backend.start();
        Backend.reset();
        HttpRequestInfo request = new HttpRequestInfo("http://www.shop.example/ecsid_maker/?domain=.shop.example");
        request.addParam("city", "上海");
        assertEquals(200, HttpUtil.get(request).getStatus());
        assertEquals(".shop.example", Backend.last("/ecsid_maker").param("domain"));
        assertEquals("上海", Backend.last("/ecsid_maker").param("city"));
    }
}
