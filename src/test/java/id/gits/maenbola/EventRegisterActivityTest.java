package id.gits.maenbola;

import android.widget.TextView;

import com.google.gson.Gson;

import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registers through the real screen and checks the stored account. It then repeats the click under
 * Server.down(true) and expects the failure dialog text.
 */
@RunWith(RobolectricTestRunner.class)
public class EventRegisterActivityTest {

	@Test
	public void registersThePlayerAndShowsTheNumberOrTheFailure() throws Exception {
		String nick = Server.unique("nick");
		// The user is created and put in StaticVariable.userDao before the screen opens, just as
		// signing in would do.
		StaticVariable.userDao = new Gson().fromJson(Server.send("POST", "user_registers",
				"{\"nickname\":\"" + nick + "\",\"email\":\"" + nick + "@example.com\",\"role\":\"user\"}"), UserDao.class);
		EventRegisterActivity activity = Robolectric.setupActivity(EventRegisterActivity.class);
		final TextView noReg = (TextView) activity.findViewById(R.id.no_reg);

		activity.findViewById(R.id.register).performClick();
		Server.until(() -> noReg.getText().length() > 0);
		String number = noReg.getText().toString().replace("Registration number: ", "");
		// The percent-encoded brackets form filter[where][id_user]=id, so only this user's account
		// records come back.
		String stored = Server.send("GET", "account?filter%5Bwhere%5D%5Bid_user%5D=" + StaticVariable.userDao.getId(), null);
		assertTrue(stored, stored.contains("\"no_reg\":\"" + number + "\"") && stored.contains("\"nickname\":\"" + nick + "\""));

		try {
			Server.down(true);
			activity.findViewById(R.id.register).performClick();
			Server.until(() -> Server.alert() != null);
			assertEquals("Registration failed, try again", Server.alert());
		} finally {
			// Sits in finally, so Server.down(false) runs even when an assertion above fails.
			Server.down(false);
		}
	}
}
