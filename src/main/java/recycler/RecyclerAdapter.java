/*
 * A base adapter that remembers the RecyclerView it is attached to and stamps it onto each holder
 * at bind time, then delegates to the two-argument bind; the inner notifier forwards to the
 * adapter's own change calls.
 */
package recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter that tells each bound holder which RecyclerView shows it, and offers its
 * change notifications through notifier.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Notifier notifier = new Notifier();
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared on detach, so holders bound after this get a null owner.
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.ownerRecyclerView = recyclerView;
        // Payloads are dropped here, so subclasses always do a full bind.
        onBindViewHolder(holder, position);
    }

    public final class Notifier {
        public void notifyChanged() {
            notifyDataSetChanged();
        }

        public void notifyItemChanged(int position) {
            RecyclerAdapter.this.notifyItemChanged(position);
        }
    }
}
