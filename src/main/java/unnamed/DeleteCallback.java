/*
 * Finishes a message deletion: on code "00000" it removes the row's message from the shared list
 * and redraws all rows; the confirm dialog is dismissed whatever the code.
 */
package unnamed;

import com.elvorio.find.entity.BaseResult;

public class DeleteCallback implements DataCallback {
    public final DeleteClickListener adapter;

    public DeleteCallback(DeleteClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        BaseResult baseResult = (BaseResult) result;
        if (baseResult.getCode().equals("00000")) {
            adapter.adapter.messages.remove(adapter.position - 1);
            // A full refresh rebinds every row, so later rows get listeners with their new
            // positions.
            adapter.adapter.notifyDataSetChanged();
        }
        adapter.dialog.dismiss();
    }
}
