/*
 * Signs in with the two typed fields and, on success, replaces itself with the dashboard. A click
 * shows the progress dialog and hands the raw texts to ApiUser.login, and the listener cancels the
 * dialog on either outcome.
 */
package id.gits.maenbola;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiUser;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

/**
 * Sign-in screen: checks email and password through ApiUser.login and opens the dashboard.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	EditText email, password;
	ProgressDialog progressDialog;

	ApiListener<UserDao> listener = new ApiListener<UserDao>() {
		@Override
		public void onSuccess(UserDao object) {
			progressDialog.cancel();
			// Stored before MainActivity starts, so later screens and Utils.getLoggedUser find the
			// signed-in user here.
			StaticVariable.userDao = object;
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			// Finishing takes the sign-in screen off the back stack; on failure it stays open for
			// another try.
			finish();
		}

		@Override
		public void onFailure(String message, Throwable e) {
			progressDialog.cancel();
			Utils.dialog("Login failed, check your email and password", LoginActivity.this)
					.setPositiveButton("OK", null).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Login...");
	}

	@Override
	public void onClick(View v) {
		progressDialog.show();
		// Empty fields are sent as empty strings, since nothing is checked here.
		ApiUser.getInstance(this).login(email.getText().toString(), password.getText().toString(), listener);
	}
}
