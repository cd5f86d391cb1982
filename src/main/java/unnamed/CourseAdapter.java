package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.CoursePhoneActivity;
import com.elvorio.find.entity.CourseExpandableEntity;

import java.util.List;

/**
 * 使用指南：每个品牌是一组，展开后列出它的系统版本，点击版本打开该品牌该版本的教程
 */
public class CourseAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<CourseExpandableEntity.PhoneEntity> list;

    public CourseAdapter(Context context) {
        this.context = context;
        this.list = new CourseExpandableEntity().getList();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getListType().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getListType().get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(list.get(groupPosition).getPhone());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child, parent, false);
        }
        String phone = list.get(groupPosition).getPhone();
        String type = list.get(groupPosition).getListType().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_child)).setText(type);
        // 点击版本：打开该品牌、该版本的教程
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CoursePhoneActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("type", type);
            context.startActivity(intent);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
