/*
 * Shows the read-only scores of one group, taken from the section index: the entries of
 * StaticVariable.listmatchdao whose group matches it and whose schedule is
 * ScoreUserActivity.id_schadule. The refresh menu item fetches that schedule's matches again. On
 * success the listener replaces the shared list, clears the adapter and filters again. On failure
 * it offers a retry. When no nicknames are loaded yet, it also fills StaticVariable.listnickname
 * from the event's teams.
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
import android.widget.ListView;

import id.gits.maenbola.R;
import id.gits.maenbola.adapter.AdapterInputScore;
import id.gits.maenbola.api.loopj.ApiListener;
import id.gits.maenbola.api.loopj.ApiMatch;
import id.gits.maenbola.api.loopj.ApiTeam;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.user.ScoreUserActivity;
import id.gits.maenbola.utils.StaticVariable;
import id.gits.maenbola.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    List<MatchDao> daoMatch;
    ListView listview;
    AdapterInputScore adapter;
    List<InputScoreFragment> isf;
    int sectionNumber = 0;
    int matchNumber = 0;
    ProgressDialog pdialog;

    ProgressDialog progressDialog;
    /**
     * On success the fetched list becomes the shared StaticVariable.listmatchdao, so other
     * fragments that read it see the refreshed data.
     */
    ApiListener<MatchDao> listenerMatch = new ApiListener<MatchDao>() {
        @Override
        public void onSuccess(String response, List<MatchDao> objectDao) {
            progressDialog.cancel();
            StaticVariable.listmatchdao = objectDao;
            // Clearing before adding again keeps a refresh from showing each match twice.
            adapter.clear();
            adapter.notifyDataSetChanged();
            addToAdapter(objectDao);
        }

        @Override
        public void onFailure(String failure, Throwable t) {
            progressDialog.cancel();
            AlertDialog.Builder d = Utils.dialog("Internal Server Error...", getActivity())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            d.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry reuses this same listener, so a repeated failure shows the dialog
                    // again.
                    ApiMatch.getInstance(getActivity()).queryWithSchadule(ScoreUserActivity.id_schadule, listenerMatch);
                    dialog.dismiss();
                }
            });
            d.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public static ScoreFragment newInstance(int sectionNumber) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public ScoreFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_score, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");

        // Only a null list triggers the load; an empty list is left as it is.
        if (StaticVariable.listnickname == null) {
            ApiTeam.getInstance(getActivity()).queryEvent(StaticVariable.schadule.getCode(), listenerTeam);
        }
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        pdialog = new ProgressDialog(getActivity());
        isf = new ArrayList<InputScoreFragment>();
        listview = (ListView) view.findViewById(R.id.listScore);
        adapter = new AdapterInputScore(getActivity(), R.layout.item_score);
        listview.setAdapter(adapter);
        // No fetch happens on creation: the view shows whatever the shared list already holds, and
        // addToAdapter iterates it, so it must be non-null here.
        daoMatch = StaticVariable.listmatchdao;
        addToAdapter(daoMatch);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                ApiMatch.getInstance(getActivity()).queryWithSchadule(ScoreUserActivity.id_schadule, listenerMatch);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    ApiListener<TeamDao> listenerTeam = new ApiListener<TeamDao>() {
        @Override
        public void onSuccess(String response, List<TeamDao> objectDao) {
            List<String> datauser = new ArrayList<>();
            for (TeamDao teamDao : objectDao) {
                datauser.add(teamDao.getNickname());
            }
            StaticVariable.listnickname = datauser;
        }
    };

    /**
     * Filters only by group id of the current section and by schedule; there is no type, area or
     * referee check here.
     */
    public void addToAdapter(List<MatchDao> matches) {
        for (MatchDao matchDao : matches) {
            if (matchDao.getId_group().equals(StaticVariable.groupdao.get(sectionNumber).getId().toString()) && matchDao.getId_schadule().equals(ScoreUserActivity.id_schadule)) {
                adapter.add(matchDao);
            }
        }
    }
}
