package com.solnerio.apis;

import java.io.Serializable;

/**
 * Base of the beans parsed from the server's JSON. Serializable, so the beans can be kept in
 * MLLCache and passed in intents.
 */
public class BaseBean implements Serializable {

}
