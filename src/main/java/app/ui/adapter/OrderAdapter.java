/*
 * List adapter for the order history that binds each OrderListApi.Bean into one row, showing a
 * dash for a missing end place and leaving the amount blank when no payment amount is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ride.order.model.OrderStatus;
import app.trip.pricing.common.ItemAdapter;

import com.hjq.base.BaseAdapter;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderListApi;

/**
 * Rows of the order history: start and end place, time, status and amount.
 */
public final class OrderAdapter extends ItemAdapter<OrderListApi.Bean> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder();
    }

    public final class OrderViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * The views are looked up once, when the holder is created, and reused for each bind.
         */
        private final TextView startView = findViewById(R.id.tv_order_start);
        private final TextView endView = findViewById(R.id.tv_order_end);
        private final TextView timeView = findViewById(R.id.tv_order_time);
        private final TextView statusView = findViewById(R.id.tv_order_status);
        private final TextView moneyView = findViewById(R.id.tv_order_money);

        private OrderViewHolder() {
            super(R.layout.order_item);
        }

        @Override
        public void onBindView(int position) {
            OrderListApi.Bean order = getItem(position);
            startView.setText(order.getStartPlaceName());
            // A null end place shows a dash, while an empty string is shown as it is.
            endView.setText(order.getEndPlaceName() == null ? "—" : order.getEndPlaceName());
            timeView.setText(order.getCreateTime());
            statusView.setText(OrderStatus.FINISH.getInfoByCode(order.getOrderStatus()));
            // Appends 元 to the amount's string form; e.g. 25.5 shows "25.5元", and null shows empty
            // text.
            moneyView.setText(order.getPayOrderMoney() == null ? "" : order.getPayOrderMoney() + "元");
        }
    }
}
