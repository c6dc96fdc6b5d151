/*
 * Empty fragment that only inflates copy_fragment for a CopyActivity; its init methods do nothing,
 * and create returns a new instance.
 */
package app.ui.fragment;

import app.base.AppFragment;
import app.ui.activity.CopyActivity;

import com.travel.pricing.R;

public final class CopyFragment extends AppFragment<CopyActivity> {

    public static CopyFragment create() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {}
}
