/*
 * Lists the groups of one schedule from local storage. On creation, it reads the schedule id from
 * StaticVariable, fills an AdapterItemEvent with the GroupRepo rows matching that id, and wraps
 * the load in a progress dialog. The activity is also the list's click listener, but its click
 * handler is empty.
 */
package id.gits.maenbola.admin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterItemEvent;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.db.repo.GroupRepo;
import id.gits.maenbola.utils.StaticVariable;

public class SetupAreaActivity extends BaseActivity implements OnItemClickListener{
	
	private AdapterItemEvent adapter;
	private GroupRepo repo;
	private ListView listview;
	private GroupDao group;
	private String id_schadule;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The id is copied once at creation, so a later change to the static value does not affect
		// this screen.
		this.id_schadule = StaticVariable.idSchadule;
		
		setContentView(R.layout.activity_setup_event);
		
		setTitle("Setup Area");
		
		progressDialog = new ProgressDialog(this);
		
		// The rows use the item_component_event layout, whose three views the adapter fills with
		// name and area, total matches and code name.
		adapter = new AdapterItemEvent(this, R.layout.item_component_event);
		
		listview = (ListView)findViewById(R.id.listView);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
		repo = new GroupRepo(this);
		
		// The schedule's locally stored groups fill the list, then the progress dialog closes.
		progressDialog.setMessage("Load...");
		progressDialog.show();
		// The query runs synchronously between show and cancel, and addAll appends every returned
		// group in one call.
		adapter.addAll(repo.getAllWhere(this.id_schadule));
		progressDialog.cancel();
	}

	/**
	 * Clicks reach this handler, which does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	
}
