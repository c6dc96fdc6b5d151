package com.travel.pricing.ui.activity;

import com.travel.pricing.http.api.TemplateAddApi;
import com.travel.pricing.http.model.HttpData;

/**
 * Handles the add request.
 */
public class AddTemplateCallback  extends c.i.d.l.a_2<HttpData<TemplateAddApi.Bean>> {

    private final TemplateEditActivity activity;

    public AddTemplateCallback(TemplateEditActivity activity, c.i.d.l.e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void D(HttpData<TemplateAddApi.Bean> data) {
        // Success closes the editor.
        activity.toast("保存成功");
        activity.getSubmitButton().v();
        activity.finish();
    }

    @Override
    public void z0(Exception e) {
        // On failure the base handling runs first. The editor stays open.
        super.z0(e);
        activity.getSubmitButton().s(3000);
    }
}
