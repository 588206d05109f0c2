/*
 * Drives the wallet screens end to end from the me tab, with UI steps and direct API posts, and
 * checks both what the screens show and what the test server then holds. Most tests reach the
 * withdraw screen through withdrawScreen, which walks me tab, account page and withdraw button,
 * then waits for the pay password lookup before returning. Balances are checked against the
 * server's user record: the main user starts with 1000, and a withdrawal or transfer there is
 * expected to change it by exactly its amount.
 */
package com.fz.healtharrive.wallet;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AccountUserActivity;
import com.fz.healtharrive.activity.AddBankCardActivity;
import com.fz.healtharrive.activity.BalanceTransferActivity;
import com.fz.healtharrive.activity.BankCardActivity;
import com.fz.healtharrive.activity.ForgetPwdCodeActivity;
import com.fz.healtharrive.activity.ForgetPwdOneActivity;
import com.fz.healtharrive.activity.ForgetPwdTwoActivity;
import com.fz.healtharrive.activity.MeSetActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.TransferActivity;
import com.fz.healtharrive.activity.WithdrawDepositActivity;
import com.fz.healtharrive.activity.WithdrawDepositDetailActivity;
import com.fz.healtharrive.net.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.fz.healtharrive.wallet.MembershipJobsTest.assertOpens;
import static com.fz.healtharrive.wallet.MembershipJobsTest.enter;
import static com.fz.healtharrive.wallet.MembershipJobsTest.go;
import static com.fz.healtharrive.wallet.MembershipJobsTest.guardedTap;
import static com.fz.healtharrive.wallet.MembershipJobsTest.me;
import static com.fz.healtharrive.wallet.MembershipJobsTest.popup;
import static com.fz.healtharrive.wallet.MembershipJobsTest.post;
import static com.fz.healtharrive.wallet.MembershipJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Revenue and account details, withdrawing, bank cards, the pay password and
 * transfers, each from the me tab.
 */
public class WalletJobsTest extends AppTest {

    private static final String USER = "13800000001";

    @Before
    public void noScreensYet() {
        // Runs the same setup as MembershipJobsTest, so both classes start each test from the same
        // state.
        new MembershipJobsTest().noScreensYet();
    }

    @Test
    public void revenueAndAccountDetails() {
        ShowActivity show = me(USER);
        // The figures arrive after the screen opens, so the first one is waited for; once it
        // shows, the cumulative figure beside it is read directly.
        waitFor(() -> "1000.00".equals(text(show, R.id.tvMeWithdrawable)));
        assertEquals("22.00", text(show, R.id.tvMeCumulative));
        tap(show, R.id.linearAccountUser);
        AccountUserActivity account = go(show, AccountUserActivity.class);
        waitFor(() -> "¥ 200.00".equals(text(account, R.id.tvMeAccountCashOut)));
        assertEquals("¥ 5.40", text(account, R.id.tvMeAccountExpectRevenue));
        // Row indexes pick rows from the revenue, withdrawal and transfer lists; row 1 of the
        // withdrawal list shows that at least two withdrawals already exist.
        View revenue = item(account, R.id.recyclerAccount1, 2);
        assertEquals("+10.00", shown(revenue, R.id.tvRevenueMoney));
        View withdrawal = item(account, R.id.recyclerAccount2, 1);
        assertEquals("提现成功", shown(withdrawal, R.id.tvStatusWithdrawDepositDetails));
        View in = item(account, R.id.recyclerAccount3, 0);
        assertEquals("李小红", shown(in, R.id.tvNameTransferDetails));
    }

