/*
 * Lets a user add stages through the remote API and lists the ones created. The add_stage menu
 * item opens a form dialog. Its Add button builds a StageDao, shows the progress dialog and sends
 * it through ApiStage with listenerAddStage. On success, the returned stage becomes a ListViewDao
 * row. On failure, an error dialog offers a retry that sends the stage kept in tempStage again.
 * The progress dialog, the adapter and tempStage are the state these callbacks share.
 */
package id.gits.maenbola.admin;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterListGlobal;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiStage;
import id.gits.maenbola.dao.ListViewDao;
import id.gits.maenbola.dao.StageDao;
import id.gits.maenbola.utils.Utils;

public class SetupContentActivity extends BaseActivity {

	AdapterListGlobal adapter;
	ListView listview;
	ProgressDialog pdialog;
	/**
	 * This field initialiser runs when the activity is built, so context is the activity itself,
	 * and the anonymous listeners use it for dialogs and API calls.
	 */
	Context context = this;
	/**
	 * Holds the last stage submitted so the failure dialog can resend it. Every press of Add
	 * replaces it.
	 */
	StageDao tempStage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		pdialog = new ProgressDialog(context);
		listview = (ListView)findViewById(R.id.listView);
		// The list starts empty on each creation, and rows appear only when a create request
		// succeeds.
		adapter = new AdapterListGlobal(this, R.layout.item_component_event);
		listview.setAdapter(adapter);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_setup, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// Only add_stage is handled here. Every item, handled or not, is still passed to the
		// superclass, and its result is returned.
		case R.id.add_stage:
			addStage();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Reuses the single progress dialog. The API listener's two callbacks are what dismiss it.
	 */
	public void dialogShow(String msg){
		pdialog.setMessage(msg);
		pdialog.show();
	}
	public static void startThisActivity(Context ctx){
		Intent intent = new Intent(ctx, SetupContentActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities
		// above it are closed instead of another copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	
	public void addStage(){
		AlertDialog.Builder addStage = new Builder(context);
		View view = getLayoutInflater().inflate(R.layout.dialog_add_stage, null);
		// These are final so the Add button's listener can read the form fields when it is
		// clicked.
		final TextView name = (TextView)view.findViewById(R.id.name);
		final TextView location = (TextView)view.findViewById(R.id.location);
		final TextView code_name = (TextView)view.findViewById(R.id.code_name);
		final TextView description = (TextView)view.findViewById(R.id.description);
		
		addStage.setView(view);
		addStage.setPositiveButton("Add", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogShow("Add Stage...");
				// Cleared and then set to the new model, so a later retry always sends the most
				// recent submission.
				tempStage = null;
				StageDao model = new StageDao();
				model.setStage(	name.getText().toString());
				model.setLocation(location.getText().toString());
				model.setCode_name(code_name.getText().toString());
				model.setDescription(description.getText().toString());
				
				// Kept so the request can be retried after a failure.
				tempStage = model;
				// The answer arrives through listenerAddStage, which dismisses the progress dialog
				// on both the success and the failure path.
				ApiStage.getInstance(context).create(model, listenerAddStage);
			}
		});
		addStage.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		addStage.show();
	}
	
	/**
	 * Kept as a field so the retry in onFailure can pass this same listener again. A repeated
	 * failure therefore brings the error dialog back.
	 */
	ApiListener<StageDao> listenerAddStage = new ApiListener<StageDao>() {

		@Override
		public void onSuccess(StageDao object) {
			pdialog.dismiss();
			ListViewDao dao = new ListViewDao();
			// The code name becomes the row's label, the stage its title and the description its
			// text. The location entered in the form is not shown in the list.
			dao.setLable(object.getCode_name());
			dao.setTitle(object.getStage());
			dao.setDesc(object.getDescription());
			adapter.add(dao);
		}
		
		@Override
		public void onFailure(String failure, Throwable t) {
			pdialog.dismiss();
			Builder dialog_s = Utils.dialog("Connecton Error ", context);
			// The positive button only closes the dialog. The negative button labelled "Try
			// Again..." is the one that retries.
			dialog_s.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog_s.setNegativeButton("Try Again...", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The retry sends the kept tempStage without showing the progress dialog
					// again, so nothing is shown while it is pending.
					ApiStage.getInstance(context).create(tempStage, listenerAddStage);
				}
			});
			dialog_s.show();
		}
	};
}
