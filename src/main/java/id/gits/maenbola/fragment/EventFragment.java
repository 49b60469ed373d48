/*
 * Shows the event schedule list and opens the stages of the tapped event.
 * onCreateView wires an AdapterEvent to the ListView and asks SchaduleApi for the first page of
 * schedules. onItemClick stores the tapped schedule in StaticVariable for the later screens and
 * opens SetupStageActivity, which routes by role.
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
import id.gits.maenbola.admin.SetupStageActivity;
import id.gits.maenbola.api.SchaduleApi;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.List;

public class EventFragment extends Fragment implements AdapterView.OnItemClickListener {
	AdapterEvent adapter;
	ListView listEvent;

	/**
	 * Receives the schedule query result and adds the schedules to the adapter; an error is shown in
	 * a dialog while the fragment is still attached.
	 */
	ListCallback<SchaduleDao> listener = new ListCallback<SchaduleDao>() {

		@Override
		public void onSuccess(List<SchaduleDao> objects) {
			adapter.addAll(objects);
		}

		@Override
		public void onError(Throwable t) {
			if (getActivity() != null)
				Utils.dialog("Internal Server Error..." + t.getMessage(), getActivity()).show();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_event, null);
		listEvent = (ListView) view.findViewById(R.id.listEvent);
		adapter = new AdapterEvent(getActivity(), R.layout.item_event);
		listEvent.setAdapter(adapter);
		// Asks for the first page (offset 0, up to 10 schedules) and reports back to listener.
		SchaduleApi.getInstance(getActivity()).findQueryWithPagging(0, 10,
				listener);
		listEvent.setOnItemClickListener(this);
		StaticVariable.userDao.getRole();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every role goes on to the stages of the tapped schedule, which the later screens read
		// from StaticVariable.
		StaticVariable.schadule = adapter.getItem(position);
		StaticVariable.idSchadule = StaticVariable.schadule.getId().toString();
		SetupStageActivity.startThisActivity(getActivity());

	}
}
