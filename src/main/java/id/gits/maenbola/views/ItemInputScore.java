package id.gits.maenbola.views;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.MatchDao;

import java.util.Date;

/**
 * Form row for one match score, built from R.layout.item_match. Call createView before setDaoScore
 * or getDaoScore, since those use the views it finds.
 */
public class ItemInputScore {
	View view;
	EditText score1, score2, player1, player2;
	TextView title;
	CheckBox pk, ex, np, wo;
	Activity context;
	MatchDao daoScore;
	String id_group, id_schadule;

	public ItemInputScore(Activity context, String id_group, String id_schadule) {
		this.context = context;
		this.id_group = id_group;
		this.id_schadule = id_schadule;
	}

	public void createView() {
		// Inflated with a null parent, so layout params from the XML root are not applied until
		// the caller attaches the view.
		view = context.getLayoutInflater().inflate(R.layout.item_match, null);
		score1 = (EditText) view.findViewById(R.id.score_1);
		score2 = (EditText) view.findViewById(R.id.score_2);
		player1 = (EditText) view.findViewById(R.id.player_1);
		player2 = (EditText) view.findViewById(R.id.player_2);
		title = (TextView) view.findViewById(R.id.title_match);

		pk = (CheckBox) view.findViewById(R.id.pk);
		ex = (CheckBox) view.findViewById(R.id.ex);
		np = (CheckBox) view.findViewById(R.id.np);
		wo = (CheckBox) view.findViewById(R.id.wo);
	}

	public View getView() {
		return view;
	}

	/**
	 * Writes the form back into the MatchDao last passed to setDaoScore and returns that same
	 * object. Integer.valueOf throws NumberFormatException if a score field is empty or not a
	 * number.
	 */
	public MatchDao getDaoScore() {
		daoScore.setScore_1(Integer.valueOf(score1.getText().toString()));
		daoScore.setScore_2(Integer.valueOf(score2.getText().toString()));
		daoScore.setPlayer1(player1.getText().toString());
		daoScore.setPlayer2(player2.getText().toString());
		daoScore.setId_group(id_group);
		daoScore.setId_schadule(id_schadule);
		// Flags are stored as 1 for checked and 0 for unchecked.
		daoScore.setPK(pk.isChecked() ? 1 : 0);
		daoScore.setEX(ex.isChecked() ? 1 : 0);
		daoScore.setNP(np.isChecked() ? 1 : 0);
		daoScore.setWO(wo.isChecked() ? 1 : 0);
		daoScore.setDateUpload(new Date().toString());
		return daoScore;
	}

	public void setDaoScore(MatchDao match) {
		title.setText(match.getName());
		score1.setText(String.valueOf(match.getScore_1()));
		score2.setText(String.valueOf(match.getScore_2()));
		player1.setText(match.getPlayer1());
		player2.setText(match.getPlayer2());

		// Only a stored value of exactly 1 checks a box; any other value leaves it unchecked.
		pk.setChecked(match.getPK() == 1);
		ex.setChecked(match.getEX() == 1);
		np.setChecked(match.getNP() == 1);
		wo.setChecked(match.getWO() == 1);
		this.daoScore = match;
	}
}
