/*
 * Shows one player's match history within a schedule, along with totals for games played, wins and
 * goals for and against. onCreate reads the schedule id and nickname from the intent extras set by
 * startThisActivity. It then sends a profile request, whose listener ignores the reply, and a
 * match query. listenerSchadule fills the history list and computes the totals in one pass over
 * the returned matches.
 */
package id.gits.maenbola.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterHistroryProfile;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.api.loopj.ApiUser;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.UserDao;

import java.util.ArrayList;
import java.util.List;

public class ProfileEnemyActivity extends BaseActivity {

    public String id_schadule;
    AdapterHistroryProfile adapter;
    public String nickname;
    List<MatchDao> listMatchDao = new ArrayList<MatchDao>();

    ListView listView1;
    TextView enemy_name;
    TextView tvPlays;
    TextView tvWin;
    TextView tvScore;
    ProgressDialog pg;
    /**
     * Both callbacks are empty, so the profile reply changes nothing on screen.
     */
    ApiListener<UserDao> listenerProfile = new ApiListener<UserDao>() {
        @Override
        public void onSuccess(String response, UserDao objectDao) {

        }

        @Override
        public void onFailure(String failure, Throwable t) {

        }
    };


    /**
     * Every match counts toward plays. A match where player1 is not the nickname is scored as if
     * the player were player2. For example, for "x", a match "x" 3-1 "y" won by "x" and a match
     * "y" 2-0 "x" give 2 plays, 1 win and "3 - 3".
     */
    ApiListener<MatchDao> listenerSchadule = new ApiListener<MatchDao>() {
        @Override
        public void onSuccess(String response, List<MatchDao> objectDao) {
            pg.cancel();
            int countWin = 0;
            int myGoal = 0;
            int enemyGoal=0;
            for(MatchDao m:objectDao){
                // A match with no winner, a draw or another winner simply does not count as a
                // win.
                if (nickname.equals(m.getWinner())) {
                    countWin++;
                }
                // getPlayer1 must be non-null here, because equals is called on it.
                if(m.getPlayer1().equals(nickname)){
                    myGoal += m.getScore_1();
                    enemyGoal += m.getScore_2();
                }else{
                    myGoal +=m.getScore_2();
                    enemyGoal+=m.getScore_1();
                }
                adapter.add(m);
            }
            tvPlays.setText(objectDao.size() + "");
            tvWin.setText(countWin + "");
            tvScore.setText(myGoal+" - "+enemyGoal);

        }

        // The progress dialog is closed on failure as well as on success, and the error shows only
        // as a toast, with no retry.
        @Override
        public void onFailure(String failure, Throwable t) {
            pg.cancel();
            Toast.makeText(ProfileEnemyActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_enemy);


        id_schadule = getIntent().getStringExtra("id_schadule");
        // The nickname extra is required, because toUpperCase and the win count both call methods
        // on it.
        nickname = getIntent().getStringExtra("nickname");
        pg = new ProgressDialog(this);
        pg.setMessage("Loading...");
        pg.show();
        adapter = new AdapterHistroryProfile(this, R.layout.item_score_match);
        listView1 = (ListView) findViewById(R.id.listView1);
        listView1.setAdapter(adapter);
        enemy_name = (TextView) findViewById(R.id.enemy_name);
        enemy_name.setText(nickname.toUpperCase());
        tvPlays = (TextView) findViewById(R.id.tvPlays);
        tvWin = (TextView) findViewById(R.id.tvWin);
        tvScore = (TextView) findViewById(R.id.tvScore);

        ApiUser.getInstance(this).profileEnemy(nickname, listenerProfile);
        ApiMatch.getInstance(this).queryWithSchaduleNickname(id_schadule, nickname, listenerSchadule);
        this.setTitle("Profile");

    }

    public static void startThisActivity(Context ctx, String id_schadule, String nickname) {
        Intent intent = new Intent(ctx, ProfileEnemyActivity.class);
        intent.putExtra("id_schadule", id_schadule);
        intent.putExtra("nickname", nickname);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

}
