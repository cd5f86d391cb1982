/*
 * Completes a confirmed delete: a "00000" code removes the message at position - 1 (row 0 is the
 * header) and refreshes the list, and the dialog closes whatever the code.
 */
package unnamed;

import com.elvorio.find.entity.BaseResult;

public class DeleteCallback implements DataCallback {
    public final DeleteClickListener clickListener;

    public DeleteCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        if (baseResult.getCode().equals("00000")) {
            clickListener.adapter.messages.remove(clickListener.position - 1);
            clickListener.adapter.notifyDataSetChanged();
        }
        clickListener.dialog.dismiss();
    }
}
