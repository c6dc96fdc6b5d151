package app.trip.pricing.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items, with the paging state of the list it shows.
 */
public abstract class ItemAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> data = new ArrayList<>();
    private boolean lastPage;

    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The live list: changes to it change what the adapter holds. */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> items) {
        data = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        if (items != null && !items.isEmpty()) {
            data.addAll(items);
            notifyItemRangeInserted(data.size() - items.size(), items.size());
        }
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /** Removes from the list only; the caller notifies the removal. */
    public void removeItemAt(int position) {
        data.remove(position);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /** More items may follow: the list is not on its last page. */
    public void setLoadMoreEnabled(boolean enabled) {
        lastPage = !enabled;
    }

    /** Re-binds the items the adapter holds. */
    public void reload() {
        notifyDataSetChanged();
    }
}
