/*
 * Provides one score-entry page for a single group, chosen by the section number as an index into
 * StaticVariable.groupdao. On creation it loads that group's matches for the current schedule from
 * the local MatchRepo and shows one ItemInputScore row per match refereed by the logged-in user.
 * The options menu either adds a blank match, which is stored in the repository at once, or
 * uploads every stored match of the schedule through ApiMatch behind a progress dialog. onStop and
 * onDetach write the rows' edited scores back to the repository.
 */
package id.gits.maenbola.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.R;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.db.DBListener;
import id.gits.maenbola.db.repo.MatchRepo;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;
import id.gits.maenbola.views.ItemInputScore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InputScoreFragment extends Fragment implements View.OnClickListener {
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * sectionNumber picks this page's group; uploaded is the counter that saveToServer's callbacks
	 * compare with the number of uploaded matches.
	 */
	int sectionNumber = 0,uploaded=0;
	LinearLayout scoreBoard;
	Button next, prev;
	TextView title;
	/**
	 * Counts the match rows shown so far; addMatch(boolean) uses it for names, so after two loaded
	 * matches the next new one is "Match 3".
	 */
	int matchNumber = 0;
	/**
	 * Holds every match row shown; Save, onStop and onDetach write back the scores of these rows.
	 */
	List<ItemInputScore> isf;
	/**
	 * Matches loaded for this group; addMatch(boolean) appends the ones it creates.
	 */
	List<MatchDao> daoMatch;

	MatchRepo repo;
	ProgressDialog pdialog;
	VoidCallback listener = new VoidCallback() {

		@Override
		public void onSuccess() {

		}

		@Override
		public void onError(Throwable t) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);
	}

	public static InputScoreFragment newInstance(int sectionNumber) {
		InputScoreFragment fragment = new InputScoreFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_input_score_view,
				container, false);
		repo = new MatchRepo(getActivity());
		// The section number must be a valid index into StaticVariable.groupdao, which has to be
		// filled before this page is shown.
		sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
		// isf and scoreBoard must exist before addTo runs, because each loaded match adds a row to
		// both.
		isf = new ArrayList<ItemInputScore>();
		pdialog = new ProgressDialog(getActivity());
		scoreBoard = (LinearLayout) view.findViewById(R.id.scoreBoard);
		prev = (Button) view.findViewById(R.id.prevButton);
		next = (Button) view.findViewById(R.id.nextButton);
		title = (TextView) view.findViewById(R.id.titleGroup);
		title.setText(StaticVariable.groupdao.get(sectionNumber).getName());
		daoMatch = repo.getAllWhere(InputScoreActivity.id_schadule,
				StaticVariable.groupdao.get(sectionNumber).getId().toString());
		addTo(daoMatch);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		return view;
	}

	/**
	 * Rechecks group and schedule, then keeps only matches whose wasit equals the logged-in user's
	 * nickname and whose type is "match", so a match refereed by another user is skipped; a null
	 * in any compared field throws.
	 */
	public void addTo(List<MatchDao> dao) {
		for (MatchDao matchDao : dao) {
			if (matchDao.getId_group().equals(
					StaticVariable.groupdao.get(sectionNumber).getId()
							.toString())) {
				if (matchDao.getId_schadule().equals(
						InputScoreActivity.id_schadule)) {
					if (matchDao.getWasit().equals(
							Utils.getLoggedUser(getActivity()).getNickname())) {
						if (matchDao.getType().equals("match")) {
							addMatch(matchDao);
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_match, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.addMatch:
			// Adds a blank match row and stores it in the local repository.
			addMatch(true);
			break;
		case R.id.saveServer:
			pdialog.setMessage("Loading...");
			saveToServer();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void addMatch(MatchDao match) {
		// Incrementing here keeps the numbering of matches added later continuous with those
		// already loaded.
		matchNumber++;
		GroupDao group = StaticVariable.groupdao.get(sectionNumber);
		ItemInputScore inputScore = new ItemInputScore(getActivity(), group
				.getId().toString(), group.getId_schadule().toString());
		inputScore.createView();
		inputScore.setDaoScore(match);
		View v = inputScore.getView();

		scoreBoard.addView(v);
		isf.add(inputScore);
	}

	public void addMatch(boolean connServer) {
		matchNumber++;
		MatchDao match = new MatchDao();
		GroupDao group = StaticVariable.groupdao.get(sectionNumber);

		match.setId_group(group.getId().toString());
		match.setId_schadule(group.getId_schadule());
		match.setName("Match " + matchNumber);
		match.setScore_1(0);
		match.setScore_2(0);
		match.setPlayer1("");
		match.setPlayer2("");
		match.setPK(0);
		match.setEX(0);
		match.setNP(0);
		match.setWO(0);
		match.setDateInput(new Date().toString());
		match.setDateUpload("");
		// Builds a code from the current time in milliseconds, the group's code name and a fixed
		// suffix; for example, time 123 and code "A" give "123A-RK".
		match.setCODEMATCH(new Date().getTime() + group.getCode_name() + "-RK");
		match.setWasit(Utils.getLoggedUser(getActivity()).getNickname());

		ItemInputScore inputScore = new ItemInputScore(getActivity(), group
				.getId().toString(), group.getId_schadule().toString());
		inputScore.createView();
		inputScore.setDaoScore(match);
		View v = inputScore.getView();

		scoreBoard.addView(v);
		isf.add(inputScore);
		// Stored right away, so the next saveToServer uploads it.
		repo.create(match);
		daoMatch.add(match);
	}

	/**
	 * Uploads every locally stored match of the current schedule, across all groups, with one
	 * create request per match.
	 */
	public void saveToServer() {

		pdialog.show();
		uploaded = 0;
		for (ItemInputScore item : isf) {
			repo.update(item.getDaoScore());
		}
		final List<MatchDao> d = repo.getAllWhere(InputScoreActivity.id_schadule);
		for (MatchDao dao : d) {
			ApiMatch.getInstance(getActivity()).create(dao,
					new ApiListener<MatchDao>() {
						@Override
						public void onSuccess(MatchDao object) {
							super.onSuccess(object);
							// The dialog is cancelled once uploaded equals the number of matches; it grows
							// by one with each successful answer and is reset to 0 when the
							// dialog closes.
							if(++uploaded==d.size()){
								pdialog.cancel();
								uploaded =0 ;
							}
						}

						@Override
						public void onFailure(String failure, Throwable t) {
							super.onFailure(failure, t);
							// Any single failure closes the dialog and resets the counter, even
							// while other requests may still be pending.
							pdialog.cancel();
							uploaded = 0;
						}

					});
		}
		// nothing to upload, so no answer will close the dialog
		if (d.isEmpty())
			pdialog.cancel();
	}

	/**
	 * Sends each row's current score as an update request; the result only reaches the base
	 * listener.
	 */
	public void update() {
		for (ItemInputScore item : isf) {
			ApiMatch.getInstance(getActivity()).update(
					item.getDaoScore(), new ApiListener<MatchDao>() {
						@Override
						public void onSuccess(MatchDao object) {
							super.onSuccess(object);
						}

					});

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		final MatchRepo repo = new MatchRepo(getActivity());
		for (ItemInputScore item : isf) {
			SaveToDb(item.getDaoScore(), repo, new DBListener<MatchDao>() {

				@Override
				public void onSuccess(MatchDao model) {
					super.onSuccess(model);

				}

				@Override
				public void onFailure(String message, MatchDao model) {
					super.onFailure(message, model);
					// If the first update threw, this retries the update with the same model.
					repo.update(model);

				}
			});

		}
	}

	/**
	 * Updates the match and reports success or failure to the listener, then updates once more
	 * whatever the outcome; an exception from that last update is not caught.
	 */
	public void SaveToDb(MatchDao dao, MatchRepo repo,
			DBListener<MatchDao> listener) {
		try {
			repo.update(dao);
			listener.onSuccess(dao);
		} catch (Exception e) {
			listener.onFailure("error", dao);
		}
		repo.update(dao);

	}

	@Override
	public void onStop() {
		// Writes each row's current score to the local repository whenever the fragment stops.
		super.onStop();
		MatchRepo repo = new MatchRepo(getActivity());
		for (ItemInputScore item : isf) {
			repo.update(item.getDaoScore());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}

	}

}
