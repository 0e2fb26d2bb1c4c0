/*
 * Drives a CuXiaoCountDownTimer's label from a CountDownTimer. On each tick the owner updates its
 * day, hour, minute and second strings through decrementAndStop, and the label is rendered.
 * Finishing forces zero values and renders the label once more.
 */
package com.solnerio.views;

import android.os.CountDownTimer;
import android.text.Html;

import java.text.MessageFormat;

class CuXiaoTimerAdapter extends CountDownTimer{

		final CuXiaoCountDownTimer timer;

		CuXiaoTimerAdapter(CuXiaoCountDownTimer timer, long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.timer = timer;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timer.decrementAndStop();
			if(timer.customText != null){
				// customText is a MessageFormat pattern whose {0} to {3} are day, hour, minute and
				// second. For example, {0}d {1}:{2}:{3} with 1, 05, 09 and 30 gives 1d 05:09:30.
				timer.setText(MessageFormat.format(timer.customText, timer.dayText, timer.hourText, timer.minuteText, timer.secondText));
			}else{
				// The default text goes through Html.fromHtml, so the parts are parsed as HTML.
				timer.setText(Html.fromHtml(timer.dayText+"天" + timer.hourText+"时" +timer.minuteText+"分" +timer.secondText+"秒"+ "后结束" ));
			}
		}

		@Override
		public void onFinish() {
			timer.dayText = "0";
			timer.hourText = "00";
			timer.minuteText = "00";
			timer.secondText = "00";
			if(timer.customText != null){
				timer.setText(MessageFormat.format(timer.customText, timer.dayText, timer.hourText, timer.minuteText, timer.secondText));
			}else{
				timer.setText(Html.fromHtml(timer.dayText+"天" + timer.hourText+"时" +timer.minuteText+"分" +timer.secondText+"秒"+ "后结束" ));
			}
		}
		
	}
