/*
 * Edits a list of tiered trip-pricing rows, each a PriceLadder holding a threshold, a price and a
 * per-unit amount. setTemplateType picks the unit word used in every label and picker. Each view
 * holder builds its pickers in its constructor, so the unit must be set before the list creates
 * holders. Binding points a holder at its row. The two picker listeners then write the user's
 * choices straight back into that row and refresh its text, and the delete icon removes the row
 * unless it is the last one.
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
import app.pricing.template.PriceLadder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.travel.pricing.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class DistanceAdapter extends ItemAdapter<PriceLadder> {
    /**
     * Unit word appended to labels and picker columns; it stays null until setTemplateType runs
     * with 0 or 1.
     */
    private String unit;
    private int unitType;

    public DistanceAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public DistanceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DistanceViewHolder();
    }

    /**
     * 0 selects kilometres and 1 selects minutes. Any other value leaves the previous unit in
     * place while unitType still records the new number. Pickers built earlier keep the unit label
     * they were built with.
     */
    public void setTemplateType(int unitType) {
        if (unitType == 0)
            this.unit = "公里";
        else if (unitType == 1)
            this.unit = "分钟";
        this.unitType = unitType;
    }

    public final class DistanceViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Row currently bound; rebinding a recycled holder retargets both listeners to the new
         * row.
         */
        private PriceLadder item;
        private OptionsPickerView priceWheel;
        private OptionsPickerView distanceWheel;
        private final ShapeTextView distanceText;
        private final ShapeTextView priceText;
        private final ImageView iconView;

        private DistanceViewHolder() {
            super(R.layout.template_distance_item);
            priceText = findViewById(R.id.trip_price);
            distanceText = findViewById(R.id.trip_distance);

            //删除图标
            iconView = findViewById(R.id.icon_template_de);
            //初始化选择滚轮
            initPickers();
        }

        private void removeItem() {

            // The position is read from the adapter at click time rather than taken from the bound
            // index, because earlier removals shift rows. NO_POSITION means the holder is
            // mid-change, and nothing is done.
            int position = getAdapterPosition();
            Timber.e("操作条数" + position);
            if (position != RecyclerView.NO_POSITION) {
                // Refusing to drop the final row keeps at least one pricing tier in the list, and
                // the toast tells the user so.
                if (getItemCount() > 1) {
                    //调用父类方法
                    removeItemAt(position);
                    // Notifying only the removed slot lets the list animate. Holders below it
                    // report their new positions on later clicks through getAdapterPosition.
                    notifyItemRemoved(position);
                } else {
                    Toast.makeText(getContext(), "至少保留一条行程计费", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onBindView(int position) {
            item = getItem(position);
            updateLabels();

            priceText.setClickable(true);
            priceText.setOnClickListener(v -> priceWheel.show());

            distanceText.setClickable(true);
            distanceText.setOnClickListener(v -> distanceWheel.show());

            iconView.setClickable(true);
            iconView.setOnClickListener(v -> removeItem());
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * initPickers hands it to the builder.
         */
        public OnOptionsSelectListener priceListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The columns map to whole yuan, tenths of a yuan and the unit count. Picking 12,
                // 5 and 3 shows 12.5元/3 and stores money 12.5 and distance 3.
                priceText.setText(options1 + "." + options2 + "元/" + options3 + unit);
                item.setDistance(new BigDecimal(options3));
                item.setMoney(new BigDecimal(options1 + "." + options2));
                // Reselecting the chosen indices makes the wheel reopen on the current choice.
                priceWheel.setSelectOptions(options1, options2, options3);
            }
        };

        public OnOptionsSelectListener distanceListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                distanceText.setText("行程超过" + options1 + unit);
                // The single column gives the threshold above which this tier applies, from 0 to
                // 100 units.
                item.setLadder(new BigDecimal(options1));
                distanceWheel.setSelectOptions(options1);
            }
        };


        public void initPickers() {
            //滚动选择器
            List<String> price1 = new ArrayList<>();
            List<String> price2 = new ArrayList<>();
            List<String> price3 = new ArrayList<>();
            // 101 entries give 0 through 100 for whole yuan and for units, while the middle column
            // only needs the digits 0 to 9.
            for (int j = 0; j < 101; j++) {
                String value = String.valueOf(j);
                price1.add(value);
                price3.add(value);
            }
            for (int i = 0; i < 10; i++) {
                price2.add(String.valueOf(i));
            }


            priceWheel = new OptionsPickerBuilder(getContext(), priceListener)
                    .setLabels("元", "角", unit)
                    .setTitleText("选择计费方式")
                    .build();
            priceWheel.setNPicker(price1, price2, price3);

            // The distance wheel reuses the 0 to 100 list as its only column.
            distanceWheel = new OptionsPickerBuilder(getContext(), distanceListener)
                    .setLabels(unit, "", "")
                    .setTitleText("选择行程")
                    .build();
            distanceWheel.setPicker(price1);

        }

        public void updateLabels() {
            priceText.setText(item.getMoney() + "元/" + item.getDistance() + unit);

            distanceText.setText("行程超过" + item.getLadder() + unit);
        }
    }


}
