package com.rallelin.core.protocol.helper;

import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.vo.MllChatService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

/**
 * 把用户资料保存到服务端的vCard
 */
public class MllChatVCardHelper {

	public static void updateVCardByObject(MllChatService chatService) {
		XMPPConnection connection = MllChatManager.getInstance().getConnection();
		try {
			VCard vCard = new VCard();
			vCard.load(connection);
			if (chatService.getNickname() != null) {
				vCard.setNickName(chatService.getNickname());
			}
			if (chatService.getEmail() != null) {
				vCard.setEmailHome(chatService.getEmail());
			}
			if (chatService.getTel() != null) {
				vCard.setPhoneHome("CELL", chatService.getTel());
			}
			if (chatService.getCity() != null) {
				vCard.setAddressFieldHome("LOCALITY", chatService.getCity());
			}
			if (chatService.getSex() != null) {
				vCard.setField("SEX", chatService.getSex());
			}
			vCard.setField("AGE", String.valueOf(chatService.getAge()));
			if (chatService.getAvatar() != null) {
				vCard.setField("USERAVATAR", chatService.getAvatar());
			}
			if (chatService.getExperhanll() != null) {
				vCard.setField("EXPERHANLL", chatService.getExperhanll());
			}
			if (chatService.getIndiysignature() != null) {
				vCard.setField("INDIYSIGNATURE", chatService.getIndiysignature());
			}
			vCard.save(connection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