    @Test
    public void withdrawsToTheSavedCard() {
        WithdrawDepositActivity withdraw = withdrawScreen();
        waitFor(() -> text(withdraw, R.id.tvHintWithdrawDeposit).startsWith("提现将在"));
        // The card picker returns its choice to the withdraw screen, so idle lets that result
        // reach the bank label before it is read.
        guardedTap(withdraw.findViewById(R.id.linearWithdrawDeposit));
        BankCardActivity cards = go(withdraw, BankCardActivity.class);
        tap(item(cards, R.id.recyclerBankCard, 0));
        idle();
        assertEquals("中国工商银行（3334）", text(withdraw, R.id.tvUserBankShow));
        type(withdraw, R.id.etWithdrawDeposit, "6");
        tap(withdraw, R.id.tvWithdrawDepositConfirm);
        View pop = popup();
        enter(pop, R.id.pwdEditPopWithdrawDeposit, "123456");
        tap(pop.findViewById(R.id.tvPopWithdrawDepositOk));
        // Amount 6 is refused by the server and the screen stays open with the popup still up, so
        // the next step only changes the amount and taps the same OK again with the password
        // already entered.
        waitForToast("申请提现失败，请联系管理员");
        type(withdraw, R.id.etWithdrawDeposit, "100");
        tap(pop.findViewById(R.id.tvPopWithdrawDepositOk));
        waitFor(withdraw::isFinishing);
        // 1000 minus 100 leaves 900; stripTrailingZeros makes a stored 900.00 compare equal to
        // "900".
        assertEquals("900", server.user(USER).get("money").getAsBigDecimal().stripTrailingZeros().toPlainString());

        // A fresh withdraw screen is opened because the first one finished after the successful
        // request.
        WithdrawDepositActivity again = withdrawScreen();
        tap(again, R.id.tvWithdrawDeposit);
        WithdrawDepositDetailActivity details = go(again, WithdrawDepositDetailActivity.class);
        View row = item(details, R.id.recyclerWithdrawDepositDetails, 0);
        assertEquals("待审核", shown(row, R.id.tvStatusWithdrawDepositDetails));
        assertEquals("100.00", shown(row, R.id.tvWithdrawDepositDetailsMoney));
    }

