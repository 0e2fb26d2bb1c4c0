/*
 * Adapts the chat room adapter's click callback to the message list fragment by passing each
 * clicked ChatRoom unchanged to the fragment's onRoomClicked.
 */
package com.solnerio.ui.mllmessage.fragment;

import com.solnerio.adapter.message.ChatRoomAdapter;
import com.evtevia.entity.ChatRoom;

final class RoomClickBridge implements ChatRoomAdapter.RoomClickListener {
    private final MessageListFragment fragment;

    private RoomClickBridge(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain the listener.
     */
    public static ChatRoomAdapter.RoomClickListener create(MessageListFragment fragment) {
        return new RoomClickBridge(fragment);
    }

    @Override
    public void onRoomClicked(ChatRoom chatRoom) {
        fragment.onRoomClicked(chatRoom);
    }
}
