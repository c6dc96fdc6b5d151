// Stand-in for the hjq base module's BaseAdapter (not served here): an adapter over the RecyclerView
// stand-in whose holders inflate their own layout, bind in c(position) and report item clicks.
package c.i.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class e_2<VH extends e_2<?>.e_3> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private c_2 itemClickListener;

    public e_2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public void setOnItemClickListener(c_2 listener) {
        itemClickListener = listener;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        holder.c(position);
    }

    /** OnItemClickListener */
    public interface c_2 {
        void s(RecyclerView recyclerView, View itemView, int position);
    }

    /** ViewHolder */
    public abstract class e_3 extends RecyclerView.ViewHolder {

        public e_3(int layoutId) {
            this(LayoutInflater.from(e_2.this.getContext()).inflate(layoutId, e_2.this.parent(), false));
        }

        public e_3(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.s(getRecyclerView(), itemView, getAdapterPosition());
                }
            });
        }

        /** onBindView */
        public abstract void c(int position);

        @SuppressWarnings("unchecked")
        public final <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }
    }

    private ViewGroup parent() {
        return getRecyclerView() != null ? getRecyclerView().getItemParent() : null;
    }
}
