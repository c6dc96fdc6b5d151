/*
 * List adapter for the driver's pricing templates. Each row binds a TemplateListApi.Bean's name, a
 * mileage-or-time label and a default badge. A long press on a row is passed, with the list and
 * the adapter position, to the listener set by setOnItemLongClickListener. Items come from
 * ItemAdapter's list.
 */
package app.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.trip.pricing.common.ItemAdapter;

import com.hjq.base.BaseAdapter;
import com.travel.pricing.R;
import com.travel.pricing.http.api.TemplateListApi;

/**
 * Rows of the driver's pricing templates: name, pricing type and the default mark. A long press
 * reports the row.
 */
public final class TemplateAdapter extends ItemAdapter<TemplateListApi.Bean> {

    /**
     * Optional and may stay null.
     */
    private OnItemLongClickListener longClickListener;

    public TemplateAdapter(Context context) {
        super(context);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder();
    }

    public final class TemplateViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView nameView = findViewById(R.id.tv_template_name);
        private final TextView typeView = findViewById(R.id.tv_template_type);
        private final TextView defaultView = findViewById(R.id.tv_template_default);

        private TemplateViewHolder() {
            super(R.layout.template_item);
            // The listener is read at press time, so one set after the rows exist still applies.
            itemView.setOnLongClickListener(view -> {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(getRecyclerView(), view, getAdapterPosition());
                }
                // Returns true even with no listener, so the press is consumed either way.
                return true;
            });
        }

        @Override
        public void onBindView(int position) {
            TemplateListApi.Bean item = getItem(position);
            nameView.setText(item.getName());
            // Only type 1 shows the time label; null, 0 or any other value shows mileage.
            boolean time = item.getTemplateType() != null && item.getTemplateType() == 1;
            typeView.setText(time ? R.string.template_type_time : R.string.template_type_mileage);
            // Boolean.TRUE.equals treats a null flag as not default.
            defaultView.setVisibility(Boolean.TRUE.equals(item.getBoolDefault()) ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }
}
