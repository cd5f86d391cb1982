/*
 * Applies the server's reply to an agree click: only a BaseResult code of "00000" swaps the row's
 * buttons for the result line and writes the agreed status, and any other code leaves the row as
 * it was.
 */
package unnamed;

import android.view.View;

import com.elvorio.find.entity.BaseResult;

public class AgreeCallback implements DataCallback {
    public final AgreeClickListener clickListener;

    public AgreeCallback(AgreeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        if (baseResult.getCode().equals("00000")) {
            clickListener.holder.buttonLayout.setVisibility(View.GONE);
            clickListener.holder.resultLayout.setVisibility(View.VISIBLE);
            // The listener stores the adapter position, and row 0 is the header, so the message
            // sits at position - 1.
            clickListener.holder.messageText.setText("用户" + clickListener.adapter.messages.get(clickListener.position - 1).getPhone() + "申请添加您为他的关心守护好友");
            clickListener.holder.statusText.setText("已同意添加好友");
        }
    }
}
