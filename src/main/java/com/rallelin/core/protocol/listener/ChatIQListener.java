/*
 * Prints every IQ packet and parses its XML with dom4j. It returns early for a vCard-temp element
 * or a jabber:iq:roster query when the subscription is not "both". No branch acts on the packet,
 * so the only effects are the printed line and any stack trace from parsing.
 */
package com.rallelin.core.protocol.listener;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.xml.sax.SAXException;

/**
 * XMPP 指令监听器，在接收到 IQ 指令的时候触发。
 * 
 */
public class ChatIQListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		System.out.println("IQ:" + packet.toXML());
		// The cast assumes only IQ packets reach this listener; any other packet type throws
		// ClassCastException.
		IQ iq = (IQ) packet;
		handlerIQ(iq);
	}

	private void handlerIQ(IQ iq) {
		try {
			SAXReader reader = new SAXReader();
			// 禁止 DOCTYPE，防止外部实体解析
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document;
			document = reader.read(new StringReader(iq.toXML().toString()));
			Element element = document.getRootElement();
			String subscription = element.attributeValue("subscription");
			// The subscription attribute is read from the root element. A missing attribute is
			// null and takes the same path as any value other than "both".
			if (!"both".equals(subscription)) {
				Element vCard = element.element("vCard");
				if (vCard != null) {
					String temp = vCard.getNamespace().getStringValue();
					if (temp != null) {
						if ("vcard-temp".equals(temp)) {
							return;
						}
					}
				}
				Element query = element.element("query");
				if (query != null) {
					String temp = query.getNamespace().getStringValue();
					if (temp != null) {
						if ("jabber:iq:roster".equals(temp)) {
							return;
						}
					}
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

}
