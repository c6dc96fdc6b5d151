package com.travel.pricing.ui.activity;

import app.ui.dialog.ListDialog;

import c.i.b.f_2;

/**
 * Writes the picked template back into the activity; this relies on the names having the same
 * order as the templates.
 */
public class TemplatePickListener implements  ListDialog.OnListener<String>{

    private final OrderCreateActivity activity;

    public TemplatePickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(f_2 dialog) {
        // Cancelling keeps the current selection.
        activity.toast("取消了");
    }

    @Override
    public void onSelected(f_2 dialog, int position, String item) {
        activity.getCountTemplateEdit().setText(activity.getTemplates().get(position).getName());
        activity.setTemplateCode(activity.getTemplates().get(position).getId());
    }
}
