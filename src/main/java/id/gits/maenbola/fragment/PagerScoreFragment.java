/*
 * Shows the matches of one group, chosen by the pager section index, for the current schedule and
 * area, and lets the user record new results in a dialog, upload them, and delete them with a long
 * press. Admins build the list from the shared in-memory match list and send each new match to the
 * server at once. Other users read and write the local MatchRepo and push rows not yet sent from
 * the save menu item. A match counts as not yet sent while its upload date is the empty string.
 * Uploads share the progress dialog pdialog and the counter totalInDB, which the save listener
 * counts down to close the dialog.
 */
package id.gits.maenbola.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterInputScore;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.api.loopj.ApiUser;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.db.repo.MatchRepo;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PagerScoreFragment extends Fragment implements AdapterView.OnItemLongClickListener {

	/**
	 * Bundle key that newInstance writes and onCreateView reads back, so the section index
	 * survives fragment recreation.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	List<MatchDao> daoMatch;
	ListView listview;
	AdapterInputScore adapter;
	List<InputScoreFragment> isf;
	/**
	 * Index into StaticVariable.groupdao; every filter and every new match uses the group at this
	 * index.
	 */
	int sectionNumber = 0;
	/**
	 * Raised each time the add dialog opens and starts at 0 for each fragment instance, so the
	 * first match is named "Match 1" even if it is cancelled.
	 */
	int matchNumber = 0;
	ProgressDialog pdialog;
	/**
	 * The match last sent by uploadAdminMatch, kept so the failure dialog can resend it; addMatch
	 * resets it to null.
	 */
	MatchDao uploadData = null;
	
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Without this, onCreateOptionsMenu is never called and the add and save actions do not
        // appear.
        setHasOptionsMenu( true );
    }

	public static PagerScoreFragment newInstance(int sectionNumber) {
		PagerScoreFragment fragment = new PagerScoreFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public PagerScoreFragment() {

	}
	
	MatchRepo repo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_input_score, container,
				false);
		// Preloads player nicknames for the autocomplete fields in addMatch; the listener fills
		// the list asynchronously, so a dialog opened before the reply has no suggestions.
		if(StaticVariable.listnickname==null||StaticVariable.listnickname.size()==0){
			ApiUser.getInstance(getActivity()).getAllUser(listenerUser);
		}
		repo = new MatchRepo(getActivity());
		// getArguments is only non-null when the fragment was built through newInstance.
		sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
		pdialog = new ProgressDialog(getActivity());
		isf = new ArrayList<InputScoreFragment>();
		listview = (ListView) view.findViewById(R.id.listScore);
		adapter = new AdapterInputScore(getActivity(), R.layout.item_score);
		listview.setAdapter(adapter);
		
		// admin works on the shared match list, others on the local database
		if(Utils.getLoggedUser(getActivity()).getRole().equals("admin")) {
			daoMatch = StaticVariable.listmatchdao;
			addToAdapterAdmin(daoMatch);
		}else{
			// The local query already narrows by schedule, group id and area; addToAdapter then
			// also keeps only this user's own "match" rows.
			daoMatch = repo.getAllWhere(InputScoreActivity.id_schadule, StaticVariable.groupdao.get(sectionNumber).getId().toString(), StaticVariable.areadao.getCode_area());
			addToAdapter(daoMatch);
		}
		listview.setOnItemLongClickListener(this);
		return view;
	}

	/**
	 * Keeps the entries whose group, schedule, area and type "match" all equal the current
	 * selection; equals is called on the match's fields, so a null id_group, id_schadule, type or
	 * code_area throws NullPointerException.
	 */
	public void addToAdapterAdmin( List<MatchDao> matches ) {
    	for(MatchDao matchDao : matches){
	    	if(matchDao.getId_group().equals(StaticVariable.groupdao.get(sectionNumber).getId().toString())&&matchDao.getId_schadule().equals(InputScoreActivity.id_schadule)&&matchDao.getType().equals("match") 
	    			&& matchDao.getCode_area().equals(StaticVariable.areadao.getCode_area())){
	    		adapter.add(matchDao);
	    	}
    	}
    }
	
	/**
	 * Adds a referee check to the admin filter: the wasit must equal the logged-in nickname, which
	 * addMatch stamps on every match, so a non-admin sees only matches they entered.
	 */
	public void addToAdapter( List<MatchDao> matches ) {
    	for(MatchDao matchDao : matches){
	    	if(matchDao.getId_group().equals(StaticVariable.groupdao.get(sectionNumber).getId().toString())&&matchDao.getId_schadule().equals(InputScoreActivity.id_schadule) && matchDao.getWasit().equals(Utils.getLoggedUser(getActivity()).getNickname())&&matchDao.getType().equals("match") 
	    			&& matchDao.getCode_area().equals(StaticVariable.areadao.getCode_area())){
	    		adapter.add(matchDao);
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
		// Both actions fall through to the superclass result instead of returning true, so the
		// item is not reported as consumed here.
		switch (item.getItemId()) {
		case R.id.addMatch:
			addMatch();
			break;
		case R.id.saveServer:
			pdialog.setMessage("Loading...");
			uploadMatch();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds and shows the add-match dialog; the match is only created when OK is pressed, in the
	 * positive-button handler.
	 */
	public void addMatch() {
		uploadData = null;
		if(StaticVariable.listnickname==null ){
			ApiUser.getInstance(getActivity()).getAllUser(listenerUser);
		}
		matchNumber++;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		View v = this.getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_add_match, null, false);
		dialogBuilder.setView(v);
		final AutoCompleteTextView player1 = (AutoCompleteTextView) v.findViewById(R.id.player_1);
		final AutoCompleteTextView player2 = (AutoCompleteTextView) v.findViewById(R.id.player_2);
		final EditText score1 = (EditText) v.findViewById(R.id.score_1);
		final EditText score2 = (EditText) v.findViewById(R.id.score_2);
		final RadioButton winner1 = (RadioButton) v.findViewById(R.id.radio0);
		final RadioButton winner2 = (RadioButton) v.findViewById(R.id.radio1);
		final CheckBox pk = (CheckBox) v.findViewById(R.id.pk);
		final CheckBox ex = (CheckBox) v.findViewById(R.id.ex);
		final CheckBox wo = (CheckBox) v.findViewById(R.id.wo);
		final CheckBox np = (CheckBox) v.findViewById(R.id.np);
		// The pk, wo, ex and np boxes act as mutually exclusive flags: checking one clears the
		// other three. Checking pk re-enables both winner radios, and unchecking it resets the
		// score to 0-0.
		pk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ex.setChecked(false);
					wo.setChecked(false);
					np.setChecked(false);
					winner1.setEnabled(true);
					winner2.setEnabled(true);
				}else{
					score1.setText("0");
					score2.setText("0");
				}
			}
		});
		// Checking walkover sets a 3-0 score for whichever winner radio is checked, for example
		// winner1 gives score1 "3" and score2 "0"; with neither radio checked it falls to player 2
		// winning 0-3.
		wo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ex.setChecked(false);
					pk.setChecked(false);
					np.setChecked(false);
					if(winner1.isChecked()){
						score1.setText("3");
						score2.setText("0");
					}else{
						score1.setText("0");
						score2.setText("3");
					}
				}else{
					score1.setText("0");
					score2.setText("0");
				}

			}
		});
		// Unlike the other flags, checking ex only clears the others and leaves the scores as they
		// are.
		ex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					np.setChecked(false);
					wo.setChecked(false);
					pk.setChecked(false);
				}
			}
		});
		// Same scoring as walkover: 3-0 toward the checked winner, 0-3 when winner1 is not
		// checked, and 0-0 when unchecked.
		np.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ex.setChecked(false);
					wo.setChecked(false);
					pk.setChecked(false);
					if(winner1.isChecked()){
						score1.setText("3");
						score2.setText("0");
					}else{
						score1.setText("0");
						score2.setText("3");
					}
				}else{
					score1.setText("0");
					score2.setText("0");
				}
			}
		});
		// toArray fills the array sized to the list; both player fields share one adapter over the
		// same nickname array.
		if(StaticVariable.listnickname!=null && StaticVariable.listnickname.size()>0){
			String[] s = new String[StaticVariable.listnickname.size()];
			 s = StaticVariable.listnickname.toArray(s);
			 ArrayAdapter<String> autoComplate = new ArrayAdapter<String>(
					 getActivity(), android.R.layout.simple_dropdown_item_1line, s);
			player1.setAdapter(autoComplate);
			player2.setAdapter(autoComplate);
		}
		// The two winner radios are kept exclusive by hand; while np or wo is checked, picking a
		// winner also rewrites the score to 3-0 in that player's favour.
		winner1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(np.isChecked() || wo.isChecked()){
						winner2.setChecked(false);
						score1.setText("3");
						score2.setText("0");
					}else{
						winner2.setChecked(false);
					}
				}
			}
		});
		winner2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(np.isChecked() || wo.isChecked()){
						winner1.setChecked(false);
						score1.setText("0");
						score2.setText("3");
					}else{
						winner1.setChecked(false);
					}
					
				}
			}
		});
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// All four fields must be non-blank; scores are then parsed with Integer.valueOf,
				// so non-numeric text throws NumberFormatException.
				if (score1.getText().toString().trim().length() > 0
						&& score2.getText().toString().trim().length() > 0
						&& player1.getText().toString().trim().length() > 0
						&& player2.getText().toString().trim().length() > 0) {
					MatchDao match = new MatchDao();
					GroupDao group = StaticVariable.groupdao.get(sectionNumber);
					match.setId_group(group.getId().toString());
					match.setId_schadule(group.getId_schadule());
					match.setName("Match "+matchNumber);
					match.setScore_1(Integer.valueOf(score1.getText().toString()));
					match.setScore_2(Integer.valueOf(score2.getText().toString()));
					match.setPlayer1(player1.getText().toString());
					match.setPlayer2(player2.getText().toString());
					match.setPK(pk.isChecked()?1:0);
					match.setEX(ex.isChecked()?1:0);
					match.setNP(np.isChecked()?1:0);
					match.setWO(wo.isChecked()?1:0);
					
					// If neither radio is checked, no winner is set on the match.
					if (winner1.isChecked())
						match.setWinner(player1.getText().toString());
					
					if (winner2.isChecked())
						match.setWinner(player2.getText().toString());
					// Current epoch milliseconds, then the group's code name, then "-RK"; for
					// example 1500000000000 with code name "A" gives "1500000000000A-RK".
					match.setCODEMATCH(new Date().getTime()+group.getCode_name()+"-RK");
					match.setWasit(Utils.getLoggedUser(getActivity()).getNickname());
					match.setDateInput(new Date().toString());
					// The empty upload date marks the match as not yet sent; uploadMatch and the
					// delete dialog both test for it.
					match.setDateUpload("");
					match.setCode_area(StaticVariable.areadao.getCode_area());
					// The admin path adds the match to the list only after the server accepts it;
					// the other path shows it and stores it locally at once, leaving the upload
					// for later.
					if (Utils.getLoggedUser(getActivity()).getRole().equals("admin")) {
						uploadAdminMatch(match);
					}else{
						adapter.add(match);
						adapter.notifyDataSetChanged();
						repo.create(match);
					}
				} else {
					pdialog.cancel();
					dialog.dismiss();
					Toast.makeText(getActivity(), "Please filled all form",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		dialogBuilder.show();
	}
	
	/**
	 * Stamps the upload date before sending and remembers the match in uploadData so the failure
	 * dialog can resend it.
	 */
	public void uploadAdminMatch(MatchDao dao){
		pdialog.setMessage("Loading...");
		pdialog.show();
		dao.setDateUpload(new Date().toString());
		uploadData = dao;
		ApiMatch.getInstance(getActivity()).create(dao, listenerSaveMandiri);
	}

	/**
	 * Sends every local row of the current schedule that has an empty upload date, one request
	 * each, raising totalInDB per request so listenerSave can close the dialog after the last
	 * reply.
	 */
	public void uploadMatch(){
		pdialog.setMessage("Loading...");
		pdialog.show();
		List<MatchDao> matchDao = repo.getAllWhere(StaticVariable.schadule.getId().toString());
		if(matchDao.size()>0){
			for(MatchDao dao : matchDao){
				if(dao.getDateUpload().equals("")){
					// The counter is raised before each request is issued, so replies only lower
					// it toward zero.
					totalInDB++;
					dao.setDateUpload(new Date().toString());
					ApiMatch.getInstance(getActivity()).create(dao, listenerSave);
				}
			}
			// nothing left to upload, so no listener will close the dialog
			if(totalInDB==0)
				pdialog.cancel();
		}else{
			pdialog.cancel();
		}
	}
	
    /**
     * Keeps only the nicknames of the returned users and replaces the shared list used for
     * autocomplete.
     */
    ApiListener<UserDao> listenerUser = new ApiListener<UserDao>() {
		@Override
		public void onSuccess(String response, List<UserDao> objectDao) {
			List<String> datauser = new ArrayList<>();
			for(UserDao userDao : objectDao){
				datauser.add(userDao.getNickname());
			}
			StaticVariable.listnickname = datauser;
		}
	};
	
	/**
	 * Number of uploads from uploadMatch still waiting for a reply; pdialog is closed when it
	 * reaches zero.
	 */
	int totalInDB = 0;
	/**
	 * On success the server's copy is written back to the local repo and added to the list, then
	 * the progress dialog closes.
	 */
	ApiListener<MatchDao> listenerSaveMandiri = new ApiListener<MatchDao>() {
		@Override
		public void onSuccess(MatchDao object) {
			repo.update(object);
			adapter.add(object);
			pdialog.cancel();
		}

		@Override
		public void onFailure(String failure, Throwable t) {
			pdialog.cancel();
			AlertDialog.Builder delete = new AlertDialog.Builder(getActivity());
			delete.setMessage("Failed save, please check your connection...");
			// The "NO" button only dismisses; the "YES" button resends uploadData through this
			// listener.
			delete.setPositiveButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			delete.setNegativeButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 ApiMatch.getInstance(getActivity()).create(uploadData, listenerSaveMandiri);
				}
			});
			delete.show();
		}
	};
	
	/**
	 * Success and failure both lower the counter, so the dialog closes once every request has
	 * answered; only successful replies are written back with repo.update and to the listed match.
	 */
	ApiListener<MatchDao> listenerSave = new ApiListener<MatchDao>() {
		@Override
		public void onSuccess(MatchDao object) {
			repo.update(object);
			// the listed copy of the match is marked as sent too, so a long press deletes it on the server
			for (int i = 0; i < adapter.getCount(); i++)
				if (adapter.getItem(i).getCODEMATCH().equals(object.getCODEMATCH()))
					adapter.getItem(i).setDateUpload(object.getDateUpload());
			totalInDB--;
			if(totalInDB==0)
				pdialog.cancel();
		}

		@Override
		public void onFailure(String failure, Throwable t) {
			totalInDB--;
			if(totalInDB==0)
				pdialog.cancel();
		}
	};
	
	/**
	 * The match picked in the long-press dialog, held here because listenerDelete needs it when
	 * the server answers.
	 */
	MatchDao selected = null;
	
	/**
	 * The local row and the list entry are removed only after the server confirms; on failure both
	 * stay and only a message is shown.
	 */
	ApiListener<MatchDao> listenerDelete = new ApiListener<MatchDao>() {
		@Override
		public void onSuccess(MatchDao object) {
			pdialog.cancel();
			Toast.makeText(getActivity(), "delete succes", Toast.LENGTH_LONG).show();
			repo.delete(selected);
			adapter.remove(selected);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(String failure, Throwable t) {
			pdialog.cancel();
			Toast.makeText(getActivity(), "delete not complate check your internet", Toast.LENGTH_LONG).show();
		}
	};

	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	} 

	@Override
	public boolean onItemLongClick( AdapterView<?> parent, View view,
	                final int position, long id )
	{
		AlertDialog.Builder delete = new AlertDialog.Builder(getActivity());
		delete.setMessage("Delete this game?");
		delete.setPositiveButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		delete.setNegativeButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selected = adapter.getItem(position); 
				// uploaded matches must also be deleted on the server
				if(!adapter.getItem(position).getDateUpload().trim().isEmpty()){
					pdialog.setMessage("Loading...");
					pdialog.show();
					ApiMatch.getInstance(getActivity()).deleteUpdate(adapter.getItem(position), listenerDelete);
				}else{
					adapter.remove(selected);
					repo.delete(selected);
				}
			}
		});
		delete.show();
		return true;
	}
}
