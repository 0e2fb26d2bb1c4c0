/*
 * Keeps a static, process-wide registry of live activities in the order they were added, plus two
 * configurable lists of class names that limit duplicate screens. Activities register through
 * addActivity2Task and unregister through destoryActivity4Task. finishOtherActity,
 * finishActivityByName and removeAllActivity4Task call finish on matching entries and drop them
 * from the registry. Both class-name lists start empty, so finishOtherActity closes nothing until
 * at least one of them is set.
 */
package com.solnerio.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.solnerio.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityTaskManager {

    /**
     * Holds fully qualified class names, matched against getClass().getName(); a class listed here
     * keeps one instance when finishOtherActity runs.
     */
    private static ArrayList<String>  singelList = new ArrayList<String>();//单例的Activity
    private static ArrayList<String>  twicelList = new ArrayList<String>();  //相同的Activity可以存在2次
    private static List<Activity> mList = new LinkedList<Activity>();      //用于保存 当前任务栈中的Activity
    /**
     * A null or empty list is ignored, so the previous names stay in force; this setter cannot
     * clear the list. setTwicelList follows the same rule.
     */
    public static void setSingelList(ArrayList<String> sList) {
        if (null!=sList&&sList.size()>0){
            singelList.clear();
            singelList.addAll(sList);
        }
    }
    public static void setTwicelList(ArrayList<String> tList) {
       if (null!=tList&&tList.size()>0){
           twicelList.clear();
           twicelList.addAll(tList);
       }

    }

    /**
     * No duplicate check is made, so registering the same instance twice leaves two entries.
     */
    public static final void addActivity2Task(Activity activity) {
        mList.add(activity);
        LogUtils.e("addActivity2Task",activity.getClass().getName());
    }

    public static final void destoryActivity4Task(Activity activity) {
        // Removes the activity wherever it is registered, not only when it is the last entry.
        if (mList.size() > 0 && mList.contains(activity)){
            LogUtils.e("destoryActivity4Task",activity.getClass().getName());
            mList.remove(activity);
        }
    }
    /**
     * 关闭制定类名的Activity   不需要启用新的Activity
     * @param activity
     */
    public static final void finishOtherActity(Activity activity){
        // Walks the registry in insertion order and finishes the first entry of the same class,
        // which may be the passed activity itself if it is registered.
        for (Activity mactivity : mList) {
            if (null != mactivity && TextUtils.equals(activity.getClass().getName(), mactivity.getClass().getName())) {
                if (singelList.contains(activity.getClass().getName())){//单例的时候立即执行
                    LogUtils.e(activity.getClass().getName(), "finish");
                    mactivity.finish();
                    // Removing during the for-each is only possible because the break follows
                    // immediately; continuing the loop would hit a
                    // ConcurrentModificationException.
                    mList.remove(mactivity);//关闭一个后退出循环
                    break;
                }
            }
        }
        ArrayList<Activity> finishActivityList=new ArrayList<Activity>();
        // For a class on the twice list, every registered instance of that class is collected in
        // registry order.
        if (twicelList.contains(activity.getClass().getName())){
            for (Activity mactivity : mList) {
                if (null != mactivity&& twicelList.contains(mactivity.getClass().getName())) {
                    if (TextUtils.equals(activity.getClass().getName(), mactivity.getClass().getName())){
                        finishActivityList.add(mactivity);
                    }
                }
            }
        }
        if (finishActivityList.size()>1){
            // The last collected entry is the most recently added one and survives. Example:
            // instances A1, A2, A3 registered in that order, so A1 and A2 are finished and A3
            // stays.
            finishActivityList.remove(finishActivityList.size()-1);  //不删除最后保存的一个
            for (Activity mactivity : finishActivityList) {
                LogUtils.e("GooddescriptionActivity","finish");
                mactivity.finish();
                mList.remove(mactivity);
            }
        }
        finishActivityList.clear();
    }

    /**
     * 关闭制定类名的Activity
     * @param className
     */
    public static final void finishActivityByName(String className){

        // A null or empty name is a no-op. Every matching entry is finished, not just the first.
        if (!TextUtils.isEmpty(className)){
            Iterator<Activity> iterator = mList.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (null != activity&&TextUtils.equals(className,activity.getClass().getName())) {
                      activity.finish();
                    // The iterator's remove is used so the list can shrink during the walk.
                    iterator.remove();//关闭后从任务栈中移除
                }
            }
        }
    }

    /**
     * Finishes every non-null entry and then empties the registry in one step, so nothing is
     * removed mid-loop.
     */
    public static final void removeAllActivity4Task() {
        for (Activity activity : mList) {
            if (activity != null) {
                activity.finish();
            }
        }
        mList.clear();
    }
}
