/*
 * Sends a team registration when the register button is clicked and shows its result. onCreate
 * must run before any click, because onClick and the shared listener use the view and the progress
 * dialog it sets up. A click shows the dialog, then ApiTeam.create reports to the listener. Both
 * of its callbacks cancel the dialog first. On success the returned no_reg goes into the no_reg
 * view; on failure a dialog appears and the text is left as it was.
 */
package id.gits.maenbola;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiTeam;
import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.utils.Utils;

/**
 * Registers the signed-in player for the event and shows the registration number.
 */
public class EventRegisterActivity extends BaseActivity implements View.OnClickListener {
	TextView noReg;
	ProgressDialog progressDialog;

	/**
	 * One listener serves every click, so a second click reuses the same dialog and view.
	 */
	ApiListener<TeamDao> listener = new ApiListener<TeamDao>() {
		@Override
		public void onSuccess(TeamDao object) {
			progressDialog.cancel();
			noReg.setText("Registration number: " + object.getNo_reg());
		}

		@Override
		public void onFailure(String message, Throwable e) {
			progressDialog.cancel();
			Utils.dialog("Registration failed, try again", EventRegisterActivity.this)
					.setPositiveButton("OK", null).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_register);
		this.setTitle("Register");
		noReg = (TextView) findViewById(R.id.no_reg);
		findViewById(R.id.register).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Register...");
	}

	@Override
	public void onClick(View v) {
		progressDialog.show();
		ApiTeam api = ApiTeam.getInstance(this);
		api.create(api.join(), listener);
	}

	public static void startThisActivity(Context ctx) {
		ctx.startActivity(new Intent(ctx, EventRegisterActivity.class));
	}
}
