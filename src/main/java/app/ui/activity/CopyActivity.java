/*
 * Screen whose layout holds a container into which initData places a new CopyFragment, replacing
 * any fragment there; initView has nothing to set up.
 */
package app.ui.activity;

import app.base.BaseActivity;
import app.ui.fragment.CopyFragment;

import com.travel.pricing.R;

/**
 * Hosts a CopyFragment.
 */
public final class CopyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        getFragmentManager().beginTransaction().replace(R.id.fl_copy_fragment, CopyFragment.create()).commit();
    }
}
