/*
 * Backs a list view with VideoInfo rows: getView reuses a recycled row or inflates row_video,
 * fills the title and the duration and size text, and picks the background from the item's
 * selected flag. removeItems and clearSelection change the shared list in place, but only
 * clearSelection calls notifyDataSetChanged, so after removeItems the list redraws only once the
 * caller notifies.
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
 * Rows of videos: title, duration and size; a checked row is tinted. items is the caller's own
 * list, so a position indexes both.
 */
public class VideoAdapter extends BaseAdapter {
    public Context context;
    public List<VideoInfo> items;

    public VideoAdapter(Context context, List<VideoInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void removeItems(List<VideoInfo> removed) {
        // removeAll matches by equals, which VideoInfo does not override, so only the very same
        // objects are removed.
        items.removeAll(removed);
    }

    public void clearSelection() {
        for (VideoInfo item : items) {
            item.setChecked(false);
        }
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
        // The position doubles as the id, so ids shift whenever earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_video, parent, false);
        VideoInfo video = items.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(video.title);
        ((TextView) row.findViewById(R.id.row_duration_size)).setText(video.duration + "  " + video.sizeText);
        // Both branches set a background, so a recycled row never keeps the tint of the row it
        // last showed.
        row.setBackgroundResource(video.selected ? R.color.checked_row : R.color.transparent);
        return row;
    }
}
