/*
 * Shows the areas of the current schedule and, when one is tapped, opens either score entry or the
 * score view for that area's matches. onCreate starts two independent requests: listenerArea fills
 * the list and closes the progress dialog, while listenerGroup stores every group of the schedule
 * in StaticVariable.groupdaoarea. A tap cuts that stored list down to the tapped area's groups in
 * StaticVariable.groupdao. It then branches on the logged user's role: a "wasit" goes straight to
 * InputScoreActivity, and anyone else first loads the area's matches into
 * StaticVariable.listmatchdao through listenerMatch.
 */
package id.gits.maenbola.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterItemArea;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.api.loopj.ApiArea;
import id.gits.maenbola.api.loopj.ApiGroup;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.dao.AreaDao;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AreaUserActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listview;
	private ProgressDialog progressDialog;
	private AdapterItemArea adapter;
	private String id_schadule;
	private String id_group;

	/**
	 * Appends each returned area to the list. The "Try Again" button repeats the same schedule
	 * query and reopens the progress dialog, which this callback closes again on success or
	 * failure.
	 */
	ApiListener<AreaDao> listenerArea = new ApiListener<AreaDao>() {
		@Override
		public void onSuccess(String response, List<AreaDao> objectDao) {
			for (AreaDao m : objectDao) {
				adapter.add(m);
			}
			progressDialog.cancel();

		}

		@Override
		public void onFailure(String failure, Throwable t) {
			progressDialog.cancel();
			AlertDialog.Builder d = Utils.dialog("Internal Server Error...",
					AreaUserActivity.this).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			d.setNegativeButton("Try Again",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApiArea.getInstance(AreaUserActivity.this)
									.queryWithSchadule(StaticVariable.idSchadule,
											listenerArea);
							progressDialog.show();

						}
					});
			d.show();

		}
	};
	ApiListener<GroupDao> listenerGroup = new ApiListener<GroupDao>() {
		@Override
		public void onSuccess(String response, List<GroupDao> objectDao) {
			StaticVariable.groupdaoarea = objectDao;
		}

		@Override
		public void onFailure(String failure, Throwable t) {
			// keep retrying until the groups are loaded
			ApiGroup.getInstance(AreaUserActivity.this).queryWithSchadule(
					id_schadule, id_group, listenerGroup);

		}
	};

	/**
	 * The schedule id comes from StaticVariable.idSchadule, not from the "id_schadule" extra that
	 * startThisActivity sets, so that static value must already be set. The group id does come
	 * from the intent and is null when the one-argument starter was used.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        id_schadule = StaticVariable.idSchadule;
        id_group = getIntent().getStringExtra("id_group");
		setContentView(R.layout.activity_setup_event);
		this.setTitle("Area");

		progressDialog = new ProgressDialog(this);
		adapter = new AdapterItemArea(this, R.layout.item_component_event);
		listview = (ListView) findViewById(R.id.listView);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		// The dialog is closed only by listenerArea, so the group request can still be running
		// after the list appears.
		progressDialog.setMessage("Load Group...");
		progressDialog.show();
		ApiArea.getInstance(this).queryWithSchadule(StaticVariable.idSchadule, listenerArea);
		ApiGroup.getInstance(this)
				.queryWithSchadule(id_schadule, id_group,listenerGroup);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.refresh, menu);
		return true;
	}

	/**
	 * Refresh reloads only the groups; the area list is left as it is.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.refresh) {
			ApiGroup.getInstance(this).queryWithSchadule(id_schadule, id_group, listenerGroup);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public static void startThisActivity(Context ctx, String id_schadule) {
		Intent intent = new Intent(ctx, AreaUserActivity.class);
		intent.putExtra("id_schadule", id_schadule);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	public static void startThisActivity(Context ctx, String id_schadule,String id_group) {
		Intent intent = new Intent(ctx, AreaUserActivity.class);
		intent.putExtra("id_schadule", id_schadule);
		intent.putExtra("id_group", id_group);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		// A tap before listenerGroup has stored the groups does nothing, as there is nothing to filter.
		if(StaticVariable.groupdaoarea==null)
			return;
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		// The area code is kept in a field so that the retry in listenerMatch can repeat the same
		// query after this method has returned.
		code_area = adapter.getItem(position).getCode_area();
		StaticVariable.areadao = adapter.getItem(position);
		// Must run before any branch below, because both InputScoreActivity and the match path
		// read the filtered StaticVariable.groupdao.
		filterGroup();
		try {
			// Any exception here, such as a missing logged user or role, falls into the catch,
			// which requests the area's matches in the same way the non-"wasit" branch does.
			if(Utils.getLoggedUser(this).getRole().equals("wasit")){
				progressDialog.cancel();
				InputScoreActivity.startThisActivity(this, StaticVariable.idSchadule);
			}else{
				if(StaticVariable.groupdao!=null){
					ApiMatch.getInstance(this).queryWithSchaduleArea(id_schadule, adapter.getItem(position).getCode_area(),listenerMatch);
				}else{
					ApiGroup.getInstance(this).queryWithSchadule(id_schadule, id_group,listenerGroup);
				}
			}
		} catch (Exception e) {
			if(StaticVariable.groupdaoarea!=null){
				ApiMatch.getInstance(this).queryWithSchaduleArea(id_schadule, adapter.getItem(position).getCode_area(),listenerMatch);
			}else{
				ApiGroup.getInstance(this).queryWithSchadule(id_schadule, id_group,listenerGroup);
			}
		}
		
		this.position = position;
	}

	/**
	 * Records the tapped row. code_area starts empty, so a match retry before any tap would query
	 * with an empty area code.
	 */
	int position = 0;
	String code_area = "";
	/**
	 * On success it stores the matches for the next screen. It then opens InputScoreActivity for
	 * an "admin" and ScoreUserActivity at index 0 for every other user. On failure, OK retries
	 * with the saved code_area.
	 */
	ApiListener<MatchDao> listenerMatch = new ApiListener<MatchDao>() {

		@Override
		public void onSuccess(String response, List<MatchDao> objectDao) {
			progressDialog.cancel();
			 StaticVariable.listmatchdao = objectDao;
			 // A failed user or role lookup takes the non-admin path, as the tap's catch did.
			 if(Utils.getLoggedUser(AreaUserActivity.this)!=null && "admin".equals(Utils.getLoggedUser(AreaUserActivity.this).getRole())){
				 InputScoreActivity.startThisActivity(AreaUserActivity.this, StaticVariable.idSchadule);
			 }else{
				 ScoreUserActivity.startThisActivity(0, AreaUserActivity.this,
							id_schadule);
			 }
		}

		@Override
		public void onFailure(String failure, Throwable t) {
			progressDialog.cancel();
			AlertDialog.Builder d = Utils.dialog("Internal Server Error...",
					AreaUserActivity.this).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApiMatch.getInstance(AreaUserActivity.this).queryWithSchaduleArea(id_schadule, code_area,listenerMatch);
							progressDialog.show();
						}
					});
			d.show();
		}
	};
	// keeps only the groups whose area code ends with the selected area's code
	public void filterGroup(){
		List<GroupDao> groupDaoFiltered  = new ArrayList<GroupDao>();
		for(GroupDao temp : StaticVariable.groupdaoarea){
			if(temp.getCode_area().endsWith(StaticVariable.areadao.getCode_area())){
				groupDaoFiltered.add(temp);
			}
		}
		StaticVariable.groupdao = groupDaoFiltered;
	}

}
