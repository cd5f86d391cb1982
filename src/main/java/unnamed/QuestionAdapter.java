/*
 * Adapts a list of questions for GroupListAdapter. Each question's text is a group title, and its
 * answer is the group's single child. Child rows show the answer text in item_expand_child and
 * cannot be selected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.entity.QuestionExpandableEntity;

import java.util.Collections;
import java.util.List;

/**
 * 常见问题列表：每个问题是一组，展开后显示它的答案
 */
public class QuestionAdapter extends GroupListAdapter<QuestionExpandableEntity.QuestionEntity, String> {

    public QuestionAdapter(Context context, List<QuestionExpandableEntity.QuestionEntity> list) {
        super(context, list);
    }

    @Override
    public String getTitle(QuestionExpandableEntity.QuestionEntity group) {
        return group.question;
    }

    @Override
    public List<String> getChildren(QuestionExpandableEntity.QuestionEntity group) {
        // The answer is wrapped in a one-element list, so each group has exactly one child and the
        // only valid childPosition is 0.
        return Collections.singletonList(group.answer);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row comes from childView, which is given the recycled convertView, and its text is
        // set again on every bind.
        convertView = childView(R.layout.item_expand_child, convertView, parent);
        ((TextView) convertView.findViewById(R.id.tv_child)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
