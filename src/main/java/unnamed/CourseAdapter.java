/*
 * Gives GroupListAdapter groups from a new CourseExpandableEntity, each titled with getPhone and
 * opening to getListType's strings. Each child row is bound with a listener that starts
 * CoursePhoneActivity with two string extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.CoursePhoneActivity;
import com.elvorio.find.entity.CourseExpandableEntity;

import java.util.List;

/**
 * 使用指南：每个品牌是一组，展开后列出它的系统版本，点击版本打开该品牌该版本的教程
 */
public class CourseAdapter extends GroupListAdapter<CourseExpandableEntity.PhoneEntity, String> {

    public CourseAdapter(Context context) {
        // The group list is built once for each adapter, and nothing in this class changes it
        // afterwards.
        super(context, new CourseExpandableEntity().getList());
    }

    @Override
    public String getTitle(CourseExpandableEntity.PhoneEntity group) {
        return group.getPhone();
    }

    @Override
    public List<String> getChildren(CourseExpandableEntity.PhoneEntity group) {
        return group.getListType();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = childView(R.layout.item_expand_child, convertView, parent);
        // The brand and version are read at bind time and captured by the new listener. A recycled
        // row therefore opens the tutorial for the position it was last bound to.
        String phone = getGroup(groupPosition).getPhone();
        String type = getChild(groupPosition, childPosition);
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
