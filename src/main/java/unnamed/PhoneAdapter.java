/*
 * Feeds GroupListAdapter with the tutorial for one brand and version. The constructor builds the
 * groups from a CoursePhoneEntity; each group is titled by its item text and has its drawable list
 * as children. Each child row shows one step image and cannot be selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvorio.find.R;
import com.elvorio.find.entity.CoursePhoneEntity;

import java.util.List;

/**
 * 某品牌某版本的教程：每个设置项是一组，展开后显示它的步骤图片
 */
public class PhoneAdapter extends GroupListAdapter<CoursePhoneEntity.DataEntity, Drawable> {

    public PhoneAdapter(Context context, String brand, String version) {
        super(context, new CoursePhoneEntity(context, brand, version).getList());
    }

    @Override
    public String getTitle(CoursePhoneEntity.DataEntity group) {
        return group.getItem();
    }

    @Override
    public List<Drawable> getChildren(CoursePhoneEntity.DataEntity group) {
        return group.getDrawableList();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row comes from childView, which is given the recycled convertView. The image is set
        // on every bind, so a reused row never shows a previous step.
        convertView = childView(R.layout.item_expand_image, convertView, parent);
        ((ImageView) convertView.findViewById(R.id.iv_image)).setImageDrawable(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
