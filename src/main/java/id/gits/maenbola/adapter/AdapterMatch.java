/*
 * Displays MatchDao items as editable rows: the match name, two scores, two player names and four
 * flag checkboxes. Each inflated row gets one ETextWatcher on its first player field. getView
 * detaches it while filling the row, points it at the current position and attaches it again. From
 * then on, every edit of that field is written into the item and saved through the adapter's
 * MatchRepo. The checkbox listener is the adapter itself.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.db.repo.MatchRepo;

public class AdapterMatch extends ArrayAdapter<MatchDao> implements
		OnCheckedChangeListener {

	MatchRepo repo;
	Activity activity;
	int resource;

	public AdapterMatch(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
		// A single repository is created with the activity, and every row's watcher saves through
		// it.
		repo = new MatchRepo(act);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		
		if(convertView==null){
			holder = new ViewHolder();
			LayoutInflater inflater = this.activity.getLayoutInflater();
			v = inflater.inflate(resource, null);
			holder.score_1 = (EditText)v.findViewById(R.id.score_1);
			holder.score_2 = (EditText)v.findViewById(R.id.score_2);
			holder.player_1= (EditText)v.findViewById(R.id.player_1);
			holder.player_2= (EditText)v.findViewById(R.id.player_2);
			holder.name_match = (TextView)v.findViewById(R.id.title_match);
			holder.pk=(CheckBox)v.findViewById(R.id.pk);
			holder.np=(CheckBox)v.findViewById(R.id.np);
			holder.ex=(CheckBox)v.findViewById(R.id.ex);
			holder.wo=(CheckBox)v.findViewById(R.id.wo);
			// The watcher keeps the row view and the player_1 id so it can find the field again.
			// The position given here is overwritten on every bind.
			holder.watcher = new ETextWatcher(v,R.id.player_1,position);
			v.setTag(holder);
		}
		holder = (ViewHolder) v.getTag();
		// The row's one watcher is detached while the row is filled, so setText writes nothing.
		holder.player_1.removeTextChangedListener(holder.watcher);
		MatchDao data = this.getItem(position);
		holder.name_match.setText(data.getName());
		// Appending an empty string makes the scores text, because an int passed to setText would
		// be taken as a resource id.
		holder.score_1.setText(data.getScore_1()+"");
		holder.score_2.setText(data.getScore_2()+"");
		holder.player_1.setText(data.getPlayer1());
		holder.player_2.setText(data.getPlayer2());
		// The flags are stored as ints, and only the value 1 checks a box. A 0 or any other value
		// leaves it clear.
		holder.pk.setChecked(data.getPK()==1);
		holder.ex.setChecked(data.getEX()==1);
		holder.wo.setChecked(data.getWO()==1);
		holder.np.setChecked(data.getNP()==1);
		// The watcher is attached again for the position the row now shows.
		holder.watcher.position = position;
		holder.player_1.addTextChangedListener(holder.watcher);
		// setOnCheckedChangeListener replaces any earlier listener, so setting the adapter again
		// on each bind does not pile up listeners.
		holder.pk.setOnCheckedChangeListener(this);
		holder.wo.setOnCheckedChangeListener(this);
		holder.np.setOnCheckedChangeListener(this);
		holder.ex.setOnCheckedChangeListener(this);
		return v;
	}

	class ViewHolder {
		EditText score_1,score_2,player_1,player_2;
		TextView name_match;
		CheckBox pk,ex,wo,np;
		ETextWatcher watcher;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch has only a default branch, so a toggle is not copied into the item or the
		// repository.
		switch (buttonView.getId()) {
		default:
			break;
		}
	}
	
	// Saves the first player's name to the repository as it is typed.
	class ETextWatcher implements TextWatcher{
		private View view;
		/**
		 * position is changed by getView before the watcher is attached again, so after binding it
		 * names the item the row now shows.
		 */
		int idText,position;
		EditText txt;
		private  ETextWatcher(View view ,int idText,int position) {
			this.view = view;
			this.idText = idText;
			this.position = position;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The field is looked up again from the stored row view rather than read from s. It is
			// the same player_1 field the watcher is attached to.
			txt = (EditText)view.findViewById(idText);
			// The item is looked up by the position the row was last bound to.
			MatchDao daoAdapter = getItem(this.position);
			daoAdapter.setPlayer1(txt.getText().toString());
			// Each text change causes one update call carrying the whole item, so typing a
			// five-letter name saves five times.
			repo.update(daoAdapter);
		}
		
		/**
		 * Only onTextChanged does any work. The two other callbacks exist because TextWatcher
		 * requires them.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}

}
