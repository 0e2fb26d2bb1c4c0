/*
 * A click listener bound to one chat room row: it holds the adapter and that row's room, and on
 * click it calls the adapter's onRoomClick with the room and the clicked view.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.evtevia.entity.ChatRoom;

final class RoomItemClickListener implements View.OnClickListener {
    private final ChatRoomAdapter adapter;
    private final ChatRoom room;

    private RoomItemClickListener(ChatRoomAdapter adapter, ChatRoom room) {
        this.adapter = adapter;
        this.room = room;
    }

    public static View.OnClickListener create(ChatRoomAdapter adapter, ChatRoom room) {
        return new RoomItemClickListener(adapter, room);
    }

    @Override
    public void onClick(View v) {
        adapter.onRoomClick(room, v);
    }

}
