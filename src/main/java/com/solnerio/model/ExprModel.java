/*
 * Model-layer type that adds nothing to ExprBean and inherits all of its members.
 */
package com.solnerio.model;

import com.solnerio.apis.mllhome.bean.ExprBean;

public class ExprModel extends ExprBean {
}
