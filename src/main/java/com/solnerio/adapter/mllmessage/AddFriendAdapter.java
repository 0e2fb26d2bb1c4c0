/*
 * Lists chat contacts that can be added as friends; each row shows a decoded avatar, a display
 * name, and a phone number or username. The hosting Activity must implement
 * OnAddFriendClickListener, which receives the contact when the add icon is tapped. Tapping the
 * row itself opens ChatUserInfoActivity with that contact.
 */
package com.solnerio.adapter.mllmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.ui.mllmessage.ChatUserInfoActivity;
import com.solnerio.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AddFriendAdapter extends BaseAdapter {
	List<MllChatService> chatServices = new ArrayList<MllChatService>();
	private Context mContext;
	private OnAddFriendClickListener onAddFriendClickListener;
	
	public AddFriendAdapter(List<MllChatService> chatServices, Context context, Activity activity) {
		this.mContext = context;
		// The list is kept by reference; update either replaces the reference or clears the list
		// in place.
		this.chatServices = chatServices;
		// The cast throws ClassCastException unless the activity implements
		// OnAddFriendClickListener.
		onAddFriendClickListener = (OnAddFriendClickListener) activity;
	}
	
	@Override
	public int getCount() {
		return chatServices.size();
	}
	
	public void update(List<MllChatService> chatservice){
		// Null clears the current list in place, which also empties the caller's list if the
		// constructor's list is still held.
		if(chatservice != null){
			this.chatServices = chatservice;
			notifyDataSetChanged();
		}else{
			chatServices.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return chatServices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final MllChatService service = chatServices.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_friend, null);
			holder = new ViewHolder();
			holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
			holder.tv_friend_name = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.tv_friend_phone = (TextView) convertView.findViewById(R.id.tv_friend_phone);
			holder.iv_add_friend = (ImageView) convertView.findViewById(R.id.iv_add_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//名字处理
		if(service.getNickname() != null && !"".equals(service.getNickname().trim())){
			holder.tv_friend_name.setText(service.getNickname());
		}else{
			holder.tv_friend_name.setText(service.getUsername());
		}
		
		// Names longer than eight characters are cut to eight plus an ellipsis; a ten-character
		// name shows its first eight characters followed by "...".
		if(holder.tv_friend_name.getText().length() > 8){
			holder.tv_friend_name.setText(holder.tv_friend_name.getText().subSequence(0, 8) +"...");
		}
		//电话处理
		holder.tv_friend_phone.setText(TextUtils.isEmpty(service.getTel())?service.getUsername():service.getTel());

		holder.iv_add_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onAddFriendClickListener !=null){
					onAddFriendClickListener.onAddFriendClick(service);
				}
			}
		});
		
		//头像处理
		try{
			// Any exception thrown while decoding or setting the avatar shows the fallback
			// drawable instead.
			holder.civ_head.setImageBitmap(IOUtils.base64ToBitmap(service.getAvatar()));
		}catch(Exception e){
			holder.civ_head.setImageResource(R.drawable.test);
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChatUserInfoActivity.class);
				// NEW_TASK is required when the context is not an Activity. EXCLUDE_FROM_RECENTS
				// keeps the opened screen out of the recent-tasks list.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.putExtra("chatService", service);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView civ_head;
		TextView tv_friend_name, tv_friend_phone;
		ImageView iv_add_friend;
	}

	public interface OnAddFriendClickListener {
		void onAddFriendClick(MllChatService service);
	}
}
