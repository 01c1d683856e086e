/*
 * Applies a type chosen from the TypeDropdownWindow. It closes the window and, only when the text
 * differs from the current title, sets the title, shows loading and starts a refreshing
 * RefreshLoadTask with ids "0","0". That task clears the list and loads the new type. Choosing the
 * current type just closes the window.
 */
package com.valreria.linju.business;

import android.view.View;

class SearchOptionClickListener implements View.OnClickListener {

    final TypeDropdownWindow dialog;
    private final String text;

    SearchOptionClickListener(TypeDropdownWindow dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.owner.titleText.getText().toString().equals(text)) {
            dialog.owner.titleText.setText(text);
            //重新获取列表
            dialog.owner.showLoading();
            new RefreshLoadTask(dialog.owner, "0", "0", true).execute();
        }
    }
}
