package auth.task;

import app.livedata.ComputeLiveData;
import token.TeltaTraRepository;

/**
 * Swaps tokenKey through the view model's repository. This fails unless that repository is a
 * TeltaTraRepository.
 */
public class TokenLoadTask extends ComputeLiveData {

    public final AuthTaskViewModel viewModel;
    public final String tokenKey;

    public TokenLoadTask(AuthTaskViewModel viewModel, String tokenKey) {
        this.viewModel = viewModel;
        this.tokenKey = tokenKey;
    }

    @Override
    public Object compute() {

        return ((TeltaTraRepository) viewModel.repository).teltaTra(tokenKey);
    }
}
