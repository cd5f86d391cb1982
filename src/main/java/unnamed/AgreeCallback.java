/*
 * Updates the clicked friend-request row once the server answers an agree request sent by
 * AgreeClickListener.
 */
package unnamed;

import android.view.View;

import com.elvorio.find.entity.BaseResult;

public class AgreeCallback implements DataCallback {
    public final AgreeClickListener adapter;

    public AgreeCallback(AgreeClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        baseResult.getMessage();
        // Any other code leaves the row and its buttons unchanged.
        if (baseResult.getCode().equals("00000")) {
            adapter.holder.buttonLayout.setVisibility(View.GONE);
            adapter.holder.resultLayout.setVisibility(View.VISIBLE);
            // position counts the fixed first row, so the message index is position - 1; row 3
            // reads messages.get(2).
            adapter.holder.messageText.setText("用户" + adapter.adapter.messages.get(adapter.position - 1).getPhone() + "申请添加您为他的关心守护好友");
            adapter.holder.statusText.setText("已同意添加好友");
        }
    }
}
