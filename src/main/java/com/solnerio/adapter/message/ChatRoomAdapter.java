/*
 * Backs a list of chat rooms. setRooms ignores a null list. Otherwise updateRooms puts rooms with
 * a last message first, newest first, and rooms with no message after them in their given order.
 * getView binds each row with title, preview text, time and unread badge. On every bind, a draft
 * saved in the local database can replace the preview. A row click goes through a
 * RoomItemClickListener to onRoomClick, which passes the room to the RoomClickListener given to
 * the constructor.
 */
package com.solnerio.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.entity.message.MessageInfo;
import com.solnerio.gen.DatabaseManager;
import com.solnerio.gen.MessageDraftDao;
import com.solnerio.utils.DateUtils;
import com.evtevia.entity.ChatRoom;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Rows in display order; updateRooms clears and refills this list rather than assigning a new
     * one.
     */
    private List<ChatRoom> rooms = new ArrayList<>();
    private final RoomClickListener listener;

    public interface RoomClickListener {
        void onRoomClicked(ChatRoom room);
    }

    public ChatRoomAdapter(Context context, RoomClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list is ignored and the old rows stay on screen; otherwise the rows are reordered and
     * the list view is told to redraw.
     */
    public void setRooms(List<ChatRoom> rooms) {
        if (rooms != null) {
            updateRooms(rooms);
            notifyDataSetChanged();
        }
    }

    /**
     * This method does not notify the view itself, so a caller other than setRooms must call
     * notifyDataSetChanged afterwards. Rooms without a last message are kept out of the sort
     * because the comparison reads roomLastMessage.sentTime on every element.
     */
    public void updateRooms(List<ChatRoom> roomsList) {
        List<ChatRoom> noMessageRooms = new ArrayList<>();
        List<ChatRoom> rooms = new ArrayList<>();
        for (ChatRoom room : roomsList) {
            if (room.roomLastMessage == null) {
                noMessageRooms.add(room);
            } else {
                rooms.add(room);
            }
        }
        // The rooms are copied into an array because the sort reorders an array in place.
        ChatRoom[] roomArray = new ChatRoom[rooms.size()];
        for (int i = 0, size = rooms.size(); i < size; i++) {
            roomArray[i] = rooms.get(i);
        }
        List<ChatRoom> sortedRooms = sortByLastMessageTime(roomArray); // 排列有消息的
        // Rooms with no message go after all rooms that have messages, keeping their input order.
        for (ChatRoom chatRoom : noMessageRooms) {
            sortedRooms.add(chatRoom);
        }
        this.rooms.clear();
        this.rooms.addAll(sortedRooms);
    }

    // 冒泡排序，最新消息在前
    public List<ChatRoom> sortByLastMessageTime(ChatRoom[] roomArray) {
        // Each pass swaps neighbours whose left time is strictly smaller, which moves the oldest
        // remaining room to the end. Equal times never swap, so they keep their input order.
        // Example with times 5, 9, 7: the first pass gives 9, 5, 7 and then 9, 7, 5. Every element
        // must have a non-null roomLastMessage, and the passed array is reordered as well.
        for (int i = 0; i < roomArray.length; i++) {
            for (int j = 0; j < roomArray.length - i - 1; j++) {
                if (roomArray[j].roomLastMessage.sentTime < roomArray[j + 1].roomLastMessage.sentTime) {
                    ChatRoom temp = roomArray[j];
                    roomArray[j] = roomArray[j + 1];
                    roomArray[j + 1] = temp;
                }
            }
        }
        List<ChatRoom> sortedRooms = new ArrayList<>();
        for (ChatRoom chatRoom : roomArray) {
            sortedRooms.add(chatRoom);
        }
        return sortedRooms;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null room skips all binding and returns convertView exactly as passed.
        final ChatRoom room = rooms.get(position);
        if (room != null) {
            RoomViewHolder holder;
            // A new row caches its child views in a RoomViewHolder stored as the view tag, and
            // recycled rows reuse it. So every field below is set on each bind, clearing the
            // previous room's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
                holder = new RoomViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.msg_time);
                holder.content = (TextView) convertView.findViewById(R.id.msg_user_content);
                holder.userName = (TextView) convertView.findViewById(R.id.msg_user_name);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_img);
                holder.unreadCount = (TextView) convertView.findViewById(R.id.tv_unread_count);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }
            // 会话标题
            holder.userName.setText(room.roomName);
            // 会话快照
            String content = room.roomLastMessage != null ? room.roomLastMessage.getAcr() : "欢迎回来";

            // This is one database query per bind: a draft stored for this room id, if there is
            // one, can override the preview text.
            MessageDraftDao messageDraftDao = DatabaseManager.getInstance().getDaoSession().getMessageDraftDao();
            MessageInfo messageInfo = messageDraftDao.queryBuilder().where(MessageDraftDao.Properties.RoomId.eq((Object) room.roomId)).unique();
            if (messageInfo != null) {
                // A draft with an empty name keeps the last-message text or the welcome text.
                if (!TextUtils.isEmpty(messageInfo.name)) {
                    content = "[草稿] " + messageInfo.name;
                }
            }
            // With no last message, the time shown is the current time at the moment of binding.
            if (room.roomLastMessage == null) {
                holder.time.setText(DateUtils.formatRelativeDayTime(System.currentTimeMillis()));
                holder.content.setText(content);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(DateUtils.formatRelativeDayTime(room.roomLastMessage.sentTime));
                holder.content.setText(content);
            }

            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            if (room.roomUnReadMessageCount == 0) {
                holder.unreadCount.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                // Counts above 99 display as 99, so a count of 150 shows 99.
                if (room.roomUnReadMessageCount > 99) {
                    holder.unreadCount.setText("99");
                } else {
                    holder.unreadCount.setText(String.valueOf(room.roomUnReadMessageCount));
                }
            }
            holder.avatar.setImageResource(R.drawable.customer_400);
            // A new listener is made on each bind and captures this row's room, so a recycled view
            // reports the room it currently shows.
            convertView.setOnClickListener(RoomItemClickListener.create(this, room));
        }
        return convertView;
    }

    /**
     * The clicked view is accepted, but only the room is passed on to the listener.
     */
    final void onRoomClick(ChatRoom room, final View view) {
        listener.onRoomClicked(room);
    }

    class RoomViewHolder {
        private TextView time;
        private TextView content;
        private TextView userName;
        private SimpleDraweeView avatar;
        private TextView unreadCount;

    }
}
