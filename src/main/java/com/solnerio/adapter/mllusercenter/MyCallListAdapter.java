/*
 * Shows call entries in a RecyclerView, newest first, and hands each tap on an entry's icon to a
 * CallItemListener instead of dialing itself. setCalls replaces and sorts the list, while addCall
 * puts one entry at the top. Rows come from the call_list_item layout, with their fields bound by
 * ButterKnife. Dates are numeric strings, parsed as longs both for sorting and for display.
 */
package com.solnerio.adapter.mllusercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.contentprovider.mllusercenter.module.CallBean;
import com.solnerio.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MyCallListAdapter extends RecyclerView.Adapter{
    public interface CallItemListener{
        void onCallRequested(CallBean call);
    }

    private final Context context;
    private final LayoutInflater inflater ;
    /**
     * Never null after construction; setCalls clears and refills this same list rather than
     * replacing it.
     */
    private List<CallBean> calls;
    private MyCallListAdapter.CallItemListener listener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyCallListAdapter.CallViewHolder holder =  (MyCallListAdapter.CallViewHolder) viewHolder;
        bindCallViewHolder(holder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCallViewHolder(viewGroup,i);
    }

    @Inject
    public MyCallListAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        calls = new ArrayList<CallBean>();
    }
    @Override
    public int getItemCount() {
        return calls != null ? calls.size() : 0;
    }

    public MyCallListAdapter.CallViewHolder createCallViewHolder(ViewGroup parent,int viewType){
        View view = inflater.inflate(R.layout.call_list_item,parent,false);
        MyCallListAdapter.CallViewHolder callViewHolder = new MyCallListAdapter.CallViewHolder(view);
        return callViewHolder;
    }

    public void bindCallViewHolder(MyCallListAdapter.CallViewHolder holdercall,int position){
        final CallBean call = calls.get(position);
        holdercall.user_img.setImageResource(R.drawable.customer_400);
        holdercall.msg_user_name.setText(call.name);
        // A date that does not parse as a long throws NumberFormatException here while binding.
        holdercall.msg_user_content.setText(DateUtils.formatRelativeDayTimeWeek(Long.parseLong(call.date)));
        holdercall.msg_time.setOnClickListener(v -> dial(call,v));
    }

    /**
     * setListener must have been called before the first tap, or this throws NullPointerException.
     */
    private void dial(CallBean call, View view) {
        listener.onCallRequested(call);
    }

    /**
     * Inserts at index 0 without sorting, which keeps newest-first order only when the new call is
     * the latest; the whole list is then redrawn.
     */
    public void addCall(CallBean call){
        calls.add(0,call);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rejects null with IllegalArgumentException before clearing, so a bad call leaves the current
     * list intact; duplicates in newCalls are kept.
     */
    public void setCalls(Collection<CallBean> newCalls){
        checkCalls(newCalls);
        calls.clear();
        for (CallBean call : newCalls){
            calls.add(call);
        }
        sortCalls();
        notifyDataSetChanged();
    }

    private void sortCalls(){
        Collections.sort(calls,MyCallListAdapter::compareByDate);
    }
    // 按时间倒序排列
    static int compareByDate(CallBean lhs,CallBean rhs){
        // Descending by date: lhs 1000 against rhs 2000 gives Long.compare(2000, 1000) = 1, which
        // places the 2000 entry first.
        return Long.compare(Long.parseLong(rhs.date),Long.parseLong(lhs.date));
    }
    public void setListener(MyCallListAdapter.CallItemListener listener){
        this.listener = listener;
    }


    static class CallViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.call_user_img)
        SimpleDraweeView user_img;
        @Bind(R.id.call_msg_user_name)
        TextView msg_user_name;
        @Bind(R.id.call_msg_user_content)
        TextView msg_user_content;
        @Bind(R.id.call_msg_time)
        ImageView msg_time;

        public CallViewHolder(View view){
            super(view);
            // Fills the @Bind fields from view through the matching ViewBinder, so those ids must
            // exist in call_list_item.
            ButterKnife.bind(this, view);
        }

    }
    private void checkCalls(Collection<CallBean> calls) {
        if (calls == null) {
            throw new IllegalArgumentException("The list cannot be null");
        }
    }


}
