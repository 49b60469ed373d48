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
 * Form row for one match score, built from R.layout.item_match. Call createView before setDa0Score
 * or getDa0Score, since those use the views it finds.
 */
public class ItemInputScore {
	View view;
	EditText score1, score2, player1, player2;
	TextView title;
	CheckBox px, ex, np, wo;
	Activity context;
	MatchDao da0Score;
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

		px = (CheckBox) view.findViewById(R.id.pk);
		ex = (CheckBox) view.findViewById(R.id.ex);
		np = (CheckBox) view.findViewById(R.id.np);
		wo = (CheckBox) view.findViewById(R.id.wo);
	}

	public View getView() {
		return view;
	}

	/**
	 * Writes the form back into the MatchDao last passed to setDa0Score and returns that same
	 * object. Integer.valueOf throws NumberFormatException if a score field is empty or not a
	 * number.
	 */
	public MatchDao getDa0Score() {
		MatchDao da0 = da0Score;
		da0.setScore_1(Integer.valueOf(score1.getText().toString()));
		da0.setScore_2(Integer.valueOf(score2.getText().toString()));
		da0.setPlayer1(player1.getText().toString());
		da0.setPlayer2(player2.getText().toString());
		da0.setId_group(id_group);
		da0.setId_schadule(id_schadule);
		// Flags are stored as 1 for checked and 0 for unchecked.
		da0.setPK(px.isChecked() ? 1 : 0);
		da0.setEX(ex.isChecked() ? 1 : 0);
		da0.setNP(np.isChecked() ? 1 : 0);
		da0.setWO(wo.isChecked() ? 1 : 0);
		da0.setDateUpload(new Date().toString());
		return da0Score;
	}

	public void setDa0Score(MatchDao maDao) {
		title.setText(maDao.getName());
		score1.setText(String.valueOf(maDao.getScore_1()));
		score2.setText(String.valueOf(maDao.getScore_2()));
		player1.setText(maDao.getPlayer1());
		player2.setText(maDao.getPlayer2());

		// Only a stored value of exactly 1 checks a box; any other value leaves it unchecked.
		px.setChecked(maDao.getPK() == 1 ? true : false);
		ex.setChecked(maDao.getEX() == 1 ? true : false);
		np.setChecked(maDao.getNP() == 1 ? true : false);
		wo.setChecked(maDao.getWO() == 1 ? true : false);
		this.da0Score = maDao;
	}
}
