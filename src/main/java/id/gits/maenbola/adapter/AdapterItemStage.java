/*
 * Displays StageDao items as list rows. It uses the same inflate-once, holder-in-tag pattern and
 * the same three view ids as the group adapter, but fills them with stage fields. The layout comes
 * from the resource passed to the constructor, and only rows that arrive without a convertView are
 * inflated.
 */
package id.gits.maenbola.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.StageDao;

public class AdapterItemStage extends ArrayAdapter<StageDao> {

	private int resource;
	private Activity activity;

	public AdapterItemStage(Activity act, int resource) {
		super(act, resource);
		this.activity = act;
		this.resource = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		// A recycled row keeps its holder from its first inflation, so the findViewById calls run
		// only for new rows.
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
		StageDao data = this.getItem(position);
		holder.name.setText(data.getStage());
		// The view looked up as txt_total_match gets the stage's location text here, not a count.
		holder.total.setText(data.getLocation());
		holder.type.setText(data.getCode_name());
		
		return v;
	}
		class ViewHolder {
			TextView name,total,type;
		}

}
