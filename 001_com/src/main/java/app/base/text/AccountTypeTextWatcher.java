/*
 * Sets the account type of an input view from its typed text while auto typing is on: six or more
 * digits give type 1, and email-shaped text gives type 2.
 */
package app.base.text;

import android.text.Editable;
import android.text.TextUtils;

import com.platform.account.base.widget.AccountCardSingleInputView;

public class AccountTypeTextWatcher extends BaseTextWatcher {
    public final AccountCardSingleInputView inputView;

    public AccountTypeTextWatcher(AccountCardSingleInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!inputView.autoTypeEnabled) return;
        String inputText = s.toString();
        if (TextUtils.isEmpty(inputText)) return;
        // Text under six characters, or text that matches neither pattern, keeps the current type.
        if (inputText.length() < 6) return;
        if (inputText.matches("\\d{6,}")) { // 手机号类型
            inputView.setAccountType(1);
        } else if (inputText.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}")) { // 邮箱号类型
            inputView.setAccountType(2);
        }
    }
}
