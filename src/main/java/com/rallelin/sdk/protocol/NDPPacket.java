/*
 * A protocol packet with fixed header fields, an options map and a body map. The fields have no
 * setters, so a packet is filled through the nested Builder, and after that only its body can be
 * changed, through getBody.
 */
package com.rallelin.sdk.protocol;

import com.rallelin.sdk.constants.Constants;
import com.rallelin.sdk.constants.OptionsKeyConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议包：一个JSON对象，头部字段加上options与body
 */
public class NDPPacket {

	private String id;

	private String type;

	private String version;

	private String os;

	private String platform;

	private String terminal;

	private String transport;

	private Map<String, Object> options;

	private Map<String, Object> body;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public String getOs() {
		return os;
	}

	public String getPlatform() {
		return platform;
	}

	public String getTerminal() {
		return terminal;
	}

	public String getTransport() {
		return transport;
	}

	/**
	 * Returns the live body map, so callers can read and change the packet's body directly.
	 */
	public Map<String, Object> getBody() {
		return body;
	}

	@Override
	public String toString() {
		// Prints id, type, options and body only; the fixed header fields are left out.
		return "NDPPacket{id=" + id + ", type=" + type + ", options=" + options + ", body=" + body + "}";
	}

	public static class Builder {

		/**
		 * One packet per Builder: build returns this same instance, so setters called after build
		 * change the packet already returned, and a second build returns the same object.
		 */
		private final NDPPacket packet = new NDPPacket();

		/**
		 * Every header field except id and type comes from Constants, and platformIdentity is the
		 * only option; id and type stay null unless they are set.
		 */
		public Builder(String platformIdentity) {
			packet.version = Constants.CURRENT_VERSION;
			packet.os = Constants.OS;
			packet.platform = Constants.PALTFORM;
			packet.terminal = Constants.TERMINAL;
			packet.transport = Constants.TRANSPORT;
			packet.options = new HashMap<String, Object>();
			packet.options.put(OptionsKeyConstants.PLATFORM_IDENTITY_KEY, platformIdentity);
			packet.body = new HashMap<String, Object>();
		}

		public Builder setId(String id) {
			packet.id = id;
			return this;
		}

		public Builder setType(String type) {
			packet.type = type;
			return this;
		}

		/**
		 * Writes into the body map, and a repeated key replaces the earlier value.
		 */
		public Builder addBodyOption(String key, Object value) {
			packet.body.put(key, value);
			return this;
		}

		public NDPPacket build() {
			return packet;
		}
	}
}
