/*
 * Button listener for the full-page statement that keeps its owning fragment but does nothing when
 * the bottom or exit button is clicked.
 */
package dialog2;

import com.garberex.appcompat.statement.COUIFullPageStatement;

public class StatementButtonListener implements COUIFullPageStatement.OnButtonClickListener {

    public final StatementDialogFragment fragment;

    public StatementButtonListener(StatementDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBottomButtonClick() {

    }

    @Override
    public void onExitButtonClick() {

    }
}
