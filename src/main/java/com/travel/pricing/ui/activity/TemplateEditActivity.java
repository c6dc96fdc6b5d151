/*
 * Edits one fare template: either a new one seeded with defaults for the template type passed in,
 * or an existing one fetched by its code. The loaded or default templateBean is the shared state
 * that the pickers, save and delete all check first. The two adapters hold the time-slot start
 * prices and the distance ladder rules the user edits. On save the ladder rules are serialized to
 * JSON on the first time slot, and the bean goes to the add or update API depending on whether it
 * has a server id. Deleting from the title bar asks for confirmation first.
 */
package com.travel.pricing.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.pricing.template.PriceLadder;
import app.pricing.template.PriceRuleDetail;
import app.trip.adapter.DistanceAdapter;
import app.trip.adapter.StartAdapter;
import app.ui.dialog.MessageDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.BodyRequest;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SubmitButton;
import com.travel.pricing.R;
import com.travel.pricing.http.api.TemplateAddApi;
import com.travel.pricing.http.api.TemplateDeleteApi;
import com.travel.pricing.http.api.TemplateInfoApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.api.TemplateUpdateApi;
import com.travel.pricing.http.model.HttpData;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the item-click listener on both adapters; clicks on the views set up in
 * initView arrive in onClick.
 */
