/*
 * Edits the list of starting-fare time slots, each a PriceRuleDetail with a start time, an end
 * time, a base price and the distance or duration that price covers. Binding attaches a holder to
 * its row and wires four tap targets. The price opens a three-column picker, the two time fields
 * open hour-and-minute dialogs, and the icon deletes the row. Every choice is written straight
 * into the bound row and echoed to its label. setTemplateType must run before holders exist,
 * because the unit word is fixed into the price picker labels when each holder is constructed.
 */
package app.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.trip.pricing.common.ItemAdapter;
import app.pricing.template.PriceRuleDetail;
import app.trip.pricing.ui.dialog.TimePicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.travel.pricing.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StartAdapter extends ItemAdapter<PriceRuleDetail> {
    /**
     * Unit word used in labels; it stays null until setTemplateType receives 0 or 1.
     */
    private String unit;
    private int unitType;

    public StartAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StartViewHolder();
    }

    /**
     * 0 selects kilometres and 1 selects minutes. Other values keep the old unit but still
     * overwrite unitType.
     */
    public void setTemplateType(int unitType) {
        if (unitType == 0)
            this.unit = "公里";
        else if (unitType == 1)
            this.unit = "分钟";
        this.unitType = unitType;
    }

    public final class StartViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Row bound most recently. The picker listener and both time dialogs write into it, so
         * they edit whichever row the recycled holder now shows.
         */
        private PriceRuleDetail item;
        private OptionsPickerView pickerWheel;
        private final ShapeTextView startTimeText;
        private ShapeTextView endTimeText;
        private ShapeTextView startPriceText;
        private final ImageView iconView;

        private StartViewHolder() {
            super(R.layout.template_start_item);
            startTimeText = findViewById(R.id.start_time);
            endTimeText = findViewById(R.id.end_time);
            startPriceText = findViewById(R.id.start_price);
            iconView = findViewById(R.id.icon_template_de);
            //初始化选择滚轮
            initPickers();
        }

        private void removeItem() {
            // The live adapter position is used because removals shift rows after binding.
            // NO_POSITION means the holder is being moved or removed, and the tap is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The last slot is never deleted, and the toast tells the user that at least one
                // start period must remain.
                if (getItemCount() > 1) {
                    //调用父类方法
                    removeItemAt(position);
                    notifyItemRemoved(position);
                } else {
                    Toast.makeText(getContext(), "至少保留一条起步时间段", Toast.LENGTH_SHORT).show();
                }
            }
        }

        private void onStartTimeClick(View v) {
            // A fresh dialog is built on each tap, with seconds hidden so that only hour and
            // minute are chosen.
            new TimePicker.Builder(getContext())
                    .setTitle(getString(R.string.time_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .ignoreSecond()
                    .setListener(new TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, second);
                            // Hour 8 and minute 5 give 08:05 on screen and 08:05:00 in the row, so
                            // a slot starts at the top of its minute.
                            String startText = String.format("%02d:%02d", hour, minute);
                            startTimeText.setText(startText);
                            item.setStartTime(startText + ":00");
                        }
                    }).show();
        }

        private void onEndTimeClick(View v) {
            new TimePicker.Builder(getContext())
                    .setTitle(getString(R.string.time_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .ignoreSecond()
                    .setListener(new TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String endText = String.format("%02d:%02d", hour, minute);
                            endTimeText.setText(endText);
                            // Ending at second 59 makes the slot cover its whole last minute;
                            // choosing 17:30 stores 17:30:59.
                            item.setEndTime(endText + ":59");
                        }
                    }).show();
        }

        @Override
        public void onBindView(int position) {
            item = getItem(position);
            updateLabels();
            startPriceText.setClickable(true);
            startPriceText.setOnClickListener(v -> pickerWheel.show());

            iconView.setClickable(true);
            iconView.setOnClickListener(v -> removeItem());

            startTimeText.setClickable(true);
            startTimeText.setOnClickListener(v -> onStartTimeClick(v));

            endTimeText.setClickable(true);
            endTimeText.setOnClickListener(v -> onEndTimeClick(v));

        }

        public void updateLabels() {
            // Stored times are HH:mm:ss, so the first five characters give HH:mm. Both strings
            // must hold at least five characters, or substring throws.
            startTimeText.setText(item.getStartTime().substring(0, 5));
            endTimeText.setText(item.getEndTime().substring(0, 5));
            // When the unit is kilometres, a base price of 10.5 covering 3 units shows as
            // 10.5元（3公里）.
            startPriceText.setText(item.getMoney() + "元（" + item.getDistance() + unit + "）");
        }

        /**
         * Created by field initialization before the constructor body runs, so initPickers can
         * pass it to the builder.
         */
        public OnOptionsSelectListener priceListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The first two columns form yuan and tenths, so indices 10, 5 and 3 store money
                // 10.5 and distance 3.
                startPriceText.setText(options1 + "." + options2 + "元（" + options3 + unit + "）");
                item.setDistance(new BigDecimal(options3));
                item.setMoney(new BigDecimal(options1 + "." + options2));
                // Keeping the wheel on the chosen indices makes it reopen at the current value.
                pickerWheel.setSelectOptions(options1, options2, options3);
            }
        };

        public void initPickers() {
            //滚动选择器
            List<String> price1 = new ArrayList<>();
            List<String> price2 = new ArrayList<>();
            List<String> price3 = new ArrayList<>();
            // The first and third columns run from 0 to 100, for whole yuan and for the unit
            // count; the middle column runs from 0 to 9 for tenths.
            for (int j = 0; j < 101; j++) {
                String value = String.valueOf(j);
                price1.add(value);
                price3.add(value);
            }
            for (int i = 0; i < 10; i++) {
                price2.add(String.valueOf(i));
            }


            pickerWheel = new OptionsPickerBuilder(getContext(), priceListener)
                    .setLabels("元", "角", unit)
                    .setTitleText("选择起步价")
                    .build();
            // The three columns are independent, so each can be turned without resetting the
            // others.
            pickerWheel.setNPicker(price1, price2, price3);
        }

    }

}
