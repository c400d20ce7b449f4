/*
 * Tests BaseViewProcessChain with a minimal Step and Chain. Each Step appends its name, or "resume
 * " plus its name, to the shared runs list and then reports its fixed result at once. Chain stores
 * whatever onChainFinished receives. The tests check three things: steps run in list order, a
 * non-success result stops the later steps and names the failing step, and runStep(index) calls
 * resume on the step at that index. The runs list is both the chain's second type argument and the
 * record the assertions read.
 */
package app.login.handler;

import static org.junit.Assert.assertEquals;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import loginregister2.LoginRegisterErrors;

@RunWith(RobolectricTestRunner.class)
public class BaseViewProcessChainTest {

    /** A step that records its run and answers with the given result at once. */
    private static final class Step implements ChainStep<Object, List<String>> {
        final String name;
        final LoginRegisterChainError answer;

        Step(String name, LoginRegisterChainError answer) {
            this.name = name;
            this.answer = answer;
        }

        @Override public String getName() { return name; }

        /**
         * The name is recorded before the callback, so runs lists a step even when its answer ends
         * the chain.
         */
        @Override public void process(Object context, List<String> runs, ChainCallback callback) {
            runs.add(name);
            // The callback fires synchronously, so a whole chain finishes inside the call that
            // started it.
            callback.onFinish(answer);
        }

        @Override public void resume(Object context, List<String> runs, ChainCallback callback) {
            runs.add("resume " + name);
            callback.onFinish(answer);
        }
    }

    private static final class Chain extends BaseViewProcessChain<Object, List<String>> {
        LoginRegisterChainError finishedWith;
        String failedStep;

        Chain(List<String> runs, ChainStep<Object, List<String>>... steps) {
            // The varargs are wrapped in a growable ArrayList rather than passed as the fixed-size
            // view that Arrays.asList returns.
            super(new Object(), runs, new ArrayList<>(Arrays.asList(steps)));
        }

        /**
         * The three hooks do nothing because these steps need no parameters and the tests start
         * with null.
         */
        @Override public void bindParam(IChainStartParam param, List<String> runs) {}
        @Override public void initParam(IChainStartParam param, List<String> runs) {}
        @Override public void prepare(List<String> runs) {}

        /**
         * The error and step name are kept for the assertions; a success is expected to arrive
         * with an empty step name.
         */
        @Override public void onChainFinished(List<String> runs, LoginRegisterChainError error, String step) {
            finishedWith = error;
            failedStep = step;
        }
    }

    @Test
    public void successfulStepsRunInOrderAndFinishWithoutStepName() {
        List<String> runs = new ArrayList<>();
        Chain chain = new Chain(runs, new Step("check", LoginRegisterErrors.success),
                new Step("valid", LoginRegisterErrors.success));

        chain.start(null);

        assertEquals(Arrays.asList("check", "valid"), runs);
        assertEquals(LoginRegisterErrors.success, chain.finishedWith);
        // The empty string, not null, marks a chain that finished without a failing step.
        assertEquals("", chain.failedStep);
    }

    @Test
    public void failingStepStopsTheChainAndIsNamed() {
        List<String> runs = new ArrayList<>();
        Chain chain = new Chain(runs, new Step("agreement", LoginRegisterErrors.agreementDialogCancel),
                new Step("check", LoginRegisterErrors.success));

        chain.start(null);

        // Only "agreement" ran: its cancel result stopped the chain before "check".
        assertEquals(Arrays.asList("agreement"), runs);
        assertEquals(LoginRegisterErrors.agreementDialogCancel, chain.finishedWith);
        assertEquals("agreement", chain.failedStep);
    }

    @Test
    public void runStepResumesFromTheGivenStep() {
        List<String> runs = new ArrayList<>();
        Chain chain = new Chain(runs, new Step("check", LoginRegisterErrors.success),
                new Step("valid", LoginRegisterErrors.success));

        // Index 1 skips "check" entirely, and "valid" is entered through resume rather than
        // process.
        chain.runStep(1);

        assertEquals(Arrays.asList("resume valid"), runs);
        assertEquals("", chain.failedStep);
    }
}
