/*
 * Checks the 马克 purchase screen GouMaiJiFen against a local AppServer, using a freshly signed-in
 * account whose balance starts at 20. Three payment ways are tried in turn on the same screen.
 * Alipay fails, which must close the progress dialog and show the failure message. SMS sends the
 * order text but leaves the stored amount at 20. A top-up card starts a countdown that runs until
 * markPaid on the server, after which the balance reads 220. The test itself starts the server,
 * and stop() stops it.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import server.AppServer;

/** Buying 马克: Alipay and SMS grant nothing by themselves; a top-up card counts once the server says it is paid. */
@RunWith(RobolectricTestRunner.class)
public class GouMaiJiFenTest {
	private AppServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void onlyAPaidOrderAddsPoints() throws Exception {
		server = AppServer.start(0);
		// signIn returns the account's password, which the read_property query later needs.
		String password = Screens.signIn(server, "markbuyer");

		GouMaiJiFen buy = Robolectric.buildActivity(GouMaiJiFen.class, new Intent().putExtra("flag", 0)).setup().get();
		ListView packages = buy.exchangeListView;
		// The package list and the balance both come from the server, so they are awaited
		// together.
		assertTrue(Screens.await(() -> packages.getAdapter() != null && "马克余额：20".equals(buy.balanceText.getText().toString())));
		assertEquals(2, packages.getAdapter().getCount());
		assertEquals("购买", ((Button) packages.getAdapter().getView(0, null, packages).findViewById(R.id.button)).getText().toString());

		// Alipay (the first tab): the payer answers unpaid
		packages.getAdapter().getView(0, null, packages).findViewById(R.id.button).performClick();
		// The progress dialog is the latest alert while the payment runs; the test waits for a
		// different alert to replace it.
		assertTrue(Screens.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!buy.progressDialog.isShowing());

		// SMS: the order goes out as a text message
		buy.prevPageButton.performClick();
		// After prevPageButton moves from the Alipay tab to the SMS tab, the second package is
		// bought there.
		packages.getAdapter().getView(1, null, packages).findViewById(R.id.button).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The message body joins the package's sms_id with loginState.
		assertEquals("sms_id=6&userid=" + AppConfig.loginState, sms.getText());
		// Sending the text leaves the stored amount of property 2 at 20.
		assertTrue(Screens.get(server, "read_property.php?userid=markbuyer&password=" + password + "&propertyid=2").contains("\"amount\":20"));

		// top-up card: a 17-digit number with an 18-digit password; polled until the server has it paid
		buy.nextPageButton.performClick();
		// After nextPageButton leads to the card form, a value is picked, and the number and
		// password with 17 and 18 digits are entered.
		buy.denomination2Button.performClick();
		((EditText) buy.findViewById(R.id.card_number_edit)).setText("12345678901234567");
		((EditText) buy.findViewById(R.id.card_password_edit)).setText("123456789012345678");
		buy.rechargeNowButton.performClick();
		// A running countdown shows the order is being polled; the result line stays hidden until
		// the server reports the order paid.
		assertTrue(Screens.await(() -> buy.cardTypeText1.getText().toString().startsWith("时间剩余")));
		assertEquals(1, buy.cardTypeIndex);
		assertEquals(View.GONE, buy.cardTypeText3.getVisibility());
		// cardTypeText2 holds the order id; marking it paid for markbuyer with amountYuan is what
		// the polling waits for.
		server.markPaid(buy.cardTypeText2.getText().toString(), "markbuyer", buy.amountYuan);
		assertTrue(Screens.await(() -> buy.cardTypeText3.getVisibility() == View.VISIBLE));
		assertEquals("充值成功，获得200马克", buy.cardTypeText3.getText().toString());
		// The 20 from before plus the 200 from the card gives the 220 awaited.
		assertTrue(Screens.await(() -> "马克余额：220".equals(buy.balanceText.getText().toString())));
	}
}
