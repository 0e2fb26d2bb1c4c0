/*
 * Implements a press-and-hold voice recording button on top of a pluggable RecordStrategy. Outside
 * code forwards touches to onActionDown, onActionMove and onActionUp. A press readies and starts
 * the recorder, shows a dialog and starts a timer thread. Every 100 ms that thread samples the
 * amplitude and posts messages to a main-thread Handler, which updates the level image or forces a
 * stop at the time limit. Sliding up switches to cancel mode. Release deletes the file or hands
 * its path to the RecordListener. The fields recordState, recodeTime, voiceValue and isCanceled
 * are shared between the timer thread and the UI thread.
 */
package com.solnerio.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;

import java.io.File;

public class RecordButton extends Button
{

    private TextView dialogTextView;
    private Dialog mRecordDialog;
    private Context mContext;

    private Thread mRecordThread;
    private RecordStrategy mAudioRecorder;
    /**
     * Elapsed seconds, increased by 0.1 per timer tick and compared with MIN_RECORD_TIME and
     * MAX_RECORD_TIME on release.
     */
    private float recodeTime = 0.0f;
    private double voiceValue = 0.0;
    /**
     * Set by onActionMove when the finger slides up; while true the timer stops sampling and
     * release deletes the file.
     */
    private boolean isCanceled = false;
    private ImageView dialogImg;
    private ImageView dialogImgCenter;
    private RecordListener listener;
    private static final int RECORD_OFF = 0;
    private static final int RECORD_ON = 1;
    private int recordState = RECORD_OFF;
    private float downY;
    private static final int MIN_RECORD_TIME = 2; // 最短录音时间，单位秒
    private static final int MAX_RECORD_TIME = 60; // 最长录音时间，单位秒
    /**
     * Set true by the timer thread just before it asks the handler to stop at the limit;
     * onActionDown refuses to start while it is set, and onActionUp clears it.
     */
    private boolean timeout = false;

    public RecordButton(Context context)
    {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        setText("按住说话");
    }

    public void setAudioRecord(RecordStrategy record)
    {
        this.mAudioRecorder = record;
    }

    /**回调监听*/
    public interface RecordListener
    {
        void recordEnd(String url);
    }

    public void setRecordListener(RecordListener listener)
    {
        this.listener = listener;
    }

