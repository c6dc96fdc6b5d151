/*
 * Uses one view holder type for every row. Each holder finds its three text views once when
 * created from fee_item. On bind, it fills them from the OrderFee at that position.
 */
package com.travel.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ride.order.model.OrderFee;
import app.trip.pricing.common.ItemAdapter;

import com.hjq.base.BaseAdapter;
import com.travel.pricing.R;

/**
 * Rows of an order's fees: name, explanation and amount.
 */
public final class FeeAdapter extends ItemAdapter<OrderFee> {

    public FeeAdapter(Context context) {
        super(context);
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeeViewHolder();
    }

    public final class FeeViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Field initializers run after the super constructor call that receives the layout id,
         * which is why the views can be looked up here.
         */
        private final TextView nameView = findViewById(R.id.tv_fee_name);
        private final TextView explainView = findViewById(R.id.tv_fee_explain);
        private final TextView feeView = findViewById(R.id.tv_fee_money);

        private FeeViewHolder() {
            super(R.layout.fee_item);
        }

        @Override
        public void onBindView(int position) {
            // Binding reads the item at each bind, so rows show current data after the adapter's
            // list changes.
            OrderFee fee = getItem(position);
            nameView.setText(fee.getFeeName());
            explainView.setText(fee.getFeeExplain());
            // The fee value is concatenated as it is, followed by the unit suffix; a fee of 12.5
            // shows as 12.5 with the unit appended.
            feeView.setText(fee.getFee() + "元");
        }
    }
}
