/*
 * Lists the groups of one schedule and stage, lets the user add a group through a dialog and
 * delete one by long press. onCreate starts two requests at once. The group query fills the list
 * and upserts each entry into the local GroupRepo. The area query fills the static FROMSERVER
 * array that the add dialog's spinner later reads. Adds and deletes go to the server first and
 * change the list only in their success callbacks; after a failed add, OK reloads everything
 * through GroupApi.findAll, which falls back to the local repo when that also fails.
 */
package id.gits.maenbola.admin;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterItemEvent;
import id.gits.maenbola.api.GroupApi;
import id.gits.maenbola.api.loopj.ApiArea;
import id.gits.maenbola.api.loopj.ApiGroup;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.dao.AreaDao;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.db.repo.GroupRepo;
import id.gits.maenbola.db.repo.MatchRepo;
import id.gits.maenbola.user.AreaUserActivity;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.Date;
import java.util.List;

public class SetupEventActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private ListView listview;
    private AdapterItemEvent adapter;
    /**
     * Schedule id used for every query, for repo lookups and to tag new groups.
     */
    private String id_schadule;
    /**
     * Group (stage) id from the intent; it is null when the activity was started through the
     * overload without it.
     */
    private String id_group;
    private ProgressDialog progressDialog;
    private GroupRepo repo;
    /**
     * Fallback spinner entries, used only while FROMSERVER is still null.
     */
    private static String[] AREA = {"A1","A2"};
    /**
     * Static, so it outlives this activity: once any area query succeeds, every later add dialog
     * in the process reads these codes instead of AREA.
     */
    private static String[] FROMSERVER = null;
    private Spinner spinner;
     ArrayAdapter<String> adapterSpinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The schedule id comes from the shared StaticVariable, while only id_group is read from
        // the intent extras.
        this.id_schadule = StaticVariable.idSchadule;
        this.id_group = getIntent().getStringExtra("id_group");
        setContentView(R.layout.activity_setup_event);
        this.progressDialog = new ProgressDialog(this);
        this.adapter = new AdapterItemEvent(this, R.layout.item_component_event);
        this.listview = (ListView)findViewById(R.id.listView);
        this.listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(this);
        listview.setOnItemClickListener(this);
        this.repo = new GroupRepo(this);
        this.progressDialog.setMessage("Load...");
        // Shown before both queries, but only the group callbacks cancel it; the area listener
        // never touches it.
        this.progressDialog.show();

        // The two queries run concurrently with no ordering, so a dialog opened before the area
        // reply arrives shows AREA or codes left from an earlier load.
        ApiGroup.getInstance(this).queryWithSchadule(this.id_schadule,this.id_group,this.listenerGroup);
        ApiArea.getInstance(this).queryWithSchadule(StaticVariable.idSchadule, this.listenerArea);
        setTitle("Setup Event");
    }

    ApiListener<AreaDao> listenerArea = new ApiListener<AreaDao>() {
        @Override
        public void onSuccess(String response, List<AreaDao> objectDao) {
        // Sized to the response, so an empty reply gives an empty spinner instead of the AREA
        // fallback; the selection is then null and the add dialog saves "" as the area code.
        SetupEventActivity.FROMSERVER = new String[objectDao.size()];
            for(int i = 0; i < objectDao.size(); i++){
                SetupEventActivity.FROMSERVER[i] = objectDao.get(i).getCode_area();
            }

        }

        @Override
        public void onFailure(String failure, Throwable t) {
            // A failure reissues the same query with this same listener, so the request repeats
            // until one succeeds.
            ApiArea.getInstance(SetupEventActivity.this).queryWithSchadule(StaticVariable.idSchadule, SetupEventActivity.this.listenerArea);
        }
    };

    ApiListener<GroupDao> listenerGroup = new ApiListener<GroupDao>() {
        @Override
        public void onSuccess(String response, List<GroupDao> objectDao) {

            // The whole reply is published, including entries of other types that the list below
            // skips.
            StaticVariable.groupdao = objectDao;

            for(GroupDao dao:objectDao){
                // Only entries of type "group" reach the repo and the list; everything else is
                // ignored here.
                if(dao.getType().equals("group")){
                    // Upsert keyed on schedule id plus code name: a count above zero updates the
                    // row, otherwise it is created. Two entries sharing a code in one schedule
                    // give one create, then one update.
                    if(SetupEventActivity.this.repo.totalWhere(dao.getId_schadule(), dao.getCode_name())>0){
                        SetupEventActivity.this.repo.update(dao);
                    }else{
                        SetupEventActivity.this.repo.create(dao);
                    }

                    SetupEventActivity.this.adapter.add(dao);
                }

            }
            SetupEventActivity.this.progressDialog.cancel();

        }

        @Override
        public void onFailure(String failure, Throwable t) {
          SetupEventActivity.this.progressDialog.cancel();
            // Try shows the progress dialog again and reissues both queries with the same
            // listeners; Cancel only dismisses, leaving the list empty.
            AlertDialog.Builder d = Utils.dialog("Internal Server Error..." + t.getMessage(),SetupEventActivity.this)
                    .setPositiveButton("Try", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                 SetupEventActivity.this.progressDialog.show();
                 ApiGroup.getInstance(SetupEventActivity.this).queryWithSchadule(SetupEventActivity.this.id_schadule, SetupEventActivity.this.id_group, listenerGroup);
                 ApiArea.getInstance(SetupEventActivity.this).queryWithSchadule(StaticVariable.idSchadule, SetupEventActivity.this.listenerArea);
                }
            });

            d.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            d.show();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setup_event, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // "add" opens the create dialog; "area" opens AreaUserActivity for the shared schedule id
        // and this group id.
        if (id == R.id.add) {
          dialog_create();
          return true;
        }else if(id == R.id.area){
            AreaUserActivity.startThisActivity(this, StaticVariable.idSchadule, this.id_group);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline fallback that rebuilds the list from the local repo.
     */
    public void addToList(){
        // Clearing first makes the repo contents replace what is shown instead of appending to it.
        this.adapter.clear();
        StaticVariable.groupdao = this.repo.getAllWhere(this.id_schadule);
        for(GroupDao dao:StaticVariable.groupdao){
            if(dao.getType().equals("group")){
                this.adapter.add(dao);
            }
        }
    }
    /**
     * Entry being built by the add dialog, kept on the activity so the VoidCallback below can add
     * and store it on success.
     */
    private GroupDao group;
    public void dialog_create(){
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add,null);
        bulder.setView(view);
        this.spinner = (Spinner)view.findViewById(R.id.spinner1);
        // The spinner source is picked each time the dialog opens, so areas that arrive later
        // appear on the next open.
        if(SetupEventActivity.FROMSERVER == null){
            adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SetupEventActivity.AREA);
            spinner.setAdapter(adapterSpinner);
        }else{
            adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SetupEventActivity.FROMSERVER);
            spinner.setAdapter(adapterSpinner);
        }

        final EditText title = (EditText)view.findViewById(R.id.name);
        final EditText code_name = (EditText)view.findViewById(R.id.code_name);
        final EditText total_match = (EditText)view.findViewById(R.id.location);

        bulder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetupEventActivity.this.progressDialog.setMessage("Loading...");
                SetupEventActivity.this.progressDialog.show();
                // A new object for each press, replacing whatever the previous add left here.
                SetupEventActivity.this.group = new GroupDao();
                SetupEventActivity.this.group.setName(title.getText().toString());
                // The third field (id "location") is parsed as the match count. Empty or
                // non-numeric text closes the progress dialog and sends nothing.
                try {
                    SetupEventActivity.this.group.setTotal_match(Integer.parseInt(total_match.getText().toString()));
                } catch (NumberFormatException e) {
                    SetupEventActivity.this.progressDialog.cancel();
                    Toast.makeText(SetupEventActivity.this, "Total match must be a number", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored as Date.toString() text, which uses the device's default time zone.
                SetupEventActivity.this.group.setDate_create(new Date().toString());
                SetupEventActivity.this.group.setCode_name(code_name.getText().toString());
                SetupEventActivity.this.group.setType("group");
                // Schedule and group ids tie the entry to this screen, so the repo lookups by
                // schedule find it later.
                SetupEventActivity.this.group.setId_schadule(SetupEventActivity.this.id_schadule);
                SetupEventActivity.this.group.setId_group(SetupEventActivity.this.id_group);
                // Saves the chosen spinner text as the area code, or "" when there is no area to choose.
                SetupEventActivity.this.group.setCode_area(spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString());
                // Neither the list nor the repo changes here; listenerAdd does that once the
                // server answers.
                ApiGroup.getInstance(SetupEventActivity.this).create(SetupEventActivity.this.group, listenerAdd);
            }
        });
        bulder.show();
    }

    ApiListener<GroupDao> listenerAdd = new ApiListener<GroupDao>() {
        @Override
        public void onSuccess(GroupDao object) {
            // Uses the object returned by the server and stores it with a plain create, without
            // the totalWhere check used on load.
            SetupEventActivity.this.adapter.add(object);
            SetupEventActivity.this.repo.create(object);
            SetupEventActivity.this.progressDialog.cancel();
        }

        @Override
        public void onFailure(String failure, Throwable t) {
            SetupEventActivity.this.progressDialog.cancel();
            // With a null message only the progress dialog closes and nothing is shown; otherwise
            // OK triggers a full reload into loadGroup.
            if(t.getMessage()!=null){
                AlertDialog.Builder d = Utils.dialog("Internal Server Error..." + t.getMessage(),SetupEventActivity.this).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    GroupApi.getInstance(SetupEventActivity.this).findAll(SetupEventActivity.this.id_schadule, SetupEventActivity.this.loadGroup);

                    }
                });

                d.show();

            }

        }
    };
    /**
     * Variant that adds and stores the locally built group rather than a server object; error
     * handling matches listenerAdd.
     */
    VoidCallback listener = new VoidCallback(){
        @Override
        public void onSuccess() {

            SetupEventActivity.this.adapter.add(SetupEventActivity.this.group);
            SetupEventActivity.this.repo.create(SetupEventActivity.this.group);
            SetupEventActivity.this.progressDialog.cancel();
        }

        @Override
        public void onError(Throwable t) {
            SetupEventActivity.this.progressDialog.cancel();
            if(t.getMessage()!=null){
                    AlertDialog.Builder d = Utils.dialog("Internal Server Error..." + t.getMessage(),SetupEventActivity.this).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GroupApi.getInstance(SetupEventActivity.this).findAll(SetupEventActivity.this.id_schadule, SetupEventActivity.this.loadGroup);

                        }
                    });

                    d.show();

            }

        }
    };

    /**
     * Replaces the adapter contents with the server list, which GroupApi.findAll asks for by type
     * "group", and stores each entry with the same upsert as listenerGroup.
     */
    ListCallback<GroupDao> loadGroup = new ListCallback<GroupDao>() {
        @Override
        public void onSuccess(List<GroupDao> objects) {
            StaticVariable.groupdao = objects;
            // Cleared before adding so a reload replaces the list instead of appending to it.
            SetupEventActivity.this.adapter.clear();
            for(GroupDao groupDao:objects){
                SetupEventActivity.this.adapter.add(groupDao);
                if(SetupEventActivity.this.repo.totalWhere(groupDao.getId_schadule(), groupDao.getCode_name())>0){
                    SetupEventActivity.this.repo.update(groupDao);
                }else{
                    SetupEventActivity.this.repo.create(groupDao);
                }
            }
            SetupEventActivity.this.progressDialog.cancel();
        }

        @Override
        public void onError(Throwable t) {
            // When the reload fails, the list is rebuilt from the local repo for this schedule.
            SetupEventActivity.this.addToList();
        }

    };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in the task so that
     * instance gets the intent; with this overload no id_group extra is set.
     */
    public static void startThisActivity(Context ctx, String id_schadule){

        Intent intent = new Intent(ctx, SetupEventActivity.class);
        intent.putExtra("id_schadule",id_schadule);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startThisActivity(Context ctx, String id_schadule, String id_group){

        Intent intent = new Intent(ctx, SetupEventActivity.class);
        intent.putExtra("id_schadule", id_schadule);
        intent.putExtra("id_group", id_group);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // Clears the shared area selection, then opens score input for the schedule; the tapped
       // position is not used.
       StaticVariable.areadao = null;
       InputScoreActivity.startThisActivity(this, this.id_schadule);
    }
    /**
     * On success publishes the server's matches; on error loads the schedule's matches from
     * MatchRepo, so InputScoreActivity opens either way.
     */
    ListCallback<MatchDao> listenerMatch = new ListCallback<MatchDao>() {
        @Override
        public void onSuccess(List<MatchDao> objects) {
            SetupEventActivity.this.progressDialog.cancel();
            StaticVariable.listmatchdao = objects;
            InputScoreActivity.startThisActivity(SetupEventActivity.this, SetupEventActivity.this.id_schadule);
        }

        @Override
        public void onError(Throwable t) {

            MatchRepo repo = new MatchRepo(SetupEventActivity.this);
            StaticVariable.listmatchdao = repo.getAllWhere(SetupEventActivity.this.id_schadule);
            InputScoreActivity.startThisActivity(SetupEventActivity.this, SetupEventActivity.this.id_schadule);
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder delete = new AlertDialog.Builder(this);
        delete.setMessage("Delete this game?");
        // The positive button is labelled NO and only dismisses; the negative button, YES, starts
        // the delete.
        delete.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        delete.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                // Remembered because listenerDelete removes this item, not the object the server
                // returns.
                selected = adapter.getItem(position);
                ApiGroup.getInstance(SetupEventActivity.this).deleteUpdate(adapter.getItem(position),listenerDelete);
            }
        });
        delete.show();
        return true;
    }
    GroupDao selected = null;
    ApiListener<GroupDao> listenerDelete = new ApiListener<GroupDao>() {
        @Override
        public void onSuccess(GroupDao object) {
            progressDialog.cancel();
            // Removes the remembered item and redraws; on failure the list stays unchanged and
            // only a toast appears.
            adapter.remove(selected);
            adapter.notifyDataSetChanged();
            Toast.makeText(SetupEventActivity.this, "delete succes", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(String failure, Throwable t) {
            progressDialog.cancel();
            Toast.makeText(SetupEventActivity.this, "delete not complate check your internet", Toast.LENGTH_LONG).show();
        }
    };

}