    /**
     * The dialog and its three views are built on the first call and reused after that; flag 1
     * shows the cancel look, and any other value shows the normal microphone look.
     */
    private void showVoiceDialog(int flag)
    {
        setMyTextColor(true);
        if (mRecordDialog == null)
        {
            mRecordDialog = new Dialog(mContext, R.style.chat_voice_dialogstyle);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogImgCenter = (ImageView) mRecordDialog
                    .findViewById(R.id.record_dialog_img_conter);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        dialogImgCenter.setImageResource(R.drawable.message_microphone);
        switch (flag)
        {
        case 1:
            dialogImg.setImageResource(R.drawable.message_cancelsendvoice);
            dialogImgCenter.setVisibility(View.GONE);
            dialogTextView.setBackgroundColor(Color.parseColor("#c13030"));
            dialogTextView.setText("松开手指，取消发送");
            break;
        case 0:
        default:
            dialogImgCenter.setVisibility(View.VISIBLE);
            dialogTextView.getBackground().setAlpha(0);
            dialogTextView.setText("手指上滑，取消发送");
            break;
        }
        mRecordDialog.show();
    }

    private void showWarnToast(String toastText)
    {
        ToastHelper.showToast(mContext, toastText, Gravity.CENTER);
    }

    private void callRecordTimeThread()
    {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    private Runnable recordThread = new Runnable()
    {
        @Override
        public void run()
        {
            // Each run starts counting from zero. The loop exits once recordState leaves RECORD_ON
            // or the limit is passed, so clearing recordState before interrupt lets the thread
            // end.
            recodeTime = 0.0f;
            while (recordState == RECORD_ON)
            {
                try
                {
                    Thread.sleep(100);
                    // About 600 ticks push recodeTime past 60. Message 2 makes the handler run
                    // onActionUp on the main thread, and the loop breaks so no more level updates
                    // are sent.
                    recodeTime += 0.1;
                    if (recodeTime > MAX_RECORD_TIME)
                    {
                        timeout = true;
                        recordHandler.sendEmptyMessage(2);
                        break;
                    } else
                    {
                        timeout = false;
                        if (!isCanceled)
                        {
                            voiceValue = mAudioRecorder.getAmplitude();
                            recordHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created when the view is built, so messages from the timer thread are handled on the looper
     * of the constructing thread, where the dialog views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                setDialogImage();
            } else if (msg.what == 2)
            {
                onActionUp();
            }
        }
    };

    /**
     * Maps the last sampled amplitude to a level image; for example 1500 falls in the 1400 to 1800
     * band and shows level 3. Values on a boundary or in a gap, such as 200 or 3500, match no
     * branch and leave the previous image showing.
     */
    private void setDialogImage()
    {
        if (voiceValue < 200.0)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_1);
        } else if (voiceValue > 200.0 && voiceValue < 1400)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_2);
        } else if (voiceValue > 1400.0 && voiceValue < 1800)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_3);
        } else if (voiceValue > 1800.0 && voiceValue < 3000)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_4);
        } else if (voiceValue > 4000.0 && voiceValue < 6000)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_5);
        } else if (voiceValue > 8000.0 && voiceValue < 10000)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_6);
        } else if (voiceValue > 10000.0)
        {
            dialogImg.setImageResource(R.drawable.chatwindow_voiceprompt_6);
        }
    }

    public void onActionUp(MotionEvent event)
    {
        onActionUp();
    }

    private void onActionUp()
    {
        // Clearing timeout here lets the next press start again after a forced stop at the time
        // limit.
        timeout = false;
        if (recordState == RECORD_ON)
        {
            recordState = RECORD_OFF;
            if (mRecordDialog.isShowing())
            {
                mRecordDialog.dismiss();
            }
            mAudioRecorder.stop();
            mRecordThread.interrupt();

            // Only one outcome applies: a cancelled recording is deleted; one shorter than 2
            // seconds (fewer than about 20 ticks) triggers a warning and is deleted; otherwise a
            // listener, if set, gets the path.
            if (isCanceled)
            {
                mAudioRecorder.deleteOldFile();
            } else if (recodeTime < MIN_RECORD_TIME)
            {
                showWarnToast("录音时间太短");
                mAudioRecorder.deleteOldFile();
            } else if (listener != null)
            {
                String fileis = mAudioRecorder.getFilePath();
                File file = new File(fileis);
                // An empty file is marked for deletion at exit instead of being reported to the
                // listener.
                if (file != null && file.length() == 0)
                {
                    file.deleteOnExit();
                } else
                {
                    listener.recordEnd(mAudioRecorder.getFilePath());
                }
            }
            isCanceled = false;
            setMyTextColor(false);
            setText("按住说话");
        }

    }

    private void setMyTextColor(boolean select)
    {
        ColorStateList colorStateList = select ? getResources()
                .getColorStateList(R.color.gray) : getResources().getColorStateList(
                R.color.black);
        setTextColor(colorStateList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // This override only handles ACTION_CANCEL during a recording: it aborts, deletes the file
        // and warns. All events still go to the Button's own handling.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && recordState == RECORD_ON)
        {
            timeout = false;
            recordState = RECORD_OFF;
            if (mRecordDialog.isShowing())
            {
                mRecordDialog.dismiss();
            }
            mAudioRecorder.stop();
            mRecordThread.interrupt();
            mAudioRecorder.deleteOldFile();
            isCanceled = false;
            setMyTextColor(false);
            setText("按住说话");
            showWarnToast("录音失败");
        }
        return super.onTouchEvent(event);
    }

    public void onActionDown(MotionEvent event)
    {
        // Nothing starts while already recording or while a forced stop is pending; a missing
        // recorder or a ready() that throws leaves the state unchanged.
        if (recordState != RECORD_ON && !timeout)
        {
            if (mAudioRecorder != null)
            {
                try
                {
                    mAudioRecorder.ready();
                } catch (Exception es)
                {
                    showWarnToast("没有开启应用录音权限，请在“设置”中进行开启。");
                    return;
                }
            } else
            {
                return;
            }
            showVoiceDialog(RECORD_OFF);

            downY = event.getY();
            // recordState must be RECORD_ON before the timer thread starts, or its loop condition
            // fails at once and it exits without timing anything.
            recordState = RECORD_ON;
            mAudioRecorder.start();
            callRecordTimeThread();
        }
    }

    public void onActionMove(MotionEvent event)
    {
        float moveY = event.getY();

        // Distances are measured upward from the press point: with downY 300, moving to 240 (60
        // up) enters cancel mode, and moving back to 290 (10 up) leaves it. Between 20 and 50
        // pixels the current mode is kept.
        if (downY - moveY > 50 && recordState == RECORD_ON)
        {
            isCanceled = true;
            showVoiceDialog(1);
        }
        if (downY - moveY < 20 && recordState == RECORD_ON)
        {
            isCanceled = false;
            showVoiceDialog(0);
        }
    }

}
