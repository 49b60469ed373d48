/*
 * Binds each MatchDao to a row from the given layout. A row is inflated only when no recycled row
 * is given, and its three text views are kept in a holder stored in the row's tag.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.MatchDao;

/**
 * Shows each MatchDao as a row of match name, players and score.
 */
public class AdapterInputScore extends ArrayAdapter<MatchDao> {

	private int resource;
	private Activity activity;

	public AdapterInputScore(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			LayoutInflater inflather = this.activity.getLayoutInflater();
			v = inflather.inflate(resource, null);
			holder.name = (TextView) v.findViewById(R.id.txt_name_round);
			holder.players = (TextView) v.findViewById(R.id.txt_type_match);
			holder.score = (TextView) v.findViewById(R.id.txt_total_match);
			v.setTag(holder);
		}
		holder = (ViewHolder) v.getTag();
		MatchDao data = this.getItem(position);
		holder.name.setText(data.getName());
		// Joins the two players, so players p1 and p2 show as "p1 vs p2"; a null part prints as
		// "null".
		holder.players.setText(data.getPlayer1()+" vs "+data.getPlayer2());
		// Scores of 3 and 1 show as "3 - 1", and the score goes into txt_total_match.
		holder.score.setText(data.getScore_1()+" - "+data.getScore_2());
		return v;
	}
		class ViewHolder {
			TextView name,players,score;
		}

}
