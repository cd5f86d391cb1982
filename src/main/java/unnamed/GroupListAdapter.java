/*
 * Implements BaseExpandableListAdapter over a list of groups. Counts and lookups index into list
 * and ask the subclass's getChildren for each group's children. Group rows are inflated from
 * item_expand_group with getTitle as their text. Subclasses build the child rows, using childView
 * to reuse or inflate them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvorio.find.R;

import java.util.List;

/**
 * An expandable list whose groups show a title and open to their children; subclasses say what
 * the title and children are and how a child shows.
 */
public abstract class GroupListAdapter<G, C> extends BaseExpandableListAdapter {
    public Context context;
    public List<G> list;

    public GroupListAdapter(Context context, List<G> list) {
        this.context = context;
        this.list = list;
    }

    public abstract String getTitle(G group);

    public abstract List<C> getChildren(G group);

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildren is called again on every count and lookup, so it must return the same list
        // each time for child positions to stay consistent.
        return getChildren(list.get(groupPosition)).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildren(list.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are only positions, so with stable ids claimed, list must keep its order for an id to
     * keep naming the same item.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its title text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(getTitle(list.get(groupPosition)));
        return convertView;
    }

    /**
     * The child's view, inflated from this layout when none is given to reuse.
     */
    public View childView(int layout, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
