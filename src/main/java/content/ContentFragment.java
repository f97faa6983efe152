/*
 * Shows stored images as a two-column grid and opens the wallpaper viewer when a cell is tapped.
 * Subclasses supply the items and the layout. Each bind decodes the item's asset file at reduced
 * size and installs a click listener that starts CustomImageActivity with the tapped position as
 * an extra.
 */
package content;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetro.R;
import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.ImageItem;

/** A grid of stored images; tapping one opens the wallpaper viewer at that image. */
public abstract class ContentFragment extends Fragment {

    /**
     * Every element must be an ImageItem, because onBindViewHolder casts to that type; the list is
     * read once for each onCreateView.
     */
    public abstract ArrayList loadItems();

    /**
     * The layout must contain a RecyclerView with the id grid.
     */
    public abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        RecyclerView grid = view.findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        grid.setAdapter(new GridAdapter(loadItems()));
        return view;
    }

    final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList items;

        GridAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.background_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of the width and height, so a 1080x1920 asset
            // becomes 270x480, a sixteenth of the pixels.
            options.inSampleSize = 4;
            // The item's path is opened from the app's assets, and try-with-resources closes the
            // stream after decoding.
            try (InputStream in = requireContext().getAssets().open(((ImageItem) items.get(position)).path)) {
                image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                // Clearing the image on failure stops a recycled cell from keeping the previous
                // item's picture.
                image.setImageDrawable(null);
            }
            // The listener is replaced on each bind, and it reads the holder's adapter position
            // when tapped, not the position captured at bind time.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), CustomImageActivity.class);
                // The extra's key is the text of R.string.position, not a constant.
                intent.putExtra(getString(R.string.position), holder.getAdapterPosition());
                startActivity(intent);
            });
        }
    }
}
