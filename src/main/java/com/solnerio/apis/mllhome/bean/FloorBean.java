/*
 * Mirrors a response with one public list of entries per named slot; each entry carries an image
 * source, description, link and order, all as text.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class FloorBean extends BaseBean {
	public List<FloorEntity> M_sy1f;
	public List<FloorEntity> M_sy2f;
	public List<FloorEntity> M_sy3f;
	public List<FloorEntity> M_sy4f;
	public List<FloorEntity> M_sy5f;
	public List<FloorEntity> M_sy6f;
	public List<FloorEntity> M_sy7f;
	public List<FloorEntity> M_sy8f;
	public List<FloorEntity> M_sy9f;
	public List<FloorEntity> M_sy10f;
	public List<FloorEntity> M_sy11f;
	public List<FloorEntity> khAPP_rsc;
	public List<FloorEntity> khapp_syxgt;
	public List<FloorEntity> khapp_syzrk;

	/**
	 * order is a String, so any ordering by it is textual unless the caller parses it.
	 */
	public static class FloorEntity extends BaseBean {
		public String src;
		public String desc;
		public String url;
		public String order;
	}

}
