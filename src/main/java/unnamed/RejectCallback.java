/*
 * Updates the clicked row when the server answers a reject request from RejectClickListener: on
 * code "00000" it hides the agree and reject buttons and shows the requester's phone with the
 * status 已拒绝.
 */
package unnamed;

import android.view.View;

import com.elvorio.find.entity.BaseResult;
import com.google.gson.Gson;

public class RejectCallback implements DataCallback {
    public final RejectClickListener adapter;

    public RejectCallback(RejectClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        // Any other code leaves the row and its buttons unchanged.
        if (baseResult.getCode().equals("00000")) {
            Gson gson = new Gson();
            gson.toJson(baseResult);
            adapter.holder.buttonLayout.setVisibility(View.GONE);
            adapter.holder.resultLayout.setVisibility(View.VISIBLE);
            adapter.holder.messageText.setText("用户" + adapter.adapter.messages.get(adapter.position - 1).getPhone() + "申请添加您为他的关心守护好友");
            adapter.holder.statusText.setText("已拒绝");
        }
    }
}
