/*
 * Fetches a contact's profile from the server, then stores the contact and opens a chat room for
 * it when needed. getChatServiceInfoByServer fills the given MllChatService in place from the
 * string that AsyncHttpClient.sendGet returns, and notifies vCard listeners.
 * initChatServiceInfoAndRoom calls it first, then saves the contact and creates the room through
 * MllChatHelper.
 */
package com.rallelin.core.protocol.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.utils.AsyncHttpClient;
import com.rallelin.core.vo.MllChatService;

public class MllChatRosterHelper {

	/**
	 * Taken once when the helper is constructed.
	 */
	private MllChatManager chatManager = MllChatManager.getInstance();

	/**
	 * 通过用户名获取VCard信息对象
	 * 
	 * @param chatService
	 */
	public void getChatServiceInfoByServer(MllChatService chatService) {
		String url = String.format(
				"http://%s/plugins/fastpath/chatapp?username=%s&md=searchUser",
				chatManager.getSetting().getHost(),
				chatService.getUsername());
		// Only the first entry of chatServices is used. Any exception during parsing is caught and
		// printed, which can leave chatService partly filled.
		String result = AsyncHttpClient.sendGet(url);
		try {
			JSONObject json = JSON.parseObject(result);
			if (json != null) {
				JSONArray chatServices = json.getJSONArray("chatServices");
				if (chatServices != null && chatServices.size() > 0) {
					JSONObject obj = chatServices.getJSONObject(0);
					chatService.setAge(obj.getIntValue("age"));
					chatService.setAvatar(obj.getString("userAvatar"));
					// City joins region, locality and street with no separator, and a missing part
					// becomes empty. For example, region "A", locality null and street "C" gives
					// "AC".
					String region = "";
					if (obj.getString("region") != null)
						region = obj.getString("region");
					String locality = "";
					if (obj.getString("locality") != null)
						locality = obj.getString("locality");
					String street = "";
					if (obj.getString("street") != null)
						street = obj.getString("street");
					chatService.setCity(region + locality + street);
					chatService.setEmail(obj.getString("email"));
					chatService.setExperhanll(obj.getString("experhanll"));
					chatService.setIndiysignature(obj.getString("indiysignature"));
					chatService.setNickname(obj.getString("nickname"));
					chatService.setSex(obj.getString("sex"));
					chatService.setTel(obj.getString("tel"));
					// Listeners hear about the change only when the server returned at least one
					// entry.
					chatManager.notifyAllvCardChanged(chatService);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化联系人与聊天室
	 * 
	 * @param chatService
	 */
	public void initChatServiceInfoAndRoom(MllChatService chatService) {
		// 向服务器请求
		getChatServiceInfoByServer(chatService);
		// Root is set to this client's username and fd to true before the contact is inserted.
		chatService.setRoot(chatManager.getSetting().getUsername());
		chatService.setFd(true);
		int row = chatManager.getDataManager().addRosterByObj(chatService);
		// A room is created only when the insert returned 1 and no room exists yet for this
		// contact and owner pair. A contact whose username equals this client's own never gets a
		// room.
		if (row == 1 && chatManager.getDataManager().getRoomByUsername(chatService.getUsername(),
				chatManager.getSetting().getUsername()) == null) {
			if (chatService.getUsername().equals(chatManager.getSetting().getUsername())) {
				return;
			}
			MllChatHelper chatHelper = new MllChatHelper();
			chatHelper.createChatRoom(chatService);
			chatManager.notifyAllCreateChatRoom(chatHelper.getChatRoom(), null);
		}
	}

}
