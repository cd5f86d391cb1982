/*
 * Opens a popup list from a drag on an anchor view and forwards the rest of that gesture to the
 * list. On DOWN, handleTouchEvent posts a task that stops the parent intercepting after tapTimeout
 * and a long-press task after longPressTimeout. A MOVE that leaves the view plus slop makes
 * onTouch show the popup from the subclass's getPopup and send the view a CANCEL. From then on,
 * the forwarding flag routes each event to onForwardedEvent, which maps it through screen
 * coordinates into the PopupListView. When the list stops handling events or the gesture ends, the
 * popup is dismissed and forwarding stops.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class TouchForwarder implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Id of the first pointer from DOWN, used to find it in later MOVE and forwarded events; reset
     * to -1 on detach.
     */
    public int activePointerId;
    public final View view;
    public Runnable disallowInterceptRunnable;
    public boolean forwarding;
    public Runnable longPressRunnable;
    public final int longPressTimeout;
    public final float touchSlop;
    public final int tapTimeout;
    /**
     * Scratch buffer shared by both offset methods; each call overwrites it.
     */
    public final int[] screenOffset = new int[2];

    public TouchForwarder(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        // 初始化长按事件探测参数和时长
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and long-press timeouts: with 100 and 500 ms it is (100+500)/2 =
        // 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * x and y are view-local, and the bounds grow by slop on every side. Example: width 200 and
     * slop 8 accept x from -8 up to but not including 208.
     */
    public static boolean isInsideView(View view, float x, float y, float touchSlop) {
        return x >= -touchSlop && y >= -touchSlop && x < ((view.getRight() - view.getLeft())
                + touchSlop) && y < touchSlop + (view.getBottom() - view.getTop());
    }

    /**
     * 取消事件监听
     */
    public final void cancelPending() {
        // Removes both posted tasks but keeps the objects, so the next DOWN reuses them.
        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }
        if (this.disallowInterceptRunnable != null) {
            this.view.removeCallbacks(this.disallowInterceptRunnable);
        }
    }

    /**
     * Always returns true, so in onTouch the expression handleTouchEvent(event) && showPopup()
     * takes the value of handleTouchEvent, and showPopup runs only when that is true.
     */
    public boolean showPopup() {
        ShowableListMenu popupView = getPopup();
        if (popupView != null && !popupView.isShowing()) {
            popupView.show();
        }
        return true;
    }

    /**
     * Also always true, which makes onTouch stop forwarding whenever a forwarded event is not
     * handled.
     */
    public boolean dismissPopup() {
        ShowableListMenu popupView = getPopup();
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        }
        return true;
    }

    public void onLongPress() {
        cancelPending();
        final View source = this.view;
        // 如果条件不满足直接返回
        if (this.view.isEnabled() && !source.isLongClickable() && showPopup()) {
            // 禁用父view的事件拦截
            source.getParent().requestDisallowInterceptTouchEvent(true);
            // 分发取消事件
            long uptimeMillis = SystemClock.uptimeMillis();
            // ACTION_CANCEL ends the view's own pressed and click handling now that the popup
            // owns the gesture.
            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            source.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            // The next onTouch call now goes to onForwardedEvent.
            this.forwarding = true;
        }
    }

    /**
     * 跟进转发事件的显示状况
     */
    public final boolean onForwardedEvent(MotionEvent event) {
        View source = this.view;
        ShowableListMenu popupView = getPopup();
        boolean handled = false;
        if (popupView == null || !popupView.isShowing()) {
            return false;
        }
        // The cast needs getListView to return a PopupListView; any other list type throws
        // ClassCastException.
        final PopupListView dropDownListView = (PopupListView) popupView.getListView();
        if (dropDownListView == null || !dropDownListView.isShown()) {
            return false;
        }
        // A history-free copy is moved instead of the event itself, so the caller's event keeps
        // its own coordinates.
        MotionEvent eventCopy = MotionEvent.obtainNoHistory(event);
        // Example: source at screen (100, 400), list at (100, 500); a touch at (20, 150) in the
        // source becomes (120, 550) on screen, then (20, 50) in the list.
        offsetToScreen(source, eventCopy);
        offsetFromScreen(dropDownListView, eventCopy);
        boolean listHandled = dropDownListView.handleForwardedEvent(eventCopy, this.activePointerId);
        eventCopy.recycle();
        int action = event.getActionMasked();
        // UP and CANCEL return false, so onTouch stops forwarding once the gesture ends.
        if (listHandled && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            handled = true;
        }
        return handled;
    }

    /**
     * 处理touch事件，查看是否要走listView的事件
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        // Returns true only for a MOVE whose active pointer leaves the view plus slop; a disabled
        // view gets false for every event.
        View source = this.view;

        if (!source.isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                if (this.disallowInterceptRunnable == null) {
                    this.disallowInterceptRunnable = new ParentInterceptDisabler();
                }
                // Each DOWN reposts both tasks, creating them only the first time.
                source.postDelayed(this.disallowInterceptRunnable, tapTimeout);
                if (this.longPressRunnable == null) {
                    this.longPressRunnable = new LongPressTask();
                }
                source.postDelayed(this.longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPending();
                break;
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = event.findPointerIndex(this.activePointerId);
                // The index is -1 when the recorded pointer is not in this event, and the move is
                // then ignored.
                if (activePointerIndex >= 0) {
                    float x = event.getX(activePointerIndex);
                    float y = event.getY(activePointerIndex);
                    if (!isInsideView(source, x, y, this.touchSlop)) {
                        cancelPending();
                        // Keeps the parent from taking over the drag that is about to open the
                        // popup.
                        source.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
        }
        return false;
    }


    /**
     * 修复touchEvent的偏移坐标到屏幕上的坐标
     */
    public final boolean offsetToScreen(View source, MotionEvent event) {
        int[] location = this.screenOffset;
        source.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    /**
     * 修复touchEvent的坐标，到对应屏幕上的坐标
     */
    public final boolean offsetFromScreen(View view, MotionEvent event) {
        int[] location = this.screenOffset;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    /**
     * 响应touch事件
     */
    @Override
    public boolean onTouch(View source, MotionEvent event) {
        // Returning nowForwarding or wasForwarding consumes the event that ends forwarding too.
        // Example: while forwarding, an UP arrives, onForwardedEvent returns false, the popup is
        // dismissed and forwarding becomes false, yet onTouch still returns true.
        boolean handleForwarded;
        boolean wasForwarding = this.forwarding;
        boolean keepForwarding = true;
        boolean nowForwarding;
        if (wasForwarding) {
            handleForwarded = onForwardedEvent(event);
            if (!handleForwarded && dismissPopup()) {
                keepForwarding = false;
            }
            nowForwarding = keepForwarding;
        } else {
            handleForwarded = handleTouchEvent(event) && showPopup();
            if (handleForwarded) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // As in onLongPress, the view gets a CANCEL so it drops its pressed state once the
                // popup takes the gesture.
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            nowForwarding = handleForwarded;
        }
        this.forwarding = nowForwarding;
        return nowForwarding || wasForwarding;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {

    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        // Clearing forwarding here means the next touch after reattaching goes through
        // handleTouchEvent, not onForwardedEvent.
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.disallowInterceptRunnable != null) {
            this.view.removeCallbacks(this.disallowInterceptRunnable);
        }
    }

    /**
     * 获取对应的PopUpView
     */
    public abstract ShowableListMenu getPopup();

    public class LongPressTask implements Runnable {

        public LongPressTask() {
        }

        @Override
        public void run() {
            TouchForwarder.this.onLongPress();
        }
    }

    /**
     * Runs after tapTimeout; the null check covers a view that has no parent at that moment.
     */
    public class ParentInterceptDisabler implements Runnable {
        public ParentInterceptDisabler() {
        }

        @Override
        public void run() {
            ViewParent parent = TouchForwarder.this.view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
