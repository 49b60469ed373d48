/*
 * Displays GroupDao items as list rows. Each row is inflated once from the layout passed to the
 * constructor, and its three text views are cached in a ViewHolder kept as the view's tag. A
 * recycled row skips the lookups and is only refilled with the item's values.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.GroupDao;

public class AdapterItemEvent extends ArrayAdapter<GroupDao> {

	private int resource;
	private Activity activity;

	public AdapterItemEvent(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		// Only a new row is inflated and wired up. A recycled convertView already carries its
		// holder as its tag, so reading the tag below works in both cases.
		if(convertView==null){
			holder = new ViewHolder();
			LayoutInflater inflather = this.activity.getLayoutInflater();
			v = inflather.inflate(resource, null);
			holder.name = (TextView) v.findViewById(R.id.txt_name_round);
			holder.total = (TextView) v.findViewById(R.id.txt_total_match);
			holder.type = (TextView) v.findViewById(R.id.txt_type_match);
			v.setTag(holder);
		}
		holder = (ViewHolder) v.getTag();
		GroupDao data = this.getItem(position);
		// The name and the area code share one view, joined by " : ", so a group named A in area B
		// shows "A : B".
		holder.name.setText(data.getName()+" : "+data.getCode_area());
		// Appending an empty string turns the count into text. Passing an int straight to setText
		// would be read as a string resource id.
		holder.total.setText(data.getTotal_match()+"");
		holder.type.setText(data.getCode_name());
		return v;
	}
		class ViewHolder {
			TextView name,total,type;
		}

}
