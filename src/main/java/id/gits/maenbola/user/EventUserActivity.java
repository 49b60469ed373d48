/*
 * Lists the groups of the current schedule, and on a tap loads all of that schedule's matches and
 * opens ScoreUserActivity. listenerGroup stores the groups in StaticVariable.groupdao and rebuilds
 * the list. onItemClick records the tapped row and requests the matches. listenerMatch stores them
 * in StaticVariable.listmatchdao and passes the recorded row position to the score screen. Both
 * the initial load and the refresh menu go through the same group query.
 */
package id.gits.maenbola.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterItemEvent;
import id.gits.maenbola.api.loopj.ApiGroup;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.List;

public class EventUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listview;
    private ProgressDialog progressDialog;
    private AdapterItemEvent adapter;
    private String id_schadule;

    /**
     * On success the list is cleared before refilling, so a refresh replaces the rows instead of
     * duplicating them. The "Try Again" retry does not reshow the progress dialog, although a
     * later success still cancels it.
     */
    ApiListener<GroupDao> listenerGroup = new ApiListener<GroupDao>() {
        @Override
        public void onSuccess(String response, List<GroupDao> objectDao) {
            StaticVariable.groupdao = objectDao;
            adapter.clear();
            for(GroupDao g : objectDao){
                adapter.add(g);
            }
            progressDialog.cancel();
        }

        @Override
        public void onFailure(String failure, Throwable t) {
            progressDialog.cancel();
            AlertDialog.Builder d = Utils.dialog("Internal Server Error...", EventUserActivity.this).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            d.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApiGroup.getInstance(EventUserActivity.this).queryWithSchadule(id_schadule, listenerGroup);
                }
            });
            d.show();

        }
    };

    /**
     * Set by onItemClick to the tapped row and read by listenerMatch when the matches arrive, so
     * that ScoreUserActivity opens at that row.
     */
    int position = 0;
    ApiListener<MatchDao> listenerMatch = new ApiListener<MatchDao>() {

        @Override
        public void onSuccess(String response, List<MatchDao> objectDao) {
            progressDialog.cancel();
            // The check guards get(0), which would throw on an empty result. An empty list is
            // still stored and the score screen still opens.
            if (!objectDao.isEmpty()) {
                Log.d("response", objectDao.get(0).getPlayer1());
            }
            StaticVariable.listmatchdao = objectDao;
            ScoreUserActivity.startThisActivity(position, EventUserActivity.this, id_schadule);
        }

        // The OK button reloads the group list rather than repeating the match query, so the user
        // has to tap a row again to retry.
        @Override
        public void onFailure(String failure, Throwable t) {
            progressDialog.cancel();
            AlertDialog.Builder d = Utils.dialog("Internal Server Error...", EventUserActivity.this).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApiGroup.getInstance(EventUserActivity.this).queryWithSchadule(id_schadule, listenerGroup);
                        }
                    });
            d.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The schedule id is read from StaticVariable.idSchadule; the "id_schadule" extra put by
        // startThisActivity is not read here.
        id_schadule = StaticVariable.idSchadule;
        setContentView(R.layout.activity_setup_event);
        progressDialog = new ProgressDialog(this);
        adapter = new AdapterItemEvent(this, R.layout.item_component_event);
        listview = (ListView) findViewById(R.id.listView);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        progressDialog.setMessage("Load Group...");
        progressDialog.show();
        ApiGroup.getInstance(this).queryWithSchadule(id_schadule, listenerGroup);
        this.setTitle("Event");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.refresh){
            ApiGroup.getInstance(this).queryWithSchadule(id_schadule, listenerGroup);
        }else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public static void startThisActivity(Context ctx, String id_schadule) {
        Intent intent = new Intent(ctx, EventUserActivity.class);
        intent.putExtra("id_schadule", id_schadule);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The query is for the whole schedule, not filtered by the tapped group; only the row
        // position is passed on.
        ApiMatch.getInstance(this).queryWithSchadule(id_schadule, listenerMatch);

        this.position = position;
    }

}
