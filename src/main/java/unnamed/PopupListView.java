package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup, able to take a gesture that started on the popup's anchor.
 */
public class PopupListView extends ListView {

    public PopupListView(Context context) {
        super(context);
    }

    /**
     * event is in list coordinates. The item under the pointer is shown pressed, and clicked
     * when the pointer goes up. Returns false when the gesture is cancelled or the pointer is
     * not in the event.
     */
    public boolean handleForwardedEvent(MotionEvent event, int activePointerId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        int action = event.getActionMasked();
        int index = event.findPointerIndex(activePointerId);
        if (action == MotionEvent.ACTION_CANCEL || index < 0) {
            return false;
        }
        int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (child != null) {
            if (action == MotionEvent.ACTION_UP) {
                performItemClick(child, position, getItemIdAtPosition(position));
            } else {
                child.setPressed(true);
            }
        }
        return true;
    }
}
