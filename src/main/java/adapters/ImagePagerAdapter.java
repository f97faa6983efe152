/*
 * Shows a paged list of wallpaper bitmaps, one page per bitmap, each with a caption giving its
 * place in the set. The adapter reads the shared list on every count and bind, and each holder
 * looks up its image and caption views once, when its page view is inflated.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetro.R;

import java.util.ArrayList;

/** One wallpaper page per bitmap, captioned with its place in the set. */
public final class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.PageHolder> {
    /**
     * Held by reference and read on each call, so getItemCount and the captions follow any later
     * change to this list once the adapter is notified.
     */
    public final ArrayList<Bitmap> bitmaps;

    public ImagePagerAdapter(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves the view unattached, because RecyclerView adds the
        // page itself; the parent is still used for its layout params.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.image.setImageBitmap(bitmaps.get(position));
        // The caption is one-based: position 0 of 3 bitmaps reads "1 / 3", and the last reads "3 /
        // 3".
        holder.text.setText((position + 1) + " / " + bitmaps.size());
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView text;

        PageHolder(View view) {
            super(view);
            // Both views are looked up once per holder here, not on every bind.
            image = view.findViewById(R.id.page_image);
            text = view.findViewById(R.id.page_text);
        }
    }
}
