/*
 * Binds each SchaduleDao of the list to a row inflated from the given layout, and reuses recycled
 * rows through a view holder kept in the row's tag.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.SchaduleDao;

/**
 * Shows each SchaduleDao as a row of name, play date and location.
 */
public class AdapterEvent extends ArrayAdapter<SchaduleDao> {

	private int resource;
	private Activity activity;

	public AdapterEvent(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		// Inflates the row and looks up the three text views only for a new row, because a
		// recycled row already carries its holder as its tag.
		if(convertView==null){
			holder = new ViewHolder();
			LayoutInflater inflather = this.activity.getLayoutInflater();
			v = inflather.inflate(resource, null);
			holder.name = (TextView) v.findViewById(R.id.txt_name_round);
			// The ids are shared with the other adapters: the date goes into txt_total_match and
			// the location into txt_type_match.
			holder.date = (TextView) v.findViewById(R.id.txt_total_match);
			holder.location = (TextView) v.findViewById(R.id.txt_type_match);
			v.setTag(holder);
		}
		holder = (ViewHolder) v.getTag();
		SchaduleDao data = this.getItem(position);
		holder.name.setText(data.getName());
		holder.date.setText(data.getDate_play());
		holder.location.setText(data.getLocation());
		return v;
	}
		class ViewHolder {
			TextView name,date,location;
		}

}
