/*
 * Tests LoginRegisterChainError. format fills the template's placeholders with a server code and
 * message and keeps the inner code, and format with empty text returns the very same object. The
 * outcome flags follow the business code alone.
 */
package com.platform.account.sign.common.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterChainErrorTest {

    private final LoginRegisterChainError template =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318003, "login check http fail, code:%d errormsg:%s");

    @Test
    public void formatWithServerErrorFillsTheTemplateAndKeepsTheCodes() {
        // With 1001 and "busy", the %d and %s placeholders become code:1001 and errormsg:busy,
        // while -318003 stays as the inner code.
        LoginRegisterChainError error = LoginRegisterChainError.format(template, 1001, "busy");

        assertEquals("login check http fail, code:1001 errormsg:busy", error.getInnerErrorMsg());
        assertEquals(-318003, error.getInnerErrorCode());
        assertEquals(1001, error.getServerErrorCode());
        assertTrue(error.hasServerErrorCode());
        assertTrue(error.isFail());
    }

    @Test
    public void formatWithTextReturnsTheSameErrorWhenTextIsEmpty() {
        assertSame(template, LoginRegisterChainError.format(template, ""));
    }

    @Test
    public void onlyTheBizCodeDecidesTheOutcome() {
        // The server code 500 and its message do not make this a failure: the CANCEL business code
        // sets isCancel only.
        LoginRegisterChainError cancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), 0, "", 500, "x");

        assertTrue(cancel.isCancel());
        assertFalse(cancel.isSuccess());
        assertFalse(cancel.isFail());
    }
}
