/*
 * A full-width popup with four share targets and a transparent area. Tapping the transparent area
 * dismisses it; tapping a target starts a ShareTask with that view's id, and the task reports back
 * through the MyFragment that owns the popup.
 */
package com.valreria.linju.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valreria.linju.R;

class SharePopupWindow extends PopupWindow implements View.OnClickListener {
  Context context;
  final MyFragment owner;

  public SharePopupWindow(MyFragment myFragment, Context context) {
      super(context);
      owner = myFragment;
      this.context = context;
      initViews();
  }

  private void initViews() {
      View view = View.inflate(context, R.layout.popup_share, null);
      view.findViewById(R.id.share_weixin).setOnClickListener(this);
      view.findViewById(R.id.share_pengyouquan).setOnClickListener(this);
      view.findViewById(R.id.share_qq).setOnClickListener(this);
      view.findViewById(R.id.share_qqspace).setOnClickListener(this);
      view.findViewById(R.id.alpha_part).setOnClickListener(this);

      setContentView(view);
      this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // A null background leaves only the inflated layout's own background visible.
      this.setBackgroundDrawable(null);
  }

  @Override
  public void onClick(View v) {
      if (v.getId() == R.id.alpha_part) {
          dismiss();
      }
      else {
          // The popup stays open; ShareTask uses the view id after the server call to pick the
          // share target.
          new ShareTask(this).execute(v.getId());
      }
  }
}
