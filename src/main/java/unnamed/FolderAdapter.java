/*
 * Feeds a ListView with folder rows: getView fills a reused or newly inflated row_folder row from
 * items at that position. removeItems and clearSelection change the list the caller holds, since
 * the adapter keeps no copy of it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlavex.indianmxplayer.R;

import java.util.List;

/**
 * Rows of folders: name and video count; a checked row is tinted. items is the caller's own list,
 * so a position indexes both.
 */
public class FolderAdapter extends BaseAdapter {
    public Context context;
    public List<FolderInfo> items;

    public FolderAdapter(Context context, List<FolderInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void removeItems(List<String> paths) {
        // The loop walks from the end so a removal does not shift indexes still to be checked;
        // removing index 2 of four items leaves 0 and 1 where they are. No notifyDataSetChanged is
        // called here, so the caller must call it.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (paths.contains(items.get(i).path)) {
                items.remove(i);
            }
        }
    }

    public void clearSelection() {
        for (FolderInfo item : items) {
            item.setChecked(false);
        }
        // Rows take their tint from checked, so the list must redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change after removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old texts and tint until the lines below set them all again.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_folder, parent, false);
        FolderInfo folder = items.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(folder.name);
        ((TextView) row.findViewById(R.id.row_count)).setText(folder.videoCount + " videos");
        // The background is set in both cases so that a reused row does not keep an old tint.
        row.setBackgroundResource(folder.checked ? R.color.checked_row : R.color.transparent);
        return row;
    }
}
