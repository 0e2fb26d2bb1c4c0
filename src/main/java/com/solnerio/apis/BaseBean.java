package com.solnerio.apis;

import java.io.Serializable;

/**
 * Base of the JSON beans; Serializable so that MLLCache can store them.
 */
public class BaseBean implements Serializable {
}
