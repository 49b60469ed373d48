/*
 * Shows the event schedule list and, for admin users, opens score entry for the tapped event.
 * onCreateView wires an AdapterEvent to the ListView and asks SchaduleApi for a paged schedule
 * query. onItemClick checks the role held in StaticVariable.userDao and passes the tapped event's
 * id to InputScoreActivity.
 */
package id.gits.maenbola.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.strongloop.android.loopback.callbacks.ListCallback;

import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterEvent;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.api.SchaduleApi;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.List;

public class EventFragment extends Fragment implements AdapterView.OnItemClickListener {
	AdapterEvent adapter;
	ListView listEvent;

	/**
	 * Receives the schedule query result; neither handler touches the adapter.
	 */
	ListCallback<SchaduleDao> listener = new ListCallback<SchaduleDao>() {

		@Override
		public void onSuccess(List<SchaduleDao> objects) {

		}

		@Override
		public void onError(Throwable t) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_event, null);
		listEvent = (ListView) view.findViewById(R.id.listEvent);
		adapter = new AdapterEvent(getActivity(), R.layout.item_event);
		listEvent.setAdapter(adapter);
		// Issues the paged query with arguments 1 and 10 and reports back to listener.
		SchaduleApi.getInstance(getActivity()).findQueryWithPagging(1, 10,
				listener);
		listEvent.setOnItemClickListener(this);
		StaticVariable.userDao.getRole();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the exact role string "admin" opens score entry, and other roles ignore the tap;
		// getRole() must be non-null here, or equals throws.
		if (StaticVariable.userDao.getRole().equals("admin")) {
			InputScoreActivity.startThisActivity(getActivity(), adapter
					.getItem(position).getId().toString());
		}

	}
}
