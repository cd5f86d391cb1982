package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elvorio.find.R;

/**
 * The info window over a track marker: what the point is and where it lies. Type 1 is the single
 * point of a range, the last known position.
 */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    public final Context context;
    public final int type;

    public InfoWindowAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_window, null, false);
        LatLng position = marker.getPosition();
        ((TextView) view.findViewById(R.id.tv_info)).setText((type == 1 ? "最后位置" : "位置")
                + "\n纬度：" + CoordinateUtil.format(position.latitude)
                + "\n经度：" + CoordinateUtil.format(position.longitude));
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
