/*
 * Clickable span for RegisterActivity text that opens WebActivity on a fixed rules page passed
 * under the urlKey extra, and is drawn underlined.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnerio.ui.WebActivity;

class RuleLinkSpan extends ClickableSpan {
   final RegisterActivity activity;

   RuleLinkSpan(RegisterActivity registerActivity) {
      this.activity = registerActivity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(this.activity, WebActivity.class);
      intent.putExtra("urlKey", "http://m.store.example/article/guize/33495.html");
      this.activity.startActivity(intent);
   }

   public void updateDrawState(TextPaint textPaint) {
      super.updateDrawState(textPaint);
      textPaint.setUnderlineText(true);
   }
}
