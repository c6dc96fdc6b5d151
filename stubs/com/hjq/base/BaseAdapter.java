// Stand-in for the hjq base module's BaseAdapter (not served here): an adapter over the RecyclerView
// stand-in whose holders inflate their own layout, bind in onBindView(position) and report item clicks.
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        holder.onBindView(position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int layoutId) {
            this(LayoutInflater.from(BaseAdapter.this.getContext()).inflate(layoutId, BaseAdapter.this.parent(), false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Only whole-item clicks are wired in this stub; the library's BaseAdapter also offers
            // item long clicks and clicks on child views.
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getRecyclerView(), itemView, getAdapterPosition());
                }
            });
        }

        public abstract void onBindView(int position);

        @SuppressWarnings("unchecked")
        public final <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }
    }

    private ViewGroup parent() {
        return getRecyclerView() != null ? getRecyclerView().getItemParent() : null;
    }
}
