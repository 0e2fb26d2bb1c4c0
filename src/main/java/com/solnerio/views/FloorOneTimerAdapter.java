/*
 * CountDownTimer that has a FloorOneCountDownTimer update its digits on each tick through
 * tickDown. On finish it sets the hour, minute and second fields to 00.
 */
package com.solnerio.views;

import android.os.CountDownTimer;

class FloorOneTimerAdapter extends CountDownTimer{

		final FloorOneCountDownTimer timer;

		FloorOneTimerAdapter(FloorOneCountDownTimer timer, long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.timer = timer;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timer.tickDown();
		}

		@Override
		public void onFinish() {
			timer.hourDecade.setText("00");
			timer.minuteDecade.setText("00");
			timer.secondDecade.setText("00");
		}
		
	}
