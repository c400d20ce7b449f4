/*
 * A ViewModel with no state; RequestSafeListTask takes one as a constructor argument but never
 * uses it.
 */
package account.usercenter;

import androidx.lifecycle.ViewModel;

public class UserCenterEmptyViewModel extends ViewModel {

}
