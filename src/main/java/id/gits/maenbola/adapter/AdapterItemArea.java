/*
 * Binds each AreaDao to a row from the given layout. A row view is inflated only when none is
 * recycled, and its two text views are kept in a holder stored in the tag.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.AreaDao;

/**
 * Shows each AreaDao as a row of area name and area code.
 */
public class AdapterItemArea extends ArrayAdapter<AreaDao> {

	private int resource;
	private Activity activity;

	public AdapterItemArea(Activity act, int resource) {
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
			// Only two views are bound: the code goes into txt_type_match and the name into
			// txt_name_round.
			holder.code = (TextView) v.findViewById(R.id.txt_type_match);
			v.setTag(holder);
		}
		// The holder is read back from the tag on both paths, so new and recycled rows are filled
		// the same way.
		holder = (ViewHolder) v.getTag();
		AreaDao data = this.getItem(position);
		holder.name.setText(data.getName_area());
		holder.code.setText(data.getCode_area());
		return v;
	}
		class ViewHolder {
			TextView name,code;
		}

}
