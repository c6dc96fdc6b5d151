/*
 * Applies a picker choice on OrderCreateActivity by showing the template's name and storing its
 * id, and shows a toast when the dialog is cancelled.
 */
package com.travel.pricing.ui.activity;

import app.ui.dialog.ListDialog;

import com.hjq.base.BaseDialog;

public class TemplatePickListener implements  ListDialog.OnListener<String>{

    private final OrderCreateActivity activity;

    public TemplatePickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        activity.toast("取消了");
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String item) {
        // The position indexes getTemplates(), which lines up with the picker's names because both
        // lists were filled in the same order.
        activity.getCountTemplateEdit().setText(activity.getTemplates().get(position).getName());
        activity.setTemplateCode(activity.getTemplates().get(position).getId());
    }
}
