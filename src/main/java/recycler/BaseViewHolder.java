package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A holder that knows its view and the RecyclerView it was last bound in. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public RecyclerView ownerRecyclerView;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
