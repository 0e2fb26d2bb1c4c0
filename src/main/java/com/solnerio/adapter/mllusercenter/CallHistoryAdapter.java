/*
 * Backs an AdapterView list of calls kept newest first. Tapping an entry's icon saves a CallRecord
 * and places a phone call, and later a fresh copy of that call is added through CallHandler.
 * updateCalls merges or replaces the data and re-sorts it by the numeric date string. getView
 * reuses rows through a holder kept in the row tag. Every date must parse as a long.
 */
package com.solnerio.adapter.mllusercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.module.CallBean;
import com.solnerio.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CallHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Package-visible because CallHandler reads it.
     */
    List<CallBean> calls =  new ArrayList<>();
    /**
     * Built together with the adapter, so the adapter must be created on a thread that has a
     * Looper, since the no-argument Handler constructor binds to that thread and throws otherwise.
     */
    private Handler handler = new CallHandler(CallHistoryAdapter.this);

    @Inject
    public CallHistoryAdapter(Context context){
        this.context = context;
    }

    /**
     * With refresh true the list is replaced; otherwise the new calls are appended. A null or
     * empty argument adds nothing, but the view is still notified, so updateCalls(null, true) just
     * clears the list.
     */
    public void updateCalls(List<CallBean> calls, boolean refresh) {
        if (refresh){
            this.calls.clear();
        }

        if (null == calls || calls.isEmpty()){

        }else {
            this.calls.addAll(calls);
            sortCalls();
        }

        notifyDataSetChanged();

    }
    private void sortCalls(){
        Collections.sort(calls, CallHistoryAdapter::compareByDate);
    }
    // 按时间倒序排列
    static int compareByDate(CallBean lhs,CallBean rhs){
        // Swapping the arguments gives newest first: lhs date 1000 and rhs 2000 give
        // Long.compare(2000, 1000) = 1, so the 2000 entry sorts ahead.
        return Long.compare(Long.parseLong(rhs.date),Long.parseLong(lhs.date));
    }
    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return calls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addCall(CallBean call){
        calls.add(call);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallItemViewHolder holder;
        // Rows are inflated once and their views cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.call_list_item,parent,false);
            holder = new CallItemViewHolder();
            holder.time = (ImageView) convertView.findViewById(R.id.call_msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.call_msg_user_content);
            holder.name = (TextView) convertView.findViewById(R.id.call_msg_user_name);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.call_user_img);
            convertView.setTag(holder);
        }else {
            holder = (CallItemViewHolder) convertView.getTag();
        }

        final CallBean call = calls.get(position);
        holder.avatar.setImageResource(R.drawable.customer_400);
        holder.name.setText(call.name);
        holder.content.setText(DateUtils.formatRelativeDayTimeWeek(Long.parseLong(call.date)));
        // The listener is reset on every bind, so a recycled row dials the call now at this
        // position.
        holder.time.setOnClickListener(v -> dial(call,v));
        return convertView;
    }

    /**
     * Saves a CallRecord stamped with the current time, starts a direct call to getDialTarget's
     * value, and then schedules the list update. NEW_TASK lets startActivity work from a
     * non-Activity context.
     */
    private void dial(CallBean call, View v) {
        CallRecord callRecord = new CallRecord();
        callRecord.setAvatar(call.image);
        callRecord.setDate("" + System.currentTimeMillis());
        callRecord.setNickName(call.name);
        callRecord.setPhone(call.phon);
        callRecord.setUserName("家居商城客服");
        LocalDataStore.getInstance().saveCallRecord(callRecord);
        Intent intent1 = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + getDialTarget(call)));
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent1);
        recordCall(call);

    }

    // 延迟2秒后把本次通话加入列表
    private void recordCall(CallBean call){
        // The copy gets the current time so it sorts to the top, and CallHandler applies it on the
        // handler's thread.
        CallBean temp = new CallBean();
        temp.image = call.image;
        temp.name = call.name;
        temp.phon = call.phon;
        temp.avatar = call.avatar;
        temp.date = "" + System.currentTimeMillis();
        Message message = new Message();
        message.obj = temp;
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * Falls back from phon to name, and to an empty string when both are null, which gives a bare
     * tel: URI.
     */
    private String getDialTarget(CallBean call) {

        if (call.phon != null) {
            return call.phon;
        } else if (call.name != null) {
            return call.name;
        } else {
            return "";
        }
    }

    class CallItemViewHolder {
        private TextView content;
        private TextView name;
        private ImageView time;
        private SimpleDraweeView avatar;
    }
}
