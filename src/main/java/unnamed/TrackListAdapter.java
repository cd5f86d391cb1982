/*
 * Binds track points to item_track rows. setData swaps the list and redraws every row. setSelected
 * only records the index, so the caller must refresh the affected rows before the highlight moves.
 * Each row shows the upload time, then the place name or the coordinates, and is tinted when its
 * position equals the selected index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.R;
import com.elvorio.find.entity.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The track screen's list of points: upload time and place of each, the selected one highlighted.
 */
public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.ViewHolder> {
    public final Context context;
    public List<LocationBean.DataDTO.ListDTO> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    public int selected = -1;

    public TrackListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocationBean.DataDTO.ListDTO> data) {
        // The list is held as given, not copied, and must not be null, since getItemCount calls
        // size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        // Nothing is notified here, so rows that are already bound keep their old background until
        // they are rebound.
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationBean.DataDTO.ListDTO point = data.get(position);
        holder.timeText.setText(point.getUploadTime());
        // Points stored without a place name show their coordinates.
        String name = point.getLocationName();
        // A null or empty name falls back to "latitude, longitude". For example, a point at 31.2,
        // 121.5 with no name shows "31.2, 121.5".
        holder.addressText.setText(name != null && !name.isEmpty() ? name : point.getLatitude() + ", " + point.getLongitude());
        // Every other row is reset to transparent, because a recycled holder otherwise keeps the
        // colour from its last bind.
        holder.itemView.setBackgroundColor(position == selected ? Color.parseColor("#E3F2FD") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView addressText;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            addressText = itemView.findViewById(R.id.tv_address);
        }
    }
}