    @Test
    public void addsABankCardNamedFromItsNumber() {
        WithdrawDepositActivity withdraw = withdrawScreen();
        guardedTap(withdraw.findViewById(R.id.linearWithdrawDeposit));
        BankCardActivity cards = go(withdraw, BankCardActivity.class);
        // Reading row 0 first makes sure the card list has loaded before the add button is tapped.
        item(cards, R.id.recyclerBankCard, 0);
        tap(cards, R.id.tvBankCardAdd);
        AddBankCardActivity add = go(cards, AddBankCardActivity.class);
        assertEquals(USER, text(add, R.id.tvAddBankCardPhone));
        type(add, R.id.etAddBankUserName, "张晓明");
        TextView number = add.findViewById(R.id.etAddBankCard);
        // The number is appended one character at a time, as a keyboard would, so whatever watches
        // the field sees each step and fills in the bank name and type from the number.
        for (char c : "6225880123456789".toCharArray()) {
            number.append(String.valueOf(c));
        }
        assertEquals("招商银行", text(add, R.id.etAddBankCardName));
        assertEquals("借记卡", text(add, R.id.etAddBankCardType));
        // a type the bank table doesn't know is typed in words
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) add.findViewById(R.id.etAddBankCardType)).getInputType() & InputType.TYPE_MASK_CLASS);
        tap(add, R.id.tvAddBankVerificationNum);
        waitForToast("发送成功");
        // The code is read back from the server, which keeps the last code it sent for this phone.
        type(add, R.id.etAddBankPhoneNum, server.smsCode(USER));
        tap(add, R.id.tvAddBank);
        waitForToast("申请提交成功");
        // Reaching row 1 shows the list has grown to two cards, so row 0 is read from the
        // refreshed list and is expected to be the new card, with only its last four digits shown.
        item(cards, R.id.recyclerBankCard, 1);
        View card = item(cards, R.id.recyclerBankCard, 0);
        assertEquals("招商银行 **** **** **** 6789", shown(card, R.id.imgBankListName) + " " + shown(card, R.id.imgBankListNum));
    }

    @Test
    public void changesThePayPasswordAfterAnSmsCode() {
        ShowActivity show = me(USER);
        waitFor(() -> USER.equals(text(show, R.id.tvMePhone)));
        tap(show, R.id.imgSet);
        MeSetActivity set = go(show, MeSetActivity.class);
        tap(set, R.id.linearSetWithdrawDepositPwd);
        ForgetPwdCodeActivity code = go(set, ForgetPwdCodeActivity.class);
        tap(code, R.id.tvVerificationCodeForgetPwd);
        waitForToast("发送成功");
        type(code, R.id.etVerificationForgetPwdCode, server.smsCode(USER));
        tap(code, R.id.tvNextForgetPwdCode);
        ForgetPwdOneActivity one = go(code, ForgetPwdOneActivity.class);
        type(one, R.id.pwdEditForgetPwdOne, "654321");
        tap(one, R.id.tvNextForgetPwdOne);
        ForgetPwdTwoActivity two = go(one, ForgetPwdTwoActivity.class);
        type(two, R.id.pwdEditForgetPwdTwo, "654321");
        tap(two, R.id.tvNextForgetPwdTwo);
        waitForToast("提现密码设置成功");
        // The server stores the new password exactly as typed in both steps.
        assertEquals("654321", server.user(USER).get("pay_password").getAsString());
    }

    @Test
    public void transfersBalanceAndListsIt() throws Exception {
        ShowActivity show = me(USER);
        tap(show, R.id.linearBalanceTransferIs);
        // The transfer form lives in a web page, so the API calls below stand in for submitting
        // it, using the token the app saved at login.
        assertOpens(go(show, BalanceTransferActivity.class), R.id.webViewBalanceTransfer, "balanceTransfer");
        String token = SpUtil.getInstance().getSpString("access_token");
        // what the page's form sends
        assertEquals("余额不足", post("api/transfer", token, "phone=13800000002&money=3000&withdrawal_password=123456").get("message").getAsString());
        // The first amount is more than the balance of 1000 and is refused; 30 goes through, and
        // the receiving user, whose balance is then exactly 30, must have started from zero.
        assertEquals(200, post("api/transfer", token, "phone=13800000002&money=30&withdrawal_password=123456").get("code").getAsInt());
        assertEquals("30", server.user("13800000002").get("money").getAsBigDecimal().stripTrailingZeros().toPlainString());

        tap(show, R.id.linearTransferIs);
        TransferActivity transfers = go(show, TransferActivity.class);
        ((com.google.android.material.tabs.TabLayout) transfers.findViewById(R.id.tabTransfer)).getTabAt(1).select();
        idle();
        View row = null;
        // The fragment manager holds the fragments of more than one tab, so the one whose status
        // argument is "2" is picked; if none matches, row stays null and the asserts below fail.
        for (Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if ("2".equals(f.getArguments().getString("status"))) {
                row = item(f.getView().findViewById(R.id.recyclerAccount3), 0);
            }
        }
        assertEquals("转出成功", shown(row, R.id.tvStatusTransferDetails));
        // The transfer row for this kind shows an empty number field.
        assertEquals("", shown(row, R.id.tvNumTransferDetails));
    }

    @Test
    public void emptyWithdrawalAmountIsRefused() {
        WithdrawDepositActivity withdraw = withdrawScreen();
        tap(withdraw, R.id.tvWithdrawDepositConfirm);
        // The toast is read at once, with no waitFor, so the refusal must come before any request
        // is sent.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalsNeedTheBalanceAndTheRightPassword() {
        WithdrawDepositActivity withdraw = withdrawScreen();
        guardedTap(withdraw.findViewById(R.id.linearWithdrawDeposit));
        BankCardActivity cards = go(withdraw, BankCardActivity.class);
        tap(item(cards, R.id.recyclerBankCard, 0));
        idle();
        type(withdraw, R.id.etWithdrawDeposit, "5000");
        tap(withdraw, R.id.tvWithdrawDepositConfirm);
        View pop = popup();
        enter(pop, R.id.pwdEditPopWithdrawDeposit, "123456");
        tap(pop.findViewById(R.id.tvPopWithdrawDepositOk));
        waitForToast("申请提现失败，请联系管理员");
        // Clearing toasts keeps the second wait from matching the first failure's toast.
        ShadowToast.reset();
        type(withdraw, R.id.etWithdrawDeposit, "100");
        // The amount is now within the balance, so the refusal comes from the wrong password.
        enter(pop, R.id.pwdEditPopWithdrawDeposit, "111111");
        tap(pop.findViewById(R.id.tvPopWithdrawDepositOk));
        waitForToast("申请提现失败，请联系管理员");
        assertFalse(withdraw.isFinishing());
        // Neither attempt changes the balance, and the withdrawal count stays at two, the number
        // already there before this test, so no withdrawal was added.
        assertEquals(1000, server.user(USER).get("money").getAsInt());
        assertEquals(2, server.list("withdrawals").size());
    }

    @Test
    public void aWrongSmsCodeChangesNothingAndTheFirstPasswordNeedsNone() {
        String phone = "13800000002";
        ShowActivity show = me(phone);
        waitFor(() -> phone.equals(text(show, R.id.tvMePhone)));
        tap(show, R.id.imgSet);
        MeSetActivity set = go(show, MeSetActivity.class);
        tap(set, R.id.linearSetWithdrawDepositPwd);
        ForgetPwdCodeActivity code = go(set, ForgetPwdCodeActivity.class);
        tap(code, R.id.tvVerificationCodeForgetPwd);
        waitForToast("发送成功");
        // Picks a code different from the one sent: "1111" if the real code is "0000", otherwise
        // "0000".
        type(code, R.id.etVerificationForgetPwdCode, "0000".equals(server.smsCode(phone)) ? "1111" : "0000");
        tap(code, R.id.tvNextForgetPwdCode);
        waitForToast("验证码错误");
        // The second user has no pay password yet, and the failed code leaves it empty.
        assertEquals("", server.user(phone).get("pay_password").getAsString());

        WithdrawDepositActivity withdraw = withdrawScreen(phone);
        type(withdraw, R.id.etWithdrawDeposit, "10");
        tap(withdraw, R.id.tvWithdrawDepositConfirm);
        View pop = popup();
        // With no pay password set, confirming opens the set-password popup rather than the one
        // asking for the existing password.
        enter(pop, R.id.pwdEditPopSetWithdrawDepositPwd, "246810");
        tap(pop.findViewById(R.id.tvPopSetWithdrawDepositPwdOk));
        waitForToast("提现密码设置成功");
        assertEquals("246810", server.user(phone).get("pay_password").getAsString());
        // the next confirm asks for no new password
        tap(withdraw, R.id.tvWithdrawDepositConfirm);
        // With a password now set, confirming moves on to the card check, and no card was chosen
        // on this screen.
        assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
    }

    private WithdrawDepositActivity withdrawScreen() {
        return withdrawScreen(USER);
    }

    /**
     * Opens the withdraw screen for the given phone by way of the me tab and the account page.
     */
    private WithdrawDepositActivity withdrawScreen(String phone) {
        ShowActivity show = me(phone);
        tap(show, R.id.linearAccountUser);
        AccountUserActivity account = go(show, AccountUserActivity.class);
        // The balance text ends in ".00" only once the account data has loaded, so the withdraw
        // button is tapped only after that.
        waitFor(() -> text(account, R.id.tvWithdrawDeposit).endsWith(".00"));
        guardedTap(account.findViewById(R.id.tvGoWithdrawDeposit));
        WithdrawDepositActivity withdraw = go(account, WithdrawDepositActivity.class);
        // confirming needs the answer whether a pay password is set (it shows nothing)
        waitFor(() -> ReflectionHelpers.getField(withdraw, "isExistPwd") != null);
        return withdraw;
    }
}