public final class TemplateEditActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Null while an existing template is still loading, and it stays null if that load fails; the
     * pickers, save and delete check it through isTemplateMissing.
     */
    private TemplateInfoApi.Bean templateBean;
    /**
     * 0 and 1 are the two types with defaults in createDefaultStartStep and
     * createDefaultLadderRule; the value is also pushed into both adapters.
     */
    private int templateType;

    private SubmitButton submitButton;
    private EditText nameEdit;
    private ShapeTextView waitFreeView;
    private ShapeTextView waitFeeView;
    private OptionsPickerView pricePicker;
    private OptionsPickerView waitTimePicker;

    private WrapRecyclerView startList;
    private StartAdapter startAdapter;
    private WrapRecyclerView distanceList;
    private DistanceAdapter distanceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.template_edit_activity;
    }

    /**
     * Package-private so the add and update callbacks in this package can switch the button to
     * success or error.
     */
    SubmitButton getSubmitButton() {
        return submitButton;
    }

    @Override
    public void initData() {
        // A code of 0 means a new template built from defaults. Otherwise everything, including
        // templateType, comes from the server. Both adapters are created in initView and must already
        // exist here.
        long templateCode = getIntent().getLongExtra("templateCode", 0L);
        if (templateCode == 0L) {
            templateType = getIntent().getIntExtra("templateType", 0);
            startAdapter.setTemplateType(templateType);
            startAdapter.addItem(createDefaultStartStep());
            distanceAdapter.setTemplateType(templateType);
            distanceAdapter.addItem(createDefaultLadderRule());

            // The new bean has no id, which later makes save use the add API and makes delete just
            // close the screen. Its defaults are 10 free minutes, then a fee of 1 per 1 minute.
            templateBean = new TemplateInfoApi().new Bean();
            templateBean.setTemplateType(templateType);
            templateBean.setBusinessType(1);
            templateBean.setFreeWaitMinute(10);
            templateBean.setWaitPerMinute(1);
            templateBean.setWaitPerMoney(new BigDecimal(1));
        } else {
            loadTemplate(templateCode);
        }
        // Pickers are built on both paths before any server reply arrives, so they exist whenever
        // their views are clicked.
        initPickers();
    }

    public void loadTemplate(Long templateId) {
        // Asynchronous: templateBean stays null until onSucceed runs, and it stays null if the
        // request fails, so isTemplateMissing blocks editing in the meantime.
        EasyHttp.get(this).api(new TemplateInfoApi().setId(templateId))
                .request(new HttpCallback<HttpData<TemplateInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TemplateInfoApi.Bean> data) {
                        templateBean = data.getData();
                        templateType = templateBean.getTemplateType();
                        // The type goes into both adapters before their rows are replaced below.
                        startAdapter.setTemplateType(templateType);
                        distanceAdapter.setTemplateType(templateType);
                        nameEdit.setText(templateBean.getName());
                        String waitFreeText = "免费等待" + templateBean.getFreeWaitMinute() + "分钟";
                        waitFreeView.setText(waitFreeText);
                        // Rounds to one decimal for display only, e.g. 1.25 becomes "1.3元/分钟";
                        // setScale returns a new value, so the bean keeps the unrounded amount.
                        String waitFeeText = templateBean.getWaitPerMoney().setScale(1, RoundingMode.HALF_UP) + "元/分钟";
                        waitFeeView.setText(waitFeeText);
                        startAdapter.setData(buildStartItems());
                        distanceAdapter.setData(buildDistanceItems());
                    }
                });
    }


    public void initPickers() {
        ArrayList<String> iPrice = new ArrayList<>();
        ArrayList<String> iPrice2 = new ArrayList<>();
        ArrayList<String> cPrice = new ArrayList<>();
        // Entry i holds the text "i", so a selected index is the number itself: 0–100 for whole
        // units and minutes, 0–9 for tenths.
        for (int i = 0; i < 101; i++) {
            iPrice.add(String.valueOf(i));
            cPrice.add(String.valueOf(i));
        }
        for (int i = 0; i < 10; i++) {
            iPrice2.add(String.valueOf(i));
        }
        pricePicker = new OptionsPickerBuilder(this.getContext(), priceSelectListener).setLabels("元", "角", "").setTitleText("选择计费金额").build();
        // setNPicker gives independent, unlinked wheels, here whole units then tenths; the third
        // list is null, so only two wheels show.
        pricePicker.setNPicker(iPrice, iPrice2, null);

        waitTimePicker = new OptionsPickerBuilder(this.getContext(), waitSelectListener).setLabels("分钟", "", "").setTitleText("选择时长").build();
        // A single wheel reusing the 0–100 list, read as free-waiting minutes.
        waitTimePicker.setPicker(iPrice);

    }

    /** An existing template that has not loaded (yet, or at all) can't be edited: says so. */
    private boolean isTemplateMissing() {
        if (templateBean == null) {
            toast("模板未加载，请稍后再试");
        }
        return templateBean == null;
    }

    /**
     * Created as a field initializer, so it exists before initPickers hands it to the builder; it
     * touches pricePicker only after that picker has been built and shown.
     */
    public OnOptionsSelectListener priceSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            if (isTemplateMissing()) {
                return;
            }
            // E.g. wheels 3 and 5 give "3.5元/分钟" and a BigDecimal of 3.5; the rate is always
            // stored per single minute.
            String waitPerMoney = options1 + "." + options2 + "元/分钟";
            waitFeeView.setText(waitPerMoney);
            templateBean.setWaitPerMinute(1);
            templateBean.setWaitPerMoney(new BigDecimal(options1 + "." + options2));
            // Keeps the wheels on the chosen values the next time the picker opens.
            pricePicker.setSelectOptions(options1, options2);
        }
    };

    public OnOptionsSelectListener waitSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            if (isTemplateMissing()) {
                return;
            }
            String waitFreeMinutes = "免费等待" + options1 + "分钟";
            waitFreeView.setText(waitFreeMinutes);
            // options1 is the minute count itself, 0 to 100.
            templateBean.setFreeWaitMinute(options1);
            waitTimePicker.setSelectOptions(options1);
        }
    };

    @Override
    public void initView() {
        waitFreeView = findViewById(R.id.template_wait_free);
        waitFeeView = findViewById(R.id.template_wait_fee);
        nameEdit = findViewById(R.id.template_name);
        submitButton = findViewById(R.id.btn_template_save);
        // All five ids are routed to onClick below.
        setOnClickListener(R.id.template_wait_free, R.id.template_wait_fee, R.id.template_start_add, R.id.template_distance_add, R.id.btn_template_save);
        startList = findViewById(R.id.rv_template_start_list);
        startAdapter = new StartAdapter(this);
        startAdapter.setOnItemClickListener(this);
        startList.setAdapter(startAdapter);

        distanceList = findViewById(R.id.rv_template_distance_list);
        distanceAdapter = new DistanceAdapter(this);
        distanceAdapter.setOnItemClickListener(this);
        distanceList.setAdapter(distanceAdapter);

    }

    private List<PriceLadder> buildDistanceItems() {
        List<PriceLadder> distanceItems = new ArrayList<>();
        List<PriceRuleDetail> startItems = templateBean.getTemplateDetails();
        if (startItems != null) {
            // Ladder rules have no field of their own: they are stored as a JSON array in the
            // priceRule of the first detail, the same place onClick writes them on save.
            String distanceConf = startItems.get(0).getPriceRule();
            if (!TextUtils.isEmpty(distanceConf)) {
                // The TypeToken keeps the generic element type, so Gson builds PriceLadder objects
                // rather than maps.
                Type listType = new TypeToken<List<PriceLadder>>() {
                }.getType();
                List<PriceLadder> items = GsonFactory.getSingletonGson().fromJson(distanceConf, listType);
                for (PriceLadder item : items) {
                    distanceItems.add(item);
                }
            }
        }

        return distanceItems;
    }


    /**
     * Copies only start time, end time, distance and money into fresh objects; priceRule is not
     * carried over and is rebuilt on save.
     */
    private List<PriceRuleDetail> buildStartItems() {
        List<PriceRuleDetail> startItems = new ArrayList<>();
        List<PriceRuleDetail> items = templateBean.getTemplateDetails();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PriceRuleDetail stepItem = new PriceRuleDetail();
                stepItem.setStartTime(items.get(i).getStartTime());
                stepItem.setEndTime(items.get(i).getEndTime());
                // Distance is rounded to a whole number (5.00 becomes 5) and money to one decimal
                // (18.25 becomes 18.3). Scale matters for the save check, because
                // BigDecimal.equals treats 5 and 5.00 as different.
                stepItem.setDistance(items.get(i).getDistance().setScale(0, RoundingMode.HALF_UP));
                stepItem.setMoney(items.get(i).getMoney().setScale(1, RoundingMode.HALF_UP));
                startItems.add(stepItem);
            }
        }
        return startItems;
    }

    /**
     * One slot covering the whole day. Type 0 starts at 5 for 18 and type 1 at 60 for 50; any
     * other type leaves distance and money unset.
     */
    private PriceRuleDetail createDefaultStartStep() {
        PriceRuleDetail step = new PriceRuleDetail();
        step.setStartTime("00:00:00");
        step.setEndTime("23:59:59");
        if (templateType == 0) {
            step.setDistance(new BigDecimal("5"));
            step.setMoney(new BigDecimal("18"));
        } else if (templateType == 1) {
            step.setDistance(new BigDecimal("60"));
            step.setMoney(new BigDecimal("50"));
        }
        return step;
    }

    /**
     * Each default ladder starts at the same value as that type's default start distance, so a
     * fresh template passes the save check on ladder starts. Type 0 gives 3 per 1 from 5; type 1
     * gives 1 per 1 from 60.
     */
    private PriceLadder createDefaultLadderRule() {
        PriceLadder ladder = new PriceLadder();
        if (templateType == 0) {
            ladder.setLadder(new BigDecimal("5"));
            ladder.setDistance(new BigDecimal("1"));
            ladder.setMoney(new BigDecimal("3"));
        } else if (templateType == 1) {
            ladder.setLadder(new BigDecimal("60"));
            ladder.setDistance(new BigDecimal("1"));
            ladder.setMoney(new BigDecimal("1"));
        }
        return ladder;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.template_wait_free) {
            waitTimePicker.show();
        } else if (view.getId() == R.id.template_wait_fee) {
            pricePicker.show();
        } else if (view.getId() == R.id.template_start_add) {
            // Allows at most four rows: with 3 rows the add goes through, with 4 it is refused.
            if (startAdapter.getCount() > 3) {
                toast("最多添加4个时间段");
                return;
            }
            startAdapter.addItem(createDefaultStartStep());
        } else if (view.getId() == R.id.template_distance_add) {
            if (distanceAdapter.getCount() > 3) {
                toast("最多添加4组行程阶段");
                return;
            }
            distanceAdapter.addItem(createDefaultLadderRule());
        } else if (view.getId() == R.id.btn_template_save) {
            // The checks run in this order and stop at the first failure, each showing a message
            // and the button's error state.
            if (isTemplateMissing()) {
                submitButton.showError(1000);
                return;
            }
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                toast("请填写模板名称");
                submitButton.showError(1000);
                return;
            }
            if (startAdapter.getCount() == 0) {
                toast("请添加起步计费");
                submitButton.showError(1000);
                return;
            }
            if (distanceAdapter.getCount() == 0) {
                toast("请添加行程计费");
                submitButton.showError(1000);
                return;
            }
            // every time slot must share the first slot's start distance
            BigDecimal startDistance = startAdapter.getData().get(0).getDistance();
            for (PriceRuleDetail item : startAdapter.getData()) {
                // equals also compares scale, so 5 and 5.0 count as different here;
                // buildStartItems rounds loaded values to scale 0.
                if (!item.getDistance().equals(startDistance)) {
                    toast("每个时间段的起步公里都要相同");
                    submitButton.showError(1000);
                    return;
                }
            }
            for (PriceLadder distanceItem : distanceAdapter.getData()) {
                // compareTo ignores scale and rejects only values below the start distance, so a
                // ladder equal to it passes, e.g. 5 with a start of 5.
                if (distanceItem.getLadder().compareTo(startDistance) < 0) {
                    toast("行程起始公里数要大于起步公里");
                    submitButton.showError(1000);
                    return;
                }
            }

            BodyRequest updateCall;
            // Raw type, so either the add or the update callback can be assigned.
            HttpCallback callback;
            // No server id means the template was created on this screen, so it is POSTed as new;
            // otherwise it is PUT as an update.
            if (templateBean.getId() == null) {
                templateBean.setName(nameEdit.getText().toString());
                templateBean.setTemplateDetails(startAdapter.getData());
                List<PriceLadder> distanceItems = distanceAdapter.getData();
                String distanceConf = GsonFactory.getSingletonGson().toJson(distanceItems);
                // The ladder JSON rides on the first time slot, where buildDistanceItems reads it
                // back; the count check above guarantees that slot exists.
                templateBean.getTemplateDetails().get(0).setPriceRule(distanceConf);

                updateCall = EasyHttp.post(this).api(new TemplateAddApi().copyFrom(templateBean));
                // The activity is both the screen the callback acts on and the HTTP listener it
                // hands to its base class.
                callback = new AddTemplateCallback(this, this);
            } else {
                templateBean.setName(nameEdit.getText().toString());
                templateBean.setTemplateDetails(startAdapter.getData());
                List<PriceLadder> distanceItems = distanceAdapter.getData();
                String distanceConf = GsonFactory.getSingletonGson().toJson(distanceItems);
                templateBean.getTemplateDetails().get(0).setPriceRule(distanceConf);

                updateCall = EasyHttp.put(this).api(new TemplateUpdateApi().copyFrom(templateBean));
                callback = new UpdateTemplateCallback(this, this);
            }

            updateCall.request(callback);
        }


    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        itemView.getId();
    }

    /**
     * The title bar's right button deletes the template after a dialog that the back key and
     * outside touches can't dismiss. Cancelling does nothing further.
     */
    @Override
    public void onRightClick(View titleBar) {
        new MessageDialog.Builder(getContext())
                .setMessage("确定删除该模板吗")
                .setConfirm(R.string.common_confirm)
                .setCancel(R.string.common_cancel)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        deleteTemplate();
                    }
                }).show();
    }

    /**
     * If the template is not loaded yet, this shows the message and stays. A template without an
     * id exists only on this screen, so closing the screen is enough. Otherwise the screen closes
     * only after the server confirms the deletion.
     */
    public void deleteTemplate() {
        if (isTemplateMissing()) {
            return;
        }
        if (templateBean.getId() != null) {
            EasyHttp.delete(this).api(new TemplateDeleteApi().setId(templateBean.getId())).request(new HttpCallback<HttpData<TemplateListApi.Bean>>(this) {
                @Override
                public void onSucceed(HttpData<TemplateListApi.Bean> data) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

}
