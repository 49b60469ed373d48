/*
 * Displays ListViewDao items, each a label, title and description, in a reusable row layout. A row
 * is inflated once and its three views are cached in a ViewHolder set as the tag. Every later bind
 * only copies the item's three strings into them.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.ListViewDao;

public class AdapterListGlobal extends ArrayAdapter<ListViewDao> {

	Activity activity;
	int resource;
	public AdapterListGlobal(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		if(convertView==null){
			
			LayoutInflater inflather = this.activity.getLayoutInflater();
			v = inflather.inflate(this.resource, null);
			holder = new ViewHolder();
			// The label goes to txt_type_match, the title to txt_name_round and the description to
			// txt_total_match. These are the same view ids the group and stage adapters fill.
			holder.lable = (TextView)v.findViewById(R.id.txt_type_match);
			holder.title = (TextView)v.findViewById(R.id.txt_name_round);
			holder.desc = (TextView)v.findViewById(R.id.txt_total_match);
			v.setTag(holder);
		}
		// Whether the row is new or recycled, the holder is read back from the tag so that both
		// paths fill the views the same way.
		holder = (ViewHolder) v.getTag();
		ListViewDao data = this.getItem(position);
		holder.lable.setText(data.getLable());
		holder.title.setText(data.getTitle());
		holder.desc.setText(data.getDesc());
		return v;
	}
		class ViewHolder {
			TextView title,desc,lable;
		}
}
