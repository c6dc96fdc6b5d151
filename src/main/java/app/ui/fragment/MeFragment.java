/*
 * Shows the signed-in user's profile page inside HomeActivity and routes taps on its menu entries.
 * initView binds the phone text and avatar image and sends clicks on every listed menu id to
 * onClick. onClick maps the tapped id either to an activity to start or to a toast. Each onResume
 * reads the JSON profile saved in MMKV under "driverInfo", parses it with Gson, and shows the
 * phone number and a circle-cropped avatar, so changes saved elsewhere appear when the user
 * returns here.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.SingleClick;
import app.base.AppFragment;
import app.user.profile.UserProfile;
import app.image.glide.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;
import com.travel.pricing.ui.activity.AuthorizeGuideActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.LockActivity;
import com.travel.pricing.ui.activity.PersonalDataActivity;
import com.travel.pricing.ui.activity.SettingActivity;
import com.travel.pricing.ui.activity.TemplateActivity;
import com.travel.pricing.ui.activity.UserPaymentQrActivity;

public final class MeFragment extends AppFragment<HomeActivity> {

    private TextView phoneView;
    private ImageView avatarView;


    /**
     * Profile parsed by the latest loadDriverInfo; it is replaced on every resume.
     */
    private UserProfile driverInfo;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public boolean isLazyLoadDisabled() {
        // Returns the opposite of what AppFragment reports, so this page inverts the base class's
        // default.
        return !super.isLazyLoadDisabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.avatar_circle);
        phoneView = findViewById(R.id.user_phone);
        // Only the ids registered here reach onClick; a new menu entry needs both an id here and a
        // branch there.
        setOnClickListener(R.id.icon_me_set, R.id.icon_me_template, R.id.title_me_template, R.id.user_plate_info, R.id.icon_me_auth,R.id.icon_me_payment, R.id.icon_me_account, R.id.icon_me_record, R.id.icon_me_statistics, R.id.icon_me_position,R.id.icon_me_order);
    }

    @Override
    public void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Stays null for the branches that only show a toast, so the check at the end starts no
        // activity for them.
        Class activityClass = null;
        int id = view.getId();
        if (id == R.id.icon_me_set) {
            activityClass = SettingActivity.class;
        } else if (id == R.id.icon_me_template || id == R.id.title_me_template) {
            activityClass = TemplateActivity.class;
        } else if (id == R.id.user_plate_info) {
            activityClass = PersonalDataActivity.class;
        } else if (id == R.id.icon_me_auth) {
            activityClass = AuthorizeGuideActivity.class;
        } else if (id == R.id.icon_me_payment) {
            activityClass = UserPaymentQrActivity.class;
        } else if (id == R.id.icon_me_account || id == R.id.icon_me_record ) {
            toast("当前免费使用，无需充值");
        }
        else if (id == R.id.icon_me_statistics || id == R.id.icon_me_position) {
            // Statistics and position show a not-yet-open notice and still go on to open
            // LockActivity.
            toast("暂未开放");
            activityClass = LockActivity.class;
        } else if (id == R.id.icon_me_order) {
            // The order entry opens the same TemplateActivity as the two template entries.
            activityClass = TemplateActivity.class;
        }

        if (activityClass != null){
            startActivity(activityClass);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载用户信息
        loadDriverInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadDriverInfo() {
        // Reads the JSON string stored under the key "driverInfo"; the parse and the getters below
        // rely on that key holding a UserProfile.
        String driverInfoStr = MMKV.defaultMMKV().decodeString("driverInfo");
        // 将json字符串转换成Java对象
        driverInfo = GsonFactory.getSingletonGson().fromJson(driverInfoStr, UserProfile.class);

        phoneView.setText(driverInfo.getPhone());

        System.err.println("driverInfo.getAvatar()=" + driverInfo.getAvatar());

        // The placeholder drawable is shown while loading and again on failure; CenterCrop runs
        // before CircleCrop, so a non-square avatar is first cut to fill the view and then
        // rounded.
        ImageLoader.with(this)
                .load( driverInfo.getAvatar())
                .placeholder(R.drawable.avatar_placeholder_ic) //占位图
                .error(R.drawable.avatar_placeholder_ic) //错误图
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
    }

}
