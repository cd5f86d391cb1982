/*
 * Applies the server's reply to a reject click: only a BaseResult code of "00000" hides the row's
 * buttons, shows the result line and writes the request text with a rejected status; other codes
 * change nothing.
 */
package unnamed;

import android.view.View;

import com.elvorio.find.entity.BaseResult;

public class RejectCallback implements DataCallback {
    public final RejectClickListener clickListener;

    public RejectCallback(RejectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        if (baseResult.getCode().equals("00000")) {
            clickListener.holder.buttonLayout.setVisibility(View.GONE);
            clickListener.holder.resultLayout.setVisibility(View.VISIBLE);
            // Row 0 is the header, so the stored adapter position minus one indexes messages.
            clickListener.holder.messageText.setText("用户" + clickListener.adapter.messages.get(clickListener.position - 1).getPhone() + "申请添加您为他的关心守护好友");
            clickListener.holder.statusText.setText("已拒绝");
        }
    }
}
