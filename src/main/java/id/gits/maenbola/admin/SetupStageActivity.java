/*
 * Shows the stages of the current schedule and sends a tap on a stage to the screen for the logged
 * user's role. onCreate loads stages from the server into the adapter behind a progress dialog.
 * Admins also get a menu that opens a dialog for creating a stage. Creates and deletes go to the
 * server and change the list only in their success callbacks, with failures reported by toast. It
 * reuses the event screen's layout and relabels its title view as Stage.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterItemStage;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiStage;
import id.gits.maenbola.dao.StageDao;
import id.gits.maenbola.user.AreaUserActivity;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.List;

public class SetupStageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnLongClickListener, AdapterView.OnItemLongClickListener {
    private AdapterItemStage adapter;
    private ListView listview;
    private TextView title;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the event screen's layout, which provides both the listView and the title_match
        // view.
        setContentView(R.layout.activity_setup_event);
        setTitle("Stage");
        this.progressdialog = new ProgressDialog(this);
        this.progressdialog.setMessage("Loading...");
        this.title = (TextView)findViewById(R.id.title_match);
        this.title.setText("Stage");
        this.adapter = new AdapterItemStage(this,R.layout.item_component_event);
        this.listview = (ListView)findViewById(R.id.listView);
        this.listview.setAdapter(this.adapter);
        this.listview.setOnItemClickListener(this);
        this.listview.setOnItemLongClickListener(this);
        this.progressdialog.show();
        // Queried by the shared schedule id; the listener cancels the progress dialog on success
        // and on failure alike.
        ApiStage.getInstance(this).queryStage(StaticVariable.idSchadule, listenerStage);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only admins get the menu for adding stages.
        if(Utils.getLoggedUser(this).getRole().equals("admin")){
            getMenuInflater().inflate(R.menu.stage, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add) {
           dialog_create();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The four fields are copied as typed with no checks, so empty text is sent as empty strings.
     */
    public void dialog_create(){
        AlertDialog.Builder popup = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_stage, null);
        popup.setView(view);
        final EditText name = (EditText)view.findViewById(R.id.name);
        final EditText location  =(EditText)view.findViewById(R.id.location);
        final EditText code_name = (EditText)view.findViewById(R.id.code_name);
        final EditText desc = (EditText)view.findViewById(R.id.description);
        popup.setPositiveButton("OK", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetupStageActivity.this.progressdialog.show();
                StageDao model = new StageDao();
                model.setCode_name(code_name.getText().toString());
                model.setStage(name.getText().toString());
                model.setLocation(location.getText().toString());
                model.setDescription(desc.getText().toString());
                ApiStage.getInstance(SetupStageActivity.this).create(model,listenerAddStage);
            }
        });
        popup.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        popup.show();
    }

    ApiListener<StageDao> listenerStage= new ApiListener<StageDao>() {
        @Override
        public void onSuccess(String response, List<StageDao> objectDao) {
          // An empty reply adds nothing and only shows a "No Stage" toast.
          if(objectDao.size()>0){
              for(StageDao stageDao:objectDao){
                  SetupStageActivity.this.adapter.add(stageDao);
              }
          }else{
              Toast.makeText(SetupStageActivity.this, "No Stage", Toast.LENGTH_LONG).show();
          }
            SetupStageActivity.this.progressdialog.cancel();
        }

        @Override
        public void onFailure(String failure, Throwable t) {

            SetupStageActivity.this.progressdialog.cancel();
            Toast.makeText(SetupStageActivity.this, "Internal Server Error", Toast.LENGTH_LONG).show();
        }
    };
    ApiListener<StageDao> listenerAddStage = new ApiListener<StageDao>() {
        @Override
        public void onSuccess(StageDao object) {
            SetupStageActivity.this.progressdialog.cancel();
            // The server's returned stage is appended to the end; the list is not reloaded.
            SetupStageActivity.this.adapter.add(object);

        }

        @Override
        public void onFailure(String failure, Throwable t) {
            SetupStageActivity.this.progressdialog.cancel();
            Toast.makeText(SetupStageActivity.this, "Internal Server Error", Toast.LENGTH_LONG).show();
        }
    };
    public static void startThisActivity(Context ctx){

        Intent intent = new Intent(ctx, SetupStageActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Utils.getLoggedUser(this).getRole();
       // Admins go to SetupEventActivity, "user" and "wasit" to AreaUserActivity, and any other
       // role does nothing. An exception inside the try, such as from the user lookup or the role
       // check, falls back to AreaUserActivity.
       try{
           if(Utils.getLoggedUser(this).getRole().equals("admin")){
            // The stage id is passed as id_group, which SetupEventActivity uses to query and tag
            // its groups.
            SetupEventActivity.startThisActivity(this, StaticVariable.idSchadule, this.adapter.getItem(position).getId().toString());
           }else if(Utils.getLoggedUser(this).getRole().equals("user")){
              AreaUserActivity.startThisActivity(this, StaticVariable.idSchadule, this.adapter.getItem(position).getId().toString());
          }else if(Utils.getLoggedUser(this).getRole().equals("wasit")){
              AreaUserActivity.startThisActivity(this,StaticVariable.idSchadule,this.adapter.getItem(position).getId().toString());
          }
       }catch (Exception e){
           AreaUserActivity.startThisActivity(this, StaticVariable.idSchadule, this.adapter.getItem(position).getId().toString());
       }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder delete = new AlertDialog.Builder(this);
        delete.setMessage("Delete this game?");
        delete.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        delete.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressdialog.show();
                // Remembered so that listenerDelete can remove the same item once the server
                // confirms.
                selected = adapter.getItem(position);
                ApiStage.getInstance(SetupStageActivity.this).deleteUpdate(adapter.getItem(position),listenerDelete);
            }
        });
        delete.show();
        return true;
    }
    StageDao selected = null;
    ApiListener<StageDao> listenerDelete = new ApiListener<StageDao>() {
        @Override
        public void onSuccess(StageDao object) {
            progressdialog.cancel();
            // Removes the remembered stage and redraws; a failed delete leaves the list as it was.
            adapter.remove(selected);
            adapter.notifyDataSetChanged();
            Toast.makeText(SetupStageActivity.this, "delete succes", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(String failure, Throwable t) {
            progressdialog.cancel();
            Toast.makeText(SetupStageActivity.this, "delete not complate check your internet", Toast.LENGTH_LONG).show();
        }
    };
}
