package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.entity.CoursePhoneEntity;

import java.util.List;

/**
 * 某品牌某版本的教程：每个设置项是一组，展开后显示它的步骤图片
 */
public class PhoneAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<CoursePhoneEntity.DataEntity> list;

    public PhoneAdapter(Context context, String brand, String version) {
        this.context = context;
        this.list = new CoursePhoneEntity(context, brand, version).getList();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getDrawableList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDrawableList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(list.get(groupPosition).getItem());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_image, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_image)).setImageDrawable(list.get(groupPosition).getDrawableList().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
