package id.gits.maenbola;

import android.content.Intent;
import android.widget.EditText;

import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creates a player whose stored password is the MD5 hex of "secret", then signs in through the
 * real screen. A wrong password must show the failure dialog and start nothing. The right one must
 * open MainActivity and fill StaticVariable.userDao.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void signsInWithStoredPasswordAndRefusesAWrongOne() throws Exception {
		// A unique address keeps the email filter from matching records left by earlier runs.
		String email = Server.unique("player") + "@example.com";
		Server.send("POST", "user_registers", "{\"email\":\"" + email + "\",\"nickname\":\"nick\",\"role\":\"user\",\"password\":\""
				+ Utils.md5("secret") + "\"}");
		final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

		((EditText) activity.findViewById(R.id.email)).setText(email);
		((EditText) activity.findViewById(R.id.password)).setText("wrong");
		activity.findViewById(R.id.login).performClick();
		Server.until(() -> Server.alert() != null);
		assertTrue(Server.alert().contains("Login failed"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.password)).setText("secret");
		activity.findViewById(R.id.login).performClick();
		// Waits for finish(), which onSuccess calls only after storing the user and starting
		// MainActivity, so the checks below see both.
		Server.until(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(email, StaticVariable.userDao.getEmail());
		assertEquals("nick", StaticVariable.userDao.getNickname());
	}
}
